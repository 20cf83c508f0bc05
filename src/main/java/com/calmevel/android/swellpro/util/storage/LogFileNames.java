package com.calmevel.android.swellpro.util.storage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileNames {

	/**
	 * 日志文件名: the current time to the millisecond, e.g. "2024-05-01_13-45-07-123".
	 */
	public static String generateName() {
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date());
	}
}
