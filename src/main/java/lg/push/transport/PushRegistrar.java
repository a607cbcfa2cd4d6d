/*
 * Runs the client side of C2DM push registration and delivery. requestRegistration asks C2DM for a
 * receiver ID, and handleRegistration then posts that ID with device details to the push server
 * through HttpPushSender. handleReceivedMessage splits each incoming message into a header and a
 * body, storing flag, reqId and msgId in static fields. sendAck later reads those IDs, so a
 * message must be handled before it can be acknowledged. When a request fails, the static error
 * fields copy HttpPushSender's last code and message.
 */
package lg.push.transport;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Primitive utilities for push receiver
 */
public final class PushRegistrar 
{
	private static boolean testLogEnabled = false;
	private static String  receiverId     = null;
	/**
	 * Filled by handleReceivedMessage; sendAck reads reqId and msgId and clears them after a
	 * successful ack, and isPushEnabled reads pushFlag.
	 */
	private static String  pushHeader     = null;
	private static String  pushFlag       = null;
	private static String  reqId          = null;
	private static String  msgId          = null;
	
	/**
	 * The header length is the sum of the three part lengths below: 1 + 15 + 3 = 19.
	 */
	private static int headerLength = 19;
	private static int flagLength   = 1;
	private static int reqIdLength  = 15;
	private static int msgIdLength  = 3;
	
	private static String serverCode         = "C2DM";
	public  static String serverMode         = "REAL";
	private static String httpsScheme        = "https://";
	private static String serverDomainSuffix = ".push.example:443";
	
	private static String devServerUrl = "http://dv-kr.push.example:5000";
	
	private static String stagingKrUrl = "https://st-kr.push.example:443";
	private static String stagingUsUrl = "https://st-us.push.example:443";
	
	private static String registerPath = "/v1.0/push/regist.json";
	private static String refusePath   = "/v1.0/push/refuse.json";
	private static String ackPath      = "/v1.0/push/appAck.json";
	
	private static int    lastErrorCode    = 0;
	private static String lastErrorMessage = null;
	/**
	 * Written by classifyIntent with the last intent action and the payload it found.
	 */
	private static String lastAction       = null;
	private static String lastPayload      = null;

	
	/**
	 * PUSH 수신을 위한 Receiver ID 발급을 요청한다.
	 * 
	 * @return
	 * 		0 : 요청 성공<br /> 
	 * 		<0 : 요청 실패
	 */
	public static int requestRegistration(Context context, String senderId)
	{
		int    rlt = 0;
		getDeviceHash(context);

		// Returns -1000 for a null or empty sender; otherwise returns 0 once the service is
		// started, and the ID arrives later as a REGISTRATION intent for handleRegistration.
		if(senderId == null || senderId.length() <= 0) {
			rlt = -1000;
		} else {
			Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
			registrationIntent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
			registrationIntent.putExtra("sender", senderId);
			context.startService(registrationIntent);
		}
		return rlt;
	}
	
