/*
 * Works in both directions on one shared singleton. The request methods build ready-to-send byte
 * arrays through frame. unpackCommand gathers incoming bytes into mBuffer and scans them: binary
 * frames go to dispatch and NMEA lines go to dispatchNmea, and both pass the decoded fields to
 * TorbetraService. The listener and callback methods only forward to that same service. mBuffer
 * and mLength are shared between calls and are touched only inside the synchronized autoSetValue
 * and unpackCommand, so call autoSetValue on each new connection before feeding it bytes.
 */
package com.torbetra.command;

import com.torbetra.network.TorbetraService;
import com.torbetra.util.L;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 接收机指令的组帧与应答解析。
 *
 * 帧格式（多字节数值均为小端）：
 * <pre>
 * 0xAA 0x55 | 指令(1) | 数据长度 n(2) | 数据(n) | 校验(1) = 指令、长度和数据各字节的异或
 * </pre>
 * 数据中的字符串为 长度(1) + UTF-8 字节，整数 4 字节，浮点 8 字节（double）。
 * 请求：0x01 读主机，0x02 读Caster，0x03 读定位参数，0x04 读基站编号，0x05 请求GGA，0x06 请求GST（均无数据）；
 * 0x11 设置主机 workMode(1) dataLink(1)；0x12 设置Caster ip port user pwd node serverType(1)；
 * 0x13 设置定位 B L H antH；0x14 设置基站编号 id；0x20 差分数据（原始字节，每帧最多790字节）。
 * 应答的指令为请求指令 | 0x80：
 * 0x81 workMode(1) dataLink(1) sn outOfDate(1) softVersion(4) hardVersion(4) productTypeSub(1) factoryTime(yyyyMMdd) systemTemp battery；
 * 0x82 ip port user pwd node serverType(1)；0x83 B L H UH antH cutOff(4) ggaHz(4)；0x84 基站编号；
 * 0x91..0x94 设置结果 result(1)，0 为成功。
 * GGA、GSA、GST 由接收机以 NMEA 语句（$..GGA 等，以回车换行结束）输出，夹在帧之间。
 *
 * 解析出的字段交给 TorbetraService 的 on* 方法，由它更新 CommandStructure 并通知回调和监听者。
 */
public class TorbetraCommand {
	public static final int HEAD1 = 0xAA;
	public static final int HEAD2 = 0x55;

	public static final int CMD_READ_MAINFRAME = 0x01;
	public static final int CMD_READ_CASTER = 0x02;
	public static final int CMD_READ_LOCATION = 0x03;
	public static final int CMD_READ_STATION_NUMBER = 0x04;
	public static final int CMD_REQUEST_GGA = 0x05;
	public static final int CMD_REQUEST_GST = 0x06;
	public static final int CMD_SET_MAINFRAME = 0x11;
	public static final int CMD_SET_CASTER = 0x12;
	public static final int CMD_SET_LOCATION = 0x13;
	public static final int CMD_SET_STATION_NUMBER = 0x14;
	public static final int CMD_DIFF_DATA = 0x20;
	public static final int REPLY_FLAG = 0x80;

	/** 一帧差分数据的最大字节数 */
	public static final int MAX_DIFF_DATA = 790;
	/** 长度超过此值的帧头视为噪声 */
	static final int MAX_PAYLOAD = 1024;
	/** 没有换行的 NMEA 片段超过此长度视为噪声 */
	static final int MAX_NMEA = 256;

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Charset ASCII = Charset.forName("US-ASCII");

	private static TorbetraCommand mTorbetraCommand;

	private final TorbetraService mService;

	/**
	 * Holds the unparsed bytes in positions 0 to mLength-1. It is replaced by a larger array only
	 * when a single chunk is bigger than it.
	 */
	private byte[] mBuffer = new byte[8 * 1024];
	private int mLength = 0;

	private TorbetraCommand() {
		// The service is looked up once, at construction.
		mService = TorbetraService.getTorbetraService();
	}

	/**
	 * Lazy creation under the class lock gives every caller the same instance and the same buffer.
	 */
	public static synchronized TorbetraCommand getTorbetraCommand() {
		if (mTorbetraCommand == null) {
			mTorbetraCommand = new TorbetraCommand();
		}
		return mTorbetraCommand;
	}

