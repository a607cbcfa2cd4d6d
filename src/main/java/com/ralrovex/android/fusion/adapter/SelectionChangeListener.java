/*
 * Default check box handler that records the toggled item's state by id, refreshes the count and
 * moves the marquee.
 */
package com.ralrovex.android.fusion.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrovex.android.fusion.view.CheckToggleListener;

final class SelectionChangeListener implements CheckToggleListener 
{
	final SelectableGridAdapter outer;
	
	SelectionChangeListener(SelectableGridAdapter outer){
		this.outer = outer;
	}
	
	@Override
	public final void onToggle(View view, boolean isChecked) {
		int food = (Integer)view.getTag();
		outer.checkedStates.put(food, isChecked);
		outer.notifyCountListener();
		// Only a checked item's name view, stored under the box's own id, gets the marquee;
		// unchecking clears it.
		outer.setMarqueeTarget(isChecked ? (TextView)view.getTag(view.getId()) : null);
	}
}
