package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

/**
 * A MultiAutoCompleteTextView that reads its XML attributes into a FlexLayoutParams helper; every
 * constructor takes attributes, so the helper is never null.
 */
public class FlexMultiAutoCompleteTextView extends MultiAutoCompleteTextView implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexMultiAutoCompleteTextView.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexMultiAutoCompleteTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // isInEditMode() lets the helper tell a layout editor preview from a running app.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 1);
    }

    /**
     * Instantiates a new FlexMultiAutoCompleteTextView.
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
    public FlexMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Keep the final argument equal to the one in the two-argument constructor.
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
        // Called once inflation ends, after super has done its own work.
        flexHelper.applyLayout();
    }
}
