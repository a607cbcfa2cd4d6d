/*
 * Right arrow click handler that advances the home button row to the next step boundary and sets
 * the arrow drawables. A step is monitoringButton's width plus 8 pixels.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class RightArrowClickListener implements android.view.View.OnClickListener {

	final SmartRefHome home;

	RightArrowClickListener(SmartRefHome smartrefhome)
    {
        home = smartrefhome;
    }

	public final void onClick(View view)
    {
		// The scroll distance is step minus offset % step: with a 100 pixel button, offset 0 moves
		// by 108, and offset 150 moves by 108 - 42 = 66 to 216.
		if(((FrameLayout)home.findViewById(R.id.smartref_home)).getWidth() <= ((LinearLayout)home.findViewById(R.id.horizontalScrollContainer)).getWidth())
        {
			// Drawables follow the offset before scrolling: from one step onward, the right arrow
			// takes main_home_launcer_arrow_r_d.
			if(home.scrollView.getScrollX() >= home.monitoringButton.getWidth() + 8)
            {
				home.leftButton.setBackgroundResource(R.drawable.btn_home_left_arrow);
				home.rightButton.setBackgroundResource(R.drawable.main_home_launcer_arrow_r_d);
            } else
            {
				home.leftButton.setBackgroundResource(R.drawable.btn_home_left_arrow);
				home.rightButton.setBackgroundResource(R.drawable.btn_home_right_arrow);
            }
			// scroll forward to the next button step boundary
			home.scrollView.scrollBy((home.monitoringButton.getWidth() + 8) - home.scrollView.getScrollX() % (home.monitoringButton.getWidth() + 8), 0);
        }
    }

}