	public CommandStructure getCommandStructure() {
		return mService.getCommandStructure();
	}

	public void setReadCmdCallback(ReadCommandCallback callback) {
		mService.setReadCmdCallback(callback);
	}

	public void setWriteCmdCallback(WriteCommandCallback callback) {
		mService.setWriteCmdCallback(callback);
	}

	/**
	 * 新连接开始时调用：丢弃上一个连接留下的未解析数据
	 */
	public synchronized void autoSetValue() {
		// Resetting the count is enough, because the next copy overwrites the old bytes.
		mLength = 0;
	}

	// ------------------------------ 请求 ------------------------------

	public byte[] readMainframe() {
		return frame(CMD_READ_MAINFRAME, new byte[0]);
	}

	public byte[] readCaster() {
		return frame(CMD_READ_CASTER, new byte[0]);
	}

	public byte[] readLoction() {
		return frame(CMD_READ_LOCATION, new byte[0]);
	}

	public byte[] readStationNumber() {
		return frame(CMD_READ_STATION_NUMBER, new byte[0]);
	}

	public byte[] requestGGA() {
		return frame(CMD_REQUEST_GGA, new byte[0]);
	}

	public byte[] requestGST() {
		return frame(CMD_REQUEST_GST, new byte[0]);
	}

	/**
	 * @param workMode 0 基准站，1 移动站
	 * @param dataLink 0 电台，1 网络，2 外挂，4 手簿差分
	 */
	public byte[] setMainframe(int workMode, int dataLink) {
		// Two bytes; only the low 8 bits of each argument are sent.
		ByteBuffer b = payload(2);
		b.put((byte) workMode);
		b.put((byte) dataLink);
		return frame(CMD_SET_MAINFRAME, b);
	}

	public byte[] setCaster(String ip, int port, String user, String pwd, String node, int serverType) {
		// Each string takes at most 1+255 bytes. Four strings (1024), the int port (4) and
		// serverType (1) come to 1029, which fits in 1285. frame later sends only the bytes
		// actually written.
		ByteBuffer b = payload(4 + 1 + 5 * 256);
		putString(b, ip);
		b.putInt(port);
		putString(b, user);
		putString(b, pwd);
		putString(b, node);
		b.put((byte) serverType);
		return frame(CMD_SET_CASTER, b);
	}

	public byte[] setLocation(double B, double L, double H, double antH) {
		// Four little-endian doubles, 8 bytes each.
		ByteBuffer b = payload(4 * 8);
		b.putDouble(B);
		b.putDouble(L);
		b.putDouble(H);
		b.putDouble(antH);
		return frame(CMD_SET_LOCATION, b);
	}

	public byte[] setStationNumber(String stationNumber) {
		// One length byte plus up to 255 string bytes.
		ByteBuffer b = payload(256);
		putString(b, stationNumber);
		return frame(CMD_SET_STATION_NUMBER, b);
	}

	/**
	 * 差分数据帧；调用者按 MAX_DIFF_DATA 分片，更长的数据只取前 MAX_DIFF_DATA 字节
	 */
	public byte[] sendDiffData(byte[] data) {
		if (data == null) {
			data = new byte[0];
		}
		// For example, 1000 bytes give a frame holding the first 790; the other 210 are not sent
		// by this call.
		int len = Math.min(data.length, MAX_DIFF_DATA);
		return frame(CMD_DIFF_DATA, Arrays.copyOf(data, len));
	}

	// ------------------------------ 监听 ------------------------------

	public void setOnGetGGAListener(OnGetGGAListener listener) {
		mService.addGetGGAListener(listener);
	}

	public void removeOnGetGGAListener(OnGetGGAListener listener) {
		mService.removeGetGGAListener(listener);
	}

	public void setOnGGARawListener(OnGGARawListener listener) {
		mService.addOnGGARawListener(listener);
	}

	public void removeOnGGARawListener(OnGGARawListener listener) {
		mService.removeOnGGARawListener(listener);
	}

	public void setOnGetGSAListener(OnGetGSAListener listener) {
		mService.addOnGetGSAListener(listener);
	}

	public void removeOnGetGSAListener(OnGetGSAListener listener) {
		mService.removeOnGetGSAListener(listener);
	}

	public void clearOnGetGSAListener() {
		mService.clearOnGetGSAListener();
	}

