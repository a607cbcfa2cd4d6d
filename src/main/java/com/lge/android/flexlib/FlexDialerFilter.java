/*
 * A DialerFilter that builds a FlexLayoutParams helper from its XML attributes and applies it
 * after inflation.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DialerFilter;

public class FlexDialerFilter extends DialerFilter implements FlexParamsProvider {
    private FlexLayoutParams flexHelper = null;

    /**
     * The only constructor takes attributes, so every instance has a helper.
     */
    public FlexDialerFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 3);
    }
    
    @Override
    public final FlexLayoutParams getFlexParams() {
        return flexHelper;
    }
    
    /**
     * Android calls onFinishInflate after the XML children have been added, and super runs before
     * applyLayout.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        flexHelper.applyLayout();
    }
}
