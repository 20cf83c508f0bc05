// Stand-in for Baidu TTS's com.baidu.tts.client.SpeechSynthesizerListener (SDK not served by any
// Maven registry): the synthesis and playback callbacks of SpeechSynthesizer, per utterance id.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
