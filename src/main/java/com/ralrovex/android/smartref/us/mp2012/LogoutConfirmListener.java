/*
 * Dialog button handler for the exit dialog that calls SmartRefHome.backupAndLogout, whichever
 * dialog or button fired it.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final SmartRefHome home;

	LogoutConfirmListener(SmartRefHome smartrefhome)
    {
        home = smartrefhome;
    }

	public final void onClick(DialogInterface dialoginterface, int i)
    {
		home.backupAndLogout();
    }

}
