/*
 * CompoundButton that shows its state only through a background image, pressed or normal check,
 * and reports toggles to an optional CheckToggleListener. setChecked and toggle both reselect the
 * background after the superclass has changed the state. Only toggle notifies the listener, so
 * calls to setChecked made in code stay silent.
 */
package com.ralrovex.android.fusion.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import com.ralrovex.android.smartref.us.mp2012.R;

public class FusionCheckBox extends CompoundButton {

    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private CheckToggleListener checkListener = null;

    public FusionCheckBox(Context context) {
        super(context);
        init();
    }

    public FusionCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FusionCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Package-private so FusionCheckBoxBig can override it; because the constructors call init(),
     * a subclass override runs in place of this one, and this class's drawable fields then stay
     * null.
     */
    void init() {
        Resources res = getResources();
        checkedDrawable = res.getDrawable(R.drawable.check_p);
        uncheckedDrawable = res.getDrawable(R.drawable.check_n);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setEnabled(true);
        // The starting image follows whatever checked state the superclass constructor left.
        setBackgroundDrawable(isChecked() ? checkedDrawable : uncheckedDrawable);
    }

    public final void setCheckListener(CheckToggleListener caller) {
        checkListener = caller;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked) {
            setBackgroundDrawable(checkedDrawable);
        } else {
            setBackgroundDrawable(uncheckedDrawable);
        }
    }

    /**
     * The listener runs after the state flips, so it receives the new value, and before the
     * background is swapped.
     */
    @Override
    public void toggle() {
        super.toggle();
        if (checkListener != null) {
            checkListener.onToggle(this, isChecked());
        }
        if (isChecked()) {
            setBackgroundDrawable(checkedDrawable);
        } else {
            setBackgroundDrawable(uncheckedDrawable);
        }
    }
}
