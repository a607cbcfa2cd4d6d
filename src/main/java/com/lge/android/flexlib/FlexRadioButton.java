package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A RadioButton that passes its XML attributes to a FlexLayoutParams helper and applies it after
 * inflation.
 */
public class FlexRadioButton extends RadioButton implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexRadioButton.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public FlexRadioButton(Context context)
    {
        // Made without attributes, flexHelper stays null and getFlexParams() returns null.
        super(context);
    }

    /**
     * Instantiates a new FlexRadioButton.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The final argument here differs from most widgets in this package; both constructors
        // must pass the same one.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 5);
    }

    /**
     * Instantiates a new FlexRadioButton.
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
    public FlexRadioButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Kept equal to the two-argument constructor so both paths build the helper alike.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 5);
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
        // Called after super, once inflation from XML is complete.
        flexHelper.applyLayout();
    }
}
