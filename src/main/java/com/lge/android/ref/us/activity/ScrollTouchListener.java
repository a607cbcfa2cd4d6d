/*
 * Recomputes both arrow images from the scroll offset under the same frame-versus-container width
 * check that the arrow buttons use, so dragging the strip keeps the arrows consistent with button
 * presses.
 */
package com.lge.android.ref.us.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralrovex.android.smartref.us.mp2012.R;

// 터치 시 스크롤 위치에 따라 좌우 화살표 버튼 이미지 갱신
final class ScrollTouchListener implements View.OnTouchListener {

	final HomeLED home;

	ScrollTouchListener(HomeLED home) 
	{
		this.home = home;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) 
	{
		String log = "getScrollX : " + this.home.scrollView.getScrollX();
		log = "getWidth  : " + this.home.monitoringButton.getWidth();
		int frameWidth = ((FrameLayout)this.home.findViewById(R.id.home_led_frame)).getWidth();
		int containerWidth = ((LinearLayout)this.home.findViewById(R.id.menu_scroll_contatiner)).getWidth();
		log = "FrameLayoutwidth : " + frameWidth;
		log = "LinearLayoutwidth  : " + frameWidth;
		
		if(frameWidth <= containerWidth) 
		{
			// There are three cases. At 0 the left arrow gets its l_d image; at or beyond the
			// button width plus 3 (103 for a 100-pixel button) the right arrow gets its r_d image;
			// anything in between shows both normal arrows. This threshold is 3 pixels, not the 8
			// the arrow buttons use.
			if(this.home.scrollView.getScrollX() == 0) 
			{
				this.home.leftButton.setBackgroundResource(R.drawable.main_home_launcer_arrow_l_d);
				this.home.rightButton.setBackgroundResource(R.drawable.btn_home_right_arrow);
			} 
			else if(this.home.scrollView.getScrollX() >= this.home.monitoringButton.getWidth() + 3) 
			{
				this.home.leftButton.setBackgroundResource(R.drawable.btn_home_left_arrow);
				this.home.rightButton.setBackgroundResource(R.drawable.main_home_launcer_arrow_r_d);
			} 
			else 
			{
				this.home.leftButton.setBackgroundResource(R.drawable.btn_home_left_arrow);
				this.home.rightButton.setBackgroundResource(R.drawable.btn_home_right_arrow);
			}
		}

		// Returning false leaves the event unconsumed, so the scroll view still scrolls. The
		// images reflect the offset as it was when the event arrived.
		return false;
	}
}
