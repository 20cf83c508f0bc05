/*
 * Wraps the engine that SpeechSynthesizer.getInstance returns. init sets the context, listener,
 * app id, keys and any extra parameters from a SpeechParams, then starts the engine in the given
 * mode. speak, stop and release pass through to the engine. Before init has been called, speak
 * logs and returns -1, stop returns 0 and release does nothing.
 */
package com.calmevel.android.swellpro.speech.tts;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/**
 * 合成器：按 SpeechParams 初始化 SpeechSynthesizer，之后播放文字。
 */
public class BaseSynthesizer {
    private static final String TAG = "BaseSynthesizer";

    protected Context context;

    protected SpeechSynthesizer speechSynthesizer;

    public BaseSynthesizer(Context context) {
        this.context = context;
    }

    /**
     * 初始化引擎，可能耗时，NonBlockSynthesizer 在工作线程里调用。
     */
    protected boolean init(SpeechParams speechParams) {
        // The field is set before initTts runs, so after a failed init the null checks below no
        // longer block speak, stop or release.
        speechSynthesizer = SpeechSynthesizer.getInstance();
        speechSynthesizer.setContext(context);
        speechSynthesizer.setSpeechSynthesizerListener(new TtsListener(this));
        speechSynthesizer.setAppId(speechParams.getAppId());
        speechSynthesizer.setApiKey(speechParams.getAppKey(), speechParams.getSecretKey());
        // Extra parameters are set before initTts is called; a null map just skips them.
        if (speechParams.getParams() != null) {
            for (Map.Entry<String, String> e : speechParams.getParams().entrySet()) {
                speechSynthesizer.setParam(e.getKey(), e.getValue());
            }
        }
        int result = speechSynthesizer.initTts(speechParams.getTtsMode());
        // Any non-zero code counts as failure and is only logged here.
        if (result != 0) {
            Log.e(TAG, "initTts 初始化失败, 错误码：" + result);
            return false;
        }
        return true;
    }

    public int speak(String text) {
        if (speechSynthesizer == null) {
            Log.w(TAG, "speak before init: " + text);
            return -1;
        }
        return speechSynthesizer.speak(text);
    }

    public int stop() {
        return speechSynthesizer == null ? 0 : speechSynthesizer.stop();
    }

    public void release() {
        if (speechSynthesizer == null) return;
        // Playback is stopped before the engine is released.
        speechSynthesizer.stop();
        speechSynthesizer.release();
    }
}
