/*
 * Turns appliance values into localized display text: a storage location code into a compartment
 * name, and a count into the singular or plural form of a string resource.
 */
package com.ralrovex.android.fusion.util;

import android.content.Context;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class ApplianceStrings {
    /**
     * Only locations 1 to 3 map to a name; any other returns null.
     */
    public static String getLocationName(Context context, int location) {
        switch (location) {
            case 1:
                return context.getString(R.string.refrigerator);
            case 2:
                return context.getString(R.string.freezer);
            case 3:
                return context.getString(R.string.unspecified);
            default:
                return null;
        }
    }

    public static String getStringForCount(Context context, int count, int singularId, int pluralId, Object... formatArgs) {
        // Only counts above 1 pick the plural resource, so 0 and negative counts get the singular
        // one; for example, 2 gives the plural form and 1 or 0 gives the singular. Both forms
        // receive the same format arguments.
        return (1 < count) ? context.getString(pluralId, formatArgs) : context.getString(singularId, formatArgs);
    }
}
