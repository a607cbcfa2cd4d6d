/*
 * Parcelable creator that rebuilds FusionFoodExpireDateBar2.SavedState from a Parcel and supplies
 * correctly typed SavedState arrays when arrays are unparceled.
 */
package com.ralrovex.android.fusion.view;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpireDateBar2StateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new FusionFoodExpireDateBar2.SavedState(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FusionFoodExpireDateBar2.SavedState[size];
    }
}
