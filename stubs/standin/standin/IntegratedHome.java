/*
 * Both binder objects are static and share the static profile, value and description maps, so
 * install must run before each test to clear what an earlier test left. signIn writes those maps
 * only after a 0000 reply that carries a JSESSIONID cookie, and the listener hears every attempt,
 * whether it succeeds or fails.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;

import com.lge.smarthome.ipc.IUserServiceListener;
import com.lge.smarthome.ipc.UserService;
import com.lge.smarthome.ipc.RtiService;
import com.lge.smarthome.ipc.ServiceManager;
import com.lge.smarthome.ipc.ServiceManagerStub;
import com.lge.smarthome.ipc.UserServiceStub;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the host program's "integrated home" service (another app on the phone), bound by
 * the action smarthome.intent.action.bindIntegratedHomeService. It answers the binder interfaces
 * of com.lge.smarthome.ipc: ServiceManager.getUserService gives the user service, which reports the
 * active profile, its login reply (getDescription) and session cookie (getValue), keeps values
 * (setValue/removeKey) and one registered listener. {@link #signIn} logs in at the sign-in service
 * ({@link Server}, Login_v3) as the host does, makes that account the active profile when it
 * succeeds and tells the listener (notifyUserAttributes(cookie, reply)); {@link #signOut} clears
 * it and tells the listener (notifyUser). {@link #install} makes the service answer the action on
 * the Robolectric device, as when the host program is installed; call it before the app's
 * Application.onCreate.
 */
public final class IntegratedHome extends Service {

	public static final String ACTION = "smarthome.intent.action.bindIntegratedHomeService";
	public static final ComponentName COMPONENT = new ComponentName("com.host.smarthome", IntegratedHome.class.getName());

	static String activeProfile;
	static final Map<String, String> values = new ConcurrentHashMap<>();
	static final Map<String, String> descriptions = new ConcurrentHashMap<>();
	static IUserServiceListener listener;

	private static final UserService users = new UserServiceStub() {
		@Override
		public boolean setValue(String key, String value) {
			values.put(key, value);
			return true;
		}

		@Override
		public boolean removeKey(String key) {
			return values.remove(key) != null;
		}

		@Override
		public void registerCallback(IUserServiceListener callback) {
			listener = callback;
		}

		@Override
		public String getActiveProfile() {
			return activeProfile;
		}

		@Override
		public String getValue(String key) {
			return key == null ? null : values.get(key);
		}

		@Override
		public String getDescription(String profile) {
			return profile == null ? null : descriptions.get(profile);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	};

	private static final ServiceManagerStub manager = new ServiceManagerStub() {
		@Override public UserService getUserService() { return users; }
		@Override public RtiService getRtiService() { return null; }
		@Override public boolean isServiceRunning(String name) { return "user".equals(name); }
		@Override public String getVersionName() { return "1.0"; }
		@Override public boolean isFeatureSupported(int feature) { return false; }
		@Override public boolean isReady() { return true; }
		@Override public int getStatusCode() { return 0; }
		@Override public void setProperty(String key, String value) { values.put(key, value); }
		@Override public String getSerialNumber() { return null; }
		@Override public String getModelName() { return null; }
		@Override public boolean isConnected() { return activeProfile != null; }
		@Override public void setAutoStart(boolean autoStart) { }
		@Override public void setDebugMode(boolean debugMode) { }
		@Override public IBinder asBinder() { return this; }
	};

	/** Installs the host's service on the device so that a bind by {@link #ACTION} reaches it. */
	public static void install(Application app) {
		activeProfile = null;
		listener = null;
		values.clear();
		descriptions.clear();
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(COMPONENT);
		shadowOf(app.getPackageManager()).addIntentFilterForService(COMPONENT, new IntentFilter(ACTION));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION), COMPONENT, manager);
	}

	/**
	 * Logs the account in at the sign-in service. On returnCd 0000 it becomes the active profile
	 * with the reply and the cookie. The listener hears the cookie (null on failure) and the reply.
	 * Returns the reply.
	 */
	public static String signIn(String user, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://server.example:46030/lgehadm/api/User/Login_v3").openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
		String xml = "<lgedmRoot><userId>" + user + "</userId><passwd>"
				+ Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8))
				+ "</passwd><dupAgree>Y</dupAgree><countryCode>US</countryCode></lgedmRoot>";
		try (OutputStream out = c.getOutputStream()) {
			out.write(xml.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(body);
		}
		String reply = body.toString(StandardCharsets.UTF_8);
		String cookie = null;
		for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
			if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
				for (String s : header.getValue()) {
					if (s.startsWith("JSESSIONID=")) {
						cookie = s.substring("JSESSIONID=".length()).split(";")[0];
					}
				}
			}
		}
		if (reply.contains("<returnCd>0000</returnCd>") && cookie != null) {
			activeProfile = user;
			descriptions.put(user, reply);
			values.put(user, cookie);
		}
		if (listener != null) {
			// as over a real binder, an exception the app throws comes back to this call
			listener.notifyUserAttributes(cookie, reply);
		}
		return reply;
	}

	/** Ends the active profile and tells the listener. */
	public static void signOut() throws RemoteException {
		String profile = activeProfile;
		activeProfile = null;
		if (profile != null) {
			descriptions.remove(profile);
			values.remove(profile);
			if (listener != null) {
				listener.notifyUser(profile);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return manager;
	}
}
