/*
 * Writes one throwable's stack trace to a new text log from LogFiles.openTxtLogStream. An
 * exception while opening or writing, including one from a null throwable, is printed to standard
 * error and swallowed.
 */
package com.calmevel.android.swellpro.util.storage.crash;

import com.calmevel.android.swellpro.util.storage.LogFiles;

import java.io.PrintStream;

public class CrashReporter {
	private Throwable throwable;

	public CrashReporter(Throwable t) {
		throwable = t;
	}

	public void writeStackTrace() {
		try {
			PrintStream printStream = new PrintStream(LogFiles.openTxtLogStream());
			throwable.printStackTrace(printStream);
			// Closing the PrintStream also closes the file stream under it.
			printStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
