/*
 * Android Application that keeps the login state and reaches a server two ways: XML posted over
 * HTTPS through one shared DefaultHttpClient and parsed by parseResponse into a ServerReply, and
 * TCP work run by TcpNetworkTask on the current TcpConnection session. login posts the credentials
 * and, on success, records the device id and makes a fresh session holder, while requestWithRetry
 * logs in again and reposts once when a reply has code 0102. The methods share cookie, userId,
 * password, deviceId, currentUser, session and the static loggedIn flag. onCreate must run before
 * any post or setUserId call, because it creates httpClient.
 */
package com.ralrovex.android.fusion.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.ralrovex.android.fusion.dialog.ProgressDialog2;
import com.ralrovex.android.fusion.food.DeviceInfo;
import com.ralrovex.android.fusion.food.KeyValueMap;
import com.ralrovex.android.fusion.food.ServerReply;
import com.ralrovex.android.smartref.setting.MemberAuthenticator;

public class ConnectionUtil extends Application {
	// == Contants =============================================================
	static final String TAG = ConnectionUtil.class.getSimpleName();
	/**
	 * Static, so every instance sees one flag, and ServiceConnectionListener and
	 * RemoteCallbackListener write it as well.
	 */
	protected static boolean loggedIn = false;
	// == Variables ============================================================
	// 영역별로 구분하여 정리 할 것.
	public String cookie = null;
	public String userId = null;
	public String password = null;
	public String deviceKey = null;
	public String deviceId = null;
	public String serverKey = null;
	/**
	 * Reset to false at the start of each postXml and set true only on status 200, so callers must
	 * read it right after their own post.
	 */
	private boolean httpSuccess = false;
	private DefaultHttpClient httpClient;
	private List cookies;
	private Handler handler = new Handler();
	/**
	 * Starts true; only invalidateSession changes it, and nothing here sets it back.
	 */
	private boolean sessionValid = true;
	/**
	 * The monitor for request retries, logout and session refresh.
	 */
	final Object sessionLock = new Object();
	public FoodListStore foodListStore;
	/**
	 * Static, so setEventHandler swaps are serialized across all instances, not just this one.
	 */
	private final static Object lock = new Object();

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Wi-Fi is checked before mobile; a null context, a missing ConnectivityManager or any other
	 * network type gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		
		if(null == context) {
			return false;	
		} 
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
        	return false;
        }
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ( networkInfo != null && networkInfo.isConnected()) {
        	return true;
        }
        networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ( networkInfo != null && networkInfo.isConnected()) {
        	return true;
        }
    	
        return false;
	}

	public static void markLoggedIn() {
		loggedIn = true;
	}

	/**
	 * Never throws: a parse error is printed and the partly filled group is returned. Callers must
	 * check getReturnCode rather than test for null.
	 */
	public static ServerReply parseResponse(InputStream inputStream) {
		ServerReply food = new ServerReply();
		try {
			XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();

			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new InputStreamReader(inputStream));

			
			// readItem turns on at an item start tag and readList at getItem; any of the top-level
			// text tags clears both.
			boolean readItem = false;
			boolean readList = false;
			DeviceInfo food_item = null;	
			KeyValueMap records = food.getMap();
			ArrayList<DeviceInfo> food_item_list = new ArrayList<DeviceInfo>();
			String item = null;
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();

				// Events without a tag name, such as text, are skipped.
				if (name == null) {
					continue;
				}

				String value = null;

				int evt = parser.getEventType();
				if (evt == XmlPullParser.START_TAG) {
					if (name.equals("returnCd")) {
						readItem = false;
						readList = false;
						// nextText consumes through the matching end tag, so the end tags of these
						// text elements never reach the END_TAG branch below.
						value = parser.nextText();
						food.setReturnCode(value);
						records.put("returnCd", food.getReturnCode());
					} else if (name.equals("returnMsg")) {
						readItem = false;
						readList = false;
						value = parser.nextText();
						food.setReturnMessage(value);
					} else if (name.equals("fileNm")) {
						readItem = false;
						readList = false;
						value = parser.nextText();
						food.setFileName(value);
					} else if (name.equals("restoreData")) {
						readItem = false;
						readList = false;
						value = parser.nextText();
						food.setRestoreData(value);
					} else if (name.equals("item")) {
						readItem = true;
						food_item = new DeviceInfo();
					} else if (name.equals("workId")) {
						readItem = false;
						readList = false;
						value = parser.nextText();
						food.setWorkId(value);
					} else if( name.equals("getItem") ) {
						readList = true;
					} 
					
					if (readItem) {
						if (name.equals("deviceId")) {
							value = parser.nextText();
							food_item.setDeviceId(value);
						} else if (name.equals("fwVer")) {
							value = parser.nextText();
							food_item.setFirmwareVersion(value);
						} else if (name.equals("swVer")) {
							value = parser.nextText();
							food_item.setSoftwareVersion(value);
						} else if (name.equals("modelNm")) {
							value = parser.nextText();
							food_item.setModelName(value);
						} else if (name.equals("regDt")) {
							value = parser.nextText();
							food_item.setRegisteredDate(value);
						} else if (name.equals("alias")) {
							value = parser.nextText();
							food_item.setAlias(value);
						} else if (name.equals("deviceType")) {
							value = parser.nextText();
							food_item.setDeviceType(value);
						} else if (name.equals("tcpSslYn")) {
							value = parser.nextText();
							food_item.setTcpSsl(value);
						} else if (name.equals("tcpUrl")) {
							value = parser.nextText();
							food_item.setTcpHost(value);
						} else if (name.equals("tcpPort")) {
							value = parser.nextText();
							food_item.setTcpPort(value);
						}
					} 
					
					if(readList) {
						if(name.equals("item") ) {
							// Inside getItem, the item text becomes the key for the next value;
							// for example item "k" then value "v" stores k to v in the reply's
							// map.
							value = parser.nextText(); 
							item = value;
						} else if(name.equals("value") ) {
							value = parser.nextText();
							// A null value is not stored, and the key from the previous item stays
							// in place.
							if(value != null) {
								records.put(item, value);
							}
						}
					}
				} else if (evt == XmlPullParser.END_TAG) {
					if(name.equals("item")) {
						// Item end tags inside getItem were already consumed by nextText at the
						// item start, so only device items with child elements are appended here.
						food_item_list.add(food_item);
					}
					// The device list is assigned only when the closing lgedmRoot tag is reached,
					// so a reply with another root leaves the devices unset.
					if (name.equals("lgedmRoot")) {
						food.setDevices(food_item_list);
						readItem = false;
					}
				}
			}
		} catch (Exception e) {
			// The reply is returned holding whatever fields were read before the failure.
			e.printStackTrace();
		}
		return food;
	}

	/**
	 * authenticate runs only when initialize returns 0 and the stored service_push preference is
	 * 0; a missing preference also counts as 0.
	 */
	public static void applyPushSetting(Context applicationContext, ServerReply result) {
		MemberAuthenticator authenticator = MemberAuthenticator.getInstance();
		int deviceId = MemberAuthenticator.initialize(result);
		
		SharedPreferences apkPrefs = applicationContext.getSharedPreferences("pref_push", Context.MODE_PRIVATE);
		int pushValue = apkPrefs.getInt("service_push", 0);

		if (deviceId == 0 && pushValue == 0) {
			MemberAuthenticator.setStatus(deviceId);
			authenticator.authenticate(applicationContext);
		}
	}

	private static void logHeaders(String topic, Header[] headers) {
		String title = "----- " + topic + " -----";
		for (Header header : headers) {
			String line = header.getName() + " | " + header.getValue();
		}
	}

	/**
	 * Always sends device type 101 and the current deviceId field.
	 */
	private ServerReply requestXml(String servlet, String in, int timeoutMillis) {
		return requestWithRetry(servlet, in, timeoutMillis, "101", deviceId);
	}

	/**
	 * The whole exchange holds sessionLock, and since Java monitors are reentrant the nested
	 * login, which goes through requestWithRetry itself, does not block. On code 0102 it logs in
	 * with the stored userId and password and posts the same body once more; that second reply is
	 * returned without further checks. login calls setUserId, so the retry runs with the deviceId
	 * that login found.
	 */
	private ServerReply requestWithRetry(String servlet, String in, int timeoutMillis, String deviceType, String deviceId) {
		ServerReply result = null;
		synchronized (sessionLock) {
			result = postXml(servlet, in, timeoutMillis, deviceType, deviceId);
			if (result != null && "0102".equals(result.getReturnCode())) {
				login(userId, password, true);
				result = postXml(servlet, in, timeoutMillis, deviceType, deviceId);
			}
		}

		return result;
	}

	/**
	 * The data is wrapped in a backupData element and posted with a 15 second timeout.
	 */
	public final ServerReply backupFoodList(String data) {
		XmlBuilder xml0 = new XmlBuilder();
		xml0.addElement("backupData", data);
		xml0.finish();

		return requestXml("/lgehadm/api/BackupRestore/FoodListBackupSvc", xml0
				.getXml().toString().trim(), 15000);
	}

	/**
	 * setUserId runs first, clearing deviceId and the cookie store, so the login post goes out
	 * without a device id header.
	 */
	public final ServerReply login(String id, String pw, boolean autoLogin) {
		this.setUserId(id);
		password = pw;

		XmlBuilder xml = new XmlBuilder();
		xml.addElement("userId", id);
		xml.addElement("passwd", pw);

		// autoLogin maps to Y or N in dupAgree; requestWithRetry always passes true.
		xml.addElement("dupAgree", autoLogin ? "Y" : "N");
		
		xml.finish();

		ServerReply result = requestXml("/lgehadm/api/User/Login_v3", xml
				.getXml().toString().trim(), 7000);
		// A null reply means the post threw; loggedIn is then left unchanged and null is returned.
		if (result != null) {
			loggedIn = false;
			// Both status 200 and code 0000 are needed; any other reply leaves loggedIn false.
			if (httpSuccess && "0000".equals(result.getReturnCode())) {
				loggedIn = true;

				DeviceInfo obj = result.findDeviceByType("101");
				if (obj != null) {
					deviceId = obj.getDeviceId();
				}

				// A new TcpConnection replaces the session reference after each successful login.
				createSessionHolder();
			}
			// setCurrentUser reads the user id, password and device id back from the reply.
			result.setUserId(id);
			result.setPassword(pw);
			result.setDeviceId(deviceId);
		}

		return result;
	}

	/**
	 * Runs LoginTask with the given arguments and hands the started task back to the caller.
	 */
	public final LoginTask runRequest(Activity view, ProgressDialog2 progress,
			String id, String pw, Boolean autoLogin, LoginListener callback) {
		LoginTask task = new LoginTask(this);
		task.execute(view, progress, id, pw, autoLogin, callback);

		return task;
	}

	/**
	 * Before the swap, messages with these what values are removed from the old handler so they
	 * are not delivered there; 2, 3, 4 and 6 are also the first arguments this class passes to
	 * TcpNetworkTask.
	 */
	public final void setEventHandler(Handler handler) {
		synchronized (lock) {
			if (eventHandler != null) {
				eventHandler.removeMessages(6);
				eventHandler.removeMessages(2);
				eventHandler.removeMessages(4);
				eventHandler.removeMessages(5);
				eventHandler.removeMessages(3);
				eventHandler.removeMessages(100);
				eventHandler.removeMessages(200);
				eventHandler.removeMessages(300);
			}
			eventHandler = handler;
		}
	}

	/**
	 * obj must not be null; the user id, password and device id fields are replaced with the
	 * reply's values.
	 */
	public final void setCurrentUser(ServerReply obj) {
		currentUser = obj;

		userId = obj.getUserId();
		password = obj.getPassword();

		deviceId = obj.getDeviceId();
	}

	/**
	 * The JSON carries the byte count as Value and the title as Data.
	 */
	public final void uploadData(String title, byte[] data) {
		if (session == null) {
			renewSession();
		}

		JSONObject obj = new JSONObject();
		try {
			obj.put("Value", data.length);
			obj.put("Data", title);

			// Runs even when a session was just created, so the upload always gets a fresh
			// TcpConnection and the previous one is closed on a background thread.
			renewSession();

			TcpNetworkTask task = new TcpNetworkTask(this, currentUser,
					eventHandler, session);
			task.setListener(sessionListener);
			task.execute(6, obj, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike uploadData, an existing session is reused.
	 */
	public final void sendCommand(JSONObject obj) {
		if (session == null) {
			renewSession();
		}
		
		TcpNetworkTask task = new TcpNetworkTask(this, currentUser, eventHandler, session);
		task.setListener(sessionListener);
		task.execute(2, obj, null);
	}

	/**
	 * The request uses the type 301 device's own type and id headers; with no current user or no
	 * such device it returns null and posts nothing.
	 */
	public final ServerReply updateCourseContents(String code) {
		XmlBuilder xml = new XmlBuilder();
		xml.addElement("contents", "course");
		xml.addElement("selectedCd", code);
		xml.finish();

		if (currentUser != null) {
			DeviceInfo temp = currentUser.findDeviceByType("301");
			if (temp != null) {
				return requestWithRetry(
						"/lgehadm/api/Contents/OvenContentsUpdateSvc", xml
								.getXml().toString().trim(), 15000,
						temp.getDeviceType(), temp.getDeviceId());
			}
		}

		return null;
	}

	public final FoodListStore getFoodListStore() {
		return foodListStore;
	}

	/**
	 * Requires onCreate to have created httpClient. The cookie string field is not cleared, so
	 * later posts still send it until a response sets a new one.
	 */
	public final void setUserId(String id) {
		cookies = null;
		deviceId = null;

		userId = id;

		httpClient.getCookieStore().clear();
	}

	public final void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public final boolean isSessionValid() {
		return sessionValid;
	}

	public final void invalidateSession() {
		sessionValid = false;
	}

	/**
	 * True while a TCP session holds a connected socket.
	 */
	public final boolean isConnected() {
		return session != null && session.isConnected();
	}
	
	/**
	 * Unlike renewSession, this only swaps the reference and starts no close of the previous
	 * session.
	 */
	protected final void createSessionHolder() {
		session = new TcpConnection();
	}
	
	/**
	 * Pending refresh runs are removed under sessionLock, the TCP session is closed on the calling
	 * thread, and loggedIn is cleared whatever the logout reply is.
	 */
	public final ServerReply logout() {
		synchronized (sessionLock) {
			handler.removeCallbacks(sessionRefreshTask);
		}

		if (session != null) {
			session.close();
			session = null;
		}

		ServerReply result = requestXml("/lgehadm/api/User/Logout", "", 7000);

		loggedIn = false;

		return result;
	}

	public final ServerReply restoreFoodList() {
		return requestXml("/lgehadm/api/BackupRestore/FoodListRestoreSvc", "",
				15000);
	}

	/**
	 * Returns null when any exception is thrown; otherwise it returns the parsed reply even for a
	 * non-200 status, so callers check isHttpSuccess.
	 */
	final ServerReply postXml(String servlet, String in, int timeoutMillis, String deviceType, String deviceId) {
		ServerReply result = new ServerReply();

		String url = "https://server.example:46030" + servlet;
		httpSuccess = false;

		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Accept", "text/xml");
			httpPost.setHeader("Content-Type", "text/xml;charset=utf-8");

			if (cookie != null)
				httpPost.setHeader("Cookie", cookie);
			if (userId != null)
				httpPost.setHeader("x-lgedm-userId", userId);
			// The device type header is always sent; cookie, user id and device id headers only
			// when non-null.
			httpPost.setHeader("x-lgedm-deviceType", deviceType);
			if (deviceId != null)
				httpPost.setHeader("x-lgedm-deviceId", deviceId);

			 // Xml request
			 StringEntity se = new StringEntity(in, "UTF-8");
			 se.setContentType("application/xml");
			 httpPost.setEntity(se);

			logHeaders("POST", httpPost.getAllHeaders());

			// Set HTTP parameters
			HttpParams httpParameters = httpClient.getParams();
			// The timeouts are set on the shared client parameters, so they remain for later
			// requests until the next post sets them.
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMillis);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutMillis);

			HttpResponse response = httpClient.execute(httpPost);
			int resultCd = response.getStatusLine().getStatusCode();
			// Only status 200 counts as success; any redirect or error code leaves httpSuccess
			// false.
			httpSuccess = "200".equals(String.valueOf(resultCd));

			logHeaders("RESULT", response.getAllHeaders());
			HttpEntity resEntity = response.getEntity();

			cookies = httpClient.getCookieStore().getCookies();
			// The loop leaves cookie holding the value of the last cookie in the store, without
			// its name; with cookies A=1 and B=2 it ends as "2".
			if (!cookies.isEmpty()) {
				for (int i = 0; i < cookies.size(); i++) {
					Cookie c = (Cookie) cookies.get(i);
					cookie = c.getValue();
				}
			}

			// A response without an entity throws here and is caught below, giving null.
			result = parseResponse(resEntity.getContent());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = null;
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public final boolean isHttpSuccess() {
		return httpSuccess;
	}

	/**
	 * True exactly when a cookie value is held.
	 */
	public final boolean isReady() {
		boolean flag = true;

		String msg = cookie;
		if (msg == null) {
			flag = false;
			msg = "null";
		}
		return flag;
	}

	public final ServerReply getCurrentUser() {
		return currentUser;
	}

	// Auto refreshing ================================================
	private Runnable sessionRefreshTask = new SessionRefreshTask(this);

	public ServerReply currentUser = null;

	// == Listener =============================================================
	TcpConnection session = null;
	private TcpResultListener sessionListener = new SessionCallback(this);

	private Handler eventHandler = null;

	/**
	 * SessionLogoutTask captures the current session in its constructor, before the next line
	 * replaces it, so the old connection is closed on its own thread.
	 */
	public final void renewSession() {
		if (session != null) {
			new Thread(new SessionLogoutTask(this)).start();
		}

		session = new TcpConnection();
	}

	/**
	 * Runs TcpNetworkTask with code 3 and no payload, reusing any existing session.
	 */
	public final void requestDeviceStatus() {
		if (session == null) {
			renewSession();
		}

		TcpNetworkTask task = new TcpNetworkTask(this, currentUser, eventHandler, session);
		task.setListener(sessionListener);
		task.execute(3, null, null);
	}

	/**
	 * Same as requestDeviceStatus but with code 4.
	 */
	public final void requestDeviceInfo() {
		if (session == null) {
			renewSession();
		}
		
		final TcpNetworkTask task = new TcpNetworkTask(this, currentUser, eventHandler, session);
		task.setListener(sessionListener);
		task.execute(4, null, null);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Created here, so postXml and setUserId depend on onCreate having run first.
		httpClient = new DefaultHttpClient();
		cookies = null;
		foodListStore = new FoodListStore(this);
	}

	@Override
	public void onTerminate() {
		// Removes any pending session refresh run so it does not fire after termination.
		handler.removeCallbacks(sessionRefreshTask);

		super.onTerminate();
	}
	
	/**
	 * Lets dialogs ignore the search key.
	 */
	DialogInterface.OnKeyListener keyListener = new SearchKeyListener(this);
}
