/*
 * Runs the login screen. It checks the typed ID and password, picks a path from the network state,
 * and then shows a login dialog. The result of that dialog decides which screen opens next. Every
 * dialog reports back through onDismiss, which reads the dialog's getResult() and either shows
 * another dialog or starts the next activity and finishes this one. onShow is where the login
 * dialog receives the credentials and starts the request. Login choices live in the "usRefApp"
 * shared preferences: onCreate reads them to prefill the fields and, if auto-login was saved, to
 * log in at once.
 */
package com.lge.android.ref.us.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.dialog.LoginDialog;
import com.lge.android.ref.us.dialog.NoDeviceDialog;
import com.lge.android.ref.us.dialog.NotConnectNetworkDialog;
import com.lge.android.ref.us.dialog.NotMatchIdDialog;
import com.lge.android.ref.us.dialog.TimeoutDialog;
import com.lge.android.ref.us.dialog.UnauthorizedDialog;
import com.lge.android.ref.us.dialog.UseMobileNetworkDialog;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

public class IntroRegisteredLogin extends Activity 
	implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	Intent resetPasswordIntent;
	Intent homepageIntent;
	Intent signUpIntent;
	Intent smartRefHomeIntent;
	Intent ledHomeIntent;
	Intent selectModelIntent;
	Intent selectProductIntent;
	
	NotConnectNetworkDialog noNetworkDialog;
	UseMobileNetworkDialog mobileNetworkDialog;
	LoginDialog loginDialog;
	NotMatchIdDialog loginErrorDialog;
	TimeoutDialog retryDialog;
	NoDeviceDialog noDeviceDialog;
	UnauthorizedDialog unauthorizedDialog;
	
	Toast fillInIdToast;
	Toast fillInPasswordToast;		
	Toast backPressedToast;
	
	Button registerButton;
	EditText userIdField;
	EditText passwordField;
	CheckBox rememberIdCheck;
	CheckBox autoLoginCheck;
	Button loginButton;
	TextView resetPasswordView;
	TextView homepageView;
	Button signUpButton;
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String savedUserId;
	String savedPassword;
	boolean rememberId;
	boolean autoLogin;
	
	/**
	 * onBackPressed uses handler and backPressedOnce together. The first press sets the flag and
	 * posts exitRunnable two seconds later, and a second press before then finishes the screen.
	 * onDetachedFromWindow removes the posted runnable.
	 */
	Handler handler = new Handler();
	boolean backPressedOnce = false;
	Runnable exitRunnable = new LoginFlagResetTask(this);
	
	/**
	 * The checks run in a fixed order: empty ID, then empty password, then no network, then mobile
	 * data. Only the first failing check acts, so an empty ID hides every later problem.
	 */
	private void attemptLogin() {       		
		boolean wifiConnected = false;
		if (this != null) {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifiInfo != null) {
					wifiConnected = wifiInfo.isConnected();
				}
			}
		}
		

		boolean mobileConnected = false;
		if (this != null) {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobileInfo != null) {
					mobileConnected = mobileInfo.isConnected();
				}
			}
		}			
	
		
		// Both values are trimmed, so a field holding only spaces counts as empty. onShow trims
		// the same way, so the dialog gets exactly what was checked here.
		String userId = userIdField.getText().toString().trim();
		String password = passwordField.getText().toString().trim();  
		
		if (userId.isEmpty()) {
			fillInIdToast.show();
			userIdField.requestFocus();
		}
		else if (password.isEmpty()) {
			fillInPasswordToast.show();
			passwordField.requestFocus();
		}
		else if (!(wifiConnected || mobileConnected)) {
			noNetworkDialog.show();
		}
		else if (mobileConnected) {
			mobileNetworkDialog.show();
		}
		else {
			// Only reached on Wi-Fi alone; showing the dialog is what starts the request, through
			// onShow.
			loginDialog.show();
		}		
	}
	
	/**
	 * The ID is stored only while "remember" is checked and the password only while auto-login is
	 * checked; otherwise each is overwritten with an empty string. The raw field text is saved,
	 * without the trim used at login. RegisteredProduct is only ever set to true here, never
	 * cleared.
	 */
	private void saveLoginState(boolean registeredProduct) {		
		prefsEditor = prefs.edit();

		if (rememberIdCheck.isChecked())
			prefsEditor.putString("UserID", userIdField.getText().toString());
		else
			prefsEditor.putString("UserID", "");		
		prefsEditor.putBoolean("RememberID", rememberIdCheck.isChecked());
		
		if (autoLoginCheck.isChecked())
			prefsEditor.putString("Password", passwordField.getText().toString());
		else
			prefsEditor.putString("Password", "");		
		prefsEditor.putBoolean("AutoLogin", autoLoginCheck.isChecked());
		
		if (registeredProduct)
			prefsEditor.putBoolean("RegisteredProduct", true);
		
		// commit writes synchronously, so the values are stored before the caller starts the next
		// activity and finishes.
		prefsEditor.commit();
	}
	
    @Override
    public void onBackPressed() {
    	if (backPressedOnce) {
    		finish();    		
    	}
    	else {
    		backPressedToast.show();
    		backPressedOnce = true;
    		handler.postDelayed(exitRunnable, 2000);
    	}
    }		
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This saves before the switch adjusts the other box. The setChecked calls below fire this
		// listener again, and that second call saves the final pair. The rule kept is that
		// auto-login implies remember-ID: unchecking remember clears auto-login, and checking
		// auto-login checks remember.
		saveLoginState(false);
		
		switch(buttonView.getId()) {
		case R.id.usCheckBoxRemeber:
			if (!isChecked)
				autoLoginCheck.setChecked(false);
			break;
		case R.id.usCheckBoxAutoLogin:
			if (isChecked)
				rememberIdCheck.setChecked(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.usButtonRegister:
			// Finishing here keeps this screen off the back stack once the user goes to model
			// selection.
			startActivity(selectModelIntent);
			finish();
			break;
		case R.id.usButtonLogin:
			attemptLogin();
			break;
		case R.id.usTextViewResetPassword:
			startActivity(resetPasswordIntent);
			break;
		case R.id.usTextViewHomepage:
			startActivity(homepageIntent);
			break;
		case R.id.usButtonSignUp:
			startActivity(signUpIntent);
			break;
		}
		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.us_activity_intro_registered_login);
        
        resetPasswordIntent = new Intent(this, IntroResetPassword.class);
        homepageIntent = new Intent(this, IntroHomepage.class);
        signUpIntent = new Intent(this, IntroSignUp.class);
        selectModelIntent = new Intent(this, IntroSelectModel.class);
        ledHomeIntent = new Intent(this, HomeLED.class);
        smartRefHomeIntent = new Intent(this, SmartRefHome.class);
        selectProductIntent = new Intent(this, IntroSelectProduct.class);
        
        noNetworkDialog = new NotConnectNetworkDialog(this);
        mobileNetworkDialog = new UseMobileNetworkDialog(this);
        loginDialog = new LoginDialog(this);
        loginErrorDialog = new NotMatchIdDialog(this);
        retryDialog = new TimeoutDialog(this);
        noDeviceDialog = new NoDeviceDialog(this);
        unauthorizedDialog = new UnauthorizedDialog(this);
        
        fillInIdToast = ToastHelper.makeToast(this, getString(R.string.us_toast_fill_in_id), Toast.LENGTH_SHORT);
        fillInPasswordToast = ToastHelper.makeToast(this, getString(R.string.us_toast_fill_in_pw), Toast.LENGTH_SHORT);
        backPressedToast = ToastHelper.makeToast(this, getString(R.string.us_toast_backpressed_close), Toast.LENGTH_SHORT);
        
        registerButton = (Button)findViewById(R.id.usButtonRegister);
        userIdField = (EditText)findViewById(R.id.usEditTextUserID);
        passwordField = (EditText)findViewById(R.id.usEditBoxPassword);
        rememberIdCheck = (CheckBox)findViewById(R.id.usCheckBoxRemeber);
        autoLoginCheck = (CheckBox)findViewById(R.id.usCheckBoxAutoLogin);
        loginButton = (Button)findViewById(R.id.usButtonLogin);
        resetPasswordView = (TextView)findViewById(R.id.usTextViewResetPassword);
        homepageView = (TextView)findViewById(R.id.usTextViewHomepage);
        signUpButton = (Button)findViewById(R.id.usButtonSignUp);

		resetPasswordView.setText(Html.fromHtml(
				getString(R.string.us_activity_intro_registered_login_textview_reset_password)));

		homepageView.setText(Html.fromHtml(
				getString(R.string.us_activity_intro_registered_login_textview_homepage)));        
        
        registerButton.setOnClickListener(this);
        // Listeners are attached before the saved state is restored below, so the setChecked calls
        // in onCreate already trigger saveLoginState.
        rememberIdCheck.setOnCheckedChangeListener(this);
        autoLoginCheck.setOnCheckedChangeListener(this);
        loginButton.setOnClickListener(this);
        resetPasswordView.setOnClickListener(this);
        homepageView.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        
		// Missing keys read as an empty string or false, so a first launch prefills nothing and
		// does not log in.
		prefs = this.getSharedPreferences("usRefApp", Context.MODE_PRIVATE);
		savedUserId = prefs.getString("UserID", "");
		savedPassword = prefs.getString("Password", "");
		rememberId = prefs.getBoolean("RememberID", false);
		autoLogin = prefs.getBoolean("AutoLogin", false);
        
        if (rememberId) {
        	// The text is set before the box is checked. The save fired by setChecked then stores
        	// this ID instead of the still-empty field.
        	userIdField.setText(savedUserId);
        	rememberIdCheck.setChecked(rememberId);
        }

        if (autoLogin) {
        	// The same order applies: the password is in the field before auto-login is checked,
        	// so the triggered save keeps it.
        	passwordField.setText(savedPassword);
        	autoLoginCheck.setChecked(autoLogin);        	
        	// Auto-login goes through the same field and network checks as a button press, so it
        	// may stop at the mobile-network dialog.
        	attemptLogin();
        }
        
    }
    
    @Override
    public void onDetachedFromWindow() {
    	super.onDetachedFromWindow();

		fillInIdToast.cancel();
	    fillInPasswordToast.cancel();
		backPressedToast.cancel();
	    
	    // This removes a still-pending exitRunnable so it cannot run after the window is gone.
	    handler.removeCallbacks(exitRunnable);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // getIntent() in onDismiss must see the newest intent, because an ACTION_SEND intent
        // delivered here is forwarded to SmartRefHome.
        setIntent(intent);
    }    
        
	/**
	 * Each dialog is told apart by identity against the fields built in onCreate. Results not
	 * handled in a branch simply leave the screen as it is.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog.equals(noNetworkDialog)) {
			switch (noNetworkDialog.getResult()) {
			case OK:
				break;
			}
		}
		else if (dialog.equals(mobileNetworkDialog)) {
			switch (mobileNetworkDialog.getResult()) {
			case SETUP:
				// Only the Wi-Fi settings open; no login is attempted until the user presses login
				// again.
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				break;
			case USE_NETWORK:
				loginDialog.show();
				break;				
			}			
		}
		else if (dialog.equals(loginDialog)) {
			switch (loginDialog.getResult()) {
			case SUCCESS:
				// A successful login stores the checkbox choices and marks the product as
				// registered.
				saveLoginState(true);
				
				// Devices whose id starts with "Sig" open the LED home screen
				if (RefConfig.modelName.substring(0, 3).equalsIgnoreCase("Sig")) {
					RefConfig.ledModel = true;          			
				}
				else {
					RefConfig.ledModel = false;
				}
				
				if (RefConfig.ledModel) {
					startActivity(ledHomeIntent);					
				}
				else {
					// An ACTION_SEND launch is redirected to SmartRefHome on the same intent, so
					// its action and extras are kept. Any other launch gets a fresh intent.
					Intent intent = getIntent();
					if (intent != null && intent.getAction() != null
							&& intent.getAction().equals(Intent.ACTION_SEND)) {
						intent.setClass(this, SmartRefHome.class);							
					} else {
						intent = new Intent(this, SmartRefHome.class);							
					}
					
					startActivity(intent);
				}
				finish();
				break;
			case NO_DEVICE:
				// The choices are saved without the registered flag, and the user goes to product
				// selection.
				saveLoginState(false);
				
				startActivity(selectProductIntent);
				finish();
				break;
			case LOGIN_ERROR_WRONG_ID:
				loginErrorDialog.show();
				break;
			case LOGIN_ERROR_WRONG_PASSWORD:
				loginErrorDialog.show();
				break;
			case LOGIN_ERROR_WRONG_ID_OR_PASSWORD:
				loginErrorDialog.show();
				break;
			case UNAUTHORIZED:
				unauthorizedDialog.show();
				break;
			case CANCEL:
				break;
			case TIMEOUT:
				retryDialog.show();
				break;
			// Any result not listed above closes the screen.
			default:
				finish();
			}
		}
		else if (dialog.equals(noDeviceDialog)) {
			switch (noDeviceDialog.getResult()) {
			case OK:
				startActivity(selectProductIntent);
				finish();				
				break;				
			}
		}
		else if (dialog.equals(loginErrorDialog)) {
			switch (loginErrorDialog.getResult()) {
			case OK:
				break;				
			}
		}
		else if (dialog.equals(retryDialog)) {
			switch (retryDialog.getResult()) {
			case RETRY:
				// Retrying reshows the login dialog directly, so onShow restarts the request with
				// the current field text and the network checks are skipped.
				loginDialog.show();
				break;				
			}
		}	
		else if (dialog.equals(unauthorizedDialog)) {
			switch (unauthorizedDialog.getResult()) {
			case OK:
				break;				
			}
		}			
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// Only the login dialog does work on show. The fields are read again on every show, so a
		// retry uses whatever the user has typed since.
		if (!dialog.equals(noNetworkDialog) &&
				!dialog.equals(mobileNetworkDialog)) {
			if (dialog.equals(loginDialog)) {
				String userId = userIdField.getText().toString().trim();
				String password = passwordField.getText().toString().trim();	
				
				loginDialog.setCredentials(userId, password);
				loginDialog.startLogin();
			}
			else if (!dialog.equals(loginErrorDialog) &&
					!dialog.equals(retryDialog) && 
					!dialog.equals(noDeviceDialog)) {
				if (dialog.equals(unauthorizedDialog)) {					
				}
			}  
		}
	}	
	
}
