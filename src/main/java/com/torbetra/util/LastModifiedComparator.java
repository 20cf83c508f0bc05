/*
 * Orders File objects by ascending last-modified time, so the newest file compares greatest;
 * LogWriter uses this with Collections.max.
 */
package com.torbetra.util;

import java.io.File;
import java.util.Comparator;

public class LastModifiedComparator implements Comparator{

	/**
	 * 按照最后修改时间比较
	 * 
	 */
	public int compareModifiedTime(File f1, File f2) {
		long f1Time = f1.lastModified();
		long f2Time = f2.lastModified();
		if(f1Time == f2Time){
			return 0;
		}
		return (f1Time < f2Time ? -1 : 1);
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareModifiedTime((File)arg0, (File)arg1);
	}

}
