/*
 * An AnalogClock that builds a FlexLayoutParams helper from its XML attributes, exposes it through
 * getFlexParams and applies it once inflation is done.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AnalogClock;

public class FlexAnalogClock extends AnalogClock implements FlexParamsProvider {
    private FlexLayoutParams flexHelper = null;

    /**
     * Both constructors create the helper after super returns, passing the attribute set, the
     * edit-mode flag and this view.
     */
    public FlexAnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 1);
    }
    
    public FlexAnalogClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 1);
    }
    
    @Override
    public final FlexLayoutParams getFlexParams() {
        return flexHelper;
    }
    
    /**
     * super.onFinishInflate runs first, so applyLayout starts only after the base view's own
     * inflation step.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        flexHelper.applyLayout();
    }
}
