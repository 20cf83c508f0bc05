/*
 * Runs a BaseSynthesizer's init and release on a dedicated HandlerThread, so callers return
 * without waiting for them. The constructor starts the thread and queues init with the given
 * SpeechManager. release queues the parent's release and then asks the thread to quit, and
 * SynthHandler runs both in the order they were queued.
 */
package com.calmevel.android.swellpro.tts.synth;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/***
 * 非阻塞方式的合成器。初始化和释放都在一个工作线程里执行，不会并发。
 */
public class NonBlockSynthesizer extends BaseSynthesizer {

    /**
     * Codes 1 and 11 must match the cases handled in SynthHandler.
     */
    private final int MSG_SYNTHESIZE = 1;

    private final int MSG_RELEASE = 11;

    private final String TAG = "NonBlockSyntherizer";

    private HandlerThread workThread;

    private android.os.Handler handler;

    public NonBlockSynthesizer(Context context, SpeechManager speech) {
        super(context);
        // The thread and handler must exist before sendMessage runs, since it posts to handler.
        initWorkThread();
        sendMessage(MSG_SYNTHESIZE, speech);
    }

    private void sendEmptyMessage(int what) {
        sendMessage(what, null);
    }

    private void sendMessage(int what, Object data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /***
     * 在工作线程里执行父类的释放逻辑。
     */
    void releaseOnWorkThread() {
        super.release();
    }

    @Override
    public void release() {
        sendEmptyMessage(MSG_RELEASE);
        // quitSafely, available from API 18, lets the queued release message run before the looper
        // stops; on older versions SynthHandler quits the looper after release instead.
        if (Build.VERSION.SDK_INT >= 18) {
            workThread.quitSafely();
        }
    }

    protected void initWorkThread() {
        workThread = new HandlerThread(TAG + "-thread");
        workThread.start();
        handler = new SynthHandler(this, workThread.getLooper());
    }

}
