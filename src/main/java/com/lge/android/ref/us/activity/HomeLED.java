/*
 * Builds the home screen. Six feature buttons and a gallery of cards all lead to one navigateTo
 * switch, and the screen shows either a login/logout button or a demo exit button. Arrow buttons
 * drive the button row. Login state is read from ConnectionUtil each time it matters, so the same
 * tap can open a screen or only show a toast. When the session is gone but a user id and encoded
 * password are still kept, a posted StartupTask leads to the login dialog; its show and dismiss
 * callbacks here fill in the credentials, start the login and relabel the login/logout button.
 */
package com.lge.android.ref.us.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.LoginDialog;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.dialog.DemoExitDialog;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.diagnosis.SmartDiagnosisMain;
import com.ralrovex.android.smartref.foodmanager.FoodManagerMain;
import com.ralrovex.android.smartref.grocery.Grocery;
import com.ralrovex.android.smartref.recipe.RecipeMain;
import com.ralrovex.android.smartref.setting.MainSettingsActivity;
import com.ralrovex.android.smartref.us.mp2012.R;

/**
 * Home screen of the LED models (RefConfig.ledModel). Six cards sit in an endless-looking
 * gallery and a row of buttons in a horizontal scroll view has arrow controls; the sixth card
 * opens the settings.
 */
public class HomeLED extends BaseActivity
	implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener
{
	Context context;
	/**
	 * Armed by the first back press; while it is set, the next back press finishes the activity.
	 */
	boolean backPressed = false;
	Gallery gallery;
	HomeGalleryAdapter galleryAdapter;
	TextView introText;
	HorizontalScrollView scrollView;
	Button monitoringButton, recipesButton, shoppingButton, refManagerButton, diagnosisButton, settingsButton;
	Button leftButton, rightButton, loginLogoutButton, exitButton;
	/**
	 * Created once in onCreate; onShow and onDismiss tell it apart from other dialogs by equals
	 * against this field.
	 */
	LoginDialog loginDialog;

	/**
	 * onBackPressed posts exitRunnable on this handler and onDetachedFromWindow removes it, so
	 * both must use this same Handler instance.
	 */
	Handler handler = new Handler();
	Runnable exitRunnable = new ExitResetTask(this);

	int convertDpToPixel(int dp) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5. Without
		// the 0.5 the cast would always truncate downward.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Opens the screen of a card position (0 to 17, six cards three times over) or button index.
	 */
	void navigateTo(int pos) {
		// Only the remainder picks the screen, so card 14 opens the same screen as button 2 (14 %
		// 6 = 2, the grocery list). A negative pos leaves a negative remainder that matches no
		// case, and nothing happens.
		switch (pos % 6) {
		case 0:
			startActivity(new Intent(this, FoodManagerMain.class));
			break;
		case 1:
			startActivity(new Intent(this, RecipeMain.class));
			break;
		case 2:
			startActivity(new Intent(this, Grocery.class));
			break;
		case 3:
			// Outside demo mode this screen needs a live session; otherwise only a long toast is
			// shown and no activity starts.
			if (!ConnectionUtil.isLoggedIn() && !RefConfig.isDemoMode()) {
				ToastHelper.makeToast(this, R.string.please_login, Toast.LENGTH_LONG).show();
			} else {
				startActivity(new Intent(this, RefManager.class));
			}
			break;
		case 4:
			startActivity(new Intent(this, SmartDiagnosisMain.class));
			break;
		case 5:
			startActivity(new Intent(this, MainSettingsActivity.class));
			break;
		}
	}

	@Override
	protected void onBackupLogoutDone() {
		// Checked before super runs. The redirect is posted, so it runs later from uiHandler's
		// queue rather than inside this call.
		if (!ConnectionUtil.isLoggedIn()) {
			uiHandler.post(new LoginRedirectTask(this));
		}
		super.onBackupLogoutDone();
	}

	@Override
	public void onBackPressed() {
		if (backPressed) {
			finish();
		} else {
			ToastHelper.makeToast(this, getString(R.string.us_toast_backpressed_close), Toast.LENGTH_SHORT).show();
			backPressed = true;
			// Two seconds is the window for the second press; if the window goes away first,
			// onDetachedFromWindow removes this callback.
			handler.postDelayed(exitRunnable, 2000);
		}
	}

