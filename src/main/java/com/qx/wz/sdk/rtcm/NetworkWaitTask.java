/*
 * Runs on the manager's handler thread after requestRtcmUpdate and brings the NTRIP session up
 * once the network is available. The order matters: fetchServerConfig supplies the config that
 * ChipDiffDataManager and the GGA window need, and acquireAccount writes the credentials and
 * signature into ntripSetting before NtripClient is built from it. While the network is down the
 * task reposts itself once per second.
 */
package com.qx.wz.sdk.rtcm;

import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.dataservice.dataManager.ChipDiffDataManager;
import com.qx.wz.ntrip.NtripClient;

final class NetworkWaitTask
  implements Runnable
{
  private RtcmManagerImpl manager;
  private int attempts;

  NetworkWaitTask(RtcmManagerImpl manager)
  {
    this.manager = manager;
    this.attempts = 0;
  }

  @Override
  public final void run()
  {
    try {
      if (this.manager.networkManager.isNetworkAvailable()) {
        this.manager.fetchServerConfig();
        this.manager.chipDiffDataManager = ChipDiffDataManager.getChipDiffDataManager(this.manager.context, this.manager.appKey, this.manager.appSecret, this.manager.deviceId, Long.valueOf(this.manager.trackId), WzSdkType.ANDROID_RTCM_SDK, this.manager.serverConfig);
        NtripUserAccount ntripAccount = this.manager.acquireAccount(this.manager.deviceId, this.manager.deviceType);
        this.manager.uploadTrack();
        if (ntripAccount != null) {
          this.manager.logReporter.rtcmCount = this.manager.ntripSetting.getNtripUserId();
          this.manager.ntripReady = true;
          this.manager.conditionChecker.setFlag(this.manager.ntripReady);
          this.manager.ggaIntervalMs = this.manager.serverConfig.getUserSetGGATime();
          if (this.manager.ntripClient == null) {
            this.manager.ntripClient = new NtripClient(this.manager.context, this.manager.ntripSetting, this.manager.latitude, this.manager.longitude);
            this.manager.ntripClient.start();
          }
          this.manager.ntripClient.setMessageHandler(this.manager);
        }
      } else if (this.attempts == 5) {
        this.manager.notifyStatus(WzRtcmCode.QXWZ_STATUS_NETWORK_UNAVAILABLE.getCode(), WzRtcmCode.QXWZ_STATUS_NETWORK_UNAVAILABLE.getMessage());
      } else {
        this.attempts += 1;
        this.manager.handler.postDelayed(this, 1000L);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      // This runs on every pass, including failures and pending retries, so onNetworkChanged may
      // reconnect from then on.
      this.manager.started = true;
    }
  }
}
