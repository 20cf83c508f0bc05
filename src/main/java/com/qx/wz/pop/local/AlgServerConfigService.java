package com.qx.wz.pop.local;

import com.qx.wz.exception.WzException;
import com.alibaba.fastjson.JSON;
import com.qx.wz.pop.rpc.apiService.SdkService;
import com.qx.wz.pop.rpc.dto.AlgServerConfig;
import com.qx.wz.pop.rpc.dto.ServerConfigKey;
import com.qx.wz.pop.util.ApiCommonUtils;

/**
 * deal with the business logic of AlgServerConfig
 */
public class AlgServerConfigService extends BaseServerConfigService {
    
    /**
     * Every lookup below goes through the base class's static cache, which this service shares
     * with ServerConfigService, so both receive the same stored string for the same key.
     */
    public AlgServerConfigService(SdkService mSdkService) {
        this.mSdkService = mSdkService;
    }
    
    /**
     * convert the server config string to AlgServerConfig object
     *
     * @param configString the string of server config
     * @return the parsed config, or an empty config if the string is null or empty
     */
    private AlgServerConfig convertString2ServerConfig(String configString) {
        AlgServerConfig mServerConfig = new AlgServerConfig();
        // A null or empty string yields a default-constructed AlgServerConfig rather than null.
        if (configString != null && !configString.isEmpty()) {
            mServerConfig = JSON.parseObject(configString, AlgServerConfig.class);
        }
        return mServerConfig;
    }
    
    /**
     * get the default server config. The appKey, deviceId, sdkType in config is "*"，show this config is default
     *
     * @return return the default server config
     * @throws WzException
     */
    @Override
    public AlgServerConfig getDefaultServerConfig() throws WzException {
        // All three fields are the "*" wildcard, so this is its own cache entry, separate from any
        // key that has a concrete value.
        return convertString2ServerConfig(obtainServerConfigWithCache(new ServerConfigKey(DEFAULT_DEVICE_ID, DEFAULT_APP_KEY, DEFAULT_SDK_TYPE)));
    }
    
    /**
     * get the server config with conditions appKey, deviceId, sdkType
     *
     * @param deviceId
     * @param appKey
     * @param sdkType
     * @return return the server config with conditions
     * @throws WzException
     */
    @Override
    public AlgServerConfig getServerConfig(String deviceId, String appKey, String sdkType) throws WzException {
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        ApiCommonUtils.validateParams(appKey, "appKey");
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        // A full key is cached on its own; on a miss only this exact key is fetched, and no
        // wildcard entry is consulted.
        return convertString2ServerConfig(obtainServerConfigWithCache(new ServerConfigKey(deviceId, appKey, sdkType)));
    }
    
    /**
     * get the server config with conditions appKey
     *
     * @param appKey
     * @return return the server config with conditions
     * @throws WzException
     */
    @Override
    public AlgServerConfig getServerConfigByAppKey(String appKey) throws WzException {
        ApiCommonUtils.validateParams(appKey, "appKey");
        // Only appKey is concrete while deviceId and sdkType become "*", so appKey "a" is cached
        // under ("*", "a", "*").
        return convertString2ServerConfig(obtainServerConfigWithCache(new ServerConfigKey(DEFAULT_DEVICE_ID, appKey, DEFAULT_SDK_TYPE)));
    }
    
    /**
     * get the server config with conditions deviceId
     *
     * @param deviceId
     * @return return the sever config with conditions
     * @throws WzException
     */
    @Override
    public AlgServerConfig getServerConfigByDeviceId(String deviceId) throws WzException {
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        return convertString2ServerConfig(obtainServerConfigWithCache(new ServerConfigKey(deviceId, DEFAULT_APP_KEY, DEFAULT_SDK_TYPE)));
    }
    
    /**
     * get the server config with conditions sdkType
     *
     * @param sdkType
     * @return return the server config with conditions
     * @throws WzException
     */
    @Override
    public AlgServerConfig getServerConfigBySdkType(String sdkType) throws WzException {
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        return convertString2ServerConfig(obtainServerConfigWithCache(new ServerConfigKey(DEFAULT_DEVICE_ID, DEFAULT_APP_KEY, sdkType)));
    }
    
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
    @Override
    public AlgServerConfig getServerConfigWithoutCache(String deviceId, String appKey, String sdkType) throws WzException {
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        ApiCommonUtils.validateParams(appKey, "appKey");
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        // Skips the cache read but still overwrites the cached entry, so later cached lookups with
        // the same key see this fresh value.
        return convertString2ServerConfig(obtainServerConfig(new ServerConfigKey(deviceId, appKey, sdkType)));
    }
}
