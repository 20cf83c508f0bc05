/*
 * Lazily created singleton manager for platform differential data that adds a location service on
 * top of the base services. It uploads a cloud log only when the log's level reaches the level set
 * in the ServerConfig. The flow, location and other log methods have empty bodies. The static
 * factories build the instance on the first call only, so arguments passed to later calls are
 * ignored until closeDataManager clears the instance.
 */
package com.qx.wz.dataservice.dataManager;

import android.content.Context;

import com.cyrenex.android.common.beans.WzOutLocation;
import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.dataservice.service.LocationService;
import com.qx.wz.dataservice.common.CloudLogLevel;
import com.qx.wz.pop.rpc.dto.ServerConfig;

import java.util.Date;

/**
 * 平台差分数据接入管理器
 */
public class ChipDiffDataManager extends BaseDataManager {

    /**
     * Null until a factory runs, and null again after closeDataManager.
     */
    private static ChipDiffDataManager mChipDiffDataManager;

    private Context mContext;
    private String mAppKey;
    private LocationService mWzLocationService;

    private ChipDiffDataManager(Context context, String appKey, String secret, String identity,
                                Long userId, WzSdkType sdkType, ServerConfig serverConfig) {
        mContext = context;
        mAppKey = appKey;
        // Must be stored here because saveCloudLog reads it and the base init does not assign it.
        mServerConfig = serverConfig;
        initDataService(context, appKey, secret, identity, userId, sdkType, serverConfig);
    }

    public synchronized static ChipDiffDataManager getChipDiffDataManager(Context context, String appKey
            , String secret, String identity, Long userId, WzSdkType sdkType, ServerConfig serverConfig) {
        if (mChipDiffDataManager == null) {
            mChipDiffDataManager = new ChipDiffDataManager(context, appKey, secret, identity, userId, sdkType, serverConfig);
        }
        return mChipDiffDataManager;
    }

    /**
     * Passes a null sdkType, so when serverConfig is also null the services are constructed with a
     * null type.
     */
    public synchronized static ChipDiffDataManager getChipDiffDataManager(Context context, String appKey
            , String secret, String identity, Long userId, ServerConfig serverConfig) {
        if (mChipDiffDataManager == null) {
            mChipDiffDataManager = new ChipDiffDataManager(context, appKey, secret, identity, userId, null, serverConfig);
        }
        return mChipDiffDataManager;
    }

    /**
     * Returns null if no factory has been called yet or the manager has been closed.
     */
    public synchronized static ChipDiffDataManager getInstance() {
        return mChipDiffDataManager;
    }

    @Override
    public void closeDataManager() {
        // Only drops the static reference; the next factory call creates a new manager whose
        // service fields start null, so fresh services are built.
        mChipDiffDataManager = null;
    }

    protected void initDataService(Context context, String appKey, String secret, String identity,
                                   Long userId, WzSdkType sdkType, ServerConfig serverConfig) {
        // Base services come first, then the location service, using the same config-over-sdkType
        // choice.
        initBaseDataService(context, appKey, secret, identity, userId, sdkType, serverConfig);
        //初始化定位服务
        if (mWzLocationService == null) {
            if (serverConfig == null)
                mWzLocationService = new LocationService(context, appKey, secret, userId, identity, sdkType);
            else
                mWzLocationService = new LocationService(context, appKey, secret, userId, identity, serverConfig);
        }
    }

    @Override
    public void saveNetworkFlow(String category, String flowSrc, long flow, String deviceId) {
        // do nothing
    }

    public void saveLocation(WzOutLocation wzOutLocation) {
        //do nothing
    }

    /**
     * 上传差分云日志：判断该等级日志是否达到上传阈值
     *
     */
    @Override
    public void saveCloudLog(String tag, CloudLogLevel logLevel, String message, long userId) {
        // Logs are dropped when the level is null or no ServerConfig exists; e.g. with an upload
        // level of 2, a level value of 3 is uploaded and 1 is dropped. userId is not used.
        if (logLevel != null && mServerConfig != null
                && logLevel.getValue() >= mServerConfig.getCloudLogUploadLevel()){
            mWzCloudLogService.uploadLog(tag, message);
        }
    }

    public void saveCloudLog(String title, String message, long accountId, Date devOccurrenceTime) {
        // do nothing
    }

    @Override
    public void saveCloudLog(String title, String message, long accountId) {
        // do nothing
    }
}
