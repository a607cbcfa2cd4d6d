/*
 * CompoundButton showing an add button image, pressed when checked and normal when not, as its
 * background, and playing a click sound when toggled. setChecked and toggle both choose the image
 * after the superclass changes state. init is private, so unlike FusionCheckBox a subclass cannot
 * replace it.
 */
package com.ralrovex.android.fusion.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.widget.CompoundButton;

import com.ralrovex.android.smartref.us.mp2012.R;

public class MartAddCheckBox extends CompoundButton {

    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private AddCheckListener addListener = null;

    public MartAddCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MartAddCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Resources res = getResources();
        checkedDrawable = res.getDrawable(R.drawable.btn_add_p);
        uncheckedDrawable = res.getDrawable(R.drawable.btn_add_n);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setEnabled(true);
        // Starts on the normal image without consulting isChecked.
        setBackgroundDrawable(uncheckedDrawable);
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

    @Override
    public void toggle() {
        // The superclass toggle flips the state through setChecked, which already swaps the image;
        // the swap below repeats it before the sound.
        super.toggle();
        if (addListener != null) {
            isChecked();
        }
        if (isChecked()) {
            setBackgroundDrawable(checkedDrawable);
        } else {
            setBackgroundDrawable(uncheckedDrawable);
        }
        this.playSoundEffect(SoundEffectConstants.CLICK);
    }
}
