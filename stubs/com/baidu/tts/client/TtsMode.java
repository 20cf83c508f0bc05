// Stand-in for Baidu TTS's com.baidu.tts.client.TtsMode (SDK not served by any Maven registry):
// online, offline or mixed synthesis. The stand-in SpeechSynthesizer speaks through Android's
// TextToSpeech whatever the mode.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE,
    OFFLINE,
    MIX
}
