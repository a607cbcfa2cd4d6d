/*
 * RadioButton subclass adding no behavior, offering only the constructors used for XML inflation.
 */
package com.ralrovex.android.fusion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class FusionRadioButton extends RadioButton {

    public FusionRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FusionRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
