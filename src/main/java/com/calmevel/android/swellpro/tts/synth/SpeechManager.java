/*
 * Carries the engine's start-up settings in final fields that the constructor sets once. Plain
 * getters read them back.
 */
package com.calmevel.android.swellpro.tts.synth;

import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * 合成引擎的初始化参数：应用的 id 与密钥、播放模式、发音人和合成参数（音量、语速、语调等）。
 */
public class SpeechManager {
    private final String appId;
    private final String appKey;
    private final String secretKey;
    private final TtsMode ttsMode;
    private final String voiceType;
    private final Map<String, String> params;

    public SpeechManager(String appId, String appKey, String secretKey, TtsMode ttsMode,
                         String voiceType, Map<String, String> params) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.voiceType = voiceType;
        this.params = params;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }

    /**
     * BaseSynthesizer.init reads every getter except this one.
     */
    public String getVoiceType() {
        return voiceType;
    }

    /**
     * The map is returned as received and may be null. init treats null as no extra parameters.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
