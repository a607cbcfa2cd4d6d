package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar with a FlexLayoutParams helper; both constructors take attributes, so getFlexParams()
 * never returns null.
 */
public class FlexSeekBar extends SeekBar implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexSeekBar.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The helper keeps this view and the edit-mode flag from isInEditMode(), which is true
        // inside a layout editor.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 1);
    }

    /**
     * Instantiates a new FlexSeekBar.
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
    public FlexSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Keep the final argument in step with the two-argument constructor.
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
        // Runs after super so base inflation is finished before applyLayout().
        flexHelper.applyLayout();
    }
}
