package com.qx.wz.pop.local;

import android.text.TextUtils;

import com.qx.wz.exception.WzException;
import com.qx.wz.pop.common.ServerErrorCode;
import com.qx.wz.pop.rpc.apiService.SdkService;
import com.qx.wz.pop.rpc.dto.BaseServerConfig;
import com.qx.wz.pop.rpc.dto.ServerConfigKey;
import com.qx.wz.pop.rpc.result.SDKVersionResult;

import java.util.HashMap;
import java.util.Map;

/**
 * get server config
 */
public abstract class BaseServerConfigService {
    
    private static String WILDCARD = "*";
    public static String DEFAULT_DEVICE_ID = "*";
    public static String DEFAULT_APP_KEY = WILDCARD;
    public static String DEFAULT_SDK_TYPE = WILDCARD;
    
    public SdkService mSdkService;
    
    /**
     * Static, so one map is shared by every instance and every subclass, keyed only by
     * ServerConfigKey and never by result type. Entries are added or overwritten only in
     * obtainServerConfig and never removed here.
     */
    private static Map<ServerConfigKey, String> serverConfigMap = new HashMap<>();
    
    
    /**
     * get the default server config. The appKey, deviceId, sdkType in config is "*"，show this config is default
     *
     * @return return the default server config
     * @throws WzException
     */
    public abstract BaseServerConfig getDefaultServerConfig() throws WzException;
    
    /**
     * get the server config with conditions sdkType, appKey, deviceId
     *
     * @param deviceId
     * @param appKey
     * @param sdkType
     * @return return the server config with conditions
     * @throws WzException
     */
    public abstract BaseServerConfig getServerConfig(String deviceId, String appKey, String sdkType) throws WzException;
    
    /**
     * get the server config with conditions appKey
     *
     * @param appKey
     * @return return the server config with conditions
     * @throws WzException
     */
    public abstract BaseServerConfig getServerConfigByAppKey(String appKey) throws WzException;
    
    /**
     * get the server config with conditions deviceId
     *
     * @param deviceId
     * @return return the sever config with conditions
     * @throws WzException
     */
    public abstract BaseServerConfig getServerConfigByDeviceId(String deviceId) throws WzException;
    
    /**
     * get the server config with conditions sdkType
     *
     * @param sdkType
     * @return return the server config with conditions
     * @throws WzException
     */
    public abstract BaseServerConfig getServerConfigBySdkType(String sdkType) throws WzException;
    
    /**
     * get the server config with conditions appKey, deviceId, sdkType
     * in order to refresh the cache, this will trigger a cloud query
     *
     * @param deviceId
     * @param appKey
     * @param sdkType
     * @return return the server config with conditions
     * @throws WzException
     */
    public abstract BaseServerConfig getServerConfigWithoutCache(String deviceId, String appKey, String sdkType) throws WzException;
    
    
    public String obtainServerConfig(ServerConfigKey sKey) throws WzException {
        // The remote call takes sdkType, appKey, deviceId, the reverse of the ServerConfigKey
        // constructor order; keep this order when editing.
        SDKVersionResult sdkVersionResult = mSdkService.getServerConfig(sKey.getSdkType(), sKey.getAppKey(), sKey.getDeviceId());
        //非法校验
        if (sdkVersionResult == null || sdkVersionResult.getCode() != 0 || TextUtils.isEmpty(sdkVersionResult.getServerConfig())) {
            // A null result, a nonzero code or an empty config string all fail here before
            // anything is cached, so the map never holds null or an empty string.
            throw new WzException(ServerErrorCode.FAIL_TO_GET_SERVER_CONFIG_ERROR.getCode(), "Error happens to get server config.");
        }
        String mServerConfigString = sdkVersionResult.getServerConfig();
        serverConfigMap.put(sKey, sdkVersionResult.getServerConfig());
        return mServerConfigString;
    }
    
    public String obtainServerConfigWithCache(ServerConfigKey sKey) throws WzException {
        String config = serverConfigMap.get(sKey);
        // Because null is never stored, null means a miss; a hit returns the stored string without
        // a remote call.
        if (config == null) {
            config = obtainServerConfig(sKey);
        }
        return config;
    }
}
