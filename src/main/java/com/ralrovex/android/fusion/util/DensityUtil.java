/*
 * Multiplies a value by a density float kept in private shared preferences, falling back to 100
 * when none is stored; the product is truncated, so 3 at a density of 1.5 gives 4.
 */
package com.ralrovex.android.fusion.util;

import android.content.Context;

public final class DensityUtil {
    public static int scaleForDensity(Context context, int value) {
        return (int) (value * context.getSharedPreferences("LGERoot", Context.MODE_PRIVATE)
                .getFloat("displayDensity", 100.0f));
    }
}
