/*
 * Deferred task that starts a one-pass marquee on a label, posted by setMarqueeTarget; a null
 * label does nothing.
 */
package com.ralrovex.android.fusion.adapter;

import android.text.TextUtils;
import android.widget.TextView;

final class MarqueeStarter implements Runnable 
{
	final SelectableGridAdapter outer;
	private final TextView label;
	
	MarqueeStarter(SelectableGridAdapter outer, TextView label) {
		this.outer = outer;
		this.label = label;
	}
	@Override
	public final void run() 
	{
		if (label == null) return;
		label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		label.setSelected(true);
		label.setMarqueeRepeatLimit(1);
	}
}
