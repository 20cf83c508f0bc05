/*
 * Builder collects NTRIP settings through chained calls into one working WzNtripSetting, which
 * starts with the switcher defaults from the no-argument constructor. build() then returns a copy
 * made by the package-private copy constructor. Because the copied fields are Strings and
 * primitives, later builder calls do not change settings that were already built.
 */
package com.qx.wz.ntrip;

/**
 * 差分设置建造类
 */
public final class Builder {
    /**
     * Builder writes the package-private fields of this object directly, so it must stay in the
     * same package as WzNtripSetting.
     */
    private WzNtripSetting setting = new WzNtripSetting();

    public Builder() {
    }

    /**
     * A null or empty value is stored as given; there is no fallback to the default mount point
     * here, unlike the two-argument constructor.
     */
    public final Builder mountPoint(String mountpoint) {
        setting.mountPoint = mountpoint;
        return this;
    }


    /**
     * Returns a new snapshot on each call, so one builder can produce several settings objects.
     */
    public final WzNtripSetting build() {
        return new WzNtripSetting(setting);
    }

    public final Builder format(String format) {
        setting.format = format;
        return this;
    }

    public final Builder sdkType(String type) {
        setting.sdkType = type;
        return this;
    }


    public final Builder sdkVersion(String version) {
        setting.sdkVersion = version;
        return this;
    }


    public final Builder serviceInfo(String serviceInfo) {
        setting.serviceInfo = serviceInfo;
        return this;
    }

    public final Builder deviceInfo(String deviceInfo) {
        setting.deviceInfo = deviceInfo;
        return this;
    }

    public final Builder clientInfo(String clientInfo) {
        setting.clientInfo = clientInfo;
        return this;
    }

}
