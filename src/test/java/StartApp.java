/*
 * Robolectric walk through the app's launch chain. Each loop pass builds the activity an intent
 * names, lets its posted work run, saves a screenshot and takes the next started intent. The walk
 * stops at ten screens, a missing class, a failed setup, or when no further activity is started.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): starts the stand-ins under stubs/, launches the manifest's launcher activity as Android would, follows
 * each activity it starts (running posted delays) to the first screen that waits for the user,
 * saves each screen under target/screens/ and prints its class name. At the model choice it taps
 * Demo and follows on to home in demo mode.
 * Run alone: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		// The server runs before the first activity, so network calls made during launch reach it.
		standin.Server.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		new File("target/screens").mkdirs();
		// A null launch intent ends the walk before any screen.
		for (int step = 1; intent != null && step <= 10; step++) {
			Class<? extends Activity> type;
			try {
				type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				System.out.println("  stopped: no class " + e.getMessage());
				return;
			}
			System.out.println("screen " + step + ": " + type.getName());
			Activity activity;
			try {
				// setup() drives create, start and resume and makes the activity visible, so the
				// decor view has a size to draw.
				activity = Robolectric.buildActivity(type, intent).setup().get();
			} catch (RuntimeException e) {
				System.out.println("  stopped: " + e);
				return;
			}
			// Advancing the paused main looper by 5 s runs any posts delayed up to that long, such
			// as a timed move to the next screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			save(activity, String.format("target/screens/%02d-%s.png", step, type.getSimpleName()));
			// Only the first started intent is followed; getNextStartedActivity removes it from
			// the queue.
			intent = shadowOf(activity).getNextStartedActivity();
			if (intent == null && activity instanceof com.lge.android.ref.us.activity.IntroSelectModel) {
				// The model choice waits for the user: tap Demo, as a visitor would, to see home.
				System.out.println("  tap: Demo");
				activity.findViewById(com.ralrovex.android.smartref.us.mp2012.R.id.usButtonDemo).performClick();
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	private static void save(Activity activity, String path) throws Exception {
		View view = activity.getWindow().getDecorView();
		// A view with no layout size is skipped, since createBitmap refuses a zero width or
		// height.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
