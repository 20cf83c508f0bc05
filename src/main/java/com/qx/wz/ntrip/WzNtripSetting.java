/*
 * WzNtripSetting is a mutable holder for an NTRIP connection: host, port, mount point and format,
 * plus credentials, a user ID, several identity strings and signing fields. The constructors
 * either read host, port, mount point and format defaults from the WzSdkSwitcher singleton or take
 * them explicitly. Only the two-argument form replaces a null or empty mount point with the
 * default. Builder fills the package-private fields and finishes through the copy constructor, and
 * the remaining fields are changed through plain setters.
 */
package com.qx.wz.ntrip;

import com.cyrenex.android.net.WzSdkSwitcher;

/**
 * NTRIP配置信息收集类
 * <p>
 * 用于向SDK提供必要的差分账户信息、差分地址 差分协议等
 */
public class WzNtripSetting {
    private String host;
    private int port;
    /**
     * This flag is true only after the deprecated seven-argument constructor, setStartThirdSetting
     * or a copy of an instance where it was set.
     */
    private boolean startThirdSetting = false;
    String mountPoint;
    String format;
    private String user;
    /**
     * 用户权益ID
     */
    private long ntripUserId;
    /**
     * 服务类型
     */
    String sdkType;
    /**
     * 当前移动服务版本号
     */
    String sdkVersion;
    /**
     * 移动服务标识
     */
    String serviceInfo;
    /**
     * 移动设备标识
     */
    String deviceInfo;
    /**
     * 移动客户端标识
     */
    String clientInfo;
    /**
     * 移动客户端下账户编号
     */
    private String accountInfo;
    /**
     * No public constructor sets clientId, timestamp or signature; they arrive only through their
     * setters or through a copy.
     */
    private String clientId;
    private String timestamp;
    private String signature;

    private String password;

    /**
     * Each default is fetched with its own getInstance() call. user, password, the identity
     * strings and the signing fields stay null, and ntripUserId stays 0.
     */
    public WzNtripSetting() {
        this.host = WzSdkSwitcher.getInstance().getDefault_host();
        this.port = WzSdkSwitcher.getInstance().getDefault_port();
        this.startThirdSetting = false;
        this.mountPoint = WzSdkSwitcher.getInstance().getDefault_mountpoint();
        this.format = WzSdkSwitcher.getInstance().getDefault_format();
    }

    /**
     * 复制已有配置
     */
    WzNtripSetting(WzNtripSetting setting) {
        // Copies all 17 fields one by one, so a new field added to the class must also be added
        // here, or Builder.build() will drop it.
        this.host = setting.host;
        this.port = setting.port;
        this.mountPoint = setting.mountPoint;
        this.format = setting.format;
        this.user = setting.user;
        this.password = setting.password;
        this.ntripUserId = setting.ntripUserId;
        this.sdkType = setting.sdkType;
        this.sdkVersion = setting.sdkVersion;
        this.startThirdSetting = setting.startThirdSetting;
        this.clientId = setting.clientId;
        this.serviceInfo = setting.serviceInfo;
        this.deviceInfo = setting.deviceInfo;
        this.clientInfo = setting.clientInfo;
        this.accountInfo = setting.accountInfo;
        this.timestamp = setting.timestamp;
        this.signature = setting.signature;
    }

    /**
     * 用于构建差分配置实例
     */
    public WzNtripSetting(String host, int port, String mountpoint, String format) {
        // Values are taken as given with no default fallback, so a null host or mountpoint passes
        // through unchanged.
        this.host = host;
        this.port = port;
        this.mountPoint = mountpoint;
        this.format = format;
        startThirdSetting = false;
    }

    /**
     * Same as the four-argument form, but it also keeps the credentials. ntripUserId stays 0.
     */
    public WzNtripSetting(String host, int port, String mountPoint, String format, String user, String password) {
        this.host = host;
        this.port = port;
        this.mountPoint = mountPoint;
        this.format = format;
        this.user = user;
        this.password = password;
        this.startThirdSetting = false;
    }

    /**
     * 用于构建差分配置实例
     * <p>
     * 使用默认CORS地址及端口
     * <p>
     * 挂载点为空时使用默认挂载点
     */
    public WzNtripSetting(String mountpoint, String format) {
        // Host and port always come from the switcher defaults here, even when the caller passes
        // its own mount point.
        this.host = WzSdkSwitcher.getInstance().getDefault_host();
        this.port = WzSdkSwitcher.getInstance().getDefault_port();
        this.startThirdSetting = false;

        this.mountPoint = mountpoint;
        this.format = format;
        // The length check catches the empty string. For example, ("", "f") stores the default
        // mount point, while ("MP", null) keeps "MP" with a null format, because format has no
        // fallback.
        if (mountpoint == null || mountpoint.length() <= 0) {
            this.mountPoint = WzSdkSwitcher.getInstance().getDefault_mountpoint();
        }
    }

    /**
     * 构建第三方CORS设置实例
     * <p>
     * 用于接入第三方CORS服务
     */
    @Deprecated
    public WzNtripSetting(String host, int port, String mountpoint, String format, String user, String password, boolean startThirdSetting) {
        // This is the only constructor that accepts startThirdSetting. The others force it to
        // false.
        this.host = host;
        this.port = port;
        this.mountPoint = mountpoint;
        this.format = format;

        this.user = user;
        this.password = password;
        this.startThirdSetting = startThirdSetting;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    /**
     * Unlike the two-argument constructor, this setter accepts null or empty without replacing it
     * with the default.
     */
    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public long getNtripUserId() {
        return ntripUserId;
    }

    /**
     * The value is 0 unless this setter, or a copy of an instance where it was set, gives it
     * another value.
     */
    public void setNtripUserId(long ntripUserId) {
        this.ntripUserId = ntripUserId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isStartThirdSetting() {
        return startThirdSetting;
    }

    public void setStartThirdSetting(boolean startThirdSetting) {
        this.startThirdSetting = startThirdSetting;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Lists every field in declaration-independent order; string concatenation prints a null
        // field as the text null rather than throwing.
        return "WzNtripSetting{" +
                "host='" + host + '\'' +
                ", port=" + port +
                ", mountpoint='" + mountPoint + '\'' +
                ", format='" + format + '\'' +
                ", user='" + user + '\'' +
                ", password='" + password + '\'' +
                ", ntripUserId=" + ntripUserId +
                ", sdkType='" + sdkType + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", startThirdSetting=" + startThirdSetting +
                ", clientId='" + clientId + '\'' +
                ", serviceInfo='" + serviceInfo + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", clientInfo='" + clientInfo + '\'' +
                ", accountInfo='" + accountInfo + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
