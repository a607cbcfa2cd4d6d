/*
 * FlexButton that fires an action repeatedly while held. A tap reaches the RepeatListener's
 * onEvent once through RepeatButtonClickListener; a long press sets repeating and posts
 * RepeatButtonTicker, which calls onEvent and onRepeat and reposts itself every repeatDelay
 * milliseconds while the flag holds. Lifting or cancelling a touch or trackball gesture, or
 * releasing Enter or D-pad center, clears the flag through cancelLongPress.
 */
package com.ralrovex.android.fusion.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lge.android.flexlib.FlexButton;

public class FusionRepeatButton extends FlexButton {

    RepeatListener repeatListener = null;
    /**
     * Milliseconds between ticks; the first tick is posted with no delay.
     */
    long repeatDelay = 300;

    /**
     * Created with the view, so it posts to the looper of the thread that constructs the button.
     */
    final Handler handler = new Handler();
    private final Runnable repeatRunnable = new RepeatButtonTicker(this);
    private View.OnClickListener clickListener = new RepeatButtonClickListener(this);
    /**
     * Set by performLongClick and cleared by cancelLongPress; the ticker reads it before each
     * tick.
     */
    boolean repeating;

    public FusionRepeatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLongClickable(true);
        setOnClickListener(clickListener);
    }

    public FusionRepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
        setOnClickListener(clickListener);
    }

    public FusionRepeatButton(Context context) {
        super(context);
        setLongClickable(true);
        setOnClickListener(clickListener);
    }

    public final void setRepeatListener(RepeatListener listener) {
        repeatListener = listener;
    }

    /**
     * Acts only while a repeat runs, so ordinary taps are not cancelled here.
     */
    private void cancelRepeatOnUp(MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_CANCEL
        || event.getAction() == MotionEvent.ACTION_UP)
        && repeating) {
            cancelLongPress();
        }
    }

    /**
     * Clearing the flag first makes any tick already queued return without firing or reposting;
     * the queued runnable itself is not removed.
     */
    @Override
    public void cancelLongPress() {
        repeating = false;
        super.cancelLongPress();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            cancelLongPress();
            break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        cancelRepeatOnUp(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        cancelRepeatOnUp(event);
        return super.onTrackballEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean performLongClick() {
        // The first tick is posted before the superclass runs the long-click listeners, and it
        // executes later on the handler's looper rather than inline.
        repeating = true;
        handler.post(repeatRunnable);
        return super.performLongClick();

    }
}
