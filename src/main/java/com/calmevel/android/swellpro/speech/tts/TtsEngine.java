/*
 * Keeps the synthesis settings in final fields that only the constructor sets. The voice type can
 * only be read through getVoiceType. toSpeechParams does not pass it on and builds a new
 * SpeechParams from the other five settings plus the given app name.
 */
package com.calmevel.android.swellpro.speech.tts;

import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * 应用的语音合成设置：应用 id 与密钥、播放模式、发音人和合成参数。TtsSpeaker 由它得到
 * 合成器的 SpeechParams。
 */
public class TtsEngine {
    private final String appId;
    private final String appKey;
    private final String secretKey;
    private final TtsMode ttsMode;
    private final String voiceType;
    private final Map<String, String> params;

    public TtsEngine(String appId, String appKey, String secretKey, TtsMode ttsMode,
                     String voiceType, Map<String, String> params) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.voiceType = voiceType;
        this.params = params;
    }

    public String getVoiceType() {
        return voiceType;
    }

    /**
     * The synthesizer's parameters, named after the application.
     */
    public SpeechParams toSpeechParams(String appName) {
        // Every call builds a new SpeechParams. Only appName changes between calls; the stored
        // settings stay the same.
        return new SpeechParams(appId, appKey, secretKey, ttsMode, appName, params);
    }
}
