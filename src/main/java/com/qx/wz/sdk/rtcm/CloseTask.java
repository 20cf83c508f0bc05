/*
 * Tears down a manager session on its handler thread, stopping NTRIP and clearing listeners and
 * pending work. The looper is quit last, so nothing posted to the handler afterwards runs.
 */
package com.qx.wz.sdk.rtcm;

final class CloseTask
  implements Runnable
{
  private RtcmManagerImpl manager;

  CloseTask(RtcmManagerImpl manager)
  {
    this.manager = manager;
  }

  @Override
  public final void run() {
    try {
      this.manager.ntripReady = false;
      this.manager.conditionChecker.setFlag(this.manager.ntripReady);
      this.manager.state = 5;
      if (this.manager.ntripClient != null) {
        this.manager.ntripClient.close();
      }
      this.manager.ntripClient = null;
      this.manager.started = false;
      this.manager.listeners = null;
      // Pending NetworkWaitTask retries and queued messages are dropped here, before the looper
      // quits.
      this.manager.handler.removeCallbacksAndMessages(null);
      this.manager.networkManager.unregisterCallback(this.manager);
      if (this.manager.chipDiffDataManager != null) {
        this.manager.chipDiffDataManager.closeDataManager();
      }
      this.manager.handler.getLooper().quit();
      this.manager.closed = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
