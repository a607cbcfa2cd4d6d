package com.ralrovex.android.fusion.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of the days elapsed out of the whole keeping period of a food. The bar is full
 * once the elapsed days reach the day count. Changes made off the UI thread are posted through a
 * reused ExpireDateBar2Task.
 */
public class FusionFoodExpireDateBar2 extends ProgressBar {

    /**
     * The task that ran last, kept for reuse by the next posted refresh.
     */
    ExpireDateBar2Task refreshTask;
    private int dayCount;
    private int elapsedDays;
    private final long uiThreadId;

    public FusionFoodExpireDateBar2(Context context) {
        this(context, null);
    }

    public FusionFoodExpireDateBar2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public FusionFoodExpireDateBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        uiThreadId = Thread.currentThread().getId();
    }

    /**
     * Clears the day count and the elapsed days, leaving an empty bar.
     */
    public final void reset() {
        dayCount = 0;
        elapsedDays = 0;
        scheduleRefresh();
    }

    /**
     * Sets the length of the whole period in days. A negative count is taken as 0.
     */
    public final void setTotalDays(int days) {
        dayCount = days < 0 ? 0 : days;
        scheduleRefresh();
    }

    /**
     * Sets the days elapsed since the start. A negative count is taken as 0.
     */
    public final void setElapsedDays(int days) {
        elapsedDays = days < 0 ? 0 : days;
        scheduleRefresh();
    }

    private synchronized void scheduleRefresh() {
        if (uiThreadId == Thread.currentThread().getId()) {
            refreshProgress(dayCount, elapsedDays);
        } else {
            ExpireDateBar2Task task;
            if (refreshTask != null) {
                task = refreshTask;
                refreshTask = null;
                task.update(dayCount, elapsedDays, false);
            } else {
                task = new ExpireDateBar2Task(this, dayCount, elapsedDays, false);
            }
            post(task);
        }
    }

    /**
     * Shows elapsed out of days, capped at a full bar.
     */
    final synchronized void refreshProgress(int days, int elapsed) {
        setMax(days);
        setProgress(elapsed > days ? days : elapsed);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.dayCount = dayCount;
        state.elapsedDays = elapsedDays;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        dayCount = saved.dayCount;
        elapsedDays = saved.elapsedDays;
        scheduleRefresh();
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new ExpireDateBar2StateCreator();
        int dayCount;
        int elapsedDays;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, byte unused) {
            super(in);
            dayCount = in.readInt();
            elapsedDays = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(dayCount);
            out.writeInt(elapsedDays);
        }
    }
}
