/*
 * Drives the app's opening screens under Robolectric on a 480 by 800 dp screen. Each test builds
 * an activity, clicks its views or presses back, then takes the intent it started from the shadow
 * and builds the next activity from it through the private next helper. Intro moves on only after
 * a delay, so tests advance the main looper's clock before checking what it started. Demo mode is
 * static in RefConfig and outlives a test, so setUp clears it and tearDown resets shared state
 * through TestSteps.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lge.android.flexlib.FlexActivity;
import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import host.TestSteps;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start: launcher, Intro's routing and double back, the model choice with the demo, and
 * the member web pages of the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class IntroTest {

	@Before
	public void setUp() {
		// modelChoiceAndDemo checks that demo mode turns on and off, so every test must begin with
		// it off whatever the test before it left behind.
		RefConfig.setDemoMode(false);
	}

	/** Leaves the app's process-wide state as a fresh start has it, for the test classes after this one. */
	@After
	public void tearDown() {
		TestSteps.reset();
	}

	/**
	 * Pops the next intent the activity started and asserts it names the expected class. It then
	 * builds that class from the same intent, so any extras carry over, and takes it through
	 * create, start and resume. If nothing was started, the intent is null and the call throws
	 * before the assertion runs.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Launcher, then Intro, then model choice; with a registered product Intro opens the login. */
	@Test
	public void launcherOpensIntroWhichRoutesByRegisteredProduct() {
		// Builds FlexActivity with the package's own launch intent, as a launcher would start it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		FlexActivity flex = Robolectric.buildActivity(FlexActivity.class, launch).setup().get();
		// Runs the posted work so FlexActivity has started Intro before its next intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intro intro = next(flex, Intro.class);
		// Advances the main looper's clock two seconds so Intro's delayed routing runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next(intro, IntroSelectModel.class);
		assertTrue(intro.isFinishing());

		// Sets the preference that changes Intro's route. commit writes it before the second Intro
		// is built and reads it.
		intro.getSharedPreferences("usRefApp", 0).edit().putBoolean("RegisteredProduct", true).commit();
		Intro again = Robolectric.buildActivity(Intro.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next(again, IntroRegisteredLogin.class);
	}

	/** Back warns once; a second back within two seconds exits before the intro moves on. */
	@Test
	public void introBackTwiceExits() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		// The first back only warns. The custom toast keeps its text in the toast_text view of its
		// layout, not as the toast's text.
		intro.onBackPressed();
		assertFalse(intro.isFinishing());
		assertEquals(intro.getString(R.string.us_toast_backpressed_close),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		intro.onBackPressed();
		assertTrue(intro.isFinishing());
		// Idling past the routing delay proves that a finishing Intro no longer starts the next
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(intro).getNextStartedActivity());
	}

	/** General model is not prepared, Smart model opens the login; Demo opens home in demo mode until Exit. */
	@Test
	public void modelChoiceAndDemo() {
		IntroSelectModel model = Robolectric.buildActivity(IntroSelectModel.class).setup().get();
		model.findViewById(R.id.usButtonGeneralModel).performClick();
		assertEquals(model.getString(R.string.us_toast_not_prepared),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		assertFalse(model.isFinishing());
		// The same screen is clicked again after the General toast, showing that the toast leaves
		// the screen usable.
		model.findViewById(R.id.usButtonSmartModel).performClick();
		next(model, IntroRegisteredLogin.class);

		model = Robolectric.buildActivity(IntroSelectModel.class).setup().get();
		model.findViewById(R.id.usButtonDemo).performClick();
		// The click itself sets demo mode before the home screen is built, so home is built in its
		// demo layout.
		assertTrue(RefConfig.isDemoMode());
		SmartRefHome home = next(model, SmartRefHome.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.demo_img).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.login_logout_btn).getVisibility());
		home.findViewById(R.id.smart_exit_btn).performClick();
		// Exit asks for confirmation. The dialog's OK is what clears demo mode and returns to the
		// model choice.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		assertFalse(RefConfig.isDemoMode());
		next(home, IntroSelectModel.class);
		assertTrue(home.isFinishing());
	}

	/** Reset password, homepage and sign up each load their page with a progress bar; back returns. */
	@Test
	public void memberWebPages() {
		IntroRegisteredLogin login = Robolectric.buildActivity(IntroRegisteredLogin.class).setup().get();
		// links and pages pair by index: each link must open the page class at the same position.
		int[] links = {R.id.usTextViewResetPassword, R.id.usTextViewHomepage, R.id.usButtonSignUp};
		Class<?>[] pages = {IntroResetPassword.class, IntroHomepage.class, IntroSignUp.class};
		for (int i = 0; i < links.length; i++) {
			login.findViewById(links[i]).performClick();
			// asSubclass narrows the wildcard class to one the next helper accepts.
			Activity page = next(login, pages[i].asSubclass(Activity.class));
			WebView web = page.findViewById(R.id.usWebView);
			ProgressBar bar = page.findViewById(R.id.usProgressBarWebView);
			ShadowWebView shadow = shadowOf(web);
			assertTrue(shadow.getLastLoadedUrl().startsWith("https://"));
			assertTrue(web.getSettings().getJavaScriptEnabled());
			// The shadow WebView loads nothing and fires no callbacks, so the page's own
			// registered clients are called directly to drive its progress bar.
			shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), (Bitmap) null);
			assertEquals(View.VISIBLE, bar.getVisibility());
			shadow.getWebChromeClient().onProgressChanged(web, 40);
			assertEquals(40, bar.getProgress());
			shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
			assertEquals(View.INVISIBLE, bar.getVisibility());
			page.onBackPressed();
			assertTrue(page.isFinishing());
		}
	}
}
