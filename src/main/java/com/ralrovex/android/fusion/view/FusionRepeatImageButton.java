/*
 * ImageButton that fires an action repeatedly while held, using a RepeatImageListener whose
 * callbacks take no view. A tap calls onEvent once through RepeatImageButtonClickListener; a long
 * press sets repeating and posts RepeatImageButtonTicker, which calls onEvent and onRepeat and
 * reposts itself every repeatDelay milliseconds until the flag clears. Lifting or cancelling a
 * touch or trackball gesture, or releasing Enter or D-pad center, clears it through
 * cancelLongPress.
 */
package com.ralrovex.android.fusion.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class FusionRepeatImageButton extends ImageButton {

    RepeatImageListener repeatListener = null;
    /**
     * Milliseconds between ticks; the first tick follows the long press with no delay.
     */
    long repeatDelay = 300;

    /**
     * Created with the view, so ticks run on the looper of the constructing thread.
     */
    final Handler handler = new Handler();
    private final Runnable repeatRunnable = new RepeatImageButtonTicker(this);
    private View.OnClickListener clickListener = new RepeatImageButtonClickListener(this);
    /**
     * True between performLongClick and cancelLongPress; the ticker stops reposting once it reads
     * false.
     */
    boolean repeating;

    public FusionRepeatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
        setOnClickListener(clickListener);
    }

    public FusionRepeatImageButton(Context context) {
        super(context);
        setLongClickable(true);
        setOnClickListener(clickListener);
    }

    public FusionRepeatImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLongClickable(true);
        setOnClickListener(clickListener);
    }

    public final void setRepeatListener(RepeatImageListener listener) {
        repeatListener = listener;
    }

    /**
     * Ends a repeat only when one is running, leaving plain taps alone.
     */
    private void cancelRepeatOnUp(MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_CANCEL
        || event.getAction() == MotionEvent.ACTION_UP)
        && repeating) {
            cancelLongPress();
        }
    }

    /**
     * A tick already queued sees the cleared flag and returns; it is not removed from the handler.
     */
    @Override
    public void cancelLongPress() {
        repeating = false;
        super.cancelLongPress();
    }

    /**
     * Releasing Enter or D-pad center ends a repeat started by holding that key.
     */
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
        // The flag is set before posting so the first tick fires; super.performLongClick then runs
        // any long-click listeners.
        repeating = true;
        handler.post(repeatRunnable);
        return super.performLongClick();
    }
}
