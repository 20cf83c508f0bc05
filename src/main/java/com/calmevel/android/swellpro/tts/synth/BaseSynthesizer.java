/*
 * Wraps the engine from SpeechSynthesizer.getInstance and keeps a count, shared by the whole
 * class, of instances whose init succeeded and that have not been released yet. init configures
 * the engine from a SpeechManager and counts this instance once. release takes it off the count
 * and stops and releases the engine only when no counted instance remains. Before init, speak
 * returns -1 and stop returns 0.
 */
package com.calmevel.android.swellpro.tts.synth;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/***
 * 合成器：按 SpeechManager 的参数初始化 SpeechSynthesizer，之后播放文字。
 * 引擎只有一个，所有页面共用；最后一个合成器释放时才释放引擎。
 */
public class BaseSynthesizer {
    private static final String TAG = "BaseSynthesizer";

    /** 已初始化而未释放的合成器个数。 */
    private static int openCount;

    protected Context context;

    protected SpeechSynthesizer speechSynthesizer;

    private boolean initialized;

    public BaseSynthesizer(Context context) {
        this.context = context;
    }

    /***
     * 初始化引擎，可能耗时，NonBlockSynthesizer 在工作线程里调用。
     */
    protected boolean init(SpeechManager manager) {
        speechSynthesizer = SpeechSynthesizer.getInstance();
        speechSynthesizer.setContext(context);
        speechSynthesizer.setSpeechSynthesizerListener(new SynthListener(this));
        speechSynthesizer.setAppId(manager.getAppId());
        speechSynthesizer.setApiKey(manager.getAppKey(), manager.getSecretKey());
        if (manager.getParams() != null) {
            for (Map.Entry<String, String> e : manager.getParams().entrySet()) {
                speechSynthesizer.setParam(e.getKey(), e.getValue());
            }
        }
        // A failed initTts returns before the counting block, so that instance is never counted.
        int result = speechSynthesizer.initTts(manager.getTtsMode());
        if (result != 0) {
            Log.e(TAG, "initTts 初始化失败, 错误码：" + result);
            return false;
        }
        // The class lock guards openCount, which all instances share. The initialized flag stops a
        // second successful init of the same instance from counting it twice.
        synchronized (BaseSynthesizer.class) {
            if (!initialized) openCount++;
            initialized = true;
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
        synchronized (BaseSynthesizer.class) {
            // An instance that never finished init, or was already released, leaves the count
            // unchanged. Repeated release calls therefore cannot lower the count held for other
            // instances.
            if (initialized) {
                initialized = false;
                openCount--;
            }
            if (openCount > 0) {
                // 其他页面还在用引擎（也在播放），引擎留着。
                return;
            }
        }
        // Reached once the count is zero. For example, with two counted instances the first
        // release takes the count from 2 to 1 and returns; the second takes it to 0 and gets here.
        speechSynthesizer.stop();
        speechSynthesizer.release();
    }
}
