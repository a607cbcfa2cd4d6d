/*
 * Touch listener tied to IntroConnectWifi. On every touch event it stops wifi_scrollview and the
 * views above it from intercepting the current gesture.
 */
package com.lge.android.ref.us.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.ralrovex.android.smartref.us.mp2012.R;

final class ScrollTouchListener2 implements View.OnTouchListener {
	final IntroConnectWifi wifiActivity;

	ScrollTouchListener2(IntroConnectWifi wifiActivity) {
		this.wifiActivity = wifiActivity;
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ScrollView scroll = (ScrollView)wifiActivity.findViewById(R.id.wifi_scrollview);
        scroll.requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the touched view still handles the
        // gesture itself.
        return false;
    }
}