	public void setOnGetGSTListener(OnGetGSTListener listener) {
		mService.addOnGetGSTListener(listener);
	}

	public void removeOnGetGSTListener(OnGetGSTListener listener) {
		mService.removeOnGetGSTListener(listener);
	}

	public void clearOnGetGSTListener() {
		mService.clearOnGetGSTListener();
	}

	// ------------------------------ 解析 ------------------------------

	/**
	 * 接收到的字节（可含半帧）加入缓冲，解析出其中完整的帧和 NMEA 语句，剩下的留到下次
	 */
	public synchronized void unpackCommand(byte[] data, int len) {
		// Clamped so a len larger than the array cannot read past it; zero or a negative len does
		// nothing.
		len = Math.min(len, data.length);
		if (len <= 0) {
			return;
		}
		// If the new bytes do not fit after what is pending, the pending bytes are discarded. With
		// an 8192-byte buffer holding 8000 bytes, a 500-byte chunk makes the buffer restart at 0
		// with those 500 bytes. A 10000-byte chunk first replaces the buffer with a 20000-byte
		// one.
		if (mLength + len > mBuffer.length) {
			if (len > mBuffer.length) {
				mBuffer = new byte[len * 2];
			}
			// 缓冲已满仍未解析出内容，丢弃旧数据
			mLength = 0;
		}
		System.arraycopy(data, 0, mBuffer, mLength, len);
		mLength += len;

		int pos = 0;
		// pos marks the first byte not yet consumed. Each break leaves an incomplete frame or line
		// at pos to be finished by the next call.
		while (pos < mLength) {
			int c = mBuffer[pos] & 0xFF;
			if (c == HEAD1) {
				// A lone 0xAA at the end may be the start of a header, so it is kept.
				if (pos + 1 >= mLength) {
					break;
				}
				// 0xAA not followed by 0x55 is noise; skipping just one byte lets a real header
				// starting at the next byte still be found.
				if ((mBuffer[pos + 1] & 0xFF) != HEAD2) {
					pos++;
					continue;
				}
				// Five bytes are needed before the length can be read: the two head bytes, the
				// command and two length bytes.
				if (pos + 5 > mLength) {
					break;
				}
				int cmd = mBuffer[pos + 2] & 0xFF;
				// Little-endian: for example, bytes 10 03 give 0x0310, which is 784.
				int n = (mBuffer[pos + 3] & 0xFF) | ((mBuffer[pos + 4] & 0xFF) << 8);
				// An impossible length marks a false header; moving one byte on lets a real header
				// inside it be found.
				if (n > MAX_PAYLOAD) {
					pos++;
					continue;
				}
				// A whole frame is 6+n bytes, so it waits until they have all arrived.
				if (pos + 6 + n > mLength) {
					break;
				}
				// The XOR runs over the command, both length bytes and the payload (3+n bytes) and
				// is compared with the byte right after the payload. A mismatch skips only the
				// 0xAA.
				if (checksum(mBuffer, pos + 2, 3 + n) != mBuffer[pos + 5 + n]) {
					pos++;
					continue;
				}
				// The payload is copied because mBuffer is shifted and overwritten once this call
				// ends.
				dispatch(cmd, Arrays.copyOfRange(mBuffer, pos + 5, pos + 5 + n));
				pos += 6 + n;
			} else if (c == '$') {
				// Looks for the line end from the '$' onward.
				int end = -1;
				for (int i = pos; i < mLength; i++) {
					if (mBuffer[i] == '\n') {
						end = i;
						break;
					}
				}
				if (end < 0) {
					// More than MAX_NMEA bytes with no newline means this '$' is abandoned; a
					// shorter run waits for more data.
					if (mLength - pos > MAX_NMEA) {
						pos++;
						continue;
					}
					break;
				}
				// Backs up over trailing CR and LF. For "...*47\r\n", end is the LF and stop lands
				// on '7'.
				int stop = end;
				while (stop > pos && (mBuffer[stop] == '\n' || mBuffer[stop] == '\r')) {
					stop--;
				}
				// A bad sentence is logged and dropped, and the scan goes on with the next line.
				try {
					dispatchNmea(Arrays.copyOfRange(mBuffer, pos, stop + 1));
				} catch (RuntimeException e) {
					L.e(e);
				}
				pos = end + 1;
			} else {
				// Bytes that start neither a frame nor a sentence are skipped one at a time.
				pos++;
			}
		}
		// Moves the unconsumed tail to the front so the next call appends after it.
		System.arraycopy(mBuffer, pos, mBuffer, 0, mLength - pos);
		mLength -= pos;
	}

