package com.qx.wz.pop.local;

import com.qx.wz.exception.WzException;
import com.alibaba.fastjson.JSON;
import com.qx.wz.pop.rpc.apiService.SdkService;
import com.qx.wz.pop.rpc.dto.ServerConfig;
import com.qx.wz.pop.rpc.dto.ServerConfigKey;
import com.qx.wz.pop.util.ApiCommonUtils;

/**
 * deal with the business logic of ServerConfig
 */
public class ServerConfigService extends BaseServerConfigService {
    
    /**
     * Shares the static config cache with AlgServerConfigService; the generic getConfig methods
     * and the deprecated ServerConfig methods read the same entries for the same key.
     */
    public ServerConfigService(SdkService mSdkService) {
        this.mSdkService = mSdkService;
    }
    
    /**
     * convert the server config string to ServerConfig object
     *
     * @param configString the string of server config
     * @return the parsed config, or an empty config if the string is null or empty
     */
    @Deprecated
    private ServerConfig convertString2ServerCOnfig(String configString) {
        // A null or empty string yields a default ServerConfig instead of null.
        ServerConfig mServerConfig = new ServerConfig();
        if (configString != null && !configString.isEmpty()) {
            mServerConfig = JSON.parseObject(configString, ServerConfig.class);
        }
        return mServerConfig;
    }

    /**
     * Parses the cached string into whatever class the caller names; there is no empty-string
     * guard here because the cache never yields null or an empty string.
     */
    private Object getConfigFromService(ServerConfigKey config, Class<?> clazz) throws WzException {
        String str = obtainServerConfigWithCache(config);
        Object object = JSON.parseObject(str, clazz);
        return object;
    }

    /**
     * The key holds all three given values; the caller must cast the returned Object to
     * objectClass.
     */
    public Object getConfigByAllConditions(String deviceId, String appKey, String sdkType, Class<?> objectClass) throws WzException {
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        ApiCommonUtils.validateParams(appKey, "appKey");
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        return getConfigFromService(new ServerConfigKey(deviceId, appKey, sdkType), objectClass);
    }

    public Object getConfigByAppKeyAndSdkType(String appKey, String sdkType, Class<?> objectClass) throws WzException {
        ApiCommonUtils.validateParams(appKey, "appKey");
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        // deviceId becomes the "*" wildcard, so this entry is separate from any entry with a
        // concrete deviceId.
        return getConfigFromService(new ServerConfigKey(DEFAULT_DEVICE_ID, appKey, sdkType), objectClass);
    }

    public Object getConfigBySdkType(String sdkType, Class<?> objectClass) throws WzException {
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        // Only sdkType is concrete, giving a key such as ("*", "*", "t").
        return getConfigFromService(new ServerConfigKey(DEFAULT_DEVICE_ID, DEFAULT_APP_KEY, sdkType), objectClass);
    }

    public Object getDefaultConfig(Class<?> objectClass) throws WzException {
        // Uses the all-wildcard key, the same entry that getDefaultServerConfig reads in both
        // services.
        return getConfigFromService(new ServerConfigKey(DEFAULT_DEVICE_ID, DEFAULT_APP_KEY, DEFAULT_SDK_TYPE), objectClass);
    }
    /**
     * get the default server config. The appKey, deviceId, sdkType in config is "*"，show this config is default
     *
     * @return return the default server config
     * @throws WzException
     */
    @Deprecated
    @Override
    public ServerConfig getDefaultServerConfig() throws WzException {
        return convertString2ServerCOnfig(obtainServerConfigWithCache(new ServerConfigKey(DEFAULT_DEVICE_ID, DEFAULT_APP_KEY, DEFAULT_SDK_TYPE)));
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
    @Deprecated
    @Override
    public ServerConfig getServerConfig(String deviceId, String appKey, String sdkType) throws WzException {
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        ApiCommonUtils.validateParams(appKey, "appKey");
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        return convertString2ServerCOnfig(obtainServerConfigWithCache(new ServerConfigKey(deviceId, appKey, sdkType)));
    }
    
    /**
     * get the server config with conditions appKey
     *
     * @param appKey
     * @return return the server config with conditions
     * @throws WzException
     */
    @Deprecated
    @Override
    public ServerConfig getServerConfigByAppKey(String appKey) throws WzException {
        ApiCommonUtils.validateParams(appKey, "appKey");
        return convertString2ServerCOnfig(obtainServerConfigWithCache(new ServerConfigKey(DEFAULT_DEVICE_ID, appKey, DEFAULT_SDK_TYPE)));
    }
    
    /**
     * get the server config with conditions deviceId
     *
     * @param deviceId
     * @return return the sever config with conditions
     * @throws WzException
     */
    @Deprecated
    @Override
    public ServerConfig getServerConfigByDeviceId(String deviceId) throws WzException {
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        return convertString2ServerCOnfig(obtainServerConfigWithCache(new ServerConfigKey(deviceId, DEFAULT_APP_KEY, DEFAULT_SDK_TYPE)));
    }
    
    /**
     * get the server config with conditions sdkType
     *
     * @param sdkType
     * @return return the server config with conditions
     * @throws WzException
     */
    @Deprecated
    @Override
    public ServerConfig getServerConfigBySdkType(String sdkType) throws WzException {
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        return convertString2ServerCOnfig(obtainServerConfigWithCache(new ServerConfigKey(DEFAULT_DEVICE_ID, DEFAULT_APP_KEY, sdkType)));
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
    @Deprecated
    @Override
    public ServerConfig getServerConfigWithoutCache(String deviceId, String appKey, String sdkType) throws WzException {
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        ApiCommonUtils.validateParams(appKey, "appKey");
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        // Reads from the server even on a cache hit and replaces the cached string for this key,
        // which the generic getConfig methods then see too.
        return convertString2ServerCOnfig(obtainServerConfig(new ServerConfigKey(deviceId, appKey, sdkType)));
    }
}
