/*
 * A subclass of the expiry bar that adds no drawing of its own. Its constructors pass straight to
 * the base bar, setTotalDays is a final public route to the base bar's setDayCount, and SavedState
 * reuses the base state's parcel reading.
 */
package com.ralrovex.android.fusion.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

/**
 * The expiry bar of a list row: the bar of FusionFoodExpireDateBar, whose whole period is set as
 * the total days. ExpireDateBar2Task and ExpireDateBar2StateCreator are its twins of the base
 * bar's helpers.
 */
public class FusionFoodExpireDateBar2 extends FusionFoodExpireDateBar {

    /**
     * The task that ran last, kept for reuse by the next posted refresh.
     */
    ExpireDateBar2Task refreshTask;

    public FusionFoodExpireDateBar2(Context context) {
        super(context);
    }

    public FusionFoodExpireDateBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FusionFoodExpireDateBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the length of the whole period in days. A negative count is taken as 0.
     */
    public final void setTotalDays(int days) {
        setDayCount(days);
    }

    static class SavedState extends FusionFoodExpireDateBar.SavedState {
        /**
         * Parcelable looks up the CREATOR field by name, so this state is restored through
         * ExpireDateBar2StateCreator.
         */
        public static final Parcelable.Creator CREATOR = new ExpireDateBar2StateCreator();

        SavedState(Parcel in, byte unused) {
            super(in, unused);
        }
    }
}