	private void dispatch(int cmd, byte[] data) {
		// Fields are read in the order of the reply format, little-endian. A payload that is too
		// short throws BufferUnderflowException, which is caught below.
		ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		try {
			switch (cmd) {
			// Reply to CMD_READ_MAINFRAME, i.e. 0x81.
			case CMD_READ_MAINFRAME | REPLY_FLAG: {
				int workMode = b.get() & 0xFF;
				int dataLink = b.get() & 0xFF;
				String sn = getString(b);
				boolean outOfDate = b.get() != 0;
				int softVersion = b.getInt();
				int hardVersion = b.getInt();
				int printType = b.get() & 0xFF;
				String factoryTime = getString(b);
				double systemTemp = b.getDouble();
				double battery = b.getDouble();
				mService.onMainframe(workMode, dataLink, sn, outOfDate, softVersion, hardVersion, printType,
						factoryTime, systemTemp, battery);
				break;
			}
			case CMD_READ_CASTER | REPLY_FLAG: {
				String ip = getString(b);
				int port = b.getInt();
				String user = getString(b);
				String pwd = getString(b);
				String node = getString(b);
				int serverType = b.get() & 0xFF;
				mService.onCaster(ip, port, user, pwd, node, serverType);
				break;
			}
			case CMD_READ_LOCATION | REPLY_FLAG: {
				double lat = b.getDouble();
				double lon = b.getDouble();
				double h = b.getDouble();
				double uh = b.getDouble();
				double antH = b.getDouble();
				int cutOff = b.getInt();
				int ggaHz = b.getInt();
				mService.onLocation(lat, lon, h, uh, antH, cutOff, ggaHz);
				break;
			}
			case CMD_READ_STATION_NUMBER | REPLY_FLAG:
				mService.onStationNumber(getString(b));
				break;
			// The set replies carry a single result byte, read unsigned and passed on with a fixed
			// label and 0 as the first argument.
			case CMD_SET_MAINFRAME | REPLY_FLAG:
				mService.onResults(0, "GetDeviceParam", b.get() & 0xFF);
				break;
			case CMD_SET_CASTER | REPLY_FLAG:
				mService.onResults(0, "GetDataLink", b.get() & 0xFF);
				break;
			case CMD_SET_LOCATION | REPLY_FLAG:
				mService.onResults(0, "GetBaseStation", b.get() & 0xFF);
				break;
			case CMD_SET_STATION_NUMBER | REPLY_FLAG:
				mService.onResults(0, "GetCustomMade", b.get() & 0xFF);
				break;
			default:
				// GGA/GST 请求和差分数据的确认不带内容
				break;
			}
		} catch (BufferUnderflowException e) {
			// Logs the command in hex, for example "0x81".
			L.e("TorbetraCommand short reply 0x" + Integer.toHexString(cmd));
		} catch (RuntimeException e) {
			// A bad field (e.g. a factory time that is not yyyyMMdd) drops this reply only; the
			// parser stays registered for the next ones.
			L.e(e);
		}
	}

