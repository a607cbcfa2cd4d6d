/*
 * Registration ids live in two static maps shared by every instance, so a package and sender keep
 * one id across requests, and send uses the application context recorded by the last started
 * command.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.Robolectric;

/**
 * STAND-IN for the retired cloud push service (the device-side service behind the
 * com.google.android.c2dm.intent.REGISTER intent). A REGISTER request (extras "app", a
 * PendingIntent naming the asking package, and "sender") is answered with the REGISTRATION
 * broadcast to that package: extra registration_id (one id per package and sender, kept), or
 * extra error (MISSING_SENDER, INVALID_PARAMETERS). {@link #send} delivers a RECEIVE broadcast
 * with extra "msg" to the package that holds a registration id. Under Robolectric nothing runs a
 * started service, so {@link #serve} hands each started REGISTER intent to this service as the
 * platform would.
 */
public final class C2dm extends Service {

	public static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
	public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/** Registration id to the package it was issued to. */
	static final Map<String, String> packages = new ConcurrentHashMap<>();
	/** Package + sender to its registration id. */
	static final Map<String, String> ids = new ConcurrentHashMap<>();
	private static Context context;

	/** Runs every REGISTER request the app started; returns how many it answered. */
	public static int serve(Application app) {
		int served = 0;
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (REGISTER.equals(started.getAction())) {
				Robolectric.buildService(C2dm.class, started).create().startCommand(0, ++served);
			}
		}
		return served;
	}

	/** Delivers a message to the package registered under this id; false for an unknown id. */
	public static boolean send(String registrationId, String msg) {
		String pkg = packages.get(registrationId);
		if (pkg == null || context == null) {
			return false;
		}
		context.sendBroadcast(new Intent(RECEIVE).setPackage(pkg).addCategory(pkg).putExtra("msg", msg));
		return true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		context = getApplicationContext();
		PendingIntent app = intent.getParcelableExtra("app");
		String sender = intent.getStringExtra("sender");
		Intent reply = new Intent(REGISTRATION);
		if (app == null) {
			reply.putExtra("error", "INVALID_PARAMETERS");
		} else if (sender == null || sender.isEmpty()) {
			reply.putExtra("error", "MISSING_SENDER");
		}
		if (app != null) {
			String pkg = app.getCreatorPackage();
			reply.setPackage(pkg).addCategory(pkg);
			if (sender != null && !sender.isEmpty()) {
				String id = ids.computeIfAbsent(pkg + "/" + sender, k -> "APA91" + UUID.randomUUID().toString().replace("-", ""));
				packages.put(id, pkg);
				reply.putExtra("registration_id", id);
			}
			sendBroadcast(reply);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
