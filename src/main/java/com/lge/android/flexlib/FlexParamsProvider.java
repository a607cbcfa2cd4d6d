/*
 * Lets a view hand its parsed FlexLayoutParams to its parent's applyLayout.
 */
package com.lge.android.flexlib;

public interface FlexParamsProvider {
    FlexLayoutParams getFlexParams();
}
