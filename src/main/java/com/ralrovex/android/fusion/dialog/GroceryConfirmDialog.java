/*
 * BaseDialog with the dialog_grocery_confirm layout.
 */
package com.ralrovex.android.fusion.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class GroceryConfirmDialog 
	extends BaseDialog 
{

	public GroceryConfirmDialog(Context context) {
		super(context);
	}

	/**
	 * Call after onCreate, once the message view exists.
	 */
	public final void setMessage(CharSequence message) {
		((TextView) findViewById(R.id.message)).setText(message);
	}

	/**
	 * Layout goes before super.onCreate so OK and Cancel get wired.
	 */
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_grocery_confirm);
		super.onCreate(savedInstanceState);
	}
}