	public static int handleRegistration(Context context, Intent intent, String appKey, String country, String loginAuthNum, String mbrNum)
	{
		// Stays -1000 when the action is not REGISTRATION, when C2DM reports an error (which also
		// sets lastErrorCode to -4000) or when any argument is null.
		int    rlt             = -1000;
		String intentAction    = intent.getAction();
		String error           = null;
		
		if (intentAction != null) 
		{
			if (intentAction.equals("com.google.android.c2dm.intent.REGISTRATION")) 
			{
				receiverId = intent.getStringExtra("registration_id");
				error = intent.getStringExtra("error");

				if (error != null) 
				{
					Log.i("PushReceiverUtils", "receiver ID 요청error 발생 %s " + error);
					lastErrorCode = -4000;
					lastErrorMessage = "C2DM Receiver ID Generation Error.";
				}
				else if (receiverId != null) 
				{
					Log.i("PushReceiverUtils", "receiver ID 발급 완료 => %s" + receiverId);
					resetLastResult();

					// The server call happens only when every caller value is present; otherwise
					// the method returns -1000 and the receiver ID is only kept.
					if(context != null && appKey != null && country != null && loginAuthNum != null && mbrNum != null) 
					{
						String sendUrl                = null;
						ArrayList<String> headerVals  = new ArrayList<String>(); headerVals.add("content-type"); headerVals.add("application/json;charset=UTF-8");
						                                                         headerVals.add("x-lgesp-country");  headerVals.add(country);
						                                                         headerVals.add("x-lgesp-application-key"); headerVals.add(appKey);
						String sendBody               = null;
						String responseBody           = null;
						String deviceHash             = getDeviceHash(context);
						String deviceProduct          = android.os.Build.MODEL;
						String deviceMftry            = android.os.Build.BRAND;
						String deviceVersion          = android.os.Build.VERSION.SDK;

						// Caller and device values go through JSONObject.quote, which adds quotes
						// and escapes them; serverCode and the OS name are fixed literals written
						// in directly.
						sendBody = "{" +
							"\"mbrNum\": " + JSONObject.quote(mbrNum) + "," +
							"\"loginAuthNum\": " + JSONObject.quote(loginAuthNum) + "," +
							"\"serverCode\": \"" + serverCode + "\"," +
							"\"rcvId\": " + JSONObject.quote(receiverId) + "," +
							"\"productId\": " + JSONObject.quote(deviceHash) + "," +
							"\"prodCode\": " + JSONObject.quote(deviceProduct) + "," +
							"\"prdOS\": \"Android\"," +
							"\"mftry\": " + JSONObject.quote(deviceMftry) + "," +
							"\"version\": " + JSONObject.quote(deviceVersion) +
						"}";
	
						if      ( serverMode.equals("DEV")   ) responseBody = HttpPushSender.sendHttp (context, devServerUrl + registerPath, headerVals, sendBody, "POST");
						else if ( serverMode.equals("STAGING") )
						{
							// For a staging country other than KR or US, sendUrl stays null and is
							// passed on as it is.
							if( country.equals("KR") ) sendUrl = stagingKrUrl + registerPath;
							else if( country.equals("US") ) sendUrl = stagingUsUrl + registerPath;
							responseBody = HttpPushSender.sendHttps(context, sendUrl, headerVals, sendBody, "POST");
						}
						else                                       responseBody = HttpPushSender.sendHttps(context, httpsScheme + country + serverDomainSuffix + registerPath, headerVals, sendBody, "POST");
						
						// A null response means HttpPushSender failed, so its code (-2000, -3000
						// or -9999) becomes this method's return value.
						if( responseBody == null )
						{
							rlt = HttpPushSender.getLastResultCode();
							String msg  = HttpPushSender.getLastResultMessage();
							lastErrorCode = rlt;
							lastErrorMessage = msg;
						}
						else 
						{
							rlt =  0;
							resetLastResult();
						}
					}
				}
			} 
		}			
		
		return rlt;
	}
	
