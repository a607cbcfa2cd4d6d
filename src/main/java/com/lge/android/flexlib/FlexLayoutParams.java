/*
 * Reads sizing attributes from a view's XML attribute set, converts them to pixels with its own
 * dip and sp scale factors, and later writes them onto the view. The constructor settles the two
 * scales first. They default to 2.0 and are replaced by stored preference values unless skipPrefs
 * is set. It then parses every attribute into a float field through parseDimension, with -1
 * marking a missing or unreadable value. applyLayout applies only the groups selected by the mode
 * bits, and for bit 2 reads each child's own parsed instance through FlexParamsProvider, so it
 * only reaches children already added to the group.
 */
package com.lge.android.flexlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fields are package-visible so that a parent's applyLayout can read a child instance's layout
 * fields directly.
 */
public final class FlexLayoutParams {
    boolean skipPrefs;
    /**
     * Bitmask for applyLayout: 1 sets the view's own padding, fading edge and minimum size, 2 sets
     * the children's margin layout params, and 4 sets TextView properties. Bits combine, so 5 does
     * groups 1 and 4.
     */
    int mode;
    Resources resources;
    float dipScale;
    float spScale;
    View view;
    float density;
    float scaledDensity;
    String viewClassName;
    /**
     * This and every dimension field below hold scaled pixels, or -1 when the attribute is absent
     * or fails to parse; applyLayout skips -1 values.
     */
    float layoutWidth;  // for LayoutParams
    float layoutHeight; // for LayoutParams
    float layoutMargin;  // for LayoutParams
    float layoutMarginLeft;  // for LayoutParams
    float layoutMarginTop;  // for LayoutParams
    float layoutMarginRight;  // for LayoutParams
    float layoutMarginBottom;  // for LayoutParams
    float fadingEdgeLength; // for View
    float minWidth; // for View
    float minHeight; // for View
    float padding; // for View
    float paddingLeft; // for View
    float paddingTop; // for View
    float paddingRight; // for View
    float paddingBottom; // for View
    float textSize; // for TextView
    float lineSpacingExtra; // for TextView
    float width; // for TextView
    float height; // for TextView
    float maxWidth; // for TextView
    float maxHeight; // for TextView

