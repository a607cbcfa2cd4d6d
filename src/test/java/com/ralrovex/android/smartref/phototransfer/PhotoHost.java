/*
 * Test doubles for what the photo screens get from the device and the platform. galleryPhoto
 * writes a generated JPEG to a file, lists it in the Media provider and registers a stream for its
 * content URI, so a picked URI can be both queried and read. HostCamera replaces Camera through
 * Robolectric and returns the static scene bytes on the main looper. The remaining helpers create
 * the camera surface, search view trees, read shown toast texts and run the main looper.
 * Media.files and HostCamera.scene are static, so they are shared by every test in the same run.
 */
package com.ralrovex.android.smartref.phototransfer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovex.android.smartref.us.mp2012.R;

import host.TestSteps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

/** Test helper: the host's parts that the photo screens use (gallery, camera, window, task pool). */
final class PhotoHost {

	/**
	 * Static helpers only, so no instances are made.
	 */
	private PhotoHost() {
	}

	/** The platform runs the AsyncTasks of an app that targets SDK 12 or lower on its thread pool. */
	static void legacyAsyncTasks() {
		// Swapping in THREAD_POOL_EXECUTOR makes the app's AsyncTasks really run on background
		// threads instead of waiting on the paused executor; PhotoTransferTest undoes this with
		// ShadowPausedAsyncTask.reset.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion <= 12) {
			ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/** A JPEG of a w x h picture, left half red, right half blue. */
	static byte[] jpeg(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.RED);
		// The clip keeps the second fill inside x from w/2 to w; for w = 640 only columns 320 to
		// 639 turn blue.
		c.clipRect(w / 2, 0, w, h);
		c.drawColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG quality 90; decoding the result gives back a bitmap of w by h.
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Puts a w x h photo in the host's gallery and returns its content URI. */
	static Uri galleryPhoto(int w, int h) throws IOException {
		Robolectric.setupContentProvider(Media.class, "media");
		// The file name uses the map size before the put and the URI id uses it after: with an
		// empty map the file is DCIM_0.jpg while its key and URI id are both 1.
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM_" + Media.files.size() + ".jpg");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(jpeg(w, h));
		}
		// The key equals the URI's last path segment, which is the value Media.query looks up.
		Media.files.put(String.valueOf(Media.files.size() + 1), file);
		Uri uri = Uri.parse("content://media/external/images/media/" + Media.files.size());
		// The supplier opens a new stream on every read, so the same URI can be decoded more than
		// once; a missing file becomes IllegalStateException.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				throw new IllegalStateException(e);
			}
		});
		return uri;
	}

	/** The host's media store: image rows with their DATA path (their files are read through the resolver). */
	public static final class Media extends ContentProvider {
		/**
		 * Maps an id string to its file; filled only by galleryPhoto and concurrent so that app
		 * threads can read it.
		 */
		static final Map<String, File> files = new ConcurrentHashMap<>();

		@Override
		public boolean onCreate() {
			// Returning true lets the provider load when setupContentProvider registers it.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Projection, selection and sort are ignored; every query returns these two columns.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
			File file = files.get(uri.getLastPathSegment());
			// An unknown id gives an empty cursor, not null.
			if (file != null) {
				cursor.addRow(new Object[] {uri.getLastPathSegment(), file.getAbsolutePath()});
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a JPEG.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert gives null, and delete and update report zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The device's camera as the app sees it: the JPEG of {@link #scene} comes back on the main
	 * looper after the shot, a second shot before the preview restarts fails as on a device, and
	 * autofocus reports success a moment later.
	 */
	@Implements(Camera.class)
	public static class HostCamera extends ShadowCamera {
		/**
		 * Set by a test before it shoots; these are the bytes handed to the jpeg callback.
		 */
		static byte[] scene;

		/**
		 * The real Camera that this shadow stands for, passed back to the callbacks as the
		 * platform would.
		 */
		@RealObject
		private Camera camera;

		@Implementation
		@Override
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Only a previewing camera can shoot, so a shot before the surface starts the preview
			// throws.
			if (!isPreviewing()) {
				throw new RuntimeException("takePicture failed");
			}
			// Stopping the preview here makes a second shot throw unless the app restarts the
			// preview.
			stopPreview();
			// The callbacks are posted to the main looper, so they run only when the test idles
			// it; the raw callback is never called.
			new Handler(Looper.getMainLooper()).post(() -> {
				if (shutter != null) {
					shutter.onShutter();
				}
				if (jpeg != null) {
					jpeg.onPictureTaken(scene, camera);
				}
			});
		}

		@Implementation
		@Override
		protected void autoFocus(Camera.AutoFocusCallback callback) {
			// Focus always reports success, and only once the main looper runs.
			new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, camera));
		}
	}

	/** The window system creating the surface of the first SurfaceView under the view. */
	static void showSurface(View root) {
		// The search is depth first, so with several SurfaceViews only the first one gets a
		// surface.
		SurfaceView view = find(root, SurfaceView.class);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
		// A copy is iterated because a callback may add or remove callbacks while it handles
		// surfaceCreated.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// The 480 by 800 size matches the tests' w480dp-h800dp qualifier.
		holder.emitSurfaceChanged(PixelFormat.RGB_565, 480, 800);
	}

	/**
	 * Pre-order search that returns the view itself if it matches, otherwise the first match among
	 * its children, or null when there is none.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of every toast shown so far, oldest first. */
	static List<String> toasts() {
		List<String> texts = new ArrayList<>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			View view = toast.getView();
			// Toasts with the app's layout give their toast_text view; others fall back to the
			// first TextView in the view.
			TextView text = view == null ? null : view.findViewById(R.id.toast_text);
			if (text == null && view != null) {
				text = find(view, TextView.class);
			}
			// Toasts shown without a view of their own are read from the shadow's text field; when
			// that is also null, a null entry is added.
			Object shadowText = org.robolectric.util.ReflectionHelpers.getField(Shadow.extract(toast), "text");
			texts.add(text != null ? text.getText().toString() : shadowText == null ? null : shadowText.toString());
		}
		return texts;
	}

	static void idle() {
		// Moves the main looper's clock on by 50 ms and runs the tasks due in that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the main looper until the condition holds (at most about 15 s). */
	static void waitFor(BooleanSupplier condition) {
		// One more idle after idleUntil runs what the last step posted, and the assert fails the
		// test if the condition still does not hold.
		TestSteps.idleUntil(condition, 300, 25);
		idle();
		assertTrue(condition.getAsBoolean());
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}
}
