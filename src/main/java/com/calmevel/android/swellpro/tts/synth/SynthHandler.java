/*
 * Handler bound to NonBlockSynthesizer's worker looper, so init and release run one at a time on
 * that thread in queue order.
 */
package com.calmevel.android.swellpro.tts.synth;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SynthHandler extends Handler {

    final NonBlockSynthesizer owner;

    SynthHandler(NonBlockSynthesizer nonBlockSynthesizer, Looper looper) {
        super(looper);
        owner = nonBlockSynthesizer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // msg.obj carries the SpeechManager that was passed to the NonBlockSynthesizer
                // constructor.
                owner.init((SpeechManager) msg.obj);
                break;
            case 11:
                owner.releaseOnWorkThread();
                // Below API 18 quitSafely was not called, so the looper is stopped here, after
                // release has finished.
                if (Build.VERSION.SDK_INT < 18) {
                    getLooper().quit();
                }
                break;
            default:
                break;
        }
    }
}
