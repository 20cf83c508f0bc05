package com.calmevel.android.swellpro.speech.tts;

import android.content.Context;

/**
 * The application's speaker: a NonBlockSynthesizer started with the TtsEngine's settings, so the
 * engine comes up off the main thread.
 */
public class TtsSpeaker implements Speaker {
    private final BaseSynthesizer synthesizer;

    public TtsSpeaker(Context context, TtsEngine engine) {
        synthesizer = new NonBlockSynthesizer(context, engine.toSpeechParams(context.getPackageName()));
    }

    @Override
    public void speak(String text) {
        synthesizer.speak(text);
    }

    @Override
    public void stop() {
        synthesizer.stop();
    }

    @Override
    public void release() {
        synthesizer.release();
    }
}
