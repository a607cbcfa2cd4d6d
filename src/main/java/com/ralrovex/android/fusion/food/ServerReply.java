/*
 * Collects what the server sends back for one request: account and device fields, a return code
 * and message, a lazily created KeyValueMap, and a raw list of DeviceInfo entries that
 * findDeviceByType searches by type. Fields are plain and unchecked, so any of them can be null,
 * except that getMap always fills the map.
 */
package com.ralrovex.android.fusion.food;

import java.util.ArrayList;
import java.util.Iterator;

public final class ServerReply {

    private String userId;
    private String password;
    private String countryCode;
    private String deviceType;
    private String fileName;
    private String restoreData;
    private String returnCode;
    private String returnMessage;
    private String workId;
    private String deviceId;
    private KeyValueMap map;
    /**
     * Raw list; findDeviceByType casts every element to DeviceInfo.
     */
    private ArrayList devices;

    public ServerReply() {

        // Starts as an empty list rather than null.
        devices = new ArrayList();
    }

	public final String getUserId() {
		return this.userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * May be set to null; findDeviceByType then returns null.
	 */
	public final void setDevices(ArrayList devices) {
		this.devices = devices;
	}

	public final String getPassword() {
		return this.password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getRestoreData() {
		return this.restoreData;
	}

	public final void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public final String getReturnCode() {
		return this.returnCode;
	}

	public final void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public final String getReturnMessage() {
		return this.returnMessage;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final ArrayList getDevices() {
		// Returns the live list, so changes the caller makes are seen here.
		return this.devices;
	}

	public final void setRestoreData(String restoreData) {
		this.restoreData = restoreData;
	}

	/**
	 * Created on first use, so this never returns null.
	 */
	public final KeyValueMap getMap() {
		
		// Later calls return the same instance, so entries put in through one call are seen by the
		// next.
		if (this.map == null) {
			
			this.map = new KeyValueMap();
		}
		
		return this.map;
	}

	public final void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	/**
	 * Returns the first device whose type equals code, or null when code or the list is null or
	 * nothing matches. Every item must be a DeviceInfo, or the cast throws.
	 */
	public final DeviceInfo findDeviceByType(String code) {

		// Example: with devices of types A and B, findDeviceByType("B") returns the second entry.
		// A null element throws NullPointerException at getDeviceType.
		if (code != null && this.devices != null) {

			Iterator iterator = this.devices.iterator();

			while (iterator.hasNext()) {

				DeviceInfo item = (DeviceInfo) iterator.next();
				// equals is called on the argument, so items with a null type just fail the match.
				if (code.equals(item.getDeviceType())) {
					return item;
				}
			}
		}

		return null;
	}

	public final void setWorkId(String workId) {
		this.workId = workId;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
