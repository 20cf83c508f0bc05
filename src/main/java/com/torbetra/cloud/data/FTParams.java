/*
 * Immutable triple set once in the constructor. There are no setters, so the tag name, upload time
 * and content name never change after creation.
 */
package com.torbetra.cloud.data;

/**
 * 文件记录：标签名、上传时间和内容名
 */
public class FTParams {
	private String tagName;
	private int uploadTime;
	private String contentName;

	public FTParams(String tagName, int uploadTime, String contentName) {
		this.tagName = tagName;
		this.uploadTime = uploadTime;
		this.contentName = contentName;
	}

	public String getTagName() {
		return tagName;
	}

	public int getUploadTime() {
		return uploadTime;
	}

	public String getContentName() {
		return contentName;
	}
}
