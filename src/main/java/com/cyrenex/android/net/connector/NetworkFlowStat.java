/*
 * Counts network traffic in bytes. Wrapper streams tally bytes read or written and report the
 * total when closed, and countSize sums header bytes. Every report goes through logVolume, which
 * posts a LogEvent on the shared event bus. When counting is enabled and a log file is open,
 * logVolume also appends a timestamped line to it.
 */
package com.cyrenex.android.net.connector;

import android.os.Environment;

import com.cyrenex.android.common.eventbus.LogEvent;
import com.cyrenex.android.common.eventbus.PopEventBus;
import com.cyrenex.android.common.util.Ulog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NetworkFlowStat {

	
	private static final String TAG = "NetworkFlowStat";
	private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
	private static PrintStream mPrintStream ;
	public static final String IN = "IN";
	public static final String OUT = "OUT";
	/**
	 * The static block reads this flag once to decide whether to open the file; countSize and
	 * logVolume read it on every call.
	 */
	public static boolean LOG_NETWORKFLOW_COUNT = false;
	static {
		try {
			if (LOG_NETWORKFLOW_COUNT) {
				File sdcard = Environment.getExternalStorageDirectory();
				File msgLogFile = null;
				File dir = new File(sdcard.getAbsolutePath() + "/location/");
				if (!dir.exists()) {
					dir.mkdir();
				}
				String fileName = mSimpleDateFormat.format(new Date()) + ".networkflow";
				msgLogFile = new File(dir.getAbsolutePath() + "/" + fileName);

				// The log file is opened in append mode and named after the class-load time in
				// yyyyMMdd-HHmmss form.
				mPrintStream = new PrintStream(new FileOutputStream(msgLogFile, true));
			}

		} catch (Exception e) {
			Ulog.e(TAG, "Failed to create log file",e);
		}
	}	
	/**
	 * Sums key and value bytes in the platform charset and reports them as incoming, e.g.
	 * {ETag=[abc]} counts 4 + 3 = 7. It does nothing when counting is off or the map is null.
	 */
	public static void countSize(Map<String,List<String>> map){
		if(!LOG_NETWORKFLOW_COUNT){
			return;
		}
    	if (map == null){
    		return;
    	}
    	int count = 0;
    	for (Map.Entry<String, List<String>> entry : map.entrySet()){
    		byte[] keyB = entry.getKey().getBytes();
    		count += keyB.length;
    		List<String> value =  entry.getValue();
    		if(value!=null){
    			for (String string : value) {
    				byte[] valuebs = string.getBytes();
    				count += valuebs.length;
				}
    		}
    	}
    	logVolume(IN,count);
    }
	/**
	 * Only the single-byte read is overridden, and InputStream's bulk reads call it per byte, so
	 * each delivered byte is counted; the total is reported as IN on close.
	 */
	public static class InputStreamWrapper extends InputStream{

		private InputStream mInputStream;
		private long size = 0;
		
		
		public InputStreamWrapper(InputStream mInputStream) {
			super();
			this.mInputStream = mInputStream;
		}

		@Override
		public void close() throws IOException {
			logVolume(IN, size);
			mInputStream.close();
		}

		@Override
		public int read() throws IOException {
			int b = mInputStream.read();
			if (b != -1) {
				size++;
			}
			return b;
		}
		
	}
	
	/**
	 * Bulk writes fall back to write(int) per byte, so each byte is counted; the total is reported
	 * as OUT on close.
	 */
	public static class OutputStreamWrapper extends OutputStream{

		private OutputStream mOutputStream;

		private long size = 0;
		
		public OutputStreamWrapper(OutputStream mOutputStream) {
			super();
			this.mOutputStream = mOutputStream;
		}

		@Override
		public void close() throws IOException {
			logVolume(OUT, size);
			mOutputStream.close();
		}

		@Override
		public void write(int byteVal) throws IOException {
			mOutputStream.write(byteVal);
			size++;
		}

		@Override
		public void flush() throws IOException {
			mOutputStream.flush();
		}
		
	}
	
	/**
	 * The file line needs both the flag and an open stream, but the event is posted on every call,
	 * so wrapper closes are reported even with counting off.
	 */
	static void logVolume(String type, long size) {
		if (LOG_NETWORKFLOW_COUNT && mPrintStream != null) {
		mPrintStream.println(mSimpleDateFormat.format(new Date()) + "," + type + "," + size);
		}
		PopEventBus.getDefault().post(new LogEvent(11, type, String.valueOf(size)));
	}
}
