/*
 * A KeyboardView that builds a FlexLayoutParams helper from its XML attributes, exposes it through
 * getFlexParams and applies it after inflation.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class FlexKeyboardView extends KeyboardView implements FlexParamsProvider {
    private FlexLayoutParams flexHelper = null;

    /**
     * Both constructors create the helper after super returns, so it is never null.
     */
    public FlexKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 1);
    }

    public FlexKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 1);
    }
    
    @Override
    public final FlexLayoutParams getFlexParams() {
        return flexHelper;
    }
    
    /**
     * The base inflation step completes before the helper is applied.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        flexHelper.applyLayout();
    }
}
