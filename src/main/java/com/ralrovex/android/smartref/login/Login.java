/*
 * Sign-in activity that fills its fields from the private "serv" preferences and can log in
 * automatically on start. PasswordWatcher keeps encodedPassword as the Base64 of the password
 * field, and that value, not the raw text, is what onClickLogin passes to the application's
 * ConnectionUtil together with a progress dialog and LoginCallback. The remember and auto-login
 * listeners keep their preference flags consistent, and onPause saves the account and encoded
 * password while remember is checked. After a successful sync the activity opens the home screen
 * for the model and finishes.
 */
package com.ralrovex.android.smartref.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.HomeLED;
import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.dialog.ProgressDialog2;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.util.LoginListener;
import com.ralrovex.android.fusion.view.CheckToggleListener;
import com.ralrovex.android.fusion.view.FusionCheckBox;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;
import com.ralrovex.android.smartref.us.mp2012.SmartRefIntro;

public class Login extends BaseActivity {
    boolean finishAfterLogin = false;
    private boolean skipIntro = false;
    /**
     * Holds either the Base64 encoding of the typed password or, on auto login, the encoded value
     * read from preferences; this is the value that gets sent and saved.
     */
    String encodedPassword = null;
    private EditText accountField;
    private EditText passwordField;
    SharedPreferences preferences = null;
    CheckToggleListener rememberListener = new RememberCheckListener(this);
    CheckToggleListener autoLoginListener = new AutoLoginCheckListener(this);
    LoginListener connectionCallback = new LoginCallback(this);
    
    /**
     * account2 stores the encoded password and passwdlen the length of the text shown in the
     * field, which later sizes the placeholder. RememberCheckListener calls this with null, null
     * and 0 to wipe them.
     */
    final void savePreferences(String account, String password, int passwordLength) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("account1", account);
        editor.putString("account2", password);
        editor.putInt("passwdlen", passwordLength);
        editor.commit();
    }
    
    @Override
    protected final void onSyncSucceeded() {
        // The home screen depends on RefConfig.ledModel, and finish keeps the login screen off the
        // back stack.
        if (RefConfig.ledModel) {
            startActivity(new Intent(this, HomeLED.class));
        } else {
            startActivity(new Intent(this, SmartRefHome.class));
        }
        
        finish();
        super.onSyncSucceeded();
    }
    
    @Override
    protected final void onSyncFailed() {
    }
    
    public void onClickGuest(View v) {
        Intent intent = new Intent(this, SmartRefHome.class);
        intent.putExtra("guest_launch", "guest");
        startActivity(intent);
        finish();
    }
    
    /**
     * v is never read, so onCreate can call this with null to start auto login.
     */
    public void onClickLogin(View v) {
        // Without a network the user is sent to IntroRegisteredLogin and this screen closes.
        if (!ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
            Toast t = ToastHelper.makeToast(this, R.string.network_notconnected, Toast.LENGTH_SHORT);
            t.show();
            startActivity(new Intent(this, IntroRegisteredLogin.class));
            finish();
            return;
        }
        String account = accountField.getText().toString();
        String passwd = passwordField.getText().toString();
        // Blank or whitespace-only fields show a toast and stop before any request is made.
        if (account.trim().equals("") || account == null ||
                passwd.trim().equals("") || passwd == null) {
            Toast t = ToastHelper.makeToast(this, R.string.login_null, Toast.LENGTH_SHORT);
            t.show();
            return;
        }
        
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(findViewById(R.id.login_account).getWindowToken(), 0);
        im.hideSoftInputFromWindow(findViewById(R.id.login_password).getWindowToken(), 0);
        
        ProgressDialog2 progress = new ProgressDialog2(this, (byte) 0);
        progress.show();
        progress.setMessage(R.string.login_ing);
        
        ConnectionUtil util = (ConnectionUtil) getApplication();
        // The request uses encodedPassword; the field text served only for the blank check above.
        util.runRequest(this, progress, account, encodedPassword, true, connectionCallback);
    }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       setContentView(R.layout.login);
       super.onCreate(savedInstanceState);
       setTitleRes(R.string.login);
       
       ConnectionUtil util = (ConnectionUtil) getApplication();
       // Any existing session is logged out so this screen always starts signed out.
       if (ConnectionUtil.isLoggedIn()) {
           util.logout();
       }
       
       Intent intent = getIntent();
       if (intent != null) {
           // just_finish means the caller wants a result back, so the guest option is hidden;
           // otherwise the intro screen is started on top unless except_intro is set.
           finishAfterLogin = intent.getBooleanExtra("intent.login.just_finish", false);
           skipIntro = intent.getBooleanExtra("intent.login.except_intro", false);
           if (finishAfterLogin) {
               findViewById(R.id.guest).setVisibility(View.INVISIBLE);
           } else if (!skipIntro) {
               startActivity(new Intent(this, SmartRefIntro.class));
           }
       }
       accountField = (EditText)findViewById(R.id.login_account);
       passwordField = (EditText)findViewById(R.id.login_password);
       
       Button menu_button = (Button) findViewById(R.id.title_btn);
       if (menu_button != null) {
           menu_button.setVisibility(View.GONE);
       }

       setButton2Gone(true);
       
       String savedAccount = null;
       preferences = getSharedPreferences("serv", MODE_PRIVATE);
    
       FusionCheckBox remember = (FusionCheckBox)findViewById(R.id.check_remember);
       remember.setCheckListener(rememberListener);
       
       FusionCheckBox auto = (FusionCheckBox)findViewById(R.id.check_auto);
       auto.setCheckListener(autoLoginListener);
       remember.setChecked(preferences.getBoolean("remember", false));
       auto.setChecked(preferences.getBoolean("auto", false));
       
       if (remember.isChecked()) {
           savedAccount = preferences.getString("account1", null);
           accountField.setText(savedAccount);
       }
    
       if (auto.isChecked()) {
           String savedPassword = preferences.getString("account2", null);
           Integer passwordLength = preferences.getInt("passwdlen", 0);
           // shows a placeholder of the original password's length
           if (savedPassword == null) {
               passwordField.setText(null);
           } else {
               // Example: for a 4-character password saved with passwdlen 4, the field shows the
               // first 4 characters of the encoded string.
               passwordField.setText(savedPassword.substring(0, passwordLength));
           }
           
           encodedPassword = savedPassword;
       }
    
       // The watcher is added only after the placeholder is set, so that setText does not replace
       // encodedPassword with an encoding of the placeholder.
       passwordField.addTextChangedListener(new PasswordWatcher(this));
       if (auto.isChecked()) {
           onClickLogin(null);
       }
   }
   
   @Override
   protected void onPause() {
       String account = accountField.getText().toString();
       String passwd = passwordField.getText().toString();
       FusionCheckBox remember = (FusionCheckBox)findViewById(R.id.check_remember);
       // passwd.length() is the length of the field text, which for an untouched placeholder is
       // still the saved length.
       if (remember.isChecked()) {
           savePreferences(account, encodedPassword, passwd.length());
       }
       super.onPause();
   }
}
