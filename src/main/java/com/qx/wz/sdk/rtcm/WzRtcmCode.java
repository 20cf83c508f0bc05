/*
 * Lists the status codes the RTCM SDK reports, each constant pairing a numeric code with an
 * English message. Codes fall into ranges: 10001 to 10003 for mode and host changes, 1000 to 1033
 * for NTRIP connection, credential and SDK setup states, and 2001 to 2012 for OPENAPI account
 * results. getWzRtcmCode maps a raw number back to its constant. That lookup relies on every code
 * being distinct, which holds for the constants declared here.
 */
package com.qx.wz.sdk.rtcm;

/**
 * 状态码
 */

public enum WzRtcmCode {
    
     /**
     * 从RTK模式切换到RTD模式
     */
     QXWZ_STATUS_CHANGE_RTK_TO_RTD(10001,"Change Rtk To Rtd"),	  
	
	/**
     * 切换主机失败
     */
     QXWZ_STATUS_CHANGE_HOST_FAILURE(10002,"Change Host Failure"),  
     
    /**
     * RTD模式已建立，不能再启动，返回此状态码
     */
     QXWZ_STATUS_ALREADY_USE_RTD(10003,"Already Use Rtd"),
        
    
    /**
     * 连接成功 
     */
     QXWZ_STATUS_NTRIP_CONNECTED(1000,"Ntrip Connected"),
    
    /**
     * 连接断开 
     */
     QXWZ_STATUS_NTRIP_DISCONNECTED(1001,"Ntrip Disconnected"),    

    /**
     * 校验AppKey失败
     */
     QXWZ_STATUS_APPKEY_IDENTIFY_FAILURE(1002,"Appkey Identify Failure"),

    /**
     * 校验AppKey成功 
     */
     QXWZ_STATUS_APPKEY_IDENTIFY_SUCCESS(1003,"Appkey Identify Success"),
    /**
     * 网络不可用 
     */
     QXWZ_STATUS_NETWORK_UNAVAILABLE(1004,"Network Unavailable"),
    
    /**
     * 用户数量达到最大值，无法连接
     */
     QXWZ_STATUS_NTRIP_USER_MAX(1005,"Ntrip User Max"),
    /**
     * 用户不存在
     */
     QXWZ_STATUS_NTRIP_USER_NOT_EXIST(1006,"Ntrip User Not Exist"),
    /**
     * 校验Ntrip用户成功 
     */
     QXWZ_STATUS_NTRIP_USER_IDENTIFY_SUCCESS(1007,"Ntrip User Identify Success"),
    
    /**
     * 非法的gga数据
     */
     QXWZ_STATUS_ILLEGAL_GGA(1011,"Illegal GGA"),
    /**
     * 发送gga数据超时
     */
     QXWZ_STATUS_GGA_SEND_TIMEOUT(1012,"GGA Send Timeout"),
    
    /**
     * 启动成功，连接建立中
     */
     QXWZ_STATUS_NTRIP_CONNECTING(1013,"Ntrip Connecting"),
    
    /**
     * 连接建立中，接收到rtcm数据
     */
     QXWZ_STATUS_NTRIP_RECEIVING_DATA(1014,"Ntrip Receiving Data"),
    
    /**
     * 非法的APPKEY
     */
     QXWZ_STATUS_ILLEGAL_APP_KEY(1015,"Illegal App Key"),
    
    /**
     * 非法的APP SECRET
     */
     QXWZ_STATUS_ILLEGAL_APP_SECRET(1016,"Illegal APP SECRET"),
    
    /**
     * 非法的设备类型
     */
     QXWZ_STATUS_ILLEGAL_DEVICE_TYPE(1017,"Illegal Device type"),
    
    /**
     * 非法的设备ID
     */
     QXWZ_STATUS_ILLEGAL_DEVICE_ID(1018,"Illegal Device id"),
    
    /**
     * 获取挂载点请求失败
     */
     QXWZ_STATUS_ACQUIRE_NTRIP_USER_FAILURE(1019,"Acquire Ntrip User Failure"),

    /**
     * SDK内部类或接口错误
     */
     QXWZ_STATUS_SDK_INTERNAL_ERROR(1020,"SDK Internal Error"),
    
    /**
     * 接收到rtcm数据
     */
     QXWZ_STATUS_NTRIP_RTCM_SUCCESS(1021,"Ntrip Rtcm Success"),
    
    /**
     * 挂载点未授权
     */
     QXWZ_STATUS_NTRIP_UNAUTHORIZED(1022,"Ntrip Unauthorized"),
    
    /**
     * AppKey为空
     */
     QXWZ_STATUS_NULL_APP_KEY(1023,"Null AppKey"),
    
