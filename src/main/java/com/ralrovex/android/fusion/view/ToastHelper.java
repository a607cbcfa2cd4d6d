/*
 * Builds, without showing, a Toast whose view is a custom inflated layout holding the given text,
 * placed at the bottom center. The string-resource overload resolves the text and delegates to the
 * CharSequence overload; callers must call show() themselves.
 */
package com.ralrovex.android.fusion.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovex.android.smartref.us.mp2012.R;

public final class ToastHelper {
    public static Toast makeToast(Activity activity, int strResId, int duration) {
        Resources res = activity.getResources();
        return makeToast(activity, res.getString(strResId), duration);
    }

    public static Toast makeToast(Activity activity, CharSequence message, int duration) {
        Context context = activity.getApplicationContext();
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated with no parent, so the root's layout parameters from the XML are not applied.
        View layout = layoutInflater.inflate(R.layout.toast_layout, null);

        // findViewById returns null when the layout lacks toast_text, and setText would then
        // throw.
        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);

        return toast;
    }
}
