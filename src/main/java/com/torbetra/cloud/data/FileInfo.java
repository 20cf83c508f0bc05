/*
 * Mutable bean for one file entry: an int id, a name and a long length, each with a plain getter
 * and setter. Unset fields are 0 or null.
 */
package com.torbetra.cloud.data;

/**
 * 农田项目中的一个文件
 */
public class FileInfo {
	private int fileId;
	private String fileName;
	private long fileLength;

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}
}
