/*
 * List-selection dialog. onCreate sets layoutRes, lets BaseDialog wire its buttons, then points
 * button_cancel at a plain dismiss and sets the title image. Items are added after onCreate; each
 * one inflates a row into the listview container and records its radio button so clearSelection
 * can uncheck every row. Row clicks go through ItemClickListener or CheckedItemClickListener,
 * which move the check, run the item's listener and dismiss. hideRadios must be called before
 * items are added, because visibility is applied only as each row is created.
 */
package com.ralrovex.android.fusion.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectDialog extends BaseDialog {

	/**
	 * Read by the add methods when building rows and by the row listeners at click time.
	 */
	boolean radioVisible;
	{
		radioVisible = true;
	}
	/**
	 * Holds every radio added so far, hidden ones included; nothing in this class removes entries,
	 * so repeated adds keep growing it.
	 */
	protected ArrayList radioButtons;
	{
		radioButtons = new ArrayList();
	}
	/**
	 * Subclasses may change it in their constructors; onCreate reads it once, so changes after
	 * onCreate have no effect.
	 */
	protected int layoutRes;
	{
		layoutRes = R.layout.dialog_select_2line;
	}
	
	private int titleImageRes;
	
	public SelectDialog(Context context, int titleImageRes) {
		super(context);
		this.titleImageRes = titleImageRes;
	}
	
    /**
     * The byte argument is not read; it only selects this overload.
     */
    public SelectDialog(Context context, int titleImageRes, byte style) {
        this(context, titleImageRes);
        layoutRes = R.layout.dialog_select_2line;
        this.titleImageRes = titleImageRes;
    }

    private void addCheckedItem(int name, View.OnClickListener listener, int checked) {
        LayoutInflater layoutinflater = getLayoutInflater();
        LinearLayout linearlayout = (LinearLayout)findViewById(R.id.listview);
        View parent = layoutinflater.inflate(R.layout.list_item_select_dialog, null);
        ((TextView)parent.findViewById(R.id.item_name1)).setText(name);
        RadioButton radioButton = (RadioButton)parent.findViewById(R.id.item_radio1);
        radioButtons.add(radioButton);
        // checked is 1 for the selected row and 0 for the others.
        if (checked == 1) {
        	radioButton.setChecked(true);
        } else {
        	radioButton.setChecked(false);
        }
        if (radioVisible == false)
        	radioButton.setVisibility(View.GONE);
        parent.setOnClickListener(new CheckedItemClickListener(this, radioButton, listener));
        linearlayout.addView(parent);
    }
    
    protected void addItem(int name, View.OnClickListener listener) {
        LayoutInflater layoutinflater = getLayoutInflater();
        LinearLayout linearlayout = (LinearLayout)findViewById(R.id.listview);
        View parent = layoutinflater.inflate(R.layout.list_item_select_dialog, null);
        ((TextView)parent.findViewById(R.id.item_name1)).setText(name);
        RadioButton radioButton = (RadioButton)parent.findViewById(R.id.item_radio1);
        radioButtons.add(radioButton);
        if(radioVisible == false)
            radioButton.setVisibility(View.GONE);
        parent.setOnClickListener(new ItemClickListener(this, radioButton, listener));
        linearlayout.addView(parent);
    }

    /**
     * names and listeners are paired by index, so listeners must be at least as long as names; an
     * empty names array adds nothing.
     */
    public final void addItems(int names[], View.OnClickListener listeners[]) {
        for(int i = 0; i < names.length; i++) {
            addItem(names[i], listeners[i]);
        }

    }

    /**
     * selection is 1-based: with selection 2 the row at index 1 is checked, while 0 or a value
     * past the end leaves every row unchecked.
     */
    public final void addItemsWithSelection(int names[], View.OnClickListener listeners[], int selection) {
        for(int i = 0; i < names.length; i++) {
            if(i == selection - 1)
                addCheckedItem(names[i], listeners[i], 1);
            else
                addCheckedItem(names[i], listeners[i], 0);
        }
    }

    public final void hideRadios() {
        radioVisible = false;
    }

    public final void clearSelection() {
        Iterator iterator = radioButtons.iterator();
        while(iterator.hasNext()) {
            RadioButton radiobutton = (RadioButton)iterator.next();
            radiobutton.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(layoutRes);
        super.onCreate(savedInstanceState);
        // Replaces the cancel listener BaseDialog set, so Cancel here only dismisses and onCancel
        // is not sent; button_cancel and title_image must exist in the layout.
        View button = findViewById(R.id.button_cancel);
        button.setOnClickListener(new SelectCancelClickListener(this));
        
        View view = findViewById(R.id.title_image);
        view.setBackgroundResource(titleImageRes);
    }

}