	/**
	 * 一条 NMEA 语句（不含回车换行）；校验和不符的语句丢弃
	 */
	private void dispatchNmea(byte[] line) {
		// Decoded as ASCII; any byte outside that range does not match a checksum character.
		String sentence = new String(line, ASCII);
		int star = sentence.indexOf('*');
		// body lies between the '$' and the '*', excluding both; with no '*' it is everything
		// after the first character.
		String body = star >= 0 ? sentence.substring(1, star) : sentence.substring(1);
		// The checksum is checked only when two characters follow the '*'. A sentence with no '*',
		// or with fewer than two digits after it, is parsed unchecked. For example, body "AB"
		// gives 0x41^0x42 = 0x03 and needs "*03".
		if (star >= 0 && star + 3 <= sentence.length()) {
			int sum = 0;
			for (int i = 0; i < body.length(); i++) {
				sum ^= body.charAt(i);
			}
			try {
				// A non-hex pair after the '*' drops the sentence as well.
				if (Integer.parseInt(sentence.substring(star + 1, star + 3), 16) != sum) {
					return;
				}
			} catch (NumberFormatException e) {
				return;
			}
		}
		// The limit of -1 keeps trailing empty fields, so the field indices below stay fixed.
		String[] f = body.split(",", -1);
		// The address field needs at least five characters, as in "GPGGA". Only its last three are
		// compared, so any two-letter prefix is accepted.
		if (f[0].length() < 5) {
			return;
		}
		String type = f[0].substring(f[0].length() - 3);
		// The raw line goes out before the parsed fields; it still includes the '$' and the
		// checksum. Fields 10 and 12 are not passed on, and field 13 is parsed as a double and
		// then truncated.
		if (type.equals("GGA") && f.length >= 15) {
			mService.onRawGGA(line);
			mService.onGGA(f[1], parseDouble(f[2]), f[3], parseDouble(f[4]), f[5], parseInt(f[6]),
					parseInt(f[7]), (float) parseDouble(f[8]), parseDouble(f[9]), parseDouble(f[11]),
					(int) parseDouble(f[13]), parseInt(f[14]));
		} else if (type.equals("GSA") && f.length >= 18) {
			// Twelve PRN slots come from fields 3 to 14, with empty slots as 0; fields 15 to 17
			// follow them.
			int[] prn = new int[12];
			for (int i = 0; i < 12; i++) {
				prn[i] = parseInt(f[3 + i]);
			}
			mService.onGSA(f[1], f[2], prn[0], prn[1], prn[2], prn[3], prn[4], prn[5], prn[6], prn[7], prn[8],
					prn[9], prn[10], prn[11], parseDouble(f[15]), parseDouble(f[16]), parseDouble(f[17]));
		} else if (type.equals("GST") && f.length >= 5) {
			// Only fields 2 to 4 are used.
			mService.onGST(parseDouble(f[2]), parseDouble(f[3]), parseDouble(f[4]));
		}
	}

	// ------------------------------ 工具 ------------------------------

	private static ByteBuffer payload(int capacity) {
		return ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * null is sent as an empty string. For example, "abc" becomes 03 61 62 63, and anything past
	 * 255 bytes is cut off.
	 */
	private static void putString(ByteBuffer b, String s) {
		byte[] bytes = (s == null ? "" : s).getBytes(UTF8);
		int n = Math.min(bytes.length, 255);
		b.put((byte) n);
		b.put(bytes, 0, n);
	}

	private static String getString(ByteBuffer b) {
		// The length byte is read unsigned, 0 to 255, so a stated length beyond the payload
		// underflows.
		int n = b.get() & 0xFF;
		byte[] bytes = new byte[n];
		b.get(bytes);
		return new String(bytes, UTF8);
	}

	private static byte[] frame(int cmd, ByteBuffer b) {
		// Only the bytes written so far (up to the position) are framed, not the whole capacity.
		return frame(cmd, Arrays.copyOf(b.array(), b.position()));
	}

	private static byte[] frame(int cmd, byte[] data) {
		// For example, readMainframe produces AA 55 01 00 00 01, since the checksum 01^00^00 is
		// 01.
		byte[] out = new byte[6 + data.length];
		out[0] = (byte) HEAD1;
		out[1] = (byte) HEAD2;
		out[2] = (byte) cmd;
		out[3] = (byte) (data.length & 0xFF);
		out[4] = (byte) ((data.length >> 8) & 0xFF);
		System.arraycopy(data, 0, out, 5, data.length);
		out[5 + data.length] = checksum(out, 2, 3 + data.length);
		return out;
	}

	/**
	 * XOR of every byte in the range; an empty range gives 0.
	 */
	static byte checksum(byte[] data, int offset, int length) {
		byte sum = 0;
		for (int i = offset; i < offset + length; i++) {
			sum ^= data[i];
		}
		return sum;
	}

	private static double parseDouble(String s) {
		// Empty or missing fields become 0, and so does unparsable text.
		if (s == null || s.length() == 0) {
			return 0;
		}
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int parseInt(String s) {
		if (s == null || s.length() == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			// Falls back to the double parser and truncates, so "12.7" gives 12 and unparsable
			// text gives 0.
			return (int) parseDouble(s);
		}
	}
}
