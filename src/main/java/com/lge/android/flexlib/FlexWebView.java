package com.lge.android.flexlib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView whose XML attributes go to a FlexLayoutParams helper; both constructors take
 * attributes, so getFlexParams() never returns null.
 */
public class FlexWebView extends WebView implements FlexParamsProvider
{
    /**
     * The FlexLayoutParams helper for this object.
     */
    private FlexLayoutParams flexHelper;

    /**
     * Instantiates a new FlexWebView.
     * 
     * @param context
     *            The context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag for this object.
     */
    public FlexWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The helper keeps this view and whether it is shown in a layout editor.
        flexHelper = new FlexLayoutParams(context, attrs, isInEditMode(), this, 3);
    }

    /**
     * Instantiates a new FlexWebView.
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
    public FlexWebView(Context context, AttributeSet attrs, int defStyle)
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
        // Runs after super, once the base inflation work is done.
        flexHelper.applyLayout();
    }
}
