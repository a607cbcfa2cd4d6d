/*
 * Touch listener on the home button row that sets the left and right arrow drawables from the
 * current horizontal scroll offset. It returns false, so the scroll view still receives and
 * handles the touch itself.
 */
package com.ralrovex.android.smartref.us.mp2012;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class HomeScrollTouchListener implements android.view.View.OnTouchListener {

	final SmartRefHome home;

	HomeScrollTouchListener(SmartRefHome smartrefhome)
    {
        home = smartrefhome;
    }

	public final boolean onTouch(View view, MotionEvent motionevent)
    {
        
        String s = (new StringBuilder()).append("getScrollX : ").append(home.scrollView.getScrollX()).toString();
        String s1 = (new StringBuilder()).append("getWidth  : ").append(home.monitoringButton.getWidth()).toString();
		// Arrows are only updated when the scroll container is at least as wide as the home frame,
		// that is, when the row can scroll.
		if(((FrameLayout)home.findViewById(R.id.smartref_home)).getWidth() <= ((LinearLayout)home.findViewById(R.id.horizontalScrollContainer)).getWidth())
        {
			// At offset 0 the left arrow gets main_home_launcer_arrow_l_d. At one button width
			// plus 13 or more, the right arrow gets main_home_launcer_arrow_r_d. In between, both
			// arrows use their btn_home drawables.
			if(home.scrollView.getScrollX() == 0)
            {
				home.leftButton.setBackgroundResource(R.drawable.main_home_launcer_arrow_l_d);
				home.rightButton.setBackgroundResource(R.drawable.btn_home_right_arrow);
            } else
            if(home.scrollView.getScrollX() >= home.monitoringButton.getWidth() + 13)
            {
				home.leftButton.setBackgroundResource(R.drawable.btn_home_left_arrow);
				home.rightButton.setBackgroundResource(R.drawable.main_home_launcer_arrow_r_d);
            } else
            {
				home.leftButton.setBackgroundResource(R.drawable.btn_home_left_arrow);
				home.rightButton.setBackgroundResource(R.drawable.btn_home_right_arrow);
            }
        }
        return false;
    }

}
