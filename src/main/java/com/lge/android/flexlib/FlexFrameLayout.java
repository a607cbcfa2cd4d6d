/*
 * A FrameLayout that builds a FlexLayoutParams helper from its XML attributes, exposes it through
 * getFlexParams and applies it after its children are inflated.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlexFrameLayout extends FrameLayout implements FlexParamsProvider {
    private FlexLayoutParams flexHelper = null;

    /**
     * A layout built in code gets no helper, so getFlexParams returns null for it.
     */
    public FlexFrameLayout(Context context) {
        super(context);
    }

    /**
     * The attribute-based constructors always create the helper.
     */
    public FlexFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 3);
    }
    
    public FlexFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 3);
    }
    
    @Override
    public final FlexLayoutParams getFlexParams() {
        return flexHelper;
    }
    
    /**
     * Android calls onFinishInflate once the XML children have been added, and super runs before
     * applyLayout.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        flexHelper.applyLayout();
    }
}
