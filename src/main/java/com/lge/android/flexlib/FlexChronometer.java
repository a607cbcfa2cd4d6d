/*
 * A Chronometer that builds a FlexLayoutParams helper from its XML attributes, exposes it through
 * getFlexParams and applies it after inflation finishes.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class FlexChronometer extends Chronometer implements FlexParamsProvider {
    private FlexLayoutParams flexHelper = null;

    /**
     * The helper is created in both constructors from the attributes, the edit-mode flag and this
     * view.
     */
    public FlexChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 5);
    }
    
    public FlexChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 5);
    }
    
    @Override
    public final FlexLayoutParams getFlexParams() {
        return flexHelper;
    }
    
    /**
     * applyLayout runs only after the base class has finished inflating.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        flexHelper.applyLayout();
    }
}
