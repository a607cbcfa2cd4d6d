package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that keeps a FlexLayoutParams helper built from its XML attributes and applies it
 * after inflation.
 */
public class FlexListView extends ListView implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexListView.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public FlexListView(Context context)
    {
        // Built without attributes: flexHelper stays null, so getFlexParams() returns null.
        super(context);
    }

    /**
     * Instantiates a new FlexListView.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The helper keeps a reference to this view; isInEditMode() tells it whether the view is
        // drawn inside a layout editor.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 3);
    }

    /**
     * Instantiates a new FlexListView.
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
    public FlexListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Must pass the same final argument as the two-argument constructor so both creation paths
        // set up the helper alike.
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
        flexHelper.applyLayout();
    }
}
