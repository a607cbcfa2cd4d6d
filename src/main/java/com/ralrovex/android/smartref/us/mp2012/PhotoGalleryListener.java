/*
 * Click handler on the home screen that asks the system for an image pick and then drops dialog 1.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.content.Intent;
import android.view.View;

/**
 * Paired with the from-gallery entry. The picked image comes back through onActivityResult with
 * request code 1. Dropping dialog 1 lets the next open rebuild it.
 */
final class PhotoGalleryListener implements android.view.View.OnClickListener {

	final SmartRefHome home;

	PhotoGalleryListener(SmartRefHome smartrefhome)
    {
        home = smartrefhome;
    }

	public final void onClick(View view)
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The directory MIME type for images makes the picker list them.
        intent.setType("vnd.android.cursor.dir/image");
        home.startActivityForResult(intent, 1);
		home.removeDialog(1);
    }

}
