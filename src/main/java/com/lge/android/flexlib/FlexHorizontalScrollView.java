/*
 * A HorizontalScrollView that builds a FlexLayoutParams helper from its XML attributes, exposes it
 * through getFlexParams and applies it after its child is inflated.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class FlexHorizontalScrollView extends HorizontalScrollView implements FlexParamsProvider {
    private FlexLayoutParams flexHelper = null;

    /**
     * Creating the view in code skips the helper, so getFlexParams then returns null.
     */
    public FlexHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * The attribute-based constructors, which inflation uses, always create the helper.
     */
    public FlexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 3);
    }
    
    public FlexHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
