/*
 * An AutoCompleteTextView that keeps a FlexLayoutParams helper built from its XML attributes,
 * returns it through getFlexParams and applies it when inflation finishes.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class FlexAutoCompleteTextView extends AutoCompleteTextView implements FlexParamsProvider {
    private FlexLayoutParams flexHelper = null;

    /**
     * Every constructor of this class creates the helper, so getFlexParams never returns null
     * here.
     */
    public FlexAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 5);
    }
    
    public FlexAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 5);
    }
    
    @Override
    public final FlexLayoutParams getFlexParams() {
        return flexHelper;
    }
    
    /**
     * The base class finishes its inflation before applyLayout is called.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        flexHelper.applyLayout();
    }
}
