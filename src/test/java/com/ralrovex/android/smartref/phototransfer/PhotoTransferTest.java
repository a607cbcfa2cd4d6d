/*
 * Drives the photo-transfer screens end to end under Robolectric with native graphics. Each test
 * reaches the photo preview in one of three ways: through the home screen's photo card, through an
 * image shared from another app, or through the camera screen. It then checks dialog rows, started
 * intents, toasts and what the device object recorded. setUp starts a server with one account and
 * device and resets login, demo, LED and storage state. The device's state map is shared with the
 * tests: "Photos" lists received names, "PhotoDir" is their folder, and "PhotoHold"/"PhotoHeld"
 * let a test pause an upload mid-transfer.
 */
package com.ralrovex.android.smartref.phototransfer;

import static com.ralrovex.android.smartref.phototransfer.PhotoHost.app;
import static com.ralrovex.android.smartref.phototransfer.PhotoHost.idle;
import static com.ralrovex.android.smartref.phototransfer.PhotoHost.toasts;
import static com.ralrovex.android.smartref.phototransfer.PhotoHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.smartref.foodmanager.FoodFlow;
import com.ralrovex.android.smartref.login.Login;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import host.TestSteps;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Photo transfer: choose or take a photo, preview it, send it to the fridge (stand-in). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = {PhotoHost.HostCamera.class, host.PlatformManagedDialogs.class})
public class PhotoTransferTest {

	// Device handle taken in setUp; its state map is read by photos() and used to hold and release
	// uploads.
	private standin.Device fridge;

	@Before
	public void setUp() throws Exception {
		standin.Server server = standin.Server.start();
		server.addAccount("pat@example.com", "photo1").addDevice("101", "GR-P");
		fridge = standin.Device.get();
		// Empties the received-name list so the size checks (1, then 2) count only this test's
		// uploads.
		photos().clear();
		// These resets give each test a logged-out, non-demo, non-LED device with mounted storage;
		// photoCardRules unmounts storage and demoHome enables the demo, so this state must not
		// carry over.
		TestSteps.logout();
		RefConfig.setDemoMode(false);
		RefConfig.ledModel = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhotoHost.legacyAsyncTasks();
		host.PlatformHostnameVerifier.install();
	}

	@After
	public void tearDown() {
		// Drops AsyncTask shadow state so tasks queued by one test do not run in the next.
		ShadowPausedAsyncTask.reset();
		// Removing the key before counting down releases any upload thread still waiting on the
		// latch, and keeps a later test from finding a stale latch.
		Object hold = fridge.state.remove("PhotoHold");
		if (hold != null) {
			((CountDownLatch) hold).countDown();
		}
	}

