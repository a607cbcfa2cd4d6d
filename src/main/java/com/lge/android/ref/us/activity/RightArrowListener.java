/*
 * Right-arrow handler for the home menu strip that snaps the scroll view forward to the next step
 * boundary and updates the arrow images. The step is the monitoring button's width plus 8 pixels.
 */
package com.lge.android.ref.us.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralrovex.android.smartref.us.mp2012.R;

final class RightArrowListener implements View.OnClickListener 
{
	final HomeLED home;

	RightArrowListener(HomeLED home) 
	{
		this.home = home;
	}

	@Override
	public final void onClick(View view) 
	{
		int frameWidth = ((FrameLayout)this.home.findViewById(R.id.home_led_frame)).getWidth();
		int containerWidth = ((LinearLayout)this.home.findViewById(R.id.menu_scroll_contatiner)).getWidth();
		if(frameWidth <= containerWidth) 
		{
			// The images follow the position before the scroll, so at or past one step the right
			// arrow gets main_home_launcer_arrow_r_d.
			if(this.home.scrollView.getScrollX() >= this.home.monitoringButton.getWidth() + 8) 
			{
				this.home.leftButton.setBackgroundResource(R.drawable.btn_home_left_arrow);
				this.home.rightButton.setBackgroundResource(R.drawable.main_home_launcer_arrow_r_d);
			} 
			else 
			{
				this.home.leftButton.setBackgroundResource(R.drawable.btn_home_left_arrow);
				this.home.rightButton.setBackgroundResource(R.drawable.btn_home_right_arrow);
			}

			// Moves to the next multiple of the step. A 100-pixel button gives a step of 108:
			// scrollX 0 goes to 108, 50 moves by 58 to 108, and 108 goes to 216.
			this.home.scrollView.scrollBy(this.home.monitoringButton.getWidth() + 8 - this.home.scrollView.getScrollX() % (this.home.monitoringButton.getWidth() + 8), 0);
		}
	}
}
