/*
 * Manages one RTCM correction session. The constructor validates credentials and the native
 * library, builds the NTRIP setting and starts a private handler thread. requestRtcmUpdate then
 * schedules NetworkWaitTask, which fetches the server config, acquires an NTRIP account and starts
 * NtripClient. Incoming NTRIP data and GGA-derived locations become handler messages, which
 * handleMessage dispatches to listeners or to ChipDiffDataManager. NetworkWaitTask and CloseTask
 * read and write the package-visible fields directly. close posts CloseTask ahead of queued work,
 * after which requestRtcmUpdate always throws.
 */
package com.qx.wz.sdk.rtcm;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyrenex.android.common.beans.AppInfo;
import com.cyrenex.android.common.beans.WzOutLocation;
import com.cyrenex.android.common.beans.WzSdkType;
import com.cyrenex.android.common.util.ConditionsTrueDo;
import com.cyrenex.android.common.util.NmeaLocationConversion;
import com.cyrenex.android.common.util.ObjectPool;
import com.cyrenex.android.common.util.PublicLib;
import com.cyrenex.android.common.util.Ulog;
import com.cyrenex.android.common.util.network.NetworkChangedCallback;
import com.cyrenex.android.common.util.network.NetworkManager;
import com.cyrenex.android.common.util.nmea.parser.GGAParser;
import com.cyrenex.android.net.WzSdkSwitcher;
import com.qx.wz.dataservice.common.CloudLogCode;
import com.qx.wz.dataservice.common.NetworkFlowType;
import com.qx.wz.dataservice.dataManager.ChipDiffDataManager;
import com.qx.wz.exception.WzException;
import com.alibaba.fastjson.JSON;
import com.qx.wz.ntrip.MessageHandler;
import com.qx.wz.ntrip.NtripClient;
import com.qx.wz.ntrip.NtripData;
import com.qx.wz.ntrip.WzNtripSetting;
import com.qx.wz.pop.PopApiServiceFactory;
import com.qx.wz.pop.common.ServerErrorCode;
import com.qx.wz.pop.rpc.apiService.ShadowService;
import com.qx.wz.pop.rpc.common.Protocol;
import com.qx.wz.pop.rpc.dto.NtripAccount;
import com.qx.wz.pop.rpc.dto.ServerConfig;
import com.qx.wz.pop.rpc.dto.Track;
import com.qx.wz.pop.rpc.result.NtripAccountResult;
import com.qx.wz.pop.rpc.result.Result;
import com.qx.wz.util.WzUtils;
import com.qx.wz.util.internal.CommonUtils;
import com.qx.wz.wznativeglue.WzNativeGlueUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The implemented interfaces route condition callbacks (getParam), network changes
 * (onNetworkChanged) and NTRIP callbacks (onNtripData, onNtripSent) into this one object.
 */
