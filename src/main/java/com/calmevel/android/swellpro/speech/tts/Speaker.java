package com.calmevel.android.swellpro.speech.tts;

/**
 * Speaks the app's status and alerts.
 */
public interface Speaker {
    void speak(String text);

    void stop();

    void release();
}
