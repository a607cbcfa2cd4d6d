package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test helper of issue 8: reaches the fridge screens as a user does, against the stand-ins. */
public final class FridgeFlow {

	public static final String USER = "fridge8@example.com", LED = "led8@example.com", SIGNATURE = "sig8@example.com",
			OFFLINE = "off8@example.com";

	private FridgeFlow() {
	}

	/** Starts the stand-ins with the accounts, the fridge at its factory settings, Wi-Fi on. */
	public static standin.Server start() throws Exception {
		standin.Server server = standin.Server.start();
		if (!server.accounts.containsKey(USER)) {
			server.addAccount(USER, "pw8").addDevice("101", "GR-B800");
			server.addAccount(LED, "pw8").addDevice("101", "Sig-L800");
			server.addAccount(SIGNATURE, "pw8").addDevice("101", "S-Signature");
			// the relay names a port where nothing listens
			server.addAccount(OFFLINE, "pw8").addDevice("101", "GR-B800").put("tcpPort", "1");
		}
		standin.Grid.reset(standin.Device.get());
		standin.Grid.homes.clear();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
		RefConfig.setInitialized(false);
		return server;
	}

	/** The model choice's Login, the login screen, then the home the login opens: its RefManager card. */
	public static RefManager login(String user) {
		IntroSelectModel model = Robolectric.buildActivity(IntroSelectModel.class).setup().get();
		model.findViewById(R.id.usButtonLogin).performClick();
		IntroRegisteredLogin login = Robolectric.buildActivity(IntroRegisteredLogin.class,
				shadowOf(model).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.usEditTextUserID)).setText(user);
		((EditText) login.findViewById(R.id.usEditBoxPassword)).setText("pw8");
		login.findViewById(R.id.usButtonLogin).performClick();
		Intent home = next(login);
		Activity screen;
		if (home.getComponent().getClassName().equals(HomeLED.class.getName())) {
			HomeLED led = Robolectric.buildActivity(HomeLED.class, home).setup().get();
			led.navigateTo(3);
			screen = led;
		} else {
			SmartRefHome smart = Robolectric.buildActivity(SmartRefHome.class, home).setup().get();
			smart.onClickRefManager(null);
			screen = smart;
		}
		return Robolectric.buildActivity(RefManager.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	/** The model choice's Demo, then home's RefManager card. */
	public static RefManager demo() {
		IntroSelectModel model = Robolectric.buildActivity(IntroSelectModel.class).setup().get();
		model.findViewById(R.id.usButtonDemo).performClick();
		SmartRefHome home = Robolectric.buildActivity(SmartRefHome.class, shadowOf(model).getNextStartedActivity())
				.setup().get();
		home.onClickRefManager(null);
		return Robolectric.buildActivity(RefManager.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** The text of the latest toast (the app's toasts carry their own layout). */
	public static String toast() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		return toast == null ? null
				: ((android.widget.TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	public static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = next(from);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static Intent next(Activity screen) {
		Intent[] next = new Intent[1];
		waitFor(() -> next[0] != null || (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}
}
