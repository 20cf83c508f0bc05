/*
 * Abstract base for data managers that hold a network-flow service, a cloud-log service and the
 * server configuration for subclasses to use. initBaseDataService builds each service only while
 * its field is still null, so later calls keep the first instances. Subclasses implement saving
 * flow and logs and closing, and must assign mServerConfig themselves because the init method does
 * not store it.
 */
package com.qx.wz.dataservice.dataManager;

import android.content.Context;

import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.dataservice.service.CloudLogService;
import com.qx.wz.dataservice.service.NetworkFlowService;
import com.qx.wz.dataservice.common.CloudLogLevel;
import com.qx.wz.pop.rpc.dto.ServerConfig;

/**
 * 流量\云日志数据接入基类管理器
 */
public abstract class BaseDataManager {
    //流量服务
    protected NetworkFlowService mWzNetworkFlowService;
    //云日志服务
    protected CloudLogService mWzCloudLogService;
    //服务器控制类配置信息
    protected ServerConfig mServerConfig;

    /**
     * 初始化公用服务
     */
    protected void initBaseDataService(Context context, String appKey, String secret, String identity,
                                       Long userId, WzSdkType sdkType, ServerConfig serverConfig) {
        //初始化流量服务
        if (mWzNetworkFlowService == null) {
            // A non-null serverConfig takes precedence and sdkType is then ignored; sdkType is
            // used only when no config is given.
            if (serverConfig == null)
                mWzNetworkFlowService = new NetworkFlowService(context, appKey, secret, userId, identity, sdkType);
            else
                mWzNetworkFlowService = new NetworkFlowService(context, appKey, secret, userId, identity, serverConfig);
        }
        //初始化云日志服务
        if (mWzCloudLogService == null) {
            // The cloud-log service uses the same config-over-sdkType choice, so both base
            // services are always built from the same source.
            if (serverConfig == null)
                mWzCloudLogService = new CloudLogService(context, appKey, secret, userId, identity, sdkType);
            else
                mWzCloudLogService = new CloudLogService(context, appKey, secret, userId, identity, serverConfig);
        }
    }

    /**
     * 保存网络流量
     */
    public abstract void saveNetworkFlow(String category, String flowSrc, long flow, String deviceId);

    /**
     * 上传云日志
     *
     * @param userId   用户id
     */
    public abstract void saveCloudLog(String tag, CloudLogLevel logLevel, String message, long userId);

    /**
     * 上传云日志
     *
     * @param userId   用户id
     *
     */
    @Deprecated
    public abstract void saveCloudLog(String tag, String message, long userId);

    /**
     * 关闭服务
     */
    public abstract void closeDataManager();

}
