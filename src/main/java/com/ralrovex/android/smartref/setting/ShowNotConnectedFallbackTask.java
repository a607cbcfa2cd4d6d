/*
 * Runnable posted when the server reply fails to parse as JSON; it sets apNameView to "Not
 * Connected".
 */
package com.ralrovex.android.smartref.setting;

final class ShowNotConnectedFallbackTask implements Runnable {

    final ServerResponseHandler parent;

    ShowNotConnectedFallbackTask(ServerResponseHandler parent) {
        super();
        this.parent = parent;
    }

    public final void run() {
        parent.activity.apNameView.setText("Not Connected");
    }
}
