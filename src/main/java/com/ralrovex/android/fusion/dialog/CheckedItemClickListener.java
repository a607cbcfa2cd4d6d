/*
 * Listener for rows added by SelectDialog.addItemsWithSelection. When radios are visible it
 * unchecks every radio in the dialog and checks this row's, then runs the caller's listener and
 * dismisses, so the listener sees the new selection.
 */
package com.ralrovex.android.fusion.dialog;

import android.view.View;
import android.widget.RadioButton;

final class CheckedItemClickListener implements View.OnClickListener {
	
	final SelectDialog owner;
    private final RadioButton radioButton;
    private final View.OnClickListener itemListener;

    CheckedItemClickListener(SelectDialog selectDialog, RadioButton radiobutton, View.OnClickListener view_onclicklistener) {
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
