/*
 * Dialog button handler that logs the user out through the application's ConnectionUtil when a
 * session is active, then finishes the home activity.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.content.DialogInterface;

import com.ralrovex.android.fusion.util.ConnectionUtil;

final class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {

	final SmartRefHome home;

	ExitConfirmListener(SmartRefHome smartrefhome)
    {
        home = smartrefhome;
    }

	public final void onClick(DialogInterface dialoginterface, int i)
    {
		// The cast requires the application object to be a ConnectionUtil.
		ConnectionUtil connectionutil = (ConnectionUtil)home.getApplication();
		if(ConnectionUtil.isLoggedIn())
        {
			connectionutil.logout();
        }
        home.finish();
    }

}
