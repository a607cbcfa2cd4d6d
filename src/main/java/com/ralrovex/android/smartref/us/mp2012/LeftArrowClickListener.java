/*
 * Left arrow click handler that moves the home button row back by one step and sets the arrow
 * drawables. A step is monitoringButton's width plus 8 pixels.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class LeftArrowClickListener implements android.view.View.OnClickListener {

	final SmartRefHome home;

	LeftArrowClickListener(SmartRefHome smartrefhome)
    {
        home = smartrefhome;
    }

	public final void onClick(View view)
    {
		if(((FrameLayout)home.findViewById(R.id.smartref_home)).getWidth() <= ((LinearLayout)home.findViewById(R.id.horizontalScrollContainer)).getWidth())
        {
			// Drawables are chosen from the offset before scrolling, so an offset within one step
			// of the start marks the left arrow as at its end.
			if(home.scrollView.getScrollX() <= home.monitoringButton.getWidth() + 8)
            {
				home.leftButton.setBackgroundResource(R.drawable.main_home_launcer_arrow_l_d);
				home.rightButton.setBackgroundResource(R.drawable.btn_home_right_arrow);
            } else
            {
				home.leftButton.setBackgroundResource(R.drawable.btn_home_left_arrow);
				home.rightButton.setBackgroundResource(R.drawable.btn_home_right_arrow);
            }
			// scroll back by one button step, or snap to the previous step boundary
			if(home.scrollView.getScrollX() % (home.monitoringButton.getWidth() + 8) == 0)
            {
				// With a 100 pixel button the step is 108: offset 216 scrolls by -108 to 108,
				// while offset 250 scrolls by -(250 % 108) = -34 to 216.
				home.scrollView.scrollBy(-(home.monitoringButton.getWidth() + 8), 0);
            } else
            {
				home.scrollView.scrollBy(-(home.scrollView.getScrollX() % (home.monitoringButton.getWidth() + 8)), 0);
            }
        }
    }

}
