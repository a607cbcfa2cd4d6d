/*
 * Builds two JSON command strings, a DevState query and a Config get of SSID, each with a fresh
 * random CmdWId, stores them with the callback and runs SslRequestTask.
 */
package com.ralrovex.android.fusion.util;

import android.os.AsyncTask;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceCommandRequest {
	ResultCallback listener;
	String deviceCommandJson;
	String configCommandJson;

	private AsyncTask sendTask = new SslRequestTask(this);

	public final void send(ResultCallback grantCallback) {
		this.listener = grantCallback;

		JSONObject devStatus = new JSONObject();
		JSONObject ssidInfo = new JSONObject();

		try {
			devStatus.put("CmdWId", UUID.randomUUID().toString());
			devStatus.put("Cmd", "DevState");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			ssidInfo.put("CmdWId", UUID.randomUUID().toString());
			ssidInfo.put("Cmd", "Config");
			ssidInfo.put("CmdOpt", "Get");
			ssidInfo.put("Value", "SSID");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		deviceCommandJson = devStatus.toString();
		configCommandJson = ssidInfo.toString();

		// The task object is created once per instance, and an AsyncTask can execute only once, so
		// send works a single time per object.
		sendTask.execute(new Void[0]);
	}
}
