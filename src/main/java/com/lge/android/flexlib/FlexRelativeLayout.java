package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that builds a FlexLayoutParams helper from its XML attributes and applies it
 * once its children are inflated.
 */
public class FlexRelativeLayout extends RelativeLayout implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexRelativeLayout.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public FlexRelativeLayout(Context context)
    {
        // No attributes, so flexHelper stays null and getFlexParams() returns null for a layout
        // made in code.
        super(context);
    }

    /**
     * Instantiates a new FlexRelativeLayout.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The helper keeps a reference to this layout and the edit-mode flag from isInEditMode().
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 3);
    }

    /**
     * Instantiates a new FlexRelativeLayout.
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
    public FlexRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Keep the final argument equal to the two-argument constructor's.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 3);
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
        // By now every child from the XML has been added, so the children are in place when
        // applyLayout() runs.
        flexHelper.applyLayout();
    }
}
