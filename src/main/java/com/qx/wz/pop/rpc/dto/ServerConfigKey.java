/*
 * Identifies one cached server config by deviceId, appKey and sdkType, where "*" in a field means
 * the default. BaseServerConfigService uses it as its HashMap key, so equals and hashCode both
 * cover exactly these three fields.
 */
package com.qx.wz.pop.rpc.dto;

import java.util.Objects;

/**
 * 用以取serverConfig
 */
public class ServerConfigKey {

	/**
	 * Leaves all three fields null; two such keys are equal.
	 */
	public ServerConfigKey() {
		super();
	}

	public ServerConfigKey(String deviceId, String appKey, String sdkType) {
		super();
		this.deviceId = deviceId;
		this.appKey = appKey;
		this.sdkType = sdkType;
	}

	private String deviceId;
	private String appKey;
	private String sdkType;

	/**
	 * Nulls match only nulls, and getClass rejects subclasses; e.g. ("*", "k", null) equals
	 * another ("*", "k", null) but not ("*", "k", "x").
	 */
	@Override
	public boolean equals(Object o) {
		// self check
		if (this == o)
			return true;
		// null check
		if (o == null)
			return false;
		// type check and cast
		if (getClass() != o.getClass())
			return false;

		ServerConfigKey key = (ServerConfigKey) o;
		// field comparison

        if (deviceId == null) {
            if (key.getDeviceId() != null) {
                return false;
            }
        } else if (!deviceId.equals(key.getDeviceId())) {
            return false;
        }

		if (appKey == null) {
			if (key.getAppKey() != null) {
				return false;
			}
		} else if (!appKey.equals(key.getAppKey())) {
			return false;
		}

		if (sdkType == null) {
			if (key.getSdkType() != null) {
				return false;
			}
		} else if (!sdkType.equals(key.getSdkType())) {
			return false;
		}

		return true;
	}

	// consistent with equals so that keys work in the config cache map
	@Override
	public int hashCode() {
		return Objects.hash(deviceId, appKey, sdkType);
	}

    public String getAppKey() {
		return appKey;
	}

    public String getDeviceId() {
		return deviceId;
	}

	public String getSdkType() {
		return sdkType;
	}

    /**
     * Changing a field changes the hash, so a key already stored in the map would no longer be
     * found.
     */
    public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setSdkType(String sdkType) {
		this.sdkType = sdkType;
	}

}
