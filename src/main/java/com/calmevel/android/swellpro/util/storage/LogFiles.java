/*
 * Opens new output streams for text and tlog log files, each in its own directory and named by
 * LogFileNames.generateName(); the caller owns the returned stream and must close it.
 */
package com.calmevel.android.swellpro.util.storage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class LogFiles {

	/**
	 * 返回一个Log输出流。
	 */
	public static FileOutputStream openTxtLogStream() throws FileNotFoundException {
		File logDir = new File(StoragePaths.getLogCatPath());
		logDir.mkdirs();
		File logFile = new File(logDir, LogFileNames.generateName()+".txt");
		// Any file already there with that name is deleted first, so the stream starts from an
		// empty file.
		if (logFile.exists()){
			logFile.delete();
		}

		return new FileOutputStream(logFile);
	}

	
	/**
	 * 返回一个写入tlog文件的BufferedOutputStream。
	 */
	public static BufferedOutputStream openTlogStream() throws FileNotFoundException {
		File logDir = new File(StoragePaths.getLogPath());
		logDir.mkdirs();
		File logFile = new File(logDir, LogFileNames.generateName()+".tlog");
		if (logFile.exists()){
			logFile.delete();
		}
		// The stream is buffered, so data reaches the file only on flush or close.
		return new BufferedOutputStream(new FileOutputStream(logFile));
	}

}
