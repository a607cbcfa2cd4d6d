package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView with a FlexLayoutParams helper built from XML attributes; both constructors take
 * attributes, so getFlexParams() never returns null.
 */
public class FlexSurfaceView extends SurfaceView implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexSurfaceView.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The helper keeps this view and whether it is shown in a layout editor.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 1);
    }

    /**
     * Instantiates a new FlexSurfaceView.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     * @param defStyle
     *            The default style to apply to this view. If 0, no style will
     *            be applied.
     */
    public FlexSurfaceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Keep the final argument the same as in the two-argument constructor.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 1);
    }

    /**
     * Returns the FlexLayoutParams object associated with this object.
     * 
     * @return The FlexLayoutParams object associated with this object.
     */
    @Override
    public final FlexLayoutParams getFlexParams()
    {
        return flexHelper;
    }

    /**
     * Finish inflating the view from the XML tag.
     */
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // Called after super once inflation from XML is done.
        flexHelper.applyLayout();
    }
}
