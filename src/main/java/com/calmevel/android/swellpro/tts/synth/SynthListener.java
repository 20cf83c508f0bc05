/*
 * Synthesis and playback callbacks that maintain the global AppConfig.ttsIdle flag. Every callback
 * except onSpeechFinish sets it to false, so after an error the flag stays false until a later
 * playback finishes normally. Synthesis start, playback start, playback finish and errors are
 * logged under the tag eee with the utterance id.
 */
package com.calmevel.android.swellpro.tts.synth;

import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.calmevel.android.swellpro.config.AppConfig;

/***
 * 默认的监听器实现。只有播放正常结束时才把语音状态标记为空闲。
 */

class SynthListener implements SpeechSynthesizerListener {

    final BaseSynthesizer owner;

    SynthListener(BaseSynthesizer baseSynthesizer) {
        owner = baseSynthesizer;
    }

    /***
     * 合成开始回调。
     *
     * @param utteranceId 序列号
     */
    @Override
    public void onSynthesizeStart(String utteranceId) {
        Log.d("eee","准备开始合成,序列号:" + utteranceId);
        AppConfig.ttsIdle = false;
    }

    /***
     * 合成数据回调。
     *
     * @param utteranceId 序列号
     * @param audioData   合成的音频数据
     * @param progress    合成进度
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {

        // audioData and progress are not used; only the busy flag is set.
        AppConfig.ttsIdle = false;

    }

    /***
     * 合成结束回调。
     *
     * @param utteranceId 序列号
     */
    @Override
    public void onSynthesizeFinish(String utteranceId) {
        AppConfig.ttsIdle = false;
    }

    /***
     * 播放开始回调。
     *
     * @param utteranceId 序列号
     */
    @Override
    public void onSpeechStart(String utteranceId) {
        Log.d("eee","播放开始回调, 序列号:" + utteranceId);
        AppConfig.ttsIdle = false;
    }

    /***
     * 播放进度回调。
     *
     * @param utteranceId 序列号
     * @param progress    播放进度
     */
    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        AppConfig.ttsIdle = false;
    }

    /***
     * 播放正常结束回调。
     *
     * @param utteranceId 序列号
     */
    @Override
    public void onSpeechFinish(String utteranceId) {
        Log.d("eee","播放结束回调, 序列号:" + utteranceId);
        // This is the only callback that sets the flag back to true.
        AppConfig.ttsIdle = true;
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // The flag stays false after an error; error.description and error.code are only logged.
        AppConfig.ttsIdle = false;
        Log.d("eee", "错误发生：" + error.description + "，错误编码："
                + error.code + "，序列号:" + utteranceId);

    }

}
