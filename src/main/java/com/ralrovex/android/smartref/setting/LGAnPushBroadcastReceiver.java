/*
 * Receives push broadcasts, classifies them with PushRegistrar and hands registration or message
 * intents to new background threads. showNotification posts a status-bar notification that opens
 * PushAlertActivity with the message text. A package-removed broadcast instead deletes the
 * lghaeref folder on external storage recursively.
 */
package com.ralrovex.android.smartref.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;

import com.ralrovex.android.smartref.us.mp2012.R;

import lg.push.transport.PushRegistrar;

import java.io.File;

public class LGAnPushBroadcastReceiver extends BroadcastReceiver {

  static void showNotification(Context context, String message) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
    AudioManager audioManager = (AudioManager) context.getSystemService("audio");
    // The current time is both the notification id and the PendingIntent request code, so
    // notifications posted in different milliseconds do not replace each other; the int cast keeps
    // only the low 32 bits.
    long now = System.currentTimeMillis();
    Notification notification = new Notification(R.drawable.app_icon, context.getText(R.string.app_name), now);
    // play the sound only in normal ringer mode, vibrate otherwise
    if(audioManager.getRingerMode() == 2) {
      notification.sound = Uri.parse("android.resource://com.ralrovex.android.smartref.us.mp2012/" + R.raw.push_alert);
    } else {
      notification.vibrate = new long[]{100L, 200L, 100L, 500L};
    }
    // auto cancel
    notification.flags |= 0x10;
    Intent alertIntent = new Intent(context, PushAlertActivity.class);
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; 134217728 below is
    // PendingIntent.FLAG_UPDATE_CURRENT, which updates the extras of a matching pending intent.
    alertIntent.setFlags(268435456);
    alertIntent.putExtra("receive_msg", message);
    PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) now, alertIntent, 134217728);
    notification.setLatestEventInfo(context, context.getText(R.string.app_name), message, pendingIntent);
    notificationManager.notify((int) now, notification);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    int intentFlag;
    if (intent != null) {
      intent.getAction();
      intentFlag = PushRegistrar.classifyIntent(intent);
      
      // Case 1 goes to PushRunnable and case 2 to PushBroadcastTask, each on its own new thread so
      // onReceive returns without waiting for them.
      switch(intentFlag) {
      case 1:
        Thread thread = new Thread(new PushRunnable(this, context, intent));
        thread.start();
        break;
      case 2:
        Thread newThread = new Thread(new PushBroadcastTask(this, context, intent));
        newThread.start();
        break;
      default:
        // Any other classification is ignored unless the action is a package-removed broadcast.
        if(android.content.Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
          String logMessage = "@@ //////////////////////// CLEAR_HESCHL_DIR = " + intent.getAction();
          String externalPath = Environment.getExternalStorageDirectory().getPath();
          String heschlDir = new StringBuilder(String.valueOf(externalPath)).append("/lghaeref").toString();
          File file = new File(heschlDir);
          if(file.exists()) {
            deleteDirectory(heschlDir);
          }
        }
        break;
      }
    }
  }
  
  /**
   * Deletes files and recurses into subfolders before removing the folder itself; a folder with no
   * entries is left in place.
   */
  private void deleteDirectory(String path) {
    File directoryFile = new File(path);
    File[] files = directoryFile.listFiles();
    int len = files.length;
    String logMessage = "@@ Delete Heschl dir start... " + len;
    if(len > 0) {
      for(File f : files) {
        if(f.isDirectory()) {
          deleteDirectory(f.getAbsolutePath());
        } else {
          f.delete();
        }
      }
      directoryFile.delete();
    }
  }
}
