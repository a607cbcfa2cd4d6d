/*
 * A GLSurfaceView that builds a FlexLayoutParams helper from its XML attributes and applies it
 * after inflation.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class FlexGLSurfaceView extends GLSurfaceView implements FlexParamsProvider {
    private FlexLayoutParams flexHelper = null;

    /**
     * This is the only constructor, so every instance holds a helper.
     */
    public FlexGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flexHelper = new FlexLayoutParams(context, attrs, this.isInEditMode(), this, 1);
    }
    
    @Override
    public final FlexLayoutParams getFlexParams() {
        return flexHelper;
    }
    
    /**
     * super.onFinishInflate runs before applyLayout.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        flexHelper.applyLayout();
    }
}
