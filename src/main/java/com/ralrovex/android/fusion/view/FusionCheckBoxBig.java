/*
 * Larger FusionCheckBox that uses big check images and plays a click sound on each toggle. Its own
 * drawable fields shadow the parent's private ones. Its init replaces the parent's, so it runs
 * twice per construction: once from the parent constructor by dynamic dispatch and again from this
 * class's constructor.
 */
package com.ralrovex.android.fusion.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SoundEffectConstants;

import com.ralrovex.android.smartref.us.mp2012.R;

public class FusionCheckBoxBig extends FusionCheckBox {

    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    public FusionCheckBoxBig(Context context) {
        super(context);
        init();
    }

    public FusionCheckBoxBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FusionCheckBoxBig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    final void init() {
        Resources res = getResources();
        checkedDrawable = res.getDrawable(R.drawable.check_big_p);
        uncheckedDrawable = res.getDrawable(R.drawable.check_big_n);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setEnabled(true);
        setBackgroundDrawable(isChecked() ? checkedDrawable : uncheckedDrawable);
    }

    @Override
    public void setChecked(boolean checked) {
        // The parent's drawables were never loaded because its init is overridden, so the parent
        // sets a null background here; the big image must be applied after this call.
        super.setChecked(checked);
        if (checked) {
            setBackgroundDrawable(checkedDrawable);
        } else {
            setBackgroundDrawable(uncheckedDrawable);
        }
    }

    @Override
    public void toggle() {
        // Runs the parent's toggle, which notifies the CheckToggleListener and leaves a null
        // background, so the big image is reapplied below before the click sound.
        super.toggle();
        if (isChecked()) {
            setBackgroundDrawable(checkedDrawable);
        } else {
            setBackgroundDrawable(uncheckedDrawable);
        }
        this.playSoundEffect(SoundEffectConstants.CLICK);
    }
}
