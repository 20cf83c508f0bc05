/*
 * Returns a device id that is looked up once through MessageHandler and then cached in this
 * instance. When no usable id is found, a fixed fallback string is cached instead, so later calls
 * never retry the lookup.
 */
package com.cyrenex.android.net;

import android.content.Context;

import com.device.identity.core.DeviceInfo;
import com.device.identity.core.MessageHandler;
import com.cyrenex.android.cache.Cache.CacheValue;

public class UTDeviceIdProvider implements DeviceIdProvider{
	
	private String deviceId;
	
	public UTDeviceIdProvider(){
		
	}

	@Override
	public String getDeviceId(Context context) {
		
		if(deviceId == null){
			
			DeviceInfo deviceInfo = MessageHandler.getDeviceInfo(context);
			if(deviceInfo != null && !CacheValue.isEmpty(deviceInfo.getId())){
				deviceId = deviceInfo.getId();
			}else{
				deviceId = "ffffffffffffffffffffffff";
			}
				
		}

		return deviceId;
	}

}
