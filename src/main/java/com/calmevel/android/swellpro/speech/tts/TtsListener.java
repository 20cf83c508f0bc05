/*
 * Receives the Baidu synthesizer's callbacks and mirrors playback state into the shared
 * AppFlags.speechFinished flag. Every synthesis and playback stage, and any error, sets the flag
 * to false, and only onSpeechFinish sets it true. Synthesis start, playback start and end, and
 * errors are also logged with their utterance id.
 */
package com.calmevel.android.swellpro.speech.tts;

import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.calmevel.android.swellpro.config.AppFlags;

/**
 * 合成回调监听。
 */
class TtsListener implements SpeechSynthesizerListener {

    final BaseSynthesizer synthesizer;

    TtsListener(BaseSynthesizer synthesizer) {
        this.synthesizer = synthesizer;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        Log.d("eee", "准备开始合成,序列号:" + utteranceId);
        AppFlags.speechFinished = false;
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int bytesSize) {
        // Called once per arriving audio chunk, and each call writes false again while synthesis
        // is still running.
        AppFlags.speechFinished = false;
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        AppFlags.speechFinished = false;
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        Log.d("eee", "播放开始回调, 序列号:" + utteranceId);
        AppFlags.speechFinished = false;
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        AppFlags.speechFinished = false;
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        Log.d("eee", "播放结束回调, 序列号:" + utteranceId);
        AppFlags.speechFinished = true;
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        // After an error the flag stays false until a later utterance reaches onSpeechFinish.
        AppFlags.speechFinished = false;
        Log.d("eee", "错误发生：" + speechError.description + "，错误编码："
                + speechError.code + "，序列号:" + utteranceId);
    }
}
