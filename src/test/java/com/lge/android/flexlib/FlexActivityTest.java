/*
 * Launches FlexActivity through a launcher intent and checks three things: it starts Intro, it
 * finishes itself, and it stores a display scale derived from its layout height under two keys in
 * the LGERoot preferences.
 */
package com.lge.android.flexlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FlexActivityTest {

	@Test
	public void launcherStoresScaleAndStartsTheMetaDataClass() {
		FlexActivity activity = Robolectric.buildActivity(FlexActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Runs the posted work so the start of the next activity has already happened.
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.lge.android.ref.us.activity.Intro", next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		SharedPreferences prefs = activity.getSharedPreferences("LGERoot", 0);
		// For example, a layout height of 640 gives 640 * 2 / 1280 = 1.0.
		float scale = activity.layout.getHeight() * 2.0F / 1280.0F;
		assertTrue(scale > 0);
		// The -1 default makes a missing key fail against the positive scale.
		assertEquals(scale, prefs.getFloat("displayDensity", -1), 0.0001);
		assertEquals(scale, prefs.getFloat("scaledDensity", -1), 0.0001);
	}
}
