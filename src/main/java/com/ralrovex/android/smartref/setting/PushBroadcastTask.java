/*
 * Handles one received push intent: it extracts the message, acknowledges it, and shows a
 * notification unless the user's alert settings filter it out.
 */
package com.ralrovex.android.smartref.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import lg.push.transport.PushRegistrar;

final class PushBroadcastTask implements Runnable{

    final LGAnPushBroadcastReceiver receiver;
    private final Context context;
    private final Intent intent;


    PushBroadcastTask(LGAnPushBroadcastReceiver lgAnPushBroadcastReceiver, Context context, Intent intent) {
        this.receiver = lgAnPushBroadcastReceiver;

        this.context = context;
        this.intent = intent;
    }


    public final void run() {
        final String message =  PushRegistrar.handleReceivedMessage(this.intent);
        if (message != null && PushRegistrar.isPushEnabled()) {
            // The ack goes out before the filtering, so it is sent even when no notification is
            // shown.
            int result = PushRegistrar.sendAck(this.context,
                    MemberAuthenticator.appKey,
                    "US");
            SharedPreferences sharedPref = this.context
                    .getSharedPreferences("usRefApp",
                            Context.MODE_PRIVATE);
            // Both alert switches default to on when they have never been saved.
            boolean alertIcePlus = sharedPref.getBoolean(
                    "IcePlus",
                    true);
            boolean alertDoor = sharedPref.getBoolean(
                    "DoorOpen",
                    true);
            // Checks run in order. An "Ice" message alerts if IcePlus is on; otherwise a "Door"
            // message alerts if DoorOpen is on; otherwise a message naming neither word always
            // alerts. E.g. a message containing both words, with IcePlus off and DoorOpen on,
            // still alerts through the second check.
            boolean shouldAlertMessage = false;
            if (alertIcePlus && message.indexOf("Ice") != -1) {
                shouldAlertMessage = true;
            } else if (alertDoor && message.indexOf("Door") != -1) {
                shouldAlertMessage = true;
            } else if (message.indexOf("Door") == -1
                    && message.indexOf("Ice") == -1) {
                shouldAlertMessage = true;
            }
            if (shouldAlertMessage) {
                LGAnPushBroadcastReceiver.showNotification(this.context,
                        message);
            }
            if (result == 0) {
            }
        }
    }
}
