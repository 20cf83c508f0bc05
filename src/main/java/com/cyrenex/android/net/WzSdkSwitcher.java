/*
 * Process-wide singleton that maps a configuration type (release, test, preview, develop) to a
 * server host and to default host, port, mountpoint and format values. The no-argument getters
 * switch on mConfigType, which setDevelopConfigType sets; the overloads taking configType ignore
 * it. Both kinds of getter write their result into shared fields that the setters also write. A
 * value placed there by a setter or an earlier call is returned again whenever the switch matches
 * no case, and the string getters replace an empty result with the release constant.
 */
package com.cyrenex.android.net;

import android.text.TextUtils;

public class WzSdkSwitcher {
	
	public static boolean isOldGatway = false;
	/**
	 * The static flag is read only when the instance is constructed, so it must be set before the
	 * first getInstance call; changing it later does not change this host.
	 */
	private String SERVERHOST_RELEASE = isOldGatway?"api.net-service.example":"openapi.net-service.example";
	private String SERVERHOST_DEVELOP = "203.0.113.1";
	private String SERVERHOST_PREVIEW = "203.0.113.2";
	private String SERVERHOST_TEST = "203.0.113.3";

	private String DEFAULT_HOST_RELEASE ="ntrip.net-service.example";
	private int DEFAULT_PORT_RELEASE =8002;
	private String DEFAULT_MOUNTPOINT_RELEASE ="RTCM32_GGB_1019";
	private String DEFAULT_FORMAT_RELEASE ="RTCMV32";

	private String DEFAULT_HOST_DEVELOP ="203.0.113.4";
	private int DEFAULT_PORT_DEVELOP =8002;
	private String DEFAULT_MOUNTPOINT_DEVELOP ="RTCM32_GGB_1019";
	private String DEFAULT_FORMAT_DEVELOP ="RTCMV32";

	private String DEFAULT_HOST_PREVIEW ="203.0.113.5";
	private int DEFAULT_PORT_PREVIEW =8002;
	private String DEFAULT_MOUNTPOINT_PREVIEW ="RTCM32_GGB_1019";
	private String DEFAULT_FORMAT_PREVIEW ="RTCMV32";
	
	private String DEFAULT_HOST_TEST ="203.0.113.6";
	private int DEFAULT_PORT_TEST =8002;
	private String DEFAULT_MOUNTPOINT_TEST ="RTCM32_GGB_1019";
	private String DEFAULT_FORMAT_TEST ="RTCMV32";
	
	public boolean logSave = false;
	public static WzSdkSwitcher mWzSdkSwitcher;
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static  WzSdkSwitcher getInstance(){
		if(mWzSdkSwitcher == null){
			mWzSdkSwitcher = new WzSdkSwitcher();
		}
		return mWzSdkSwitcher;
	}
	
	public final static int CONFIG_RELEASE = 1;
	public final static int CONFIG_TEST = 2;
	public final static int CONFIG_PREVIEW = 3;
	public final static int CONFIG_DEVELOP = 4;
	
	/**
	 * Until setDevelopConfigType is called, every no-argument getter resolves the release values.
	 */
	private int mConfigType= CONFIG_RELEASE;
	
	
	private String serverHost;
	private String default_host;
	private int default_port ;
	private String default_mountpoint;
	private String default_format ;
	
	/**
	 * Stores the mapped host in serverHost before returning it. For a type outside the four
	 * constants, the previous serverHost is kept; for example, type 7 after setServerHost("h")
	 * returns "h", and type 7 with nothing stored returns the release host.
	 */
	public String getServerHost(){
		
		switch(mConfigType){
		case CONFIG_RELEASE:
			serverHost = SERVERHOST_RELEASE;
			break;
		case CONFIG_DEVELOP:
			serverHost = SERVERHOST_DEVELOP;
			break;
		case CONFIG_PREVIEW:
			serverHost = SERVERHOST_PREVIEW;
			break;
		case CONFIG_TEST:
			serverHost = SERVERHOST_TEST;
			break;
		}
		
		if(TextUtils.isEmpty(serverHost)){
			serverHost = SERVERHOST_RELEASE;
		}
		
		return serverHost;
	}
	
