/*
 * Appends log entries to text files under the app folder's Log/Op or Log/Err subfolder, depending
 * on whether the entry is an error. writeLog picks the newest file there by last-modified time.
 * Once that file exceeds 5 MB it moves to a new timestamped file. Each entry writes a line with
 * the current time and an app label and version line, then the content. logException turns a
 * Throwable into a device-and-stack-trace report and sends it down the error path.
 */
package com.torbetra.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

public class LogWriter {
	// 本日志保存的大小上限
	private static final int MAX_LOG_SIZE = 1024 * 1024 * 5;
	private static final String ERR_PREFIX = "Err";
	private static final String OP_PREFIX = "Op";
	// 主文件夹
	public static final String LOG_DIR_NAME = "Log";
	private static final LastModifiedComparator LAST_MODIFIED_COMPARATOR = new LastModifiedComparator();

	public static String buildErrorReport(Throwable t, boolean detail) {
		StringBuffer log = new StringBuffer("");
		// Any failure while reading Build fields or the stack trace is swallowed, and whatever
		// text was collected so far is returned.
		try {
			// Error Report collection
			log.append("Device model: ").append(Build.MODEL).append("\r\n");
			log.append("Android version: ")
					.append(Build.VERSION.RELEASE)
					.append("\r\n");
			log.append("Device fingerprint: ")
					.append(Build.FINGERPRINT)
					.append("\r\n");
			log.append(Log.getStackTraceString(t)).append("\r\n");
		} catch (Exception e) {

		}

		return log.toString();
	}

	/**
	 * 写日志到文件中
	 * 
	 * @param logContent
	 * @param isErrorLog
	 */
	public static void writeLog(Context context, String logContent,
			boolean isErrorLog) {
		L.i(logContent);
		boolean isSDCardMounted = CommonUtils2.isSdCardMounted();
		try {
			if (isSDCardMounted) {
				String pathPrefix = OP_PREFIX;
				if (isErrorLog) {
					pathPrefix = ERR_PREFIX;
				}
				// Nothing is written when the card is unmounted or the app folder is unavailable.
				File logFolder = FileUtils.getAppFile(LOG_DIR_NAME + File.separator + pathPrefix);
				if (logFolder != null) {
					if (!logFolder.exists()) {
						logFolder.mkdirs();
					}
					if (logFolder.isDirectory()) {
						File[] logFiles = logFolder.listFiles();
						int fileLength = logFiles.length;
						File currentLog;
						// Collections.max with the ascending time comparator yields the most
						// recently modified file. An empty folder gets a new file named from the
						// prefix and the current minute.
						if (fileLength > 0) {
							// 取最新的日志文件
							currentLog = Collections.max(
									Arrays.asList(logFiles),
									LAST_MODIFIED_COMPARATOR);
						} else {
							currentLog = new File(logFolder, pathPrefix + "-"
									+ new SimpleDateFormat("yy-MM-dd HH-mm")
											.format(new Date()) + ".txt");
						}

						RandomAccessFile logger = new RandomAccessFile(
								currentLog, "rw");

						// 检查日志文件是否超过长限度
						long currFilePos = logger.length();
						// Past MAX_LOG_SIZE (5 * 1024 * 1024 = 5,242,880 bytes), writing moves to
						// a fresh file named the same way, starting at offset 0.
						if (currFilePos > MAX_LOG_SIZE) {
							File nextLog = new File(logFolder, pathPrefix + "-"
									+ new SimpleDateFormat("yy-MM-dd HH-mm")
											.format(new Date()) + ".txt");
							logger = new RandomAccessFile(nextLog, "rw");
							currFilePos = 0;
						}
						// 写入文件
						logger.seek(currFilePos);
						String date = L.getTag() + "  "
								+ CommonUtils2.currentDateTime() + "\r\n";
						// writeBytes keeps only the low byte of each char, while the content below
						// is encoded with the platform default charset.
						logger.writeBytes(date);
						PackageInfo pi;
						String name = context.getString(context.getApplicationInfo().labelRes);
						try {
							// The version is added only if the package lookup succeeds; otherwise
							// the line carries the label alone.
							pi = context.getPackageManager().getPackageInfo(
									context.getPackageName(),
									PackageManager.GET_SIGNATURES);
							name += " " + pi.versionName;
						} catch (Exception e) {
							// pass
						}
						String packageInfo = "App info: " + name + "\r\n";
						logger.writeBytes(packageInfo);
						logContent += "\r\n";
						logger.write(logContent.getBytes());
						logger.close();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写错误根日志
	 * 
	 * @param t
	 */
	public static void logException(Context context, Throwable t) {
		logException(context, t, false);
	}

	/**
	 * 写错误跟日志
	 * 
	 * @param t
	 */
	public static void logException(Context context, Throwable t, boolean force) {
		// 获取错误日志内容
		String eLog = buildErrorReport(t, force);
		// 保存当前日志到存储卡
		writeLog(context, eLog, true);

	}
}
