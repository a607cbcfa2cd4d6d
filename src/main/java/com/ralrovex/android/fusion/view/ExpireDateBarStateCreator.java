/*
 * Parcelable creator that rebuilds FusionFoodExpireDateBar.SavedState from a Parcel and supplies
 * typed SavedState arrays for array unparceling.
 */
package com.ralrovex.android.fusion.view;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpireDateBarStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new FusionFoodExpireDateBar.SavedState(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FusionFoodExpireDateBar.SavedState[size];
    }
}
