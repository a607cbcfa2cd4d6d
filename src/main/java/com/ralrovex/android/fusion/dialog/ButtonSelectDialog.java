/*
 * Select dialog whose items are plain buttons rather than radio rows: both constructors switch the
 * inherited layout to dialog_select_button, and addItem inflates one button row per entry into the
 * listview container.
 */
package com.ralrovex.android.fusion.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class ButtonSelectDialog extends SelectDialog {
	
	public ButtonSelectDialog(Context context) {
		super(context,R.drawable.popup_title_txt_select_the_input_method, (byte) 0);
		// Must come after super, because the SelectDialog constructors set layoutRes to the
		// two-line layout.
		layoutRes = R.layout.dialog_select_button;
}
	
	public ButtonSelectDialog(Context context,int titleImageRes) {
        super(context,titleImageRes);
        layoutRes = R.layout.dialog_select_button;
    }

    /**
     * Overrides SelectDialog.addItem, so addItems builds button rows here and no radio button is
     * created or tracked; call after onCreate so listview exists.
     */
    protected final void addItem(int name, android.view.View.OnClickListener listener) {
        LayoutInflater layoutinflater = getLayoutInflater();
        LinearLayout linearlayout = (LinearLayout)findViewById(R.id.listview);
        View parent = layoutinflater.inflate(R.layout.list_item_select_dialog_b, null);
        Button button = (Button)parent.findViewById(R.id.item_name1);
        button.setText(name);
        button.setOnClickListener(new ButtonSelectClickListener(this, listener));
        linearlayout.addView(parent);
    }
}
