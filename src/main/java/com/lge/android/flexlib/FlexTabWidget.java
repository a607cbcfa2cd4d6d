package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabWidget;

/**
 * A TabWidget carrying a FlexLayoutParams helper built from its XML attributes.
 */
public class FlexTabWidget extends TabWidget implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexTabWidget.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public FlexTabWidget(Context context)
    {
        // Built without attributes: flexHelper stays null and getFlexParams() returns null.
        super(context);
    }

    /**
     * Instantiates a new FlexTabWidget.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexTabWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The helper is given this view and isInEditMode(), so it can tell a layout editor preview
        // from a running app.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 3);
    }

    /**
     * Instantiates a new FlexTabWidget.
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
    public FlexTabWidget(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Same final value as the two-argument constructor; change both together.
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
        // Called after super, once the children from the XML have been added.
        flexHelper.applyLayout();
    }
}
