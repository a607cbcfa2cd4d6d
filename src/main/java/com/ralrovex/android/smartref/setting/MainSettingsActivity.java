/*
 * Settings screen that shows the user ID, app version and access point name, and toggles ice-plus
 * and door-open alerts, auto login, Wi-Fi setup and logout. Alert flags live in static RefConfig
 * fields; each toggle saves them to the usRefApp preferences at once and onDestroy saves them
 * again. onCreate wires every listener, loads stored values, then sends a DeviceCommandRequest
 * answered through ServerResponseHandler while apNameView shows a loading text. Each screen it
 * opens replaces it, since the activity finishes right after starting the next one.
 */
package com.ralrovex.android.smartref.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.HomeLED;
import com.lge.android.ref.us.activity.IntroConnectWifi;
import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.util.DeviceCommandRequest;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

public class MainSettingsActivity extends BaseActivity implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  /**
   * Intents built once in onCreate; wifiIntent is started by the Wi-Fi button and homeIntent by
   * the back key.
   */
  Intent wifiIntent;
  Intent homeIntent;
  Intent smartRefIntent;
  
  /**
   * The usRefApp preferences opened in onCreate; savePreference and onDestroy depend on it being
   * set first.
   */
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;
  
  /**
   * Read from preferences in onCreate; autoLogin seeds the checkbox, while the ID shown on screen
   * comes from RefConfig.userId instead.
   */
  String userId;
  boolean autoLogin;
  private Button icePlusOnButton;
  private Button icePlusOffButton;
  
  
  private Button doorOpenOnButton;
  private Button doorOpenOffButton;
  private TextView setWifiButton;
  private Button logoutButton;
  
  private CheckBox autoLoginCheck;
  private TextView versionView;
  private TextView idView;
  TextView apNameView;
  private TextView currentVersionView;
  
  
  boolean interactive = true;
  boolean ready = true;
  Handler uiHandler3 = new Handler();
  
  /**
   * Commits one boolean under key immediately, so a toggle is stored even before onDestroy runs.
   */
  private void savePreference(boolean enabled, String key) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, enabled);
    editor.commit();
  }
  
  /**
   * Shows the on/off pair as a single choice: enabled gives on the _p drawable and off the _n
   * drawable, disabled swaps them.
   */
  private void setIcePlusView(boolean enabled) {
    if(enabled) {
      icePlusOnButton.setBackgroundResource(R.drawable.btn_on_p);
      icePlusOffButton.setBackgroundResource(R.drawable.btn_off_n);
    } else {
      icePlusOnButton.setBackgroundResource(R.drawable.btn_on_n);
      icePlusOffButton.setBackgroundResource(R.drawable.btn_off_p);
    }
  }
  
  /**
   * Same pairing as setIcePlusView, applied to the door-open buttons.
   */
  private void setDoorOpenView(boolean enabled) {
    if(enabled) {
      doorOpenOnButton.setBackgroundResource(R.drawable.btn_on_p);
      doorOpenOffButton.setBackgroundResource(R.drawable.btn_off_n);
    } else {
      doorOpenOnButton.setBackgroundResource(R.drawable.btn_on_n);
      doorOpenOffButton.setBackgroundResource(R.drawable.btn_off_p);
    }
  }
  
  public void onBackPressed() {
    startActivity(homeIntent);
    finish();
  }
  
  /**
   * Reacts only to the auto-login checkbox and reopens usRefApp itself. Checking stores AutoLogin
   * and RememberID as true plus RefConfig.userId and the decoded password; unchecking stores
   * AutoLogin false and blanks Password but keeps UserID and RememberID.
   */
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    boolean checked;
    String userId;
    String password;
    
    SharedPreferences prefs = this.getSharedPreferences("usRefApp", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    switch (buttonView.getId()) {
    case R.id.usCheckAutoLogin:
      checked = autoLoginCheck.isChecked();
      editor.putBoolean("AutoLogin", checked);
      if (checked) {
        editor.putBoolean("RememberID", checked);
        userId = RefConfig.userId;
        password = RefConfig.encodedPassword;
        // Base64 flag 0 is Base64.DEFAULT; the decoded bytes become a String using the platform
        // default charset.
        String decodedPassword = new String(Base64.decode(password, 0));
        editor.putString("UserID", userId);
        editor.putString("Password", decodedPassword);
      } else {
        editor.putString("Password", "");
      }
      editor.commit();
      break;
    default:
      break;
    }
  }
  
  /**
   * Alert buttons set the RefConfig flag, persist it and repaint their pair at once; the
   * usViewSetWfi and usViewVerInfo rows forward the click to the Wi-Fi button and version view
   * through performClick.
   */
  public void onClick(View view) {
    boolean enabled;
    switch (view.getId()) {
    case R.id.usCheckIcePlusOn:
      RefConfig.icePlusAlertEnabled = true;
      savePreference(RefConfig.icePlusAlertEnabled, "IcePlus");
      setIcePlusView(RefConfig.icePlusAlertEnabled);
      break;
    case R.id.usCheckIcePlusOff:
      RefConfig.icePlusAlertEnabled = false;
      savePreference(RefConfig.icePlusAlertEnabled, "IcePlus");
      setIcePlusView(RefConfig.icePlusAlertEnabled);
      break;
    case R.id.usCheckDoorOpenOn:
      RefConfig.doorOpenAlertEnabled = true;
      savePreference(RefConfig.doorOpenAlertEnabled, "DoorOpen");
      setDoorOpenView(RefConfig.doorOpenAlertEnabled);
      break;
    case R.id.usCheckDoorOpenOff:
      RefConfig.doorOpenAlertEnabled = false;
      savePreference(RefConfig.doorOpenAlertEnabled, "DoorOpen");
      setDoorOpenView(RefConfig.doorOpenAlertEnabled);
      break;
    case R.id.usViewSetWfi:
      setWifiButton.performClick();
      break;
    case R.id.usButtonSetWifi:
      // Marks in RefConfig that Wi-Fi setup was opened from settings before launching it.
      RefConfig.setOpenedFromSettings(true);
      startActivity(wifiIntent);
      finish();
      break;
    case R.id.usButtonLogout:
      // Logout acts only when ConnectionUtil reports a login, otherwise the click does nothing;
      // AutoLogin is cleared after logout() and before the login screen opens.
      enabled = ConnectionUtil.isLoggedIn();
      if (enabled) {
        logout();
        SharedPreferences.Editor editor = getSharedPreferences("usRefApp", Context.MODE_PRIVATE).edit();
        editor.putBoolean("AutoLogin", false);
        editor.commit();
        startActivity(new Intent(this, IntroRegisteredLogin.class));
        finish();
      }
      break;
    case R.id.usViewVerInfo:
      versionView.performClick();
      break;
    case R.id.usCheckVersion:
      startActivity(new Intent(this, MainSettingsSubVerInfoActivity.class));
      finish();
      break;
    default:
      break;
    }
  }
  
  /**
   * Views must be found before listeners and drawables are set, and prefs must be opened before
   * stored values are read.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_settings);
    
    icePlusOnButton = (Button)findViewById(R.id.usCheckIcePlusOn);
    icePlusOffButton = (Button)findViewById(R.id.usCheckIcePlusOff);
    doorOpenOnButton = (Button)findViewById(R.id.usCheckDoorOpenOn);
    doorOpenOffButton = (Button)findViewById(R.id.usCheckDoorOpenOff);
    setWifiButton = (TextView)findViewById(R.id.usButtonSetWifi);
    logoutButton = (Button)findViewById(R.id.usButtonLogout);
    autoLoginCheck = (CheckBox)findViewById(R.id.usCheckAutoLogin);
    versionView = (TextView)findViewById(R.id.usCheckVersion);
    idView = (TextView)findViewById(R.id.usTextViewSetId);
    apNameView = (TextView)findViewById(R.id.usTextViewSetApName);
    currentVersionView = (TextView)findViewById(R.id.usTextSettingsCurVersion);
    
    setWifiButton.setOnClickListener(this);
    logoutButton.setOnClickListener(this);
    autoLoginCheck.setOnCheckedChangeListener(this);
    versionView.setOnClickListener(this);
    
    icePlusOnButton.setOnClickListener(this);
    icePlusOffButton.setOnClickListener(this);
    doorOpenOnButton.setOnClickListener(this);
    doorOpenOffButton.setOnClickListener(this);
    
    wifiIntent = new Intent(this, IntroConnectWifi.class);
    homeIntent = new Intent(this, HomeLED.class);
    smartRefIntent = new Intent(this, SmartRefHome.class);
    
    prefs = getSharedPreferences("usRefApp", Context.MODE_PRIVATE);
    userId = prefs.getString("UserID", "");
    autoLogin = prefs.getBoolean("AutoLogin", false);
    
    // A missing first_check marks the first run: the flag is written and RefConfig keeps its
    // current alert values. Later runs load IcePlus and DoorOpen, each defaulting to false.
    String userIcePlus = prefs.getString("first_check", null);
    if (userIcePlus == null) {
      prefsEditor = prefs.edit();
      prefsEditor.putString("first_check", "check");
      prefsEditor.commit();
     } else {
       RefConfig.icePlusAlertEnabled = prefs.getBoolean("IcePlus", false);
       RefConfig.doorOpenAlertEnabled = prefs.getBoolean("DoorOpen", false);
     }
     setIcePlusView(RefConfig.icePlusAlertEnabled);
     setDoorOpenView(RefConfig.doorOpenAlertEnabled);
     autoLoginCheck.setChecked(autoLogin);
     idView.setText(RefConfig.userId);
     apNameView.setText("loading...");
    
    // Shows the installed package's versionName; if the lookup fails the view keeps its layout
    // text.
    try {
      PackageManager pm = getPackageManager();
      String name = getPackageName();
      PackageInfo info = pm.getPackageInfo(name, 0);
      currentVersionView.setText(info.versionName);
    } catch (PackageManager.NameNotFoundException e) {
       e.printStackTrace();
    }
     
    // Sent last, after apNameView shows its loading text; the reply goes to a
    // ServerResponseHandler holding this activity.
    new DeviceCommandRequest().send(new ServerResponseHandler(this));
   }
  
  /**
   * Writes the current static alert flags back, so any change to RefConfig made while this screen
   * was open is saved as well.
   */
  protected void onDestroy() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("IcePlus", RefConfig.icePlusAlertEnabled);
    editor.putBoolean("DoorOpen", RefConfig.doorOpenAlertEnabled);
    editor.commit();
    super.onDestroy();
  }

  /**
   * Dialog show and dismiss events are accepted but ignored.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {}
  @Override
  public void onShow(DialogInterface dialog) {}
}
