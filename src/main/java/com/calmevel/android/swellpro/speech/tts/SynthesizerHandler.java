/*
 * Runs on the looper given by NonBlockSynthesizer and turns its messages into calls on that owner.
 * Code 1 initialises with the SpeechParams in msg.obj, code 11 releases, and any other code is
 * ignored.
 */
package com.calmevel.android.swellpro.speech.tts;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SynthesizerHandler extends Handler {

    final NonBlockSynthesizer owner;

    SynthesizerHandler(NonBlockSynthesizer owner, Looper looper) {
        super(looper);

        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                SpeechParams speechParams = (SpeechParams) msg.obj;
                owner.init(speechParams);
                break;
            case 11:
                owner.releaseOnThread();
                // On API 18 and up the thread is ended by quitSafely in release; below that the
                // looper is quit here, after the release has run.
                if (Build.VERSION.SDK_INT < 18) {
                    getLooper().quit();
                }
                break;
            default:
                // do nothing
                break;
        }
    }
}