    /**
     * AppSecret为空
     */
     QXWZ_STATUS_NULL_APP_SECRET(1024,"Null AppSecret"),
    
    /**
     * DeviceType为空
     */
     QXWZ_STATUS_NULL_DEVICE_TYPE(1025,"Null DeviceType"),
    
    /**
     * DeviceId为空
     */
     QXWZ_STATUS_NULL_DEVICE_ID(1026,"Null DeviceId"),
    
    /**
     * 管理器已关闭
     */
     QXWZ_STATUS_RTCM_ALREADY_CLOSE(1030,"Rtcm Manager Already Close"),
    
    /**
     * 空的RTCM监听器
     */
     QXWZ_STATUS_ILLEGAL_RTCM_LISTENER(1031,"Null Rtcm Listener "),

    /**
     * 数据管理器初始化失败
     */
     QXWZ_STATUS_RTCM_INITIAL_FAILURE(1032,"Rtcm Initial Failure"),

    /**
     * libqxsignature.so loaded失败
     */
     QXWZ_STATUS_SO_LOADED_FAILURE(1033,"libqxsignature.so Loaded Failure"),

    /**
     * OPENAPI相关, 参数缺失
     */
     QXWZ_STATUS_OPENAPI_PARAM_MISSING(2001,"Param Missing"),
    /**
     * OPENAPI相关, 账户不存在
     */
     QXWZ_STATUS_OPENAPI_ACCOUNT_NOT_EXIST(2002,"Account Not Exist"),
    /**
     * OPENAPI相关, 账户已存在
     */
     QXWZ_STATUS_OPENAPI_DUPLICATE_ACCOUNT(2003,"Duplicate Account"),
    /**
     * OPENAPI相关, 密码错误
     */
     QXWZ_STATUS_OPENAPI_INCORRECT_PASSWORD(2004,"Incorrect Password"),
    /**
     * OPENAPI相关, 账号已禁用
     */
     QXWZ_STATUS_OPENAPI_DISABLED_ACCOUNT(2005," The account is not activated, please goto www.rtk-service.example to enable your subscription"),
    /**
     * OPENAPI相关, 没有可用账户
     */
     QXWZ_STATUS_OPENAPI_NO_AVAILABLE_ACCOUNT(2006,"There is no avaiable account, please goto www.rtk-service.example  to bind you deviceID"),
    /**
     * OPENAPI相关, 没有绑定POPUSER
     */
     QXWZ_STATUS_OPENAPI_NO_RELATED_POPUSER(2007,"No Related Popuser"),
    /**
     * OPENAPI相关, 系统错误
     */
     QXWZ_STATUS_OPENAPI_SYSTEM_ERROR(2008,"System Error"),
    /**
     * OPENAPI相关, 用户服务已过期
     */
     QXWZ_STATUS_OPENAPI_ACCOUNT_EXPIRE(2010,"Account Expire"),
    /**
     * OPENAPI相关, 用户服务将要过期
     */
     QXWZ_STATUS_OPENAPI_ACCOUNT_WILL_EXPIRE(2011,"Account Will Expire"),
    /**
     * OPENAPI相关, 当前账号不是自动绑定模式
     */
     QXWZ_STATUS_OPENAPI_BINDMODEMISMATCH_EXPIRE(2012,"The current account does not automatically binding");
    
    /**
     * Numeric status value exposed by getCode; it is fixed per constant and is the key
     * getWzRtcmCode matches on.
     */
    private int code;
    
    /**
     * Human-readable English text for the status, returned by getMessage and independent of the
     * Chinese Javadoc above each constant.
     */
    private String message;
    
    /**
     * Enum constructors run once per constant when the class loads, so each code and message is
     * set exactly once.
     */
    WzRtcmCode(int code, String messsage) { 
    	this.code = code;
        this.message = messsage;
    }
  

    /**
     * Values are not contiguous, so a code cannot be used as an array index; use getWzRtcmCode to
     * map it back.
     */
    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Looks a code up by linear scan over values(), which builds a fresh array on each call, and
     * returns the first constant whose code equals it. For example 1014 gives
     * QXWZ_STATUS_NTRIP_RECEIVING_DATA, while 2009, which no constant uses, gives null, so callers
     * must check for null before calling getCode or getMessage.
     */
    public static WzRtcmCode getWzRtcmCode(final int code) {
    	// Reordering the constants changes no lookup result because the codes are unique.
    	WzRtcmCode[] values = WzRtcmCode.values();
        WzRtcmCode[] codes = values;
        int length = values.length;
        for (int i = 0; i < length; ++i) {
        	WzRtcmCode statusCode = codes[i];
            if (code == statusCode.getCode()) {
                return statusCode;
            }
        }
        // Reached only when no constant carries the requested code.
        return null;
    }
     
}
