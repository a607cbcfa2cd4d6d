/*
 * An ImageSwitcher that builds a FlexLayoutParams helper from its XML attributes and applies it
 * once inflation is done.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

public class FlexImageSwitcher extends ImageSwitcher implements FlexParamsProvider {
    private FlexLayoutParams flexHelper = null;

    /**
     * This is the only constructor, so every instance has a helper.
     */
    public FlexImageSwitcher(Context context, AttributeSet attrs) {
        super(context,attrs);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 3);
    }
    
    @Override
    public final FlexLayoutParams getFlexParams() {
        return flexHelper;
    }
    
    /**
     * The base class finishes inflating, children included, before applyLayout runs.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        flexHelper.applyLayout();
    }
}
