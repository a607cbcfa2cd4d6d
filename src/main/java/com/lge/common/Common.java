/*
 * Keeps process-wide settings and session state in public static fields that any class reads and
 * writes directly, without creating an instance of this Activity. Nothing here guards concurrent
 * access, so values written on one thread and read on another depend on the callers for ordering.
 */
package com.lge.common;

import android.app.Activity;

import java.util.ArrayList;

public class Common extends Activity {
	public static String keyPart1;
	
	public static String keyPart2;
	
	public static String keyPart3;
	
	public static String keyPart4;
	
	public static String keyPart5;
	
	public static String[] keyParts = {keyPart1, keyPart2, keyPart3, keyPart4, keyPart5}; 

	public static ArrayList foodList = new ArrayList();
	public static String BUILD_DATE = "20140317";
	public static boolean isDebugMode = false;
	public static boolean isOffline = false;
	public static String userId = "";
	public static String userName = "";
	public static String userToken = "";
	public static boolean isLoggedIn = false;
	public static boolean isSyncing = false;
	public static boolean isSoundEnabled = false;
	public static boolean isNetworkReady = false;
	public static boolean isFirstRun = false;
	public static int launchCount = 0;
	public static int retryCount = 0;
	public static boolean isUpdated = false;
	public static int pageIndex = 0;
	public static String lastMessage = "";
	public static int resultCode = 0;
	public static boolean isVisible = false;
	public static boolean isRegistered = false;
	public static boolean isChanged = false;
	public static int selectedPosition = 0;
	public static String currentScreen = "";
	public static boolean isLocked = false;
	public static String deviceId = "";
	public static boolean isPremium = false;
	public static boolean isTablet = false;
	public static boolean isRooted = false;
	
	public static String appVersion = "1.0";
	public static String countryCode = "US";
	/**
	 * These three start as null rather than empty, so code reading them must check for null before
	 * use.
	 */
	public static String serverUrl = null;
	public static String serverPath = null;
	public static String serviceCode = "SVC201";
	public static String accessToken = null;
	
	/**
	 * Both stay zero until assigned elsewhere, so any size scaled by screenDensity before then
	 * comes out as zero.
	 */
	public static float screenDensity = 0.0F;
	public static int screenHeight = 0;
}
