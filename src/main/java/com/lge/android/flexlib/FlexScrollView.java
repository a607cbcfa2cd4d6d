package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView carrying a FlexLayoutParams helper built from its XML attributes.
 */
public class FlexScrollView extends ScrollView implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexScrollView.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public FlexScrollView(Context context)
    {
        // Built without attributes: flexHelper stays null and getFlexParams() returns null.
        super(context);
    }

    /**
     * Instantiates a new FlexScrollView.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // isInEditMode() tells the helper whether the view is drawn in a layout editor rather than
        // a running app.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 3);
    }

    /**
     * Instantiates a new FlexScrollView.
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
    public FlexScrollView(Context context, AttributeSet attrs, int defStyle)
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
        // Called after super, once the child from the XML has been added.
        flexHelper.applyLayout();
    }
}
