/*
 * Sends a device's mref, push token and OS type to the "updateDeviceInfo" remote method and
 * reports success as the string "0", otherwise null.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.gson.Device;

import java.util.HashMap;

public class UpdateDeviceService extends AsyncServiceBase<String, Device> {

	public UpdateDeviceService() {
		super("updateDeviceInfo");
	}

	public String updateDeviceInfo(String mref, String pushToken, int osType){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("pushToken", pushToken);
		params.put("osType", osType + "");
		Device device = getParsedObject(Device.class, params);
		// Only status 0 produces a string, so callers see either "0" or null, and any non-zero
		// status collapses into null.
		return (device!=null&&device.getStatus()== 0)?device.getStatus() + "":null;
	}

    
}