	public static int sendAck(Context context, String appKey, String country){
		int    rlt = 0;
		
		Log.i("PushReceiverUtils", "push message 수신에 대한 ack 전달");

		resetLastResult();

		// Local copies of the IDs stored by the last handleReceivedMessage call.
		String reqId = PushRegistrar.reqId;
		String msgId = PushRegistrar.msgId; 

		ArrayList<String> headerVals = new ArrayList<String>();
		headerVals.add("content-type"); headerVals.add("application/json;charset=UTF-8");
		headerVals.add("x-lgesp-country");  headerVals.add(country);
		headerVals.add("x-lgesp-application-key"); headerVals.add(appKey);

		String sendUrl = null;
		String sendBody = null;

		Log.i("Push", "reqAckToPushCenter");
		String responseBody = null;
		// Gives -1000 without any request, for example when no message has been handled since the
		// last successful ack.
		if(context == null || 
		   appKey  == null ||
		   country == null ||
		   reqId   == null ||
		   msgId   == null){
			rlt = -1000;
		}
		else{
			sendBody = "{" +
							"\"reqId\": " + JSONObject.quote(reqId) + "," +
							"\"msgId\": " + JSONObject.quote(msgId) +
			           "}";
	
			if( serverMode.equals("DEV") ) {
				sendUrl = devServerUrl + ackPath;
				responseBody = HttpPushSender.sendHttp (context, sendUrl, headerVals, sendBody, "PUT");
			}
			else if( serverMode.equals("STAGING") ) {
				if( country.equals("KR") ) sendUrl = stagingKrUrl + ackPath;
				else if( country.equals("US") ) sendUrl = stagingUsUrl + ackPath;
				responseBody = HttpPushSender.sendHttps(context, sendUrl, headerVals, sendBody, "PUT");
			}
			else {
				responseBody = HttpPushSender.sendHttps(context, httpsScheme + country + serverDomainSuffix + ackPath, headerVals, sendBody, "PUT");
			}
			
			if( responseBody == null )
			{
				rlt = HttpPushSender.getLastResultCode();
				String msg  = HttpPushSender.getLastResultMessage();
				lastErrorCode = rlt;
				lastErrorMessage = msg;
			}
			else 
			{
				rlt =  0;
				resetLastResult();
			}
		}
		
		// Clearing the IDs after success makes a repeated call return -1000 until another message
		// is handled, so one message is not acked twice.
		if(rlt == 0)
		{
			PushRegistrar.msgId = null;
			PushRegistrar.reqId = null;
		}
		
		// Overwrites the error fields with HttpPushSender's last values even on the -1000 path,
		// where they still describe whatever request ran before.
		lastErrorCode    = HttpPushSender.getLastResultCode();
		lastErrorMessage = HttpPushSender.getLastResultMessage();

		return rlt;
	}
	
	public static int classifyIntent(Intent intent)
	{
		String intentAction    = intent.getAction();

		String payload      = null;
		// 1 means a REGISTRATION with an ID, 2 means a RECEIVE with a "msg" extra, and 3 covers
		// everything else, including a null action.
		int    returnCode = 3;
		
		if (intentAction != null) 
		{
			if (intentAction.equals("com.google.android.c2dm.intent.REGISTRATION")) 
			{
				payload = intent.getStringExtra("registration_id");
				if(payload != null) 
				{
					returnCode = 1;
				}
			}
			else if(intentAction.equals("com.google.android.c2dm.intent.RECEIVE")) 
			{
				Bundle extras = intent.getExtras();
				payload = extras.getString("msg");
				if(payload != null) 
				{
					returnCode = 2;
				}
			}
		}
		
		lastAction  = intentAction;
		lastPayload = payload;

		return returnCode;
	}
	
	public static boolean isSdkAtLeast8() 
	{
		// FROYO is API level 8; the legacy string field SDK is parsed into an int for the
		// comparison.
		return Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO;
	}
	
    /**
     * 최근 에러 코드와 메세지 초기화
     */
	private static void resetLastResult()
	{
		lastErrorCode    = 0;
		lastErrorMessage = null;
	}
	
	private static String getDeviceHash(Context context)
	{
		// Uses the telephony device ID, falls back to the Wi-Fi MAC address and returns the SHA-1
		// hex of whichever is found, or null if both are null.
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String rlt = telephonyManager.getDeviceId();
		if( rlt == null ) {
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo   wifiInfo     = wifiManager.getConnectionInfo ();
			rlt = wifiInfo.getMacAddress();
			Log.i("Push", "mac : " + rlt);
		} else {
			Log.i("Push", "imei : " + rlt);
		}

		return rlt == null ? null : sha1Hex(rlt);
	}
	
