package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose XML attributes are handed to a FlexLayoutParams helper and applied once
 * inflation ends.
 */
public class FlexLinearLayout extends LinearLayout implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexLinearLayout.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public FlexLinearLayout(Context context)
    {
        // No attributes here, so flexHelper stays null and getFlexParams() returns null.
        super(context);
    }

    /**
     * Instantiates a new FlexLinearLayout.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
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
        // Called after super, when every child from the XML is already added.
        flexHelper.applyLayout();
    }
}