	@Override
	public void onClick(View v) {
		// Compared by reference with the fields filled in onCreate, so v must be one of those
		// exact button instances.
		if (v == loginLogoutButton) {
			// When a session exists, it is ended through the application object, which must be a
			// ConnectionUtil or the cast throws. Auto-login is then switched off both in the
			// stored preferences and in RefConfig, so the next start does not log straight back
			// in.
			if (ConnectionUtil.isLoggedIn()) {
				((ConnectionUtil) getApplication()).logout();
				SharedPreferences.Editor editor = getSharedPreferences("usRefApp", Context.MODE_PRIVATE).edit();
				editor.putBoolean("AutoLogin", false);
				// commit writes synchronously and returns only after the preference is stored.
				editor.commit();
				RefConfig.autoLogin = false;
			}
			// Posted in both cases, so a logged-out user tapping the same button goes straight to
			// the login redirect.
			uiHandler.post(new LoginRedirectTask(this));
		} else if (v == exitButton) {
			DemoExitDialog demoExitDialog = new DemoExitDialog(this);
			demoExitDialog.show();
			demoExitDialog.showExitMessage();
			demoExitDialog.setCallback(new ExperienceEndHandler(this));
		} else if (v == monitoringButton) {
			// Each button passes the index of its card, so buttons and gallery cards share
			// navigateTo's mapping.
			navigateTo(0);
		} else if (v == recipesButton) {
			navigateTo(1);
		} else if (v == shoppingButton) {
			navigateTo(2);
		} else if (v == refManagerButton) {
			navigateTo(3);
		} else if (v == diagnosisButton) {
			navigateTo(4);
		} else if (v == settingsButton) {
			navigateTo(5);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_led);
		context = this;

		// Built before StartupTask can be posted at the end of onCreate, so this field is set when
		// that task and the dialog callbacks run.
		loginDialog = new LoginDialog(this);

		monitoringButton = (Button) findViewById(R.id.Bt_MonitoringAct);
		recipesButton = (Button) findViewById(R.id.Bt_RecipesAct);
		shoppingButton = (Button) findViewById(R.id.Bt_ShoppingListAct);
		refManagerButton = (Button) findViewById(R.id.Bt_TimerAct);
		diagnosisButton = (Button) findViewById(R.id.Bt_DiagnosisAct);
		settingsButton = (Button) findViewById(R.id.Bt_SettingsAct);
		loginLogoutButton = (Button) findViewById(R.id.login_logout_btn);
		exitButton = (Button) findViewById(R.id.smart_exit_btn);

		monitoringButton.setOnClickListener(this);
		recipesButton.setOnClickListener(this);
		shoppingButton.setOnClickListener(this);
		refManagerButton.setOnClickListener(this);
		diagnosisButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		loginLogoutButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);

		// Only one of login/logout and demo exit is shown.
		if (RefConfig.isDemoMode()) {
			loginLogoutButton.setVisibility(View.GONE);
		} else {
			exitButton.setVisibility(View.GONE);
			// The label reflects the login state at creation; the login dialog's onDismiss
			// refreshes it later.
			loginLogoutButton.setText(ConnectionUtil.isLoggedIn() ? R.string.us_home_led_logout : R.string.login);
		}

		// gallery and introText are assigned before the adapter, because its getView reads both.
		introText = (TextView) findViewById(R.id.intro_text);
		gallery = (Gallery) findViewById(R.id.gallery);
		galleryAdapter = new HomeGalleryAdapter(this, this);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemSelectedListener(new GallerySelectListener(this));
		gallery.setOnItemClickListener(new GalleryClickListener(this));

		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		// OVER_SCROLL_NEVER turns off the edge glow and stretch at both ends of the row.
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		scrollView.setOnTouchListener(new ScrollTouchListener(this));

		leftButton = (Button) findViewById(R.id.Bt_left);
		// The scroll view starts at position 0, so the left arrow starts in its disabled look.
		leftButton.setBackgroundResource(R.drawable.main_home_launcer_arrow_l_d);
		leftButton.setOnClickListener(new LeftArrowListener(this));
		rightButton = (Button) findViewById(R.id.Bt_right);
		rightButton.setOnClickListener(new RightArrowListener(this));

		// A session lost while credentials are kept is renewed through the login dialog.
		if (!RefConfig.isDemoMode() && !ConnectionUtil.isLoggedIn() && RefConfig.userId != null
				&& RefConfig.encodedPassword != null) {
			// Posted rather than run, so the work starts after onCreate returns and all the views
			// above are set up.
			uiHandler.post(new StartupTask(this));
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops a pending exitRunnable so it does not run for a window that is gone.
		handler.removeCallbacks(exitRunnable);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if (dialog.equals(loginDialog)) {
			// encodedPassword is kept Base64-encoded and is decoded to become the second credential.
			String decodingStr = new String(Base64.decode(RefConfig.encodedPassword, Base64.DEFAULT));
			// The decoded text is built with the platform default charset, and Base64.decode
			// throws IllegalArgumentException on malformed input.
			loginDialog.setCredentials(RefConfig.userId, decodingStr);
			// startLogin runs only after setCredentials, so the login uses the stored user id and
			// the decoded value.
			loginDialog.startLogin();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog.equals(loginDialog)) {
			// Any dismissal, successful or not, relabels the button from the current session
			// state.
			loginLogoutButton.setText(ConnectionUtil.isLoggedIn() ? R.string.us_home_led_logout : R.string.login);
		}
	}
}