	private static String sha1Hex(String value)
	{
		String returnString = null;
		MessageDigest md = null;
		try {
			// "SHA" gives SHA-1, a 20-byte digest that becomes 40 hex characters.
			md = MessageDigest.getInstance("SHA");
			md.reset();
			md.update(value.getBytes());
		    byte[] buffer = md.digest();
            int l = buffer.length;
            // Two hex digits per byte, so l << 1 is 40 for SHA-1.
            StringBuilder b = new StringBuilder(l << 1);
            for (int i=0; i< l; i++) 
            {
            	// Masking before the shift stops sign extension; byte 0xA5 gives the digits 'a'
            	// then '5', in lowercase because forDigit is used.
            	b.append(Character.forDigit((buffer[i] & 0xf0) >> 4, 16));
            	b.append(Character.forDigit(buffer[i] & 0x0f, 16));
            }
            returnString = b.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return returnString;
	}
	
	public static String handleReceivedMessage (Intent intent)
	{
		String intentAction    = intent.getAction();
		String payload         = null;
		String resultPayload   = null;

		if (intentAction != null) 
		{
			if(intentAction.equals("com.google.android.c2dm.intent.RECEIVE")) 
			{
				Bundle extras = intent.getExtras();
				payload = extras.getString("msg");
				
				// Payloads shorter than 19 characters return null and leave the previous header
				// fields unchanged.
				if(payload != null && payload.length() >= headerLength)
				{
					pushHeader       = payload.substring(0, headerLength);
					// Example: "Y123456789012345001Hello" gives header "Y123456789012345001" and
					// the returned body "Hello".
					resultPayload    = payload.substring(headerLength, payload.length());
					
					// header = flag + reqId + msgId
					if(pushHeader != null){
						int index = 0;
						// Continuing the example: flag "Y", reqId "123456789012345" (characters 1
						// to 15) and msgId "001" (characters 16 to 18).
						pushFlag = pushHeader.substring(index, index+flagLength);
						index += flagLength;
						reqId    = pushHeader.substring(index, index+reqIdLength);
						index += reqIdLength;
						msgId    = pushHeader.substring(index, index+msgIdLength);
					}
					Log.i("PushReceiver", resultPayload);
					// Appends a timestamped line with reqId and body to a per-day file on external
					// storage by reading the whole file and rewriting it.
					if(testLogEnabled){
						SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
						String dateTime = dateTimeFormat.format(new Date(System.currentTimeMillis()));
						SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");
						String date = dateFormat.format(new Date(System.currentTimeMillis()));
						String content = "\n[" + dateTime + "]" + "\t" + reqId + "\t" + resultPayload;
						
						File sdcard = Environment.getExternalStorageDirectory();
						if (sdcard.canWrite()){
							File file = new File(sdcard, "c2dm_send_test_"+date+".txt");
						    String str = null;
						    FileReader fr = null;
						    BufferedReader br = null; 
							try {
								fr = new FileReader(file);
								br = new BufferedReader(fr);
								// The buffer is sized from the file length; if the file does not
								// exist, FileReader throws, str stays null and only the new line
								// is written.
								char[] buff = new char[(int)file.length()];
								br.read(buff);
								str = new String(buff);
								br.close();
								fr.close();
							} catch (IOException e) 
							{
								e.printStackTrace();
							}
						 
						    try 
						    {
						    	String nextStr;
								if(str != null){
									nextStr = str + content;
								}
								else{
									nextStr = content;
								}
						    	FileWriter fw = new FileWriter(file);
						    	BufferedWriter bw = new BufferedWriter(fw);
						    	bw.write(nextStr);
								bw.close();
								fw.close();
							} catch (IOException e) 
							{
								e.printStackTrace();
							}
						}
					}
				}
			}
			else
			{
				// Actions other than RECEIVE return null.
				resultPayload   = null;
			}
		}

		return resultPayload;
	}
	
	public static void noop() 
	{
	}
	
	public static boolean isPushEnabled()
	{
		// True only when the last parsed flag is exactly "Y"; before any message is handled,
		// pushFlag is null and this returns false.
		return (pushFlag != null && pushFlag.compareTo("Y") == 0);
	}
}
