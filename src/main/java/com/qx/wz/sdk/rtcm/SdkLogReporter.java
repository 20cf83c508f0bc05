/*
 * Queues SDK log records and uploads them in the background through the REST app service. log
 * fills an SdkLogInfo from its arguments, the app package, the app version and the device build,
 * appends it to a synchronized list, and submits this object to a cached thread pool. Each run
 * then takes the head record and sends it. One run is scheduled per record, so the list stays near
 * empty, but runs may overlap and finish out of order.
 */
package com.qx.wz.sdk.rtcm;

import android.content.Context;
import android.os.Build;

import com.cyrenex.android.common.util.PublicLib;
import com.qx.wz.pop.PopApiServiceFactory;
import com.qx.wz.pop.rpc.common.Protocol;
import com.qx.wz.pop.rpc.dto.SdkLogInfo;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK LOG上报
 */
public final class SdkLogReporter implements Runnable {
    private PopApiServiceFactory serviceFactory;
    private String appKey;  //应用KEY
    /**
     * Its current value is written into the extras of every record built by log.
     */
    long rtcmCount;  //上报时附带的ntrip计数
    private ExecutorService executor;
    //待上传列表，使用同步链表
    private List<SdkLogInfo> logInfos;
    private Context context;

    public SdkLogReporter(String appKey, String appSecret, String deviceType, Context body) {
        this.context = body;
        this.appKey = appKey;
        this.rtcmCount = 0L;
        this.executor = Executors.newCachedThreadPool();
        this.logInfos = Collections.synchronizedList(new LinkedList<SdkLogInfo>());
        this.serviceFactory = PopApiServiceFactory.getInstance(Protocol.REST, appKey, appSecret, deviceType, body);
    }

    /**
     * 日志上报
     * @param deviceId      RTK设备ID
     * @param logType       日志子类型
     * @param logContent    日志内容文本
     * @param dataInfo      RTK设备其它相关信息
     */
    public final void log(String deviceId, String logType, String logContent, String dataInfo) {
        SdkLogInfo logInfo = new SdkLogInfo();
        // The time is stored as a 14-digit number in year, month, day, hour, minute, second order;
        // formatNow yields 0 if formatting or parsing fails.
        logInfo.setLogTime(formatNow("yyyyMMddHHmmss"));
        logInfo.setDeviceId(deviceId);
        logInfo.setAppKey(this.appKey);
        logInfo.setAppPackName(PublicLib.getAppPackageName(this.context));
        logInfo.setAppVersion(PublicLib.getVersionName(this.context));
        logInfo.setDeviceSysVersion("Android" + Build.VERSION.RELEASE);
        logInfo.setModel(Build.MODEL == null ? "" : Build.MODEL);
        logInfo.setLogType(logType);
        logInfo.setLogContent(logContent);
        //追加扩展信息
        logInfo.setExtras("ntrip=" + this.rtcmCount + ",rtcm " + dataInfo + " " + (String)null);

        synchronized (this.logInfos) {
            this.logInfos.add(logInfo);
        }
        this.executor.execute(this);
    }

    @Override
    public final void run() {
        try {
            SdkLogInfo e;
            // Removing index 0 from an empty list throws, which the catch below absorbs; a failed
            // upload is likewise dropped rather than requeued.
            synchronized (this.logInfos) {
                e = this.logInfos.remove(0);
            }
            if (e != null) {
                this.serviceFactory.getAppService().addAppLogInfo(e);
            }
        } catch (Exception ignored) {
        }

    }

    private static long formatNow(String fmt) {
        long result = 0L;
        try {
            result = Long.parseLong(new SimpleDateFormat(fmt).format(new Date()));
        } catch (Exception ignored) {
        }
        return result;
    }


}
