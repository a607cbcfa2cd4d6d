/*
 * Runnable posted when the reply's Data field is empty; it sets apNameView to "Not Connected".
 */
package com.ralrovex.android.smartref.setting;

final class ShowNotConnectedTask implements Runnable {

    final ServerResponseHandler parent;

    ShowNotConnectedTask(ServerResponseHandler parent) {
        super();
        this.parent = parent;
    }

    public final void run() {
        parent.activity.apNameView.setText("Not Connected");
    }
}