	/**
	 * Does not change mConfigType but still overwrites serverHost. A later no-argument call with
	 * an unmatched type therefore returns this result.
	 */
	public String getServerHost(int configType){
		
		switch(configType){
		case CONFIG_RELEASE:
			serverHost = SERVERHOST_RELEASE;
			break;
		case CONFIG_DEVELOP:
			serverHost = SERVERHOST_DEVELOP;
			break;
		case CONFIG_PREVIEW:
			serverHost = SERVERHOST_PREVIEW;
			break;
		case CONFIG_TEST:
			serverHost = SERVERHOST_TEST;
			break;
		}
		
		if(TextUtils.isEmpty(serverHost)){
			serverHost = SERVERHOST_RELEASE;
		}
		
		return serverHost;
	}
	
	/**
	 * Unlike the other environments, release keeps any non-empty host already stored, such as one
	 * from setDefault_host. Develop, preview and test always replace it with their constant.
	 */
	public String getDefault_host(){
		switch(mConfigType){
		case CONFIG_RELEASE:
			if(TextUtils.isEmpty(default_host)){
				default_host  = DEFAULT_HOST_RELEASE;
			}
			
			break;
		case CONFIG_DEVELOP:
			
			default_host  = DEFAULT_HOST_DEVELOP;
			
			break;
		case CONFIG_PREVIEW:
			
			default_host  = DEFAULT_HOST_PREVIEW;
			
			break;
		case CONFIG_TEST:
			
			default_host  = DEFAULT_HOST_TEST;
			
			break;
		}
		
		if(TextUtils.isEmpty(default_host)){
			default_host  = DEFAULT_HOST_RELEASE;
		}
		
		return default_host;
	}
	
	/**
	 * Every matching type, release included, overwrites the stored host, discarding a value from
	 * setDefault_host.
	 */
	public String getDefault_host(int configType){
		switch(configType){
		case CONFIG_RELEASE:
			default_host  = DEFAULT_HOST_RELEASE;
			break;
		case CONFIG_DEVELOP:
			default_host  = DEFAULT_HOST_DEVELOP;
			break;
		case CONFIG_PREVIEW:
			default_host  = DEFAULT_HOST_PREVIEW;
			break;
		case CONFIG_TEST:
			default_host  = DEFAULT_HOST_TEST;
			break;
		}
		
		if(TextUtils.isEmpty(default_host)){
			default_host  = DEFAULT_HOST_RELEASE;
		}
		
		return default_host;
	}
	
	/**
	 * Has no empty-value fallback. An unmatched type returns the last stored port, which is 0 if
	 * neither a setter nor an earlier matched call has assigned it.
	 */
	public int getDefault_port(){
		switch(mConfigType){
		case CONFIG_RELEASE:
			default_port = DEFAULT_PORT_RELEASE;
			break;
		case CONFIG_DEVELOP:
			default_port = DEFAULT_PORT_DEVELOP;
			break;
		case CONFIG_PREVIEW:
			default_port = DEFAULT_PORT_PREVIEW;
			break;
		case CONFIG_TEST:
			default_port = DEFAULT_PORT_TEST;
			break;
		}
		return default_port;
	}
	
	/**
	 * Same mapping as the no-argument version, applied to the given type; it also overwrites the
	 * shared default_port.
	 */
	public int getDefault_port(int configType){
		switch(configType){
		case CONFIG_RELEASE:
			default_port = DEFAULT_PORT_RELEASE;
			break;
		case CONFIG_DEVELOP:
			default_port = DEFAULT_PORT_DEVELOP;
			break;
		case CONFIG_PREVIEW:
			default_port = DEFAULT_PORT_PREVIEW;
			break;
		case CONFIG_TEST:
			default_port = DEFAULT_PORT_TEST;
			break;
		}
		return default_port;
	}
	
	public int getConfigType() {
		return mConfigType;
	}
	
