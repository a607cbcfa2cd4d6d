/*
 * Robolectric tests of push registration and delivery. loginAndRegister starts a standin.Server
 * and logs in through AppSteps.login. It then drives C2dm.serve and waits until Push.receivers
 * holds the member's registration id, and every test calls it first. Push.push sends a message and
 * returns a string whose characters 1 to 18 key Push.messages, which turns true once the app
 * acknowledges. Notifications are counted against a baseline taken before sending, so ones posted
 * earlier in the run do not matter.
 */
package com.ralrovex.android.smartref.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.C2dm;
import standin.Push;
import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Application app;

	@Before
	public void phone() {
		app = RuntimeEnvironment.getApplication();
		// an app built for this SDK level holds its manifest permissions from install
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * All notifications Robolectric recorded on the app's NotificationManager.
	 */
	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Logs in through the login screen and lets the push service answer; returns the member number. */
	private String loginAndRegister(String user, String password) throws Exception {
		Server.start().addAccount(user, password).addDevice("101", "SigP1");
		assertNotNull(AppSteps.login(user, password));
		String mbrNum = Push.memberNumber(user);
		// Polls C2dm.serve until it returns more than zero. The receiver id then appears in
		// Push.receivers only after the app has passed its registration on to the server.
		assertTrue(AppSteps.until(() -> C2dm.serve(app) > 0));
		assertTrue(AppSteps.until(() -> Push.receivers.containsKey(mbrNum)));
		return mbrNum;
	}

	/** After the login: member login, REGISTER, then regist.json with the registration id. */
	@Test
	public void loginRegistersForPush() throws Exception {
		String mbrNum = loginAndRegister("push1@example.com", "pw-push1");
		// The id stored for the member must start with APA91. MemberAuthenticator.memberNum
		// matching it shows the app registered under the member it logged in as.
		assertTrue(Push.receivers.get(mbrNum).startsWith("APA91"));
		assertEquals(MemberAuthenticator.memberNum, mbrNum);
	}

	/** A pushed message is acknowledged and shown; the notification opens PushAlertActivity with it. */
	@Test
	public void pushIsAcknowledgedAndOpensAlert() throws Exception {
		loginAndRegister("push2@example.com", "pw-push2");
		int before = notifications().size();
		String msg = Push.push("push2@example.com", "Door is open");
		assertNotNull(msg);
		// substring(1, 19) takes characters 1 to 18, the key of this message in Push.messages. The
		// wait ends once the app has acknowledged it.
		assertTrue(AppSteps.until(() -> Boolean.TRUE.equals(Push.messages.get(msg.substring(1, 19)))));
		assertTrue(AppSteps.until(() -> notifications().size() == before + 1));
		// the shipped sound, by its resource name
		assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.push_alert), notifications().get(before).sound);
		// The notification's PendingIntent keeps the Intent it was built from. Building
		// PushAlertActivity with that Intent shows the screen a tap would open.
		Intent alert = shadowOf(notifications().get(before).contentIntent).getSavedIntent();
		PushAlertActivity screen = Robolectric.buildActivity(PushAlertActivity.class, alert).setup().get();
		assertEquals("Door is open", ((TextView) screen.findViewById(R.id.push_message)).getText().toString());
		screen.findViewById(R.id.dialog_ok_button).performClick();
		assertTrue(screen.isFinishing());
	}

	/** The alert toggles filter by word; a message naming neither always shows; a flag other than Y is ignored. */
	@Test
	public void alertTogglesFilterMessages() throws Exception {
		loginAndRegister("push3@example.com", "pw-push3");
		// commit writes synchronously, so IcePlus off and DoorOpen on are in place before the next
		// push arrives.
		app.getSharedPreferences("usRefApp", 0).edit().putBoolean("IcePlus", false).putBoolean("DoorOpen", true).commit();
		int before = notifications().size();
		String ice = Push.push("push3@example.com", "Ice plus finished");
		// The ice message is acknowledged, but the exact counts below show it adds no
		// notification.
		assertTrue(AppSteps.until(() -> Boolean.TRUE.equals(Push.messages.get(ice.substring(1, 19)))));
		String door = Push.push("push3@example.com", "Door is open");
		assertTrue(AppSteps.until(() -> notifications().size() == before + 1));
		String other = Push.push("push3@example.com", "Filter change due");
		assertTrue(AppSteps.until(() -> notifications().size() == before + 2));
		// The door and other messages were acknowledged too. Unboxing would throw if either key
		// were missing.
		assertTrue(Push.messages.get(door.substring(1, 19)) && Push.messages.get(other.substring(1, 19)));

		String rcvId = Push.receivers.get(Push.memberNumber("push3@example.com"));
		// Sent straight through C2dm with N as its first character and the text of a message that
		// is otherwise shown. After a second of idling the count is unchanged, so that flag keeps
		// it from being shown.
		C2dm.send(rcvId, "N123456789012345001Door is open");
		AppSteps.settle(1000);
		assertEquals(before + 2, notifications().size());
	}

	/** A removed package makes the receiver delete the app's folder on external storage. */
	@Test
	public void packageRemovedDeletesAppFolder() throws Exception {
		// The folder is made non-empty with a nested file, so the check shows the receiver removes
		// the whole tree.
		File folder = new File(Environment.getExternalStorageDirectory(), "lghaeref");
		new File(folder, "photos").mkdirs();
		assertTrue(new File(folder, "photos/a.jpg").createNewFile());
		// Robolectric merges the receiver's manifest filters and drops their data scheme, so the
		// broadcast goes as the platform delivers it: to each receiver the manifest resolves.
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other"));
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(removed, 0);
		// Exactly one manifest receiver must resolve; a second match fails the test.
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
				.onReceive(app, removed);
		assertFalse(folder.exists());
	}
}
