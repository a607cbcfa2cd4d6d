/*
 * An ExtractEditText that keeps a FlexLayoutParams helper built from its XML attributes, hands it
 * out through getFlexParams and applies it after inflation.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.inputmethodservice.ExtractEditText;
import android.util.AttributeSet;

public class FlexExtractEditText extends ExtractEditText implements FlexParamsProvider {
    private FlexLayoutParams flexHelper = null;

    /**
     * Each constructor creates the helper from the attributes, the edit-mode flag and this view.
     */
    public FlexExtractEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 5);
    }
    
    public FlexExtractEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 5);
    }
    
    @Override
    public final FlexLayoutParams getFlexParams() {
        return flexHelper;
    }
    
    /**
     * The base inflation step runs first; the helper is applied after it.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        flexHelper.applyLayout();
    }
}
