/*
 * Runs one caster session on its own thread: start spawns it, and run connects, sends the request,
 * checks the status line, then passes each chunk read to the handler. This continues until the
 * stream ends, a read times out or close is called. sendGga shares the socket's output stream with
 * that thread. The output is published only after a successful reply, so earlier sentences wait in
 * pendingGga, and only the latest is kept. Both close and failures clear the output and the
 * socket, which makes a blocked read throw and ends the loop. After a session ends, start can be
 * called again.
 */
package com.qx.wz.ntrip;

import android.content.Context;
import android.util.Base64;

import com.qx.wz.dataservice.common.CloudLogCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * NTRIP 1.0 客户端：连接 caster（地址见 NtripCasterSetting），以 Basic 认证请求挂载点，
 * 应答 "ICY 200 OK" 后把读到的差分数据交给 MessageHandler，并把 sendGga 的语句发给 caster。
 * 连接 NTRIP_ALREADY_CONNECT，应答成功 NTRIP_ICY_200_OK，401 NTRIP_UNAUTHORIZED，
 * 其它失败 NTRIP_CONNECT_FAILURE，结束 NTRIP_FINILLY_CLOSE。
 */
public class NtripClient implements Runnable {
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	private final String host;
	private final int port;
	private final String mountPoint;
	private final String user;
	private final String password;
	private final String userAgent;

	private volatile MessageHandler handler;
	private volatile Socket socket;
	private volatile OutputStream output;
	private volatile boolean running = false;
	private volatile boolean ggaSent = false;
	private volatile String pendingGga;
	private Thread thread;

	public NtripClient(Context context, WzNtripSetting setting, double latitude, double longitude) {
		this.host = NtripCasterSetting.getHost(context, setting.getHost());
		this.port = NtripCasterSetting.getPort(context, setting.getPort());
		this.mountPoint = NtripCasterSetting.getMountPoint(context, setting.getMountPoint());
		// Missing credentials become empty strings, so the request can still be built.
		this.user = setting.getUser() == null ? "" : setting.getUser();
		this.password = setting.getPassword() == null ? "" : setting.getPassword();
		this.userAgent = setting.getClientInfo() == null ? "NTRIP Client" : "NTRIP " + setting.getClientInfo();
	}

	public void setMessageHandler(MessageHandler handler) {
		this.handler = handler;
	}

	public synchronized void start() {
		// A second start while a session runs is ignored; run clears running when its session
		// ends.
		if (running) {
			return;
		}
		running = true;
		thread = new Thread(this, "NtripClient");
		thread.start();
	}

	public synchronized void close() {
		running = false;
		closeSocket();
	}

	public boolean isGgaSent() {
		return ggaSent;
	}

	/**
	 * 已连接时立即发出；连接前的语句留到应答成功后发出
	 */
	public void sendGga(String gga) {
		if (gga == null) {
			return;
		}
		// The field is read once, so a concurrent closeSocket nulling it cannot cause a null
		// dereference in the middle of the call.
		OutputStream out = output;
		if (out == null) {
			pendingGga = gga;
			return;
		}
		try {
			// Locks on this so the bytes of two sentences never interleave on the stream.
			synchronized (this) {
				out.write((gga + "\r\n").getBytes("US-ASCII"));
				out.flush();
			}
			ggaSent = true;
			MessageHandler h = handler;
			if (h != null) {
				h.onNtripSent(gga);
			}
		} catch (IOException e) {
			// A failed write tears down the socket, which ends the reading loop.
			closeSocket();
		}
	}

	@Override
	public void run() {
		Socket s = null;
		try {
			s = new Socket();
			// Published before connecting so close can abort a connect that is still in progress.
			socket = s;
			s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			// A caster that sends nothing for 30 seconds makes read throw, which ends the session
			// as a failure.
			s.setSoTimeout(READ_TIMEOUT);
			event(CloudLogCode.NTRIP_ALREADY_CONNECT, host + ":" + port);
			OutputStream out = s.getOutputStream();
			String auth = Base64.encodeToString((user + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP);
			String request = "GET /" + mountPoint + " HTTP/1.0\r\n" + "User-Agent: " + userAgent + "\r\n"
					+ "Accept: */*\r\n" + "Connection: close\r\n" + "Authorization: Basic " + auth + "\r\n\r\n";
			out.write(request.getBytes("US-ASCII"));
			out.flush();
			InputStream in = s.getInputStream();
			String status = readLine(in);
			// Any status line containing 200 counts as success, for example ICY 200 OK or HTTP/1.1
			// 200 OK. Returning here still runs the finally block and its close event.
			if (status == null || !status.contains("200")) {
				if (status != null && status.contains("401")) {
					event(CloudLogCode.NTRIP_UNAUTHORIZED, status);
				} else {
					event(CloudLogCode.NTRIP_CONNECT_FAILURE, status);
				}
				return;
			}
			// NTRIP 1.0 "ICY 200 OK" has no headers; an HTTP reply has them up to a blank line
			if (!status.startsWith("ICY")) {
				String line;
				while ((line = readLine(in)) != null && line.length() > 0) {
				}
			}
			// Set only now, so a GGA sent before a good reply is queued instead of being written
			// into the handshake.
			output = out;
			event(CloudLogCode.NTRIP_ICY_200_OK, status);
			String gga = pendingGga;
			if (gga != null) {
				pendingGga = null;
				sendGga(gga);
			}
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the stream; NtripData copies the n bytes, so buf can
			// be reused.
			while (running && (n = in.read(buf)) > 0) {
				MessageHandler h = handler;
				if (h != null) {
					h.onNtripData(new NtripData(buf, n));
				}
			}
		} catch (IOException e) {
			// A failure caused by close is not reported.
			if (running) {
				event(CloudLogCode.NTRIP_CONNECT_FAILURE, e.toString());
			}
		} finally {
			synchronized (this) {
				// If start has since launched a newer session, this stale run closes only its own
				// socket and leaves the shared fields and the running flag to the new session.
				if (thread == Thread.currentThread()) {
					closeSocket();
					running = false;
				} else if (s != null) {
					try {
						s.close();
					} catch (IOException ignored) {
					}
				}
			}
			event(CloudLogCode.NTRIP_FINILLY_CLOSE, host + ":" + port);
		}
	}

	private void event(CloudLogCode code, String message) {
		MessageHandler h = handler;
		if (h != null) {
			h.onCloudLogEvent(code.getCode(), message);
		}
	}

	private void closeSocket() {
		output = null;
		Socket s = socket;
		socket = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Reads byte by byte, so no stream data after the headers is buffered away. It stops at a
	 * newline, drops carriage returns and cuts off at 1025 characters. It returns null only when
	 * the stream ends before any character arrives.
	 */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				sb.append((char) c);
			}
			if (sb.length() > 1024) {
				break;
			}
		}
		if (c < 0 && sb.length() == 0) {
			return null;
		}
		return sb.toString();
	}
}
