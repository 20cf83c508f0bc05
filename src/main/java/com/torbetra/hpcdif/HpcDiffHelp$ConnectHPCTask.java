/*
 * Runs one connection attempt off the UI thread. onBGThread calls the helper's connectHPC; on
 * success it posts the DONE state to the helper's handler and then attaches the data listeners
 * through sendDiffTrans. The Boolean it returns reaches onUIThread, and exceptions are logged with
 * the helper's context.
 */
package com.torbetra.hpcdif;

import com.torbetra.util.BackgroundTask2;
import com.torbetra.util.LogWriter;

class HpcDiffHelp$ConnectHPCTask extends BackgroundTask2 {
    final HpcDiffHelp helper;

    HpcDiffHelp$ConnectHPCTask(HpcDiffHelp helper) {
        this.helper = helper;
    }

    @Override
    public void onUIThread(Object result, Object... params) {
        if ((Boolean) result || !helper.isNetFinished) {
            // 连接成功 或 者 网络无法连接
        }
    }

    @Override
    public Object onBGThread(Object... objects) {
        boolean result = helper.connectHPC();
        if (result && helper.mHpcDifHandler != null) {
            helper.mHpcDifHandler.obtainMessage(65522, HpcNetDifComm.ConnectServerState.DONE.ordinal(), 1)
                    .sendToTarget();
        }
        // sendDiffTrans uses the transmission object that a successful connectHPC has just stored.
        if (result) {
            helper.sendDiffTrans();
        }
        return result;
    }

    @Override
    public void onException(Exception ex, Object... params) {
        LogWriter.logException(helper.mContext, ex);
    }
}
