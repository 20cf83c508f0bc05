// Stand-in for Baidu TTS's com.baidu.tts.client.SpeechSynthesizer (SDK not served by any Maven
// registry). It hands the text to Android's android.speech.tts.TextToSpeech and reports the
// listener callbacks from TextToSpeech's progress: onSynthesizeStart when a text is queued,
// onSpeechStart when it starts, onSpeechProgressChanged as it goes, onSynthesizeFinish and
// onSpeechFinish when it is done, onError when it fails. Volume, speed and pitch parameters
// (0-9, default 5) set TextToSpeech's volume, speech rate and pitch; app id and keys are kept
// but not needed.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "HIGH_SPEED_SYNTHESIZE_WIFI";

    /** Returned by initTts when the Android engine did not start; speak returns it before init. */
    public static final int ERROR_NOT_INITIALIZED = -1;

    private static final long INIT_WAIT_MS = 5000L;
    private static final int INIT_PENDING = 1;
    private static volatile SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private final AtomicInteger nextUtterance = new AtomicInteger();
    private final List<String[]> pending = new ArrayList<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private TextToSpeech tts;
    private volatile int initStatus = INIT_PENDING;
    private String appId;
    private String apiKey;
    private String secretKey;

    public static SpeechSynthesizer getInstance() {
        if (instance == null) {
            synchronized (SpeechSynthesizer.class) {
                if (instance == null) instance = new SpeechSynthesizer();
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public int setParam(String key, String value) {
        synchronized (params) {
            params.put(key, value);
        }
        if (tts != null && initStatus == TextToSpeech.SUCCESS) applyParams();
        return 0;
    }

    /**
     * Starts the Android engine. Off the main thread it waits up to 5 s for the engine and returns
     * 0 or ERROR_NOT_INITIALIZED; on the main thread it returns 0 at once and speaks queued texts
     * once the engine is up.
     */
    public int initTts(TtsMode mode) {
        final CountDownLatch ready = new CountDownLatch(1);
        synchronized (this) {
            if (context == null) return ERROR_NOT_INITIALIZED;
            if (tts != null) return initStatus == TextToSpeech.SUCCESS ? 0 : ERROR_NOT_INITIALIZED;
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override public void onInit(int status) {
                    onEngineReady(status);
                    ready.countDown();
                }
            });
            tts.setOnUtteranceProgressListener(new Progress());
        }
        // The engine reports on the main looper: waiting there would block its own report.
        if (Looper.myLooper() == Looper.getMainLooper()) return 0;
        try {
            ready.await(INIT_WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return initStatus == TextToSpeech.SUCCESS ? 0 : ERROR_NOT_INITIALIZED;
    }

    private void onEngineReady(int status) {
        List<String[]> queued;
        synchronized (this) {
            initStatus = status;
            queued = new ArrayList<>(pending);
            pending.clear();
        }
        if (status != TextToSpeech.SUCCESS) {
            for (String[] q : queued) report(q[1], -1, "TextToSpeech engine not available");
            return;
        }
        applyParams();
        for (String[] q : queued) enqueue(q[0], q[1]);
    }

    public int speak(String text) {
        return speak(text, String.valueOf(nextUtterance.getAndIncrement()));
    }

    public int speak(String text, String utteranceId) {
        if (text == null) return ERROR_NOT_INITIALIZED;
        synchronized (this) {
            if (tts == null) return ERROR_NOT_INITIALIZED;
            if (initStatus == INIT_PENDING) {
                pending.add(new String[]{text, utteranceId});
                return 0;
            }
            if (initStatus != TextToSpeech.SUCCESS) return ERROR_NOT_INITIALIZED;
        }
        return enqueue(text, utteranceId);
    }

    private int enqueue(String text, String utteranceId) {
        if (listener != null) listener.onSynthesizeStart(utteranceId);
        Bundle extras = new Bundle();
        extras.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, level(PARAM_VOLUME) / 9f);
        int result = tts.speak(text, TextToSpeech.QUEUE_ADD, extras, utteranceId);
        if (result != TextToSpeech.SUCCESS) {
            report(utteranceId, result, "TextToSpeech.speak failed");
            return result;
        }
        return 0;
    }

    public int stop() {
        synchronized (this) {
            pending.clear();
        }
        return tts == null ? 0 : tts.stop();
    }

    public synchronized int release() {
        pending.clear();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        initStatus = INIT_PENDING;
        return 0;
    }

    private void applyParams() {
        tts.setSpeechRate(level(PARAM_SPEED) / 5f);
        tts.setPitch(level(PARAM_PITCH) / 5f);
    }

    /** The 0-9 level set for key, 5 when unset or not a number. */
    private int level(String key) {
        String value;
        synchronized (params) {
            value = params.get(key);
        }
        try {
            int v = value == null ? 5 : Integer.parseInt(value.trim());
            return Math.max(0, Math.min(9, v));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private void report(String utteranceId, int code, String description) {
        if (listener != null) listener.onError(utteranceId, new SpeechError(code, description));
    }

    final class Progress extends UtteranceProgressListener {
        @Override public void onStart(String utteranceId) {
            if (listener != null) listener.onSpeechStart(utteranceId);
        }

        @Override public void onRangeStart(String utteranceId, int start, int end, int frame) {
            if (listener != null) listener.onSpeechProgressChanged(utteranceId, start);
        }

        @Override public void onDone(String utteranceId) {
            if (listener != null) {
                listener.onSynthesizeFinish(utteranceId);
                listener.onSpeechFinish(utteranceId);
            }
        }

        @Override public void onError(String utteranceId) {
            report(utteranceId, -2, "TextToSpeech playback error");
        }

        @Override public void onError(String utteranceId, int errorCode) {
            report(utteranceId, errorCode, "TextToSpeech playback error");
        }
    }
}
