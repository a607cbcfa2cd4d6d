package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ProgressBar carrying a FlexLayoutParams helper built from its XML attributes.
 */
public class FlexProgressBar extends ProgressBar implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexProgressBar.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public FlexProgressBar(Context context)
    {
        // No attributes: flexHelper stays null and getFlexParams() returns null for a bar made in
        // code.
        super(context);
    }

    /**
     * Instantiates a new FlexProgressBar.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The helper is given this view and isInEditMode(), so it can tell a layout editor preview
        // from a running app.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 1);
    }

    /**
     * Instantiates a new FlexProgressBar.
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
    public FlexProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Passes the same final value as the two-argument constructor; keep them in step.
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
        // Applied after super so the base class has finished inflating first.
        flexHelper.applyLayout();
    }
}
