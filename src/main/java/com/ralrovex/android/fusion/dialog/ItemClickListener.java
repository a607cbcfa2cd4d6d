/*
 * Listener for rows added by SelectDialog.addItem. If radios are visible it unchecks all radios
 * the dialog tracks and checks this row's, then calls the caller's listener with the clicked row
 * view and dismisses, the same flow as CheckedItemClickListener.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;
import android.widget.RadioButton;

final class ItemClickListener implements android.view.View.OnClickListener {
	
	final SelectDialog owner;
    private final RadioButton radioButton;
    private final android.view.View.OnClickListener itemListener;

    ItemClickListener(SelectDialog selectDialog, RadioButton radiobutton, android.view.View.OnClickListener view_onclicklistener) {
        owner = selectDialog;
        radioButton = radiobutton;
        itemListener = view_onclicklistener;
    }

    public final void onClick(View view) {
        if(owner.radioVisible) {
            owner.clearSelection();
            radioButton.setChecked(true);
        }
        itemListener.onClick(view);
        owner.dismiss();
    }
}
