/*
 * Wrapper holding one FTParams, which is null until setParams is called.
 */
package com.torbetra.cloud.data;

/**
 * 查询文件的结果
 */
public class Files {
	private FTParams params;

	public FTParams getParams() {
		return params;
	}

	public void setParams(FTParams params) {
		this.params = params;
	}
}
