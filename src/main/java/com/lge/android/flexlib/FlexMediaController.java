package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * A MediaController whose XML attributes go to a FlexLayoutParams helper; its only constructor
 * takes attributes, so flexHelper is always set.
 */
public class FlexMediaController extends MediaController implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexMediaController.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexMediaController(Context context, AttributeSet attrs)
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
        // Runs after super, so the helper acts on a fully inflated view.
        flexHelper.applyLayout();
    }
}
