/*
 * Click handler for the photo transfer choice dialog that opens PhotoTransferAct and then discards
 * dialog 1. Discarding it means the next showDialog rebuilds the dialog through onCreateDialog.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.content.Intent;
import android.view.View;

import com.ralrovex.android.smartref.phototransfer.PhotoTransferAct;

final class PhotoTransferClickListener implements android.view.View.OnClickListener {

	final SmartRefHome home;

	PhotoTransferClickListener(SmartRefHome smartrefhome)
    {
        home = smartrefhome;
    }

	public final void onClick(View view)
    {
        Intent intent = new Intent(home, PhotoTransferAct.class);
        home.startActivity(intent);
		home.removeDialog(1);
    }

}