    public FlexLayoutParams(Context context, AttributeSet attrs, boolean skipPrefs, View view, int mode) {
        resources = context.getResources();
        this.mode = mode;
        this.skipPrefs = skipPrefs;
        this.view = view;

        density = resources.getDisplayMetrics().density;
        scaledDensity = resources.getDisplayMetrics().scaledDensity;
        // The preferences file is opened in any case, but it is only read when skipPrefs is false,
        // and then its stored values replace the 2.0 defaults.
        SharedPreferences pref = context.getSharedPreferences ("LGERoot", Context.MODE_PRIVATE);
        dipScale = 2.0f;
        spScale = 2.0f;

        if (!skipPrefs) {
            dipScale = pref.getFloat("displayDensity", dipScale);
            spScale = pref.getFloat("scaledDensity", spScale);
        }

        viewClassName = view.getClass().getName();
        // These calls must come after the scales are set, since parseDimension multiplies by
        // dipScale and spScale; an attribute missing from the set yields null and so -1.
        layoutWidth = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width"));
        layoutHeight = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height"));
        layoutMargin = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_margin"));
        layoutMarginLeft = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginLeft"));
        layoutMarginTop = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginTop"));
        layoutMarginRight = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginRight"));
        layoutMarginBottom = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginBottom"));
        fadingEdgeLength = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "fadingEdgeLength"));
        minWidth = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "minWidth"));
        minHeight = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "minHeight"));
        padding = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "padding"));
        paddingLeft = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingLeft"));
        paddingTop = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingTop"));
        paddingRight = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingRight"));
        paddingBottom = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingBottom"));
        textSize = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize"));
        lineSpacingExtra = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "lineSpacingExtra"));
        width = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "width"));
        height = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "height"));
        maxWidth = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "maxWidth"));
        maxHeight = parseDimension(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "maxHeight"));
    }

    /**
     * Tests the string in a fixed order. Text containing 'dip' scales the number before it by
     * dipScale; otherwise text containing 'sp' scales by spScale; otherwise a leading '@' is read
     * as a resource id; otherwise the whole string must be a plain number, kept as is. For example
     * '12dip' with dipScale 2.0 gives 24, '7sp' with spScale 3.0 gives 21, and 'match_parent' or
     * '10px' fail to parse and give -1.
     */
    private float parseDimension(String dimension) {
        if (dimension == null) {
            return -1;
        }

        // Every catch below is empty, so any parse or resource lookup failure returns this -1.
        float result = -1;
        int dipIndex = dimension.indexOf("dip");
        int spIndex = dimension.indexOf("sp");
        int refIndex = dimension.indexOf("@");

        if (dipIndex != -1) {
            try {
                float scale = Float.parseFloat(dimension.substring(0, dipIndex));
                result = dipScale * scale;
            } catch (Exception e) {
            }
        } else if (spIndex != -1) {
            try {
                float scale = Float.parseFloat(dimension.substring(0, spIndex));
                result = spScale * scale;
            } catch (Exception e) {
            }
        } else if (refIndex == 0) {
            try {
                int resId = Integer.parseInt(dimension.substring(1));
                // getDimension gives pixels at the device's own scale; dividing by scaledDensity
                // and multiplying by spScale rescales them, so 32 px on a device with
                // scaledDensity 2 and spScale 3 gives 48.
                float scale = spScale * resources.getDimension(resId);
                result = scale / scaledDensity;
            } catch (Exception e) {
            }
        } else {
            try {
                result = Float.parseFloat(dimension);
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Writes only the groups selected by mode, and within them only values other than -1, so
     * anything not parsed keeps what the view already has.
     */
    public final void applyLayout() {
        if (((mode & 1) == 1)) {
            // Starts from the view's current padding so that sides with no parsed value are passed
            // back unchanged.
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();

            // The shorthand padding wins over the per-side values: padding 16 with paddingLeft 40
            // sets all four sides to 16.
            if (padding != -1) {
                paddingLeft = paddingTop = paddingRight = paddingBottom = (int) padding;
            } else {
                if (this.paddingLeft != -1) {
                    paddingLeft = (int) this.paddingLeft;
                }
                if (this.paddingTop != -1) {
                    paddingTop = (int) this.paddingTop;
                }
                if (this.paddingRight != -1) {
                    paddingRight = (int) this.paddingRight;
                }
                if (this.paddingBottom != -1) {
                    paddingBottom = (int) this.paddingBottom;
                }
            }

            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            if (fadingEdgeLength != -1) {
                view.setFadingEdgeLength((int) fadingEdgeLength);
            }
            if (minWidth != -1) {
                view.setMinimumWidth((int) minWidth);
            }
            if (minHeight != -1) {
                view.setMinimumHeight((int) minHeight);
            }
        }

        if ((mode & 2) == 2) {
            // Bit 2 needs view to be a ViewGroup; otherwise this cast throws.
            ViewGroup layout = (ViewGroup) view;

            for (int i = 0; i < layout.getChildCount(); i++) {
                View childView = layout.getChildAt(i);
                // These stay -1 for a child that is not a FlexParamsProvider, because its cast
                // below throws and is caught, so its layout params keep their current values.
                float layoutWidth = -1, layoutHeight = -1,
                layoutMargin = -1, layoutMarginLeft = -1, layoutMarginTop = -1, layoutMarginRight = -1, layoutMarginBottom = -1;

                try {
                    FlexParamsProvider provider = (FlexParamsProvider) childView;
                    FlexLayoutParams flexParams = provider.getFlexParams();

                    layoutWidth = flexParams.layoutWidth;
                    layoutHeight = flexParams.layoutHeight;
                    layoutMargin = flexParams.layoutMargin;
                    layoutMarginLeft = flexParams.layoutMarginLeft;
                    layoutMarginTop = flexParams.layoutMarginTop;
                    layoutMarginRight = flexParams.layoutMarginRight;
                    layoutMarginBottom = flexParams.layoutMarginBottom;
                } catch (ClassCastException e) {
                    // child without flex params keeps its own layout values
                }

                // Each child's layout params must be MarginLayoutParams or this cast throws; the
                // fields are changed on the existing object.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();

                if (layoutWidth != -1) {
                    layoutParams.width = (int) layoutWidth;
                }
                if (layoutHeight != -1) {
                    layoutParams.height = (int) layoutHeight;
                }
                // As with padding, the layout_margin shorthand overrides every per-side margin.
                if (layoutMargin != -1) {
                    layoutParams.leftMargin = layoutParams.topMargin = layoutParams.rightMargin = layoutParams.bottomMargin = (int) layoutMargin;
                } else {
                    if (layoutMarginLeft != -1) {
                        layoutParams.leftMargin = (int) layoutMarginLeft;
                    }
                    if (layoutMarginTop != -1) {
                        layoutParams.topMargin = (int) layoutMarginTop;
                    }
                    if (layoutMarginRight != -1) {
                        layoutParams.rightMargin = (int) layoutMarginRight;
                    }
                    if (layoutMarginBottom != -1) {
                        layoutParams.bottomMargin = (int) layoutMarginBottom;
                    }
                }
            }
        }

        if ((mode & 4) == 4) {
            // Bit 4 needs view to be a TextView; otherwise this cast throws.
            TextView textView = (TextView) view;

            if (textSize != -1) {
                // textSize is already in pixels after parseDimension, so the PX unit keeps the
                // platform from scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (lineSpacingExtra != -1) {
                // A multiplier of 1 leaves the normal line height and adds only the parsed extra
                // pixels.
                textView.setLineSpacing(lineSpacingExtra, 1);
            }
            if (width != -1) {
                textView.setWidth((int) width);
            }
            if (height != -1) {
                textView.setHeight((int) height);
            }
            if (maxWidth != -1) {
                textView.setMaxWidth((int) maxWidth);
            }
            if (maxHeight != -1) {
                textView.setMaxHeight((int) maxHeight);
            }
        }
    }
}
