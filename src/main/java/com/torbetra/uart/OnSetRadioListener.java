package com.torbetra.uart;

/**
 * 电台设置结果：200 成功，201 失败
 */
public interface OnSetRadioListener {
	void SetRadioResult(String configModel, int result);
}
