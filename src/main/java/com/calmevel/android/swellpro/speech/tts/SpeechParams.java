/*
 * Carries the credentials, TtsMode, app name and extra string parameters that the synthesizer is
 * initialised with, and NonBlockSynthesizer passes one instance as the init message object. Each
 * field is set once in the constructor and is then only read through getters.
 */
package com.calmevel.android.swellpro.speech.tts;

import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * 输入参数
 */
public class SpeechParams {

    private String appId;
    private String appKey;
    private String secretKey;
    private String appName;
    private Map<String, String> params;
    private TtsMode ttsMode;

    public SpeechParams(String appId, String appKey, String secretKey,
                        TtsMode ttsMode, String appName, Map<String, String> params) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.appName = appName;
        // The map is kept by reference, so changes the caller makes to it later are visible here.
        this.params = params;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }

}
