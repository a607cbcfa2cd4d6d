/*
 * Runnable that writes a given string into the settings activity's apNameView, reached through the
 * ServerResponseHandler that created it.
 */
package com.ralrovex.android.smartref.setting;

final class SetTextTask implements Runnable {

    final ServerResponseHandler parent;
    private final String text;

    SetTextTask(ServerResponseHandler parent, String str1) {
        this.parent = parent;
        this.text = str1;
    }

    public final void run() {
        parent.activity.apNameView.setText(this.text);
    }
}
