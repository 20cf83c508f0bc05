/*
 * Moves the synthesizer's init and release off the caller's thread onto a private HandlerThread.
 * The constructor starts the thread, binds a SynthesizerHandler to its looper and posts an init
 * message carrying the SpeechParams. release posts a release message, and the handler runs both
 * messages on that one thread in posting order.
 */
package com.calmevel.android.swellpro.speech.tts;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 实现合成器的异步初始化和异步释放.
 */
public class NonBlockSynthesizer extends BaseSynthesizer {
    private Handler handler;

    private HandlerThread handlerThread;

    /**
     * speakWhat and releaseWhat must equal the literal cases 1 and 11 in
     * SynthesizerHandler.handleMessage.
     */
    private final int speakWhat = 1;

    private final String tag = "NonBlockSyntherizer";

    private final int releaseWhat = 11;

    /**
     * 构造方法需要依赖context用于初始化合成资源。
     */
    public NonBlockSynthesizer(Context context, SpeechParams speechParams) {
        super(context);
        // Must run before postMessage, which sends through handler and would fail while it is
        // still null.
        initThread();
        postMessage(speakWhat, speechParams);
    }

    private void postMessage(int what, Object message) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Releases on the synthesizer's own thread, after any pending init, and then lets that thread
     * end.
     */
    @Override
    public void release() {
        postMessage(releaseWhat, null);
        // Below API 18 quitSafely does not exist, so SynthesizerHandler quits the looper itself
        // after releasing.
        if (Build.VERSION.SDK_INT >= 18) {
            handlerThread.quitSafely();
        }
    }

    void releaseOnThread() {
        super.release();
    }

    protected void initThread() {
        handlerThread = new HandlerThread(tag + "-thread");
        handlerThread.start();
        handler = new SynthesizerHandler(this, handlerThread.getLooper());
    }
}
