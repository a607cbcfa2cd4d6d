/*
 * Walks the screens that follow a login for an account with no device: IntroSelectProduct, its two
 * setup branches and the three touch-model steps. setUp logs a new account in through SetupFlow
 * and keeps the intent the login started. Each test builds screens from that intent with
 * SetupFlow.open and checks where clicks and back lead with SetupFlow.next. RefConfig's
 * opened-from-settings flag changes where back goes and is cleared once a setup is chosen.
 */
package com.lge.android.ref.us.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.setting.MainSettingsActivity;
import com.ralrovex.android.smartref.us.mp2012.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Product type after a login that finds no device; the touch model's steps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp", shadows = HostWifi.class)
public class SelectProductTest {

	/**
	 * The intent the login started; every test builds its product screen from it, as the app
	 * itself would.
	 */
	private Intent selectProduct;

	@Before
	public void setUp() throws Exception {
		standin.Server server = SetupFlow.start();
		// The account is added without any device, which is what sends the login to the product
		// type.
		server.addAccount("new@example.com", "pw1");
		selectProduct = SetupFlow.login("new@example.com", "pw1");
	}

	/** No device: product type; touch opens the touch-model steps, the other Wi-Fi setup. */
	@Test
	public void noDeviceOpensProductTypeWhichOpensTheSetups() {
		assertEquals(IntroSelectProduct.class.getName(), selectProduct.getComponent().getClassName());
		IntroSelectProduct touch = SetupFlow.open(IntroSelectProduct.class, selectProduct);
		touch.findViewById(R.id.usButtonTouch).performClick();
		SetupFlow.next(touch, IntroConnectTFTStep1.class);

		// The flag is set before the non-touch choice so the assertion below can show that
		// choosing a setup clears it.
		RefConfig.setOpenedFromSettings(true);
		IntroSelectProduct other = SetupFlow.open(IntroSelectProduct.class, selectProduct);
		other.findViewById(R.id.usButtonNonTouch).performClick();
		SetupFlow.next(other, IntroConnectWifi.class);
		assertFalse(RefConfig.isOpenedFromSettings());
	}

	/** Back goes to the login with auto login off, or to the settings when setup came from there. */
	@Test
	public void backReturnsToLoginOrSettings() {
		// AutoLogin is turned on first so the test can see back switch it off.
		RuntimeEnvironment.getApplication().getSharedPreferences("usRefApp", Context.MODE_PRIVATE)
				.edit().putBoolean("AutoLogin", true).commit();
		IntroSelectProduct product = SetupFlow.open(IntroSelectProduct.class, selectProduct);
		product.onBackPressed();
		SetupFlow.next(product, IntroRegisteredLogin.class);
		assertTrue(product.isFinishing());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("usRefApp", Context.MODE_PRIVATE)
				.getBoolean("AutoLogin", true));

		// With the flag set, the same back leads to the settings instead of the login.
		RefConfig.setOpenedFromSettings(true);
		IntroSelectProduct fromSettings = SetupFlow.open(IntroSelectProduct.class, selectProduct);
		fromSettings.onBackPressed();
		SetupFlow.next(fromSettings, MainSettingsActivity.class);
	}

	/** The touch-model steps: next through to step 3, whose confirm opens the login; previous and back step back. */
	@Test
	public void touchModelStepsLeadToTheLogin() {
		IntroSelectProduct product = SetupFlow.open(IntroSelectProduct.class, selectProduct);
		product.findViewById(R.id.usButtonTouch).performClick();
		// Each step is built from the intent the step before it started, so extras pass along the
		// whole chain.
		IntroConnectTFTStep1 step1 = SetupFlow.open(IntroConnectTFTStep1.class, SetupFlow.next(product, IntroConnectTFTStep1.class));
		step1.findViewById(R.id.usButtonNextStep).performClick();
		IntroConnectTFTStep2 step2 = SetupFlow.open(IntroConnectTFTStep2.class, SetupFlow.next(step1, IntroConnectTFTStep2.class));
		step2.findViewById(R.id.usButtonNextStep).performClick();
		IntroConnectTFTStep3 step3 = SetupFlow.open(IntroConnectTFTStep3.class, SetupFlow.next(step2, IntroConnectTFTStep3.class));
		step3.findViewById(R.id.usButtonConfirm).performClick();
		SetupFlow.next(step3, IntroRegisteredLogin.class);
		// All three steps must be finishing once the login has been opened.
		assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());

		// The backward moves build each step alone from a new intent, independent of the forward
		// chain above.
		IntroConnectTFTStep3 again = SetupFlow.open(IntroConnectTFTStep3.class, new Intent(step2, IntroConnectTFTStep3.class));
		again.findViewById(R.id.usButtonPreviousStep).performClick();
		SetupFlow.next(again, IntroConnectTFTStep2.class);
		step2 = SetupFlow.open(IntroConnectTFTStep2.class, new Intent(step1, IntroConnectTFTStep2.class));
		step2.onBackPressed();
		SetupFlow.next(step2, IntroConnectTFTStep1.class);
		step1 = SetupFlow.open(IntroConnectTFTStep1.class, new Intent(product, IntroConnectTFTStep1.class));
		step1.findViewById(R.id.usButtonPreviousStep).performClick();
		SetupFlow.next(step1, IntroSelectProduct.class);
	}
}