public final class RtcmManagerImpl
  implements ConditionsTrueDo.ConditionsTrueListener, NetworkChangedCallback, MessageHandler, WzRtcmManager
{
  String appKey;
  String appSecret;
  NtripClient ntripClient;
  double latitude;
  double longitude;
  /**
   * Stored by requestRtcmUpdate and only replayed when onNetworkChanged repeats the request.
   */
  private Map<String, String> extraParams;
  /**
   * The last listener passed to requestRtcmUpdate, reused by onNetworkChanged to reconnect.
   */
  private WzRtcmListener listener;
  /**
   * Time the last GGA was forwarded to ntripClient, used by sendGGA to throttle forwarding.
   */
  private long lastSendGgaTime = 0L;
  /**
   * Starts true, becomes false only once the constructor's checks pass, and CloseTask sets it
   * back.
   */
  boolean closed = true;
  Context context;
  ChipDiffDataManager chipDiffDataManager;
  SdkLogReporter logReporter;
  private ObjectPool<ConditionParam> messagePool;
  NetworkManager networkManager;
  String deviceId;
  String deviceType;
  /**
   * Filled with account credentials and signature by acquireAccount before NetworkWaitTask builds
   * NtripClient from it.
   */
  WzNtripSetting ntripSetting = null;
  /**
   * Generated once per instance and shared by the uploaded Track and ChipDiffDataManager.
   */
  long trackId;
  /**
   * Bound to handlerThread's looper, so tasks and messages run one at a time on that thread until
   * CloseTask quits it.
   */
  Handler handler;
  private HandlerThread handlerThread;
  /**
   * Its flag mirrors ntripReady, and its callback arrives in getParam.
   */
  ConditionsTrueDo<ConditionParam> conditionChecker = null;
  private PopApiServiceFactory apiServiceFactory;
  private ShadowService shadowService;
  boolean ntripReady = false;
  private boolean trackUploaded = false;
  private boolean ggaUploaded = false;
  /**
   * Set by NetworkWaitTask and cleared by CloseTask; onNetworkChanged acts on reconnects only
   * while this is true.
   */
  boolean started = false;
  private WzRtcmAccount rtcmAccount;
  /**
   * A CopyOnWriteArraySet, so notifyStatus and handleMessage iterate a snapshot while listeners
   * are added or removed. CloseTask nulls it and requestRtcmUpdate recreates it.
   */
  Set<WzRtcmListener> listeners;
  ServerConfig serverConfig;
  /**
   * True when serverConfig holds the built-in defaults, which makes the next fetchServerConfig ask
   * the server again.
   */
  private boolean usingDefaultConfig = false;
  /**
   * The window, in the units that onNtripData multiplies by 1000, for forwarding data after a GGA.
   * NetworkWaitTask overwrites this default with userSetGGATime.
   */
  long ggaIntervalMs = 25000L;
  /**
   * Volatile because sendGGA writes it and onNtripData reads it, possibly from different threads.
   */
  private volatile long lastGgaTime = 0L;

  /**
   * Lifecycle stage: 1 after construction, 2 after requestRtcmUpdate, 3 after a GGA is forwarded,
   * 5 after CloseTask. requestRtcmUpdate rejects 0 or below and 5, and sendGGA rejects anything
   * below 2.
   */
  volatile int state = 0;

  /**
   * Fails through throwError on an empty appKey, appSecret, deviceId or deviceType, or when the
   * native library reports no version or not loaded. No thread is started before these checks
   * pass.
   */
  public RtcmManagerImpl(Context context, String appKey, String appSecret, String deviceId, String deviceType, WzNtripSetting setting)
    throws WzException
  {
    // Created first; it is still empty, so the validation failures below throw without notifying
    // anyone.
    this.listeners = new CopyOnWriteArraySet();

    if (TextUtils.isEmpty(appKey)) {
      throwError(WzRtcmCode.QXWZ_STATUS_NULL_APP_KEY.getCode(), WzRtcmCode.QXWZ_STATUS_NULL_APP_KEY.getMessage());
    }
    if (TextUtils.isEmpty(appSecret)) {
      throwError(WzRtcmCode.QXWZ_STATUS_NULL_APP_SECRET.getCode(), WzRtcmCode.QXWZ_STATUS_NULL_APP_SECRET.getMessage());
    }
    if (TextUtils.isEmpty(deviceId)) {
      throwError(WzRtcmCode.QXWZ_STATUS_NULL_DEVICE_ID.getCode(), WzRtcmCode.QXWZ_STATUS_NULL_DEVICE_ID.getMessage());
    }
    if (TextUtils.isEmpty(deviceType)) {
      throwError(WzRtcmCode.QXWZ_STATUS_NULL_DEVICE_TYPE.getCode(), WzRtcmCode.QXWZ_STATUS_NULL_DEVICE_TYPE.getMessage());
    }

    // getSoVersion and isLibLoaded catch any Throwable and return null or false, so a native
    // library that failed to load turns into a WzException here.
    if ((TextUtils.isEmpty(getSoVersion())) || (!isLibLoaded())) {
      throwError(WzRtcmCode.QXWZ_STATUS_SO_LOADED_FAILURE.getCode(), WzRtcmCode.QXWZ_STATUS_SO_LOADED_FAILURE.getMessage());
    }

    if (1 == WzSdkSwitcher.getInstance().getConfigType()) {
      WzSdkSwitcher.getInstance().setDefault_host("rtd.ntrip.qxwz.com");
    }

    this.messagePool = new ObjectPool();
    this.logReporter = new SdkLogReporter(appKey, appSecret, deviceId, context);
    // The manager enters state 1 only after all the checks above have passed.
    this.state = 1;
    this.closed = false;
    this.conditionChecker = new ConditionsTrueDo(this);

    this.context = context.getApplicationContext();
    this.appKey = appKey;
    this.appSecret = appSecret;
    this.deviceId = deviceId.trim();
    this.deviceType = deviceType.trim();
    this.trackId = CommonUtils.generateTrackId();

    int defaultPort = WzSdkSwitcher.getInstance().getDefault_port();

    // A caller-supplied setting is modified in place, with its SDK, service, device and client
    // fields overwritten. Otherwise a new setting also gets the mount point and format.
    if (setting != null) {
      this.ntripSetting = setting;
      this.ntripSetting.setSdkType(WzSdkType.ANDROID_RTCM_SDK.name());
      this.ntripSetting.setSdkVersion("2.1.8");
      this.ntripSetting.setServiceInfo("gnss|1.0.0|" + defaultPort + "|RTCM32_GGB");
      this.ntripSetting.setDeviceInfo(this.deviceId + "|" + this.deviceType);
      this.ntripSetting.setClientInfo("Android_rtcm_Client|2.1.8");
    } else {
      this.ntripSetting = new com.qx.wz.ntrip.Builder().sdkType(WzSdkType.ANDROID_RTCM_SDK.name()).sdkVersion("2.1.8").serviceInfo("gnss|1.0.0|" + defaultPort + "|RTCM32_GGB").deviceInfo(this.deviceId + "|" + this.deviceType).clientInfo("Android_rtcm_Client|2.1.8").mountPoint("RTCM32_GGB").format("RTCM3").build();
    }

    // All manager work after construction runs serially on this dedicated thread through handler.
    this.handlerThread = new HandlerThread(context.getPackageName());
    this.handlerThread.start();
    this.handler = new ManagerHandler(this, this.handlerThread.getLooper());

    NetworkManager.init(context);
    this.networkManager = NetworkManager.getIntance();
    // From here on, connectivity changes arrive in onNetworkChanged.
    this.networkManager.registerCallback(this);

    this.apiServiceFactory = PopApiServiceFactory.getInstance(Protocol.REST, appKey, appSecret, this.deviceId, context);
    this.shadowService = this.apiServiceFactory.getShadowService();
    // A starting value that NetworkWaitTask replaces with a manager built from the fetched config
    // and the trackId.
    this.chipDiffDataManager = ChipDiffDataManager.getInstance();
  }

  /**
   * Blocks on the server until an account is returned or a terminal error occurs, returning null
   * on failure or when the response carries no account. On success it also fills ntripSetting and
   * rtcmAccount. Exceptions other than WzException are not caught here.
   */
  NtripUserAccount acquireAccount(String deviceId, String moduleId)
  {
    int respCode = 0;
    String respMsg = "";

    NtripUserAccount ntripAccount = null;

    String signature = null;
    int retryCount = 0;
    // retryCount runs from 0 to 5, so a persistently retryable error produces six requests with no
    // delay between them.
    while (retryCount <= 5) {
      try {
        NtripAccountResult result = this.apiServiceFactory.getSdkService().acquireDsk(deviceId, moduleId);
        // A null response is treated like a retryable error with its own code.
        if (result == null) {
          respCode = ServerErrorCode.RESULT_IS_NULL.getCode();
          throw new WzException(respCode, "The result gets from server is null.");
        }

        respCode = result.getCode();
        respMsg = result.getMessage();

        // Map server error codes to SDK status codes
        if (respCode != 0) {
          // Several server codes collapse to one SDK code: 509 and 1016 both mean the user limit
          // is reached, and 21103 and 21107 both mean a disabled account. Unknown codes become a
          // system error.
          switch (respCode)
          {
          case -500:
          case -1:
          case 5001:
          case 29999:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_SYSTEM_ERROR.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_SYSTEM_ERROR.getMessage());
          case 404:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_ILLEGAL_APP_KEY.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_APP_KEY.getMessage());
          case 509:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_NTRIP_USER_MAX.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_USER_MAX.getMessage());
          case 1016:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_NTRIP_USER_MAX.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_USER_MAX.getMessage());
          case 4001:
          case 21002:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_PARAM_MISSING.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_PARAM_MISSING.getMessage());
          case 21004:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_BINDMODEMISMATCH_EXPIRE.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_BINDMODEMISMATCH_EXPIRE.getMessage());
          case 21100:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_ACCOUNT_NOT_EXIST.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_ACCOUNT_NOT_EXIST.getMessage());
          case 21101:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_DUPLICATE_ACCOUNT.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_DUPLICATE_ACCOUNT.getMessage());
          case 21102:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_INCORRECT_PASSWORD.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_INCORRECT_PASSWORD.getMessage());
          case 21103:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_DISABLED_ACCOUNT.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_DISABLED_ACCOUNT.getMessage());
          case 21104:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_NO_AVAILABLE_ACCOUNT.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_NO_AVAILABLE_ACCOUNT.getMessage());
          case 21105:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_NO_RELATED_POPUSER.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_NO_RELATED_POPUSER.getMessage());
          case 21106:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_ACCOUNT_EXPIRE.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_ACCOUNT_EXPIRE.getMessage());
          case 21107:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_DISABLED_ACCOUNT.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_DISABLED_ACCOUNT.getMessage());
          default:
            throw new WzException(WzRtcmCode.QXWZ_STATUS_OPENAPI_SYSTEM_ERROR.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_SYSTEM_ERROR.getMessage());
          }
        }

        // A successful code with no data leaves ntripAccount null and ends the loop through the
        // break below.
        NtripAccount account = result.getData();
        if (account != null)
        {
          if (account.isToExpire())
          {
            notifyStatus(WzRtcmCode.QXWZ_STATUS_OPENAPI_ACCOUNT_WILL_EXPIRE.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_ACCOUNT_WILL_EXPIRE.getMessage());
          }

          long id = account.getId();
          String name = account.getName();
          String password = account.getPassword();
          long expireTime = account.getExpireTime();
          boolean toExpire = account.isToExpire();

          ntripAccount = new NtripUserAccount(name, password, expireTime);

          // The signature is computed over a fresh random client id path, the current timestamp
          // and the account's key pair. If it fails, a null signature is stored rather than
          // aborting.
          String timestamp = System.currentTimeMillis() + "";
          HashMap map = new HashMap();
          map.put("AccountInfo", account.getDsk());
          String clientId = UUID.randomUUID() + "";
          try {
            signature = WzNativeGlueUtil.buildSignature("/" + clientId, map, timestamp, account.getDsk(), account.getDss());
          }
          catch (Exception e)
          {
            e.printStackTrace();

            signature = null;
          }

          // NtripClient later reads these credentials from ntripSetting, which is why
          // acquireAccount must run before the client is created.
          this.ntripSetting.setSignature(signature);
          this.ntripSetting.setClientId(clientId);

          this.ntripSetting.setAccountInfo(account.getDsk());
          this.ntripSetting.setTimestamp(timestamp);

          this.ntripSetting.setUser(account.getName());
          this.ntripSetting.setPassword(account.getPassword());
          this.ntripSetting.setNtripUserId(account.getId());

          Ulog.d("NtripAccount", new StringBuilder().append("NAME = ").append(account.getName()).append(" ID = ").append(account.getId()).toString());
          // rtcmAccount may already exist from getRtcmAccount, which fills the app and device
          // fields; only the NTRIP fields are set here.
          if (this.rtcmAccount == null) {
            this.rtcmAccount = new WzRtcmAccount();
          }

          this.rtcmAccount.setWzNtripUserName(ntripAccount.getUserName());
          this.rtcmAccount.setWzNtripPassword(ntripAccount.getPassword());
          this.rtcmAccount.setExpireTime(ntripAccount.getExpireTime());
        }
      }
      catch (WzException e) {
        // The five codes handled below are terminal: they log, notify and fall through to the
        // break. Every other code continues the loop.
        retryCount++;
        if (e.getCode() == WzRtcmCode.QXWZ_STATUS_NTRIP_USER_MAX.getCode()) {
          onCloudLogEvent(CloudLogCode.RTCM_MAX_USER.getCode(), null);
          notifyStatus(WzRtcmCode.QXWZ_STATUS_NTRIP_USER_MAX.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_USER_MAX.getMessage());
        }
        else if (e.getCode() == WzRtcmCode.QXWZ_STATUS_ILLEGAL_APP_KEY.getCode()) {
          onCloudLogEvent(CloudLogCode.RTCM_NO_USER.getCode(), null);
          notifyStatus(WzRtcmCode.QXWZ_STATUS_ILLEGAL_APP_KEY.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_APP_KEY.getMessage());
        }
        else if (e.getCode() == WzRtcmCode.QXWZ_STATUS_OPENAPI_DISABLED_ACCOUNT.getCode()) {
          onCloudLogEvent(CloudLogCode.RTCM_NO_USER.getCode(), null);
          notifyStatus(WzRtcmCode.QXWZ_STATUS_OPENAPI_DISABLED_ACCOUNT.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_DISABLED_ACCOUNT.getMessage());
        }
        else if (e.getCode() == WzRtcmCode.QXWZ_STATUS_OPENAPI_NO_AVAILABLE_ACCOUNT.getCode()) {
          onCloudLogEvent(CloudLogCode.RTCM_NO_USER.getCode(), null);
          notifyStatus(WzRtcmCode.QXWZ_STATUS_OPENAPI_NO_AVAILABLE_ACCOUNT.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_NO_AVAILABLE_ACCOUNT.getMessage());
        }
        else if (e.getCode() == WzRtcmCode.QXWZ_STATUS_OPENAPI_ACCOUNT_EXPIRE.getCode()) {
          onCloudLogEvent(CloudLogCode.RTCM_NO_USER.getCode(), null);
          notifyStatus(WzRtcmCode.QXWZ_STATUS_OPENAPI_ACCOUNT_EXPIRE.getCode(), WzRtcmCode.QXWZ_STATUS_OPENAPI_ACCOUNT_EXPIRE.getMessage());
        }
        else {
          // Notification happens when retryCount reaches 5, after the fifth failure. One more
          // attempt still follows, and its failure ends the loop silently with retryCount at 6.
          if (retryCount == 5) {
            onCloudLogEvent(CloudLogCode.RTCM_REQUESTMANYTIME.getCode(), null);
            notifyStatus(WzRtcmCode.QXWZ_STATUS_ACQUIRE_NTRIP_USER_FAILURE.getCode(), WzRtcmCode.QXWZ_STATUS_ACQUIRE_NTRIP_USER_FAILURE.getMessage() + ":" + (e == null ? "" : new StringBuilder().append(e.getCode()).append("  ").append(e.getMessage()).toString()));
          }
          // Other errors are retried
          continue;
        }
      }
      // Reached after success or after a terminal error.
      break;
    }

    return ntripAccount;
  }

  /**
   * Records NTRIP traffic volume. It is a no-op until a data manager exists, and failures are only
   * printed.
   */
  private void saveNetworkFlow(String deviceId, String type, long size)
  {
    if (this.chipDiffDataManager != null)
      try {
        this.chipDiffDataManager.saveNetworkFlow(deviceId, type, size, null);
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * Uploads the device and app description at most once per instance. A failed upload leaves
   * trackUploaded false, so NetworkWaitTask and onNetworkChanged try again.
   */
  final void uploadTrack()
  {
    try
    {
      if (!this.trackUploaded) {
        AppInfo appInfo = new AppInfo();
        appInfo.setAppVersionCode(PublicLib.getVersionCode(this.context));
        appInfo.setAppVersionName(PublicLib.getVersionName(this.context));
        appInfo.setAppPackageName(PublicLib.getAppPackageName(this.context));
        appInfo.setPhoneNumber(PublicLib.getPhoneNum(this.context));
        appInfo.setImei(PublicLib.getIMEI(this.context));
        appInfo.setOperator(WzUtils.getOperator(this.context));
        appInfo.setPhoneType(WzUtils.getPhoneType(this.context));
        appInfo.setCellIdList(WzUtils.getCellIdList(this.context));
        // Records the native library version, or an empty value when none is reported.
        appInfo.setExtras("signature_so_version:" + (TextUtils.isEmpty(getSoVersion()) ? "" : getSoVersion()));
        String contextInfo = JSON.toJSONString(appInfo);
        Track track = new Track(this.appKey, this.deviceId, this.trackId, System.currentTimeMillis(), WzSdkType.ANDROID_RTCM_SDK.name(), "2.1.8", "Android", Build.VERSION.RELEASE, Build.MODEL, null, contextInfo);
        Result result = this.shadowService.uploadTrack(track);
        // A null result or a nonzero code counts as failure and is logged to the cloud log.
        if ((result == null) || (result.getCode() != 0)) {
          onCloudLogEvent(CloudLogCode.SAVE_TRACK_FAILURE.getCode(), CloudLogCode.SAVE_TRACK_FAILURE.getMsg());
          this.trackUploaded = false;
        } else {
          this.trackUploaded = true;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Forwards to the data manager when one exists; errors are printed and swallowed.
   */
  private void saveCloudLog(String CLogCode, String message)
  {
    try {
      if (this.chipDiffDataManager != null)
        this.chipDiffDataManager.saveCloudLog(CLogCode, message, 0L);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when the native call throws, and reports the load failure to any listeners.
   */
  private String getSoVersion()
  {
    String version = null;
    try {
      version = WzNativeGlueUtil.getVersion();
    } catch (Throwable e) {
      notifyStatus(WzRtcmCode.QXWZ_STATUS_SO_LOADED_FAILURE.getCode(), WzRtcmCode.QXWZ_STATUS_SO_LOADED_FAILURE.getMessage());
    }
    return version;
  }

  /**
   * Listeners hear the error before the exception propagates to the caller.
   */
  private void throwError(int errorCode, String message) throws WzException {
    notifyStatus(errorCode, message);
    throw new WzException(errorCode, errorCode + ":" + message);
  }

  /**
   * Returns false both when the library reports failure and when the native call itself throws.
   */
  private boolean isLibLoaded() {
    boolean isLoaded = false;
    try {
      isLoaded = WzNativeGlueUtil.isLibLoadedSuccess();
    } catch (Throwable e) {
      notifyStatus(WzRtcmCode.QXWZ_STATUS_SO_LOADED_FAILURE.getCode(), WzRtcmCode.QXWZ_STATUS_SO_LOADED_FAILURE.getMessage());
    }
    return isLoaded;
  }

  /**
   * Synchronized because both NetworkWaitTask and onNetworkChanged call it. It does nothing once a
   * server-provided config is held.
   */
  final synchronized void fetchServerConfig()
  {
    if ((this.serverConfig == null) || (this.usingDefaultConfig)) {
      try {
        this.serverConfig = ((ServerConfig)this.apiServiceFactory.getServerConfigService().getConfigByAllConditions(this.deviceId, this.appKey, WzSdkType.ANDROID_RTCM_SDK.name(), ServerConfig.class));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      // If the server call failed, the embedded defaults are used, for example sendGGASendTime 60
      // and userSetGGATime 120, and usingDefaultConfig makes later calls ask the server again.
      if (this.serverConfig == null) {
        this.usingDefaultConfig = true;
        this.serverConfig = ((ServerConfig)JSON.parseObject("{\"needUploadLocation\":true,\"needUploadLog\":true,\"quickUploadLocationSecond\":10,\"slowUploadLocationSecond\":30,\"uploadLocationSecond\":60,\"uploadLogLevel\":\"DEBUG\",\"uploadLogSecond\":60,\"quickUploadMinDistance\":50,\"slowUploadMinDistance\":100,\"waypointSendTime\":300,\"cloudLogSendTime\":300,\"networkFlowSendTime\":300,\"sendGGASendTime\":60,\"isUploadWaypoint\":true,\"locationUploadMinTime\":10,\"locationUploadMinDistance\":50,\"isUploadCloudLog\":true,\"isUploadNetworkFlow\":true,\"isUploadWarning\":true,\"userSetGGATime\":120}", ServerConfig.class));
      }
      else this.usingDefaultConfig = false;
    }
  }

  /**
   * Four NTRIP codes are translated into listener status events, and every code, mapped or not, is
   * saved as a cloud log.
   */
  @Override
  public final void onCloudLogEvent(int code, String message)
  {
    if (CloudLogCode.NTRIP_ALREADY_CONNECT.getCode() == code) {
      notifyStatus(WzRtcmCode.QXWZ_STATUS_NTRIP_CONNECTED.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_CONNECTED.getMessage());
    } else if (CloudLogCode.NTRIP_FINILLY_CLOSE.getCode() == code) {
      notifyStatus(WzRtcmCode.QXWZ_STATUS_NTRIP_DISCONNECTED.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_DISCONNECTED.getMessage());
    } else if (CloudLogCode.NTRIP_UNAUTHORIZED.getCode() == code) {
      notifyStatus(WzRtcmCode.QXWZ_STATUS_NTRIP_UNAUTHORIZED.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_UNAUTHORIZED.getMessage());
    } else if (CloudLogCode.NTRIP_ICY_200_OK.getCode() == code) {
      notifyStatus(WzRtcmCode.QXWZ_STATUS_NTRIP_RTCM_SUCCESS.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_RTCM_SUCCESS.getMessage());
    }

    saveCloudLog(String.valueOf(code), message);
  }

  /**
   * Dispatches by msg.what the messages posted to handler: 1 from getParam, 3 from onNtripData, 5
   * from sendGGA, and 2 for warning exceptions. An exception thrown by a listener ends delivery of
   * that message and is discarded.
   */
  final void handleMessage(Message msg)
  {
    try {
      switch (msg.what)
      {
      // Returns the ConditionParam to messagePool only after recording the cloud log.
      case 1:
        if ((this.chipDiffDataManager == null) || (!(msg.obj instanceof ConditionParam)))
          return;
        ConditionParam param = (ConditionParam)msg.obj;
        saveCloudLog("0", null);
        this.messagePool.release(param);
        break;
      case 2:
        if (!(msg.obj instanceof WzException))
          return;
        this.logReporter.log(this.deviceId, "android_warning", PublicLib.getThrowableMsg((WzException)msg.obj), WzSdkType.ANDROID_RTCM_SDK.name());
        break;
      // Each registered listener receives the same RtcmSnippet instance.
      case 3:
        if (!(msg.obj instanceof RtcmSnippet)) {
          return;
        }

        if ((this.listeners == null) || (this.listeners.isEmpty()))
          return;
        RtcmSnippet rtcmData = (RtcmSnippet)msg.obj;

        for (WzRtcmListener listener : this.listeners) {
          listener.onRtcmDatachanged(rtcmData);
        }

        break;
      // Stores the location built by sendGGA.
      case 5:
        if ((this.chipDiffDataManager == null) || (!(msg.obj instanceof WzOutLocation)))
          return;
        this.chipDiffDataManager.saveLocation((WzOutLocation)msg.obj);
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Every packet is counted as inbound traffic, but only packets arriving inside the GGA window
   * are passed to listeners through the handler.
   */
  @Override
  public final void onNtripData(NtripData rtcmData)
  {
    long currentTime = System.currentTimeMillis();
    saveNetworkFlow(this.deviceId, NetworkFlowType.IN_NTRIP.name(), rtcmData.getLength());

    // Only forward data while GGA has been sent recently enough
    if ((currentTime - this.lastGgaTime <= this.ggaIntervalMs * 1000L) && 
      (rtcmData != null) && (this.handler != null)) {
      // With userSetGGATime 120, the window is 120 × 1000 = 120000 ms after the last valid
      // sendGGA. The snippet covers the whole payload starting at offset 0.
      RtcmSnippet snippet = new RtcmSnippet(rtcmData.getData(), 0, rtcmData.getLength());
      Message message = Message.obtain();
      message.what = 3;
      message.obj = snippet;
      this.handler.sendMessage(message);
    }
  }

  /**
   * Counts the outbound size as the character length of the sent message.
   */
  @Override
  public final void onNtripSent(String message)
  {
    saveNetworkFlow(this.deviceId, NetworkFlowType.OUT_NTRIP.name(), message.length());
  }

  /**
   * Does nothing without listeners, which includes the time after CloseTask has nulled the set. An
   * empty message is replaced with the appKey and deviceId.
   */
  public final void notifyStatus(int statusCode, String message)
  {
    if ((this.listeners == null) || (this.listeners.isEmpty())) {
      return;
    }
    if (TextUtils.isEmpty(message)) {
      message = "appKey:" + this.appKey + ",deviceId:" + this.deviceId;
    }
    for (WzRtcmListener listener : this.listeners) {
      listener.onStatusChanaged(statusCode, message);
    }
  }

  /**
   * Posting at the front of the queue lets CloseTask run before any queued NetworkWaitTask or
   * messages.
   */
  @Override
  public final void close()
  {
    this.handler.postAtFrontOfQueue(new CloseTask(this));
  }

  /**
   * The parameter is handed to the handler thread as message 1 rather than processed on the
   * caller's thread.
   */
  @Override
  public final void getParam(Object param)
  {
    ConditionParam message = (ConditionParam)param;
    try {
      if ((this.handler != null) && (message != null)) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = message;
        this.handler.sendMessage(msg);
      }
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Always refreshes the app and device identifiers. The NTRIP user, password and expiry are
   * present only after acquireAccount has succeeded.
   */
  @Override
  public final WzRtcmAccount getRtcmAccount()
  {
    if (this.rtcmAccount == null) {
      this.rtcmAccount = new WzRtcmAccount();
    }
    this.rtcmAccount.setWzAppkey(this.appKey);
    this.rtcmAccount.setWzDeviceID(this.deviceId);
    this.rtcmAccount.setWzDeviceType(this.deviceType);

    return this.rtcmAccount;
  }

  /**
   * Reconnection needs an earlier NetworkWaitTask run (started). Without a client the whole
   * request is repeated with the saved listener, coordinates and extras; with one, only the track
   * and config uploads are retried.
   */
  @Override
  public final void onNetworkChanged(boolean isConnected)
  {
    if (isConnected) {
      if (this.started)
        if (this.ntripClient == null) {
          try {
            // After close, requestRtcmUpdate throws ALREADY_CLOSE, which this catch prints.
            requestRtcmUpdate(this.listener, this.latitude, this.longitude, this.extraParams);
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
        else {
          uploadTrack();
          fetchServerConfig();
        }
    }
    else
      notifyStatus(WzRtcmCode.QXWZ_STATUS_NETWORK_UNAVAILABLE.getCode(), WzRtcmCode.QXWZ_STATUS_NETWORK_UNAVAILABLE.getMessage());
  }

  /**
   * Only detaches the listener; the NTRIP session keeps running.
   */
  @Override
  public final void removeUpdate(WzRtcmListener listener)
  {
    try {
      if ((this.listeners != null) && (!this.listeners.isEmpty()))
        this.listeners.remove(listener);
    } catch (Exception localException) {
    }
  }

  /**
   * Records the listener and position and schedules NetworkWaitTask one second later. The network
   * work runs on the handler thread, so this call returns without blocking.
   */
  @Override
  public final void requestRtcmUpdate(WzRtcmListener listener, double latitude, double longitude, Map<String, String> extraParams)
    throws WzException
  {
    if (listener == null) {
      throwError(WzRtcmCode.QXWZ_STATUS_ILLEGAL_RTCM_LISTENER.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_RTCM_LISTENER.getMessage());
    }
    this.listener = listener;
    if (this.listeners == null) {
      this.listeners = new CopyOnWriteArraySet();
    }
    // The listener is added before the state checks, so when they fail it is already registered
    // and receives the error through throwError.
    this.listeners.add(listener);
    if (this.state <= 0) {
      throwError(WzRtcmCode.QXWZ_STATUS_RTCM_INITIAL_FAILURE.getCode(), WzRtcmCode.QXWZ_STATUS_RTCM_INITIAL_FAILURE.getMessage());
    }
    if ((this.state == 5) || (this.closed)) {
      throwError(WzRtcmCode.QXWZ_STATUS_RTCM_ALREADY_CLOSE.getCode(), WzRtcmCode.QXWZ_STATUS_RTCM_ALREADY_CLOSE.getMessage());
    }
    try
    {
      this.state = 2;
      this.extraParams = extraParams;
      this.latitude = latitude;
      this.longitude = longitude;
      // Each call schedules a new NetworkWaitTask. An existing client is reused by it rather than
      // recreated.
      this.handler.postDelayed(new NetworkWaitTask(this), 1000L);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Validates the sentence and refreshes lastGgaTime, which opens the data window in onNtripData.
   * It forwards the GGA to the client and stores a location at most once per sendGGASendTime
   * interval, or on every call until a send is confirmed.
   */
  @Override
  public final void sendGGA(String content)
    throws WzException
  {
    // Rejects calls made before requestRtcmUpdate has moved state to 2.
    if (this.state < 2) {
      throwError(WzRtcmCode.QXWZ_STATUS_RTCM_INITIAL_FAILURE.getCode(), WzRtcmCode.QXWZ_STATUS_RTCM_INITIAL_FAILURE.getMessage());
    }
    // An empty sentence is reported but not rejected here; the parse below decides whether
    // processing continues.
    if (TextUtils.isEmpty(content)) {
      notifyStatus(WzRtcmCode.QXWZ_STATUS_ILLEGAL_GGA.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_GGA.getMessage());
    }
    GGAParser parser = null;
    // getPosition is called only to make an unparseable sentence throw, in which case nothing is
    // updated.
    try {
      parser = new GGAParser(content);
      parser.getPosition();
    } catch (Exception e) {
      Log.e("RtcmManager", "gga is invalid:" + e.getMessage());
      return;
    }
    long currentTime = System.currentTimeMillis();
    this.lastGgaTime = currentTime;
    // While ggaUploaded is false, the short-circuit skips serverConfig, which may still be null.
    // With the default sendGGASendTime of 60, later sentences pass only once 60000 ms have
    // elapsed, and the ones in between only refresh lastGgaTime.
    if ((!this.ggaUploaded) || (currentTime - this.lastSendGgaTime >= this.serverConfig.getSendGGASendTime() * 1000L)) {
      this.state = 3;
      onCloudLogEvent(CloudLogCode.RTCM_SENDGGA.getCode(), null);
      this.lastSendGgaTime = currentTime;
      if (this.ntripClient != null) {
        this.ntripClient.sendGga(content.trim());
        // Taken from the client, so an unconfirmed send makes the next call try again regardless
        // of the interval. Without a client it stays false.
        this.ggaUploaded = this.ntripClient.isGgaSent();
      }

      // Uses the standard NMEA GGA layout: field 2 is latitude with hemisphere in 3, and field 4
      // is longitude with hemisphere in 5. S and W make the value negative.
      String[] gga = content.split(",");
      Location location = new Location("GGA");
      location.setLatitude("S".equals(gga[3]) ? -NmeaLocationConversion.nmeaToDot(gga[2]) : NmeaLocationConversion.nmeaToDot(gga[2]));
      location.setLongitude("W".equals(gga[5]) ? -NmeaLocationConversion.nmeaToDot(gga[4]) : NmeaLocationConversion.nmeaToDot(gga[4]));
      location.setTime(currentTime);
      try {
        WzOutLocation loc = new WzOutLocation(location);
        if (loc.getExtraMap() == null) {
          loc.setExtraMap(new HashMap());
        }
        try {
          // Each optional field has its own try, so one missing value does not stop the others
          // from being recorded.
          loc.getExtraMap().put(WzOutLocation.FIX_QUALITY, parser.getFixQuality().toInt() + "");
        }
        catch (Exception localException1) {
        }
        try {
          loc.getExtraMap().put(WzOutLocation.SATELLITES_IN_USE, parser.getSatelliteCount() + "");
        }
        catch (Exception localException2) {
        }
        try {
          loc.getExtraMap().put(WzOutLocation.HORIZONTAL_DILUTION, parser.getHorizontalDOP() + "");
        }
        catch (Exception localException3) {
        }
        try {
          loc.getExtraMap().put(WzOutLocation.DGPS_AGE, parser.getDgpsAge() + "");
        }
        catch (Exception localException4) {
        }
        try {
          loc.getExtraMap().put(WzOutLocation.QUALITY_FLAG, parser.getFixQuality().toInt() + "");
        } catch (Exception localException5) {
        }
        // These keys are always written, with empty or fixed values, so every stored location
        // carries the same set of keys.
        loc.getExtraMap().put(WzOutLocation.BEIDOU_IN_USE, "");
        loc.getExtraMap().put(WzOutLocation.CN0_GREAT_THAN_40, "");
        loc.getExtraMap().put(WzOutLocation.ERROR_FLAG, "00");
        loc.getExtraMap().put(WzOutLocation.GNSS_CPU, "");
        loc.getExtraMap().put(WzOutLocation.INS_CPU, "");
        loc.getExtraMap().put(WzOutLocation.LIVE_COUNT, "");
        loc.getExtraMap().put(WzOutLocation.ACCURACY_RANGE, "");
        loc.setTech(5);
        // The location is saved on the handler thread through message 5.
        if (this.handler != null) {
          Message m = Message.obtain();
          m.what = 5;
          m.obj = loc;
          this.handler.sendMessage(m);
        }
      }
      catch (Exception localException6)
      {
      }
    }
  }

  /**
   * Leaves usingDefaultConfig unchanged, so if it was true the next fetchServerConfig replaces
   * this config.
   */
  @Override
  public final void setServerConfig(ServerConfig serverConfig)
  {
    this.serverConfig = serverConfig;
  }
}
