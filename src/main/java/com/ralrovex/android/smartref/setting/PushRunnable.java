/*
 * Worker-thread task from LGAnPushBroadcastReceiver that passes the received intent to
 * PushRegistrar.handleRegistration with the static MemberAuthenticator app key, the region code
 * US, and the member login values.
 */
package com.ralrovex.android.smartref.setting;

import android.content.Context;
import android.content.Intent;

import lg.push.transport.PushRegistrar;

final class PushRunnable implements Runnable {
  private final Context context;
  private final Intent intent;
  final LGAnPushBroadcastReceiver receiver;
  
  PushRunnable(LGAnPushBroadcastReceiver receiver, Context context, Intent intent) {
    this.receiver = receiver;
    this.context = context;
    this.intent = intent;
  }
  
  public final void run() {
    PushRegistrar.handleRegistration(context, intent, MemberAuthenticator.appKey, "US", MemberAuthenticator.loginAuthNum, MemberAuthenticator.memberNum);
  }
}
