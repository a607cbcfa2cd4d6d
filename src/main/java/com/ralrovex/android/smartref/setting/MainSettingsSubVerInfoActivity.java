/*
 * Version screen that shows the installed version, asks an update server for the latest one off
 * the main thread, and opens the returned store link from the update button. onCreate starts a
 * VerInfoRefreshThread. requestVersionInfo posts the package name and version, and parseVersionXml
 * reads the XML reply and sends message 0 for success or 1 for failure to resultHandler.
 * showLatestVersion writes latestVersion to the screen.
 */
package com.ralrovex.android.smartref.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.HomeLED;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.util.ServerConfig;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainSettingsSubVerInfoActivity extends BaseActivity implements View.OnClickListener {
  static final String TAG = MainSettingsSubVerInfoActivity.class.getSimpleName();
  private Thread updateThread;
  String currentVersion;
  private String marketUrl;
  String packageName;
  String latestVersion;
  Button updateButton;
  /**
   * Guards the update button against repeat taps: cleared when the store link is opened, set again
   * in onResume.
   */
  private boolean updateEnabled = true;
  
  Handler resultHandler = new ButtonStateHandler(this);
  
  /**
   * Walks the reply with a pull parser, keeping returnCd, latestVersion and marketUrl and reading
   * returnMsg without storing it; other tags are skipped. Message 0 is sent only when returnCd
   * equals 0000 exactly; a parse error, a missing returnCd or any other code sends 1.
   * latestVersion and marketUrl keep whatever was read before an error.
   */
  private void parseVersionXml(InputStream instream) {
    InputStreamReader is = new InputStreamReader(instream);
    String returnCode = "";
    
    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(is);
        
      while (parser.next() != XmlPullParser.END_DOCUMENT) {
        switch(parser.getEventType()) {
        case XmlPullParser.START_TAG:
          String name = parser.getName();
          if (name != null && name.equals("returnCd")) {
            returnCode = parser.nextText();
            String logText = "[xyz] returnCd : " + returnCode;
          } else if (name != null && name.equals("returnMsg")) {
            String logText = "[xyz] returnMsg : " + parser.nextText();
          } else if (name != null && name.equals("latestVersion")) {
            latestVersion = parser.nextText();
            String logText = "[xyz] returnMsg : " + latestVersion;
          } else if (name != null && name.equals("marketUrl")) {
            marketUrl = parser.nextText();
            String logText = "[xyz] returnMsg : " + marketUrl;
          }
          break;
        default:
          break;
        }
      }
      
      is.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    if(returnCode.compareTo("0000") == 0) {
      resultHandler.sendEmptyMessage(0);
    } else {
      resultHandler.sendEmptyMessage(1);
    }
  }
  
  /**
   * Puts "V " plus latestVersion into text_new_ver; it touches views, so it must run on the main
   * thread.
   */
  static void showLatestVersion(MainSettingsSubVerInfoActivity activity) {
    TextView textView = (TextView) activity.findViewById(R.id.text_new_ver);
    textView.setText("V " + activity.latestVersion);
  }
  
  // asks the server for the latest version of this package
  static void requestVersionInfo(MainSettingsSubVerInfoActivity activity) {
    // Blocking POST with 6-second connect and read timeouts, so it must run off the main thread;
    // any exception, including a timeout or an HTTP error status raised by getInputStream, sends
    // failure message 1.
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.appUpdateUrl).openConnection();
      connection.setConnectTimeout(6000);
      connection.setReadTimeout(6000);
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      // Form body, for example pkgName=<package>&os=android&currentVersion=1.0.
      String params = "pkgName=" + activity.packageName + "&os=android&currentVersion=" + activity.currentVersion;
      OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
      writer.write(params);
      writer.flush();
      // The reply is parsed before disconnecting; parseVersionXml reports success or failure
      // itself.
      activity.parseVersionXml(connection.getInputStream());
      connection.disconnect();
    } catch (Exception e) {
      String exceptionString = TAG;
      String exceptionVal = "[xyz] Exception ======================= : " + e;
      activity.resultHandler.sendEmptyMessage(1);
    }
  }
  
  /**
   * Keeps the guard flag and the button's clickability in step.
   */
  private void setUpdateEnabled(boolean enabled) {
    updateEnabled = enabled;
    updateButton.setClickable(enabled);
  }
  
  public void onBackPressed() {
    startActivity(new Intent(this, MainSettingsActivity.class));
    finish();
  }
  
  public void onClick(View v) {
    Intent intent;
    
    switch(v.getId()) {
    case R.id.usButtonHome:
      // Goes to the LED home or SmartRefHome depending on RefConfig.ledModel; unlike the other
      // exits it does not finish this screen.
      if (RefConfig.ledModel) {
        intent = new Intent(this, HomeLED.class);
      } else {
        intent = new Intent(this, SmartRefHome.class);
      }
      intent.addFlags(603979776); // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
      startActivity(intent);
      break;
    case R.id.btn_version_update:
      // Tapping disables the button before opening marketUrl with ACTION_VIEW, so a double tap
      // opens only one viewer; onResume re-enables it when the user returns.
      if (updateEnabled) {
        setUpdateEnabled(false);
        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(marketUrl));
        startActivity(intent2);
      }
      break;
    default:
      break;
    }
  }
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_settings_sub_version_info);
    // latestVersion starts empty and then equals the installed version once known, so
    // showLatestVersion has a value before the server answers.
    latestVersion = "";
    packageName = getPackageName();
    
    try {
      PackageManager manager = getPackageManager();
      String name = getPackageName();
      PackageInfo info = manager.getPackageInfo(name, 0);
      currentVersion = info.versionName;
      latestVersion = currentVersion;
      TextView textView = (TextView) findViewById(R.id.text_cur_ver);
      String version = "V " + currentVersion;
      textView.setText(version);
    } catch (PackageManager.NameNotFoundException e) {
      String errorText = TAG;
    }
    
    findViewById(R.id.usButtonHome).setOnClickListener(this);
    updateButton = (Button)findViewById(R.id.btn_version_update);
    updateButton.setOnClickListener(this);
    // Starts disabled; setUpdateEnabled changes only clickability, not this enabled state.
    updateButton.setEnabled(false);
    
    if (updateThread != null && updateThread.isAlive()) {
      updateThread.interrupt();
      updateThread = null;
    }
    
    // The version request runs on its own thread; a failure to start it is caught and not
    // reported.
    updateThread = new VerInfoRefreshThread(this);
    try {
      updateThread.start();
    } catch (Exception e) {
      String exceptionString = TAG;
      String exceptionVal = "[xyz] Exception : " + e.toString();
    }
  }
  
  /**
   * Re-arms the update button each time the screen comes back to the front, for example after the
   * store viewer closes.
   */
  protected void onResume() {
    setUpdateEnabled(true);
    super.onResume();
  }
  
}