	/** Job 1: demo home, photo card, the dialog offers the gallery only (no camera); the pick is previewed. */
	@Test
	public void galleryPickIsPreviewed() throws Exception {
		SmartRefHome home = demoHome();
		home.findViewById(R.id.Bt_TransferAct).performClick();
		idle();
		// No camera feature is set here, so the chooser lists exactly one row.
		assertEquals(List.of(home.getString(R.string.from_gallery)), dialogItems());
		tapDialogItem(home.getString(R.string.from_gallery));

		// Choosing the gallery starts an ACTION_PICK for a result, filtered to the image directory
		// type.
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("vnd.android.cursor.dir/image", pick.getType());
		Uri photo = PhotoHost.galleryPhoto(1600, 1200);
		// Delivers a 1600x1200 image as the pick result, as the gallery app would.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

		// next() opens the activity that home just started, which must be the preview.
		PhotoTransferPreview preview = (PhotoTransferPreview) next(home);
		assertEquals(photo, preview.getIntent().getData());
		Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview)).getDrawable()).getBitmap();
		// The 1600x1200 pick is shown at 800x600, half of each side, with the 4:3 shape kept.
		assertEquals(800, shown.getWidth());
		assertEquals(600, shown.getHeight());
	}

	/** The photo card needs mounted storage, then a login or the demo; a device with a camera gets both sources. */
	@Test
	public void photoCardRules() {
		// A home screen with no login and no demo refuses the card with a toast and opens no
		// dialog.
		SmartRefHome guest = Robolectric.buildActivity(SmartRefHome.class, new Intent()).setup().get();
		guest.findViewById(R.id.Bt_TransferAct).performClick();
		idle();
		assertEquals(guest.getString(R.string.please_login), last(toasts()));
		assertNull(ShadowDialog.getLatestDialog());

		SmartRefHome home = demoHome();
		// Storage is checked even in the demo: unmounted storage gives its own toast before any
		// dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		home.findViewById(R.id.Bt_TransferAct).performClick();
		idle();
		assertEquals(home.getString(R.string.photo_sdcard_not_mount), last(toasts()));
		assertNull(ShadowDialog.getLatestDialog());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With the camera feature and a back camera present, the chooser lists the gallery first,
		// then the camera.
		withCamera();
		home.findViewById(R.id.Bt_TransferAct).performClick();
		idle();
		assertEquals(List.of(home.getString(R.string.from_gallery), home.getString(R.string.take_a_new_photo)), dialogItems());
	}

	/**
	 * Job 2: the camera screen; a shot before the camera is ready fails with its message; tap
	 * focuses; the shot is rotated, saved in the app's folder and previewed; its thumbnail then opens the gallery.
	 */
	@Test
	public void cameraFocusesShootsSavesAndPreviews() throws Exception {
		withCamera();
		// The camera shadow returns this 640x480 JPEG for every shot.
		PhotoHost.HostCamera.scene = PhotoHost.jpeg(640, 480);
		SmartRefHome home = demoHome();
		home.findViewById(R.id.Bt_TransferAct).performClick();
		idle();
		tapDialogItem(home.getString(R.string.take_a_new_photo));
		PhotoTransferAct camera = (PhotoTransferAct) next(home);

		// Shooting before the preview surface exists fails with the capture-fail toast and starts
		// nothing.
		camera.findViewById(R.id.cameraset).performClick();
		idle();
		assertEquals(camera.getString(R.string.photo_capture_fail), last(toasts()));
		assertNull(shadowOf(camera).getNextStartedActivity());

		// Once the surface is shown, a touch at (100,100) runs autofocus, and the focus indicator
		// switches to the success drawable.
		PhotoHost.showSurface(camera.findViewById(R.id.frame));
		View surface = PhotoHost.find(camera.findViewById(R.id.frame), CameraPreview.class);
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		idle();
		assertEquals(R.drawable.autofocus_ok,
				shadowOf(((ImageView) camera.findViewById(R.id.focus)).getDrawable()).getCreatedFromResId());

		camera.findViewById(R.id.cameraset).performClick();
		idle();
		// The second shot starts the preview exactly once and finishes the camera screen.
		Intent shown = shadowOf(camera).getNextStartedActivity();
		assertEquals(PhotoTransferPreview.class.getName(), shown.getComponent().getClassName());
		assertNull(shadowOf(camera).getNextStartedActivity());
		assertTrue(camera.isFinishing());
		File saved = new File(shown.getStringExtra("com.ralrovex.android.smartref.phototransfer.FILE_PATH"));
		// The file sits two levels below the external storage root, in a single folder directly
		// under it.
		assertEquals(Environment.getExternalStorageDirectory(), saved.getParentFile().getParentFile());
		assertTrue(saved.getName().matches("\\w+_\\d+\\.jpg"));
		byte[] savedJpeg = Files.readAllBytes(saved.toPath());
		Bitmap photo = BitmapFactory.decodeByteArray(savedJpeg, 0, savedJpeg.length);
		// The 640x480 scene is saved as 480x640, so the shot was turned a quarter turn before
		// saving.
		assertEquals(480, photo.getWidth());
		assertEquals(640, photo.getHeight());
		// Only one file in that folder means the shot was written once and the failed first shot
		// left nothing.
		assertEquals(1, saved.getParentFile().list().length);

		PhotoTransferPreview preview = (PhotoTransferPreview) start(shown);
		assertNotNull(((ImageView) preview.findViewById(R.id.preview)).getDrawable());

		// A fresh camera screen shows the last saved shot as its thumbnail; clicking it opens a
		// gallery pick, and the picked URI becomes the data of the next activity it starts.
		PhotoTransferAct again = Robolectric.buildActivity(PhotoTransferAct.class, new Intent()).setup().get();
		ImageView thumbnail = again.findViewById(R.id.smallbitmap);
		assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
		thumbnail.performClick();
		Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = PhotoHost.galleryPhoto(300, 200);
		shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, shadowOf(again).getNextStartedActivity().getData());
	}

	/**
	 * Job 3: logged in, a shared photo's preview; send shows the progress dialog, the fridge keeps
	 * the JPEG and answers, the sent message and done/retry follow; a shake sends it again.
	 */
	@Test
	public void sendUploadsThePhotoToTheFridge() throws Exception {
		SensorManager sensors = (SensorManager) app().getSystemService(android.content.Context.SENSOR_SERVICE);
		// An accelerometer must exist before the preview opens, so that a shake listener can be
		// registered.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		login();
		// The preview is reached through a share, which needs the login above.
		PhotoTransferPreview preview = sharedPreview(PhotoHost.galleryPhoto(1600, 1200));

		preview.findViewById(R.id.send).performClick();
		// Send shows the progress dialog at once, while the upload runs off the main thread.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof PhotoProgressDialog);
		assertTrue(progress.isShowing());
		// Polls until the device has received one photo and the dialog has closed.
		waitFor(() -> photos().size() == 1 && !progress.isShowing());
		assertEquals(preview.getString(R.string.photo_sending_complete), toasts().get(toasts().size() - 1));
		// After success, send is hidden and retry and done are shown.
		assertEquals(View.GONE, preview.findViewById(R.id.send).getVisibility());
		assertEquals(View.VISIBLE, preview.findViewById(R.id.retry).getVisibility());
		assertEquals(View.VISIBLE, preview.findViewById(R.id.done).getVisibility());
		String name = photos().get(0);
		assertTrue(name.matches("\\w+_\\d+\\.jpg"));
		byte[] kept = Files.readAllBytes(new File((File) fridge.state.get("PhotoDir"), name).toPath());
		// The device keeps exactly the bytes the preview sent, and they decode at 800x600, the
		// scaled image rather than the 1600x1200 original.
		assertArrayEquals(preview.imageBytes, kept);
		Bitmap received = BitmapFactory.decodeByteArray(kept, 0, kept.length);
		assertEquals(800, received.getWidth());
		assertEquals(600, received.getHeight());

		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A gravity-only reading sets the baseline for shake detection.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build());
		// Advances both the emulated uptime clock and real time by 150 ms, so the next reading
		// arrives later than the baseline on either clock.
		SystemClock.sleep(150);
		Thread.sleep(150);
		// A reading far from the baseline counts as a shake, which sends the same photo again.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 30f, 30f}).build());
		waitFor(() -> photos().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());

		preview.findViewById(R.id.done).performClick();
		assertTrue(preview.isFinishing());
	}

	/** Job 3: cancel while the fridge has not taken the photo stops the upload with its message. */
	@Test
	public void cancelStopsTheUpload() throws Exception {
		login();
		PhotoTransferPreview preview = sharedPreview(PhotoHost.galleryPhoto(640, 480));
		// While this latch is in the state map, the device waits on it partway through the upload.
		fridge.state.put("PhotoHold", new CountDownLatch(1));

		preview.findViewById(R.id.send).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The upload has started once the fridge holds the photo's frame.
		for (int i = 0; i < 400 && fridge.state.remove("PhotoHeld") == null; i++) {
			Thread.sleep(25);
		}
		// Cancel is pressed while the device is still waiting on the latch.
		progress.findViewById(R.id.dialog_cancel_button).performClick();
		waitFor(() -> toasts().contains(preview.getString(R.string.photo_capture_cancel)));
		assertFalse(progress.isShowing());
		// Cancelling clears the sending flag and brings the send button back.
		assertFalse(preview.sending);
		assertEquals(View.VISIBLE, preview.findViewById(R.id.send).getVisibility());
		((CountDownLatch) fridge.state.remove("PhotoHold")).countDown();
		Thread.sleep(300);
		idle();
		assertFalse(toasts().contains(preview.getString(R.string.photo_sending_complete)));
	}

	/** Job 3: the demo, a lost login and an unreadable photo each refuse with the code's message; nothing reaches the fridge. */
	@Test
	public void demoAndLostLoginGiveTheirMessages() throws Exception {
		SmartRefHome home = demoHome();
		home.findViewById(R.id.Bt_TransferAct).performClick();
		idle();
		tapDialogItem(home.getString(R.string.from_gallery));
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PhotoHost.galleryPhoto(640, 480)));
		PhotoTransferPreview demo = (PhotoTransferPreview) next(home);
		demo.findViewById(R.id.send).performClick();
		idle();
		// The demo refuses with this literal text rather than a string resource.
		assertEquals("It is the function that can be used after registration after product purchase", last(toasts()));
		assertFalse(demo.sending);

		// demoHome turned the demo on, so it must be turned off before the logged-in part.
		RefConfig.setDemoMode(false);
		login();
		PhotoTransferPreview preview = sharedPreview(PhotoHost.galleryPhoto(640, 480));
		((ConnectionUtil) app()).logout();
		preview.findViewById(R.id.send).performClick();
		waitFor(() -> preview.getString(R.string.please_login).equals(last(toasts())));
		// Cancelling the dialog left open by the refused send must end the sending state.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button).performClick();
		waitFor(() -> !preview.sending);

		// A camera photo that is gone by the time it is sent.
		login();
		// The path names a cache file that was never written, so the read at send time fails.
		PhotoTransferPreview gone = (PhotoTransferPreview) start(new Intent(app(), PhotoTransferPreview.class)
				.putExtra("com.ralrovex.android.smartref.phototransfer.FILE_PATH", new File(app().getCacheDir(), "gone.jpg").getPath()));
		gone.findViewById(R.id.send).performClick();
		waitFor(() -> !gone.sending && gone.getString(R.string.photo_capture_fail).equals(last(toasts())));
		// None of the three refusals delivered anything to the device.
		assertTrue(photos().isEmpty());
	}

	/**
	 * Job 4: another app shares an image: the gallery entry asks for the login first, then shows
	 * the preview; an LED model refuses; the home screen forwards a share to the preview too.
	 */
	@Test
	public void shareNeedsLoginThenPreviews() throws Exception {
		Uri photo = PhotoHost.galleryPhoto(640, 480);
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo);
		// Resolves the share to the first activity that accepts it; the gallery entry must be that
		// activity.
		Intent resolved = app().getPackageManager().queryIntentActivities(share, 0).isEmpty() ? null
				: share.setClassName(app(), app().getPackageManager().queryIntentActivities(share, 0).get(0).activityInfo.name);
		assertNotNull(resolved);
		assertEquals(PhotoTransferGallery.class.getName(), resolved.getComponent().getClassName());

		PhotoTransferGallery gallery = Robolectric.buildActivity(PhotoTransferGallery.class, new Intent(share)).setup().get();
		// The for-result record supplies the intent Login is built with; the plain record confirms
		// that its target is Login.
		Intent loginIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Login.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		Login login = Robolectric.buildActivity(Login.class, loginIntent).setup().get();
		((TextView) login.findViewById(R.id.login_account)).setText("pat@example.com");
		((TextView) login.findViewById(R.id.login_password)).setText("photo1");
		login.onClickLogin(null);
		waitFor(login::isFinishing);
		// Passes Login's result code and intent back to the gallery, as the framework would.
		shadowOf(gallery).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		Intent previewIntent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(PhotoTransferPreview.class.getName(), previewIntent.getComponent().getClassName());
		assertEquals(photo, previewIntent.getData());
		// After login, the gallery forwards the shared URI to the preview and finishes.
		assertTrue(gallery.isFinishing());

		RefConfig.ledModel = true;
		// With the LED flag set, the gallery refuses with the capture-fail toast and starts
		// nothing.
		PhotoTransferGallery led = Robolectric.buildActivity(PhotoTransferGallery.class, new Intent(share)).setup().get();
		assertEquals(led.getString(R.string.photo_capture_fail), last(toasts()));
		assertNull(shadowOf(led).getNextStartedActivity());
		RefConfig.ledModel = false;

		// A home screen launched with the share intent forwards the URI to the preview as well.
		SmartRefHome home = Robolectric.buildActivity(SmartRefHome.class, new Intent(share).setClass(app(), SmartRefHome.class)).setup().get();
		Intent forwarded = shadowOf(home).getNextStartedActivity();
		assertEquals(PhotoTransferPreview.class.getName(), forwarded.getComponent().getClassName());
		assertEquals(photo, forwarded.getData());
	}

	// ---------------------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	private List<String> photos() {
		// Names the device has received, in arrival order; setUp empties the list.
		return (List<String>) fridge.state.get("Photos");
	}

	private static void withCamera() {
		// Both the camera feature and a back camera with id 0 are needed for the camera row to
		// appear.
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
	}

	private static SmartRefHome demoHome() {
		return (SmartRefHome) FoodFlow.demoHome();
	}

	/** Logs in on the login screen the photo screens open (stand-in account). */
	private static void login() {
		// Login runs asynchronously, so the helper waits for the screen to finish and then checks
		// the session.
		Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("intent.login.just_finish", true)).setup().get();
		((TextView) login.findViewById(R.id.login_account)).setText("pat@example.com");
		((TextView) login.findViewById(R.id.login_password)).setText("photo1");
		login.onClickLogin(null);
		waitFor(login::isFinishing);
		assertTrue(ConnectionUtil.isLoggedIn());
	}

	/** The preview as a share opens it for a logged-in user. */
	private static PhotoTransferPreview sharedPreview(Uri photo) {
		// The explicit class skips resolution; it needs a prior login, because otherwise the
		// gallery starts Login and the cast below fails.
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo)
				.setClass(app(), PhotoTransferGallery.class);
		PhotoTransferGallery gallery = Robolectric.buildActivity(PhotoTransferGallery.class, share).setup().get();
		return (PhotoTransferPreview) next(gallery);
	}

	private static Activity next(Activity from) {
		return FoodFlow.next(from);
	}

	private static Activity start(Intent intent) {
		return FoodFlow.start(intent);
	}

	private static List<String> dialogItems() {
		// Reads the latest dialog, so a dialog must be showing or this throws.
		ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Each row's text comes from its item_name1 view, in list order.
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_name1)).getText().toString());
		}
		return names;
	}

	private static void tapDialogItem(String name) {
		ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.item_name1)).getText().toString())) {
				// The click goes to the text view of the matching row, and idling lets the dialog
				// or activity it triggers start.
				list.getChildAt(i).findViewById(R.id.item_name1).performClick();
				idle();
				return;
			}
		}
		// Names the missing row, so a wrong chooser fails with a readable message.
		throw new AssertionError("no dialog item " + name);
	}

	private static String last(List<String> texts) {
		// Gives null on an empty list, so an assertion reports a missing toast instead of throwing
		// an index error.
		return texts.isEmpty() ? null : texts.get(texts.size() - 1);
	}
}
