/*
 * Wraps a serial device opened through the serial_port native library, offering byte and char
 * reads, string writes and the native GPIO and VCC switches. The constructor makes the device node
 * readable and writable, then wraps the descriptor from native open in input and output streams.
 * The isConnected flag gates every read and write: while it is false, reads return 0, readExisting
 * returns null and writes do nothing.
 */
package com.torbetra.uart;

import android.util.Log;

import com.torbetra.util.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class SerialPort {
	
	private static final String TAG = "SerialPort";

	private static SerialPort mSerialPort = null;

	private FileDescriptor mFileDescripor = null;
	private FileInputStream mFileInputStream = null;
	private FileOutputStream mFileOutputStream = null;

	private boolean isConnected = false;

	private BufferedReader mReader = null;

	public SerialPort(File device, int baudrate, int flags) throws IOException {

		/* Check access permission */
		if (device == null) {
			Log.e(TAG, "device not null");
			throw new IOException();
		}
		// If access is missing, it runs chmod 666 on the device through su. It throws
		// SecurityException if su exits non-zero or access is still missing; that exception is
		// unchecked and passes through callers that catch only IOException.
		if (!device.canRead() || !device.canWrite()) {
			try {
				/* Missing read/write permission, trying to chmod the file */
				Process su = Runtime.getRuntime().exec("/system/bin/su");
				String cmd = "chmod 666 " + device.getAbsolutePath() + "\n"
						+ "exit\n";
				su.getOutputStream().write(cmd.getBytes());
				if ((su.waitFor() != 0) || !device.canRead()
						|| !device.canWrite()) {
					throw new SecurityException();
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new SecurityException();
			}
		}

		// A null descriptor becomes an IOException, so any constructed instance has both streams
		// and isConnected set to true.
		mFileDescripor = open(device.getAbsolutePath(), baudrate, flags);
		if (mFileDescripor == null) {
			L.i("SerialPort==native open returns null");
			throw new IOException();
		}
		isConnected = true;
		mFileInputStream = new FileInputStream(mFileDescripor);
		mFileOutputStream = new FileOutputStream(mFileDescripor);
		
		L.i("SerialPort==open isConnected : " + isConnected);
	}

	// JNI
	public native FileDescriptor open(String path, int baudrate, int flags);

	public native void close();

	public static  native boolean SETGPIO96HIGH();
	
	public static  native boolean SETGPIO96LOW();
	
	public static  native boolean SETGPIO98HIGH();
	
	public static  native boolean SETGPIO98LOW();
	
	public static  native boolean SETVCC33HIGH();
	
	public static  native boolean SETVCC33LOW();
	
	
	public int getAvailableByte() throws IOException {
		if (isConnected && mFileInputStream != null) {
			return (int) mFileInputStream.available();
		} else {
			return 0;
		}
	}
	
	public InputStream getInputStream() {
		return mFileInputStream;
	}

	public OutputStream getOutputStream() {
		return mFileOutputStream;
	}

	public boolean isConnected() {
		return isConnected;
	}

	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public int read(char[] data, int offset, int len) throws IOException {
		int readLen = 0;
		if (isConnected && mFileInputStream != null) {
			if (offset < 0 || len < 0 || offset >= data.length
					|| (offset + len) > data.length) {
				throw new IndexOutOfBoundsException();
			}
			// The reader is created on the first char read and decodes with the platform default
			// charset. Because BufferedReader reads ahead, bytes it has buffered are no longer
			// seen by the byte read method.
			if (mReader == null) {
				mReader = new BufferedReader(new InputStreamReader(
						mFileInputStream));
			}
			readLen = mReader.read(data, offset, len);
		}
		return readLen;
	}

	/**
	 * Returns 0 when disconnected; while connected it passes through FileInputStream.read, which
	 * gives -1 at end of stream.
	 */
	public int read(byte[] buffer, int offset, int count) throws IOException {
		int readLen = 0;
		if (isConnected && mFileInputStream != null) {
			L.i("serial_port.read2::");
			readLen = mFileInputStream.read(buffer, offset, count);
			L.i("serial_port.read3::count==" + count);
		}else{
			L.i("serial_port.read1::");
		}
		return readLen;
	}

	public void write(byte[] buffer, int offset, int count) throws IOException {
		if (isConnected && mFileOutputStream != null) {
			mFileOutputStream.write(buffer, offset, count);
			L.i("serial_port.write111::" + new String(buffer));
		}
	}

	public void write(String data) throws IOException {
		if (isConnected && mFileOutputStream != null) {
			mFileOutputStream.write(data.getBytes());
		}
	}

	public void writeLine(String data) throws IOException {
		String line = data + "\r\n";
		write(line);
	}

	public String readExisting() throws IOException {
		if (isConnected && mFileInputStream != null) {
			// The char array is sized by the available byte count, so multi-byte characters can
			// fill fewer chars. Math.max turns a -1 read into an empty string.
			int availableLen = mFileInputStream.available();
			char[] chars = new char[availableLen];
			int readLen = availableLen > 0 ? read(chars, 0, availableLen) : 0;
			return new String(chars, 0, Math.max(readLen, 0));
		} else {
			return null;
		}
	}

	/**
	 * Caches the first port that opens successfully, and later calls ignore their device and baud
	 * arguments. A failed open leaves the cache null, so the next call retries.
	 */
	public static SerialPort getSerialPort(File device, int baudrate) {
		try {
			if (mSerialPort == null) {
				mSerialPort = new SerialPort(device, baudrate, 0);
			}
		} catch (IOException e) {
			e.printStackTrace();
			mSerialPort = null;
		}
		return mSerialPort;
	}
	
	static{
		// Runs when the class is first used, so the static GPIO calls also load the library.
		System.loadLibrary("serial_port");
	}
}