	/**
	 * All four environments currently map to the same mountpoint constant. The empty check only
	 * matters for an unmatched type with nothing stored.
	 */
	public String getDefault_mountpoint(){
		switch(mConfigType){
		case CONFIG_RELEASE:
			
			default_mountpoint = DEFAULT_MOUNTPOINT_RELEASE;
			
			break;
		case CONFIG_DEVELOP:
			
			default_mountpoint = DEFAULT_MOUNTPOINT_DEVELOP;
			
			break;
		case CONFIG_PREVIEW:
			
			default_mountpoint = DEFAULT_MOUNTPOINT_PREVIEW;
			
			break;
		case CONFIG_TEST:
			
			default_mountpoint = DEFAULT_MOUNTPOINT_TEST;
			
			break;
		
		}
		
		if(TextUtils.isEmpty(default_mountpoint)){
			default_mountpoint = DEFAULT_MOUNTPOINT_RELEASE;
		}
		
		return default_mountpoint;
	}
	
	
	/**
	 * Resolves the given type rather than mConfigType and leaves the result in the shared
	 * default_mountpoint field.
	 */
	public String getDefault_mountpoint(int configType){
		switch(configType){
		case CONFIG_RELEASE:
			
			default_mountpoint = DEFAULT_MOUNTPOINT_RELEASE;
			
			break;
		case CONFIG_DEVELOP:
			
			default_mountpoint = DEFAULT_MOUNTPOINT_DEVELOP;
			
			break;
		case CONFIG_PREVIEW:
			
			default_mountpoint = DEFAULT_MOUNTPOINT_PREVIEW;
			
			break;
		case CONFIG_TEST:
			
			default_mountpoint = DEFAULT_MOUNTPOINT_TEST;
			
			break;
		
		}
		
		if(TextUtils.isEmpty(default_mountpoint)){
			default_mountpoint = DEFAULT_MOUNTPOINT_RELEASE;
		}
		
		return default_mountpoint;
	}
	
	/**
	 * Same pattern as the mountpoint getter: matched types overwrite the stored value, and an
	 * empty result falls back to the release format.
	 */
	public String getDefault_format(){
		switch(mConfigType){
		case CONFIG_RELEASE:
			
			default_format = DEFAULT_FORMAT_RELEASE;
			
			break;
		case CONFIG_DEVELOP:
			
			default_format = DEFAULT_FORMAT_DEVELOP;
			
			break;
		case CONFIG_PREVIEW:
			
			default_format = DEFAULT_FORMAT_PREVIEW;
			
			break;
		case CONFIG_TEST:
			
			default_format = DEFAULT_FORMAT_TEST;
			
			break;

		}
		
		if(TextUtils.isEmpty(default_format)){
			default_format = DEFAULT_FORMAT_RELEASE;
		}
		
		return default_format;
	}
	
	/**
	 * Uses the passed type rather than mConfigType but still overwrites the shared default_format
	 * field.
	 */
	public String getDefault_format(int configType){
		switch(configType){
		case CONFIG_RELEASE:
			
			default_format = DEFAULT_FORMAT_RELEASE;
			
			break;
		case CONFIG_DEVELOP:
			
			default_format = DEFAULT_FORMAT_DEVELOP;
			
			break;
		case CONFIG_PREVIEW:
			
			default_format = DEFAULT_FORMAT_PREVIEW;
			
			break;
		case CONFIG_TEST:
			
			default_format = DEFAULT_FORMAT_TEST;
			
			break;

		}
		
		if(TextUtils.isEmpty(default_format)){
			default_format = DEFAULT_FORMAT_RELEASE;
		}
		
		return default_format;
	}
	
	public boolean isLogSave() {
		return logSave;
	}
	
	
	/**
	 * Accepts any int. Values other than 1 to 4 make the no-argument getters return whatever is
	 * stored, or the release fallback where one exists.
	 */
	public void setDevelopConfigType(int configType){
		mConfigType = configType;
	}
	/**
	 * A value set here survives only until a getter resolves one of the four known types.
	 */
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}
	public void setDefault_host(String default_host) {
		this.default_host = default_host;
	}
	public void setDefault_port(int default_port) {
		this.default_port = default_port;
	}
	public void setDefault_mountpoint(String default_mountpoint) {
		this.default_mountpoint = default_mountpoint;
	}
	public void setDefault_format(String default_format) {
		this.default_format = default_format;
	}
	
	public void setLogSave(boolean logSave) {
		this.logSave = logSave;
	}
}
