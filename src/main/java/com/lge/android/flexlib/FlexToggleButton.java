package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A ToggleButton with a FlexLayoutParams helper built from XML attributes; both constructors take
 * attributes, so getFlexParams() never returns null.
 */
public class FlexToggleButton extends ToggleButton implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexToggleButton.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The helper keeps this view and whether it is shown in a layout editor.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 1);
    }

    /**
     * Instantiates a new FlexToggleButton.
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
    public FlexToggleButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Uses the same final value as the two-argument constructor; change both together.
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
