/*
 * Stateless static helpers: a recursive walk that detaches drawables and empties view groups, and
 * a pass over weak references that applies it. It also has three names for one lenient JSON parse
 * and an extension-based MIME lookup that returns an empty string instead of null.
 */
package com.ralrovex.android.fusion.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Helpers for releasing views, reading device replies as JSON and naming file types.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Detaches the drawables of the view and of every view below it, so that a destroyed screen
     * does not keep its images alive. Adapter views keep their children.
     */
    public static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            // Clearing the callback breaks the drawable's link back to its view, so a drawable
            // still held elsewhere no longer keeps this view reachable.
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            if (image != null) {
                image.setCallback(null);
            }
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException;
        // its children come from its adapter.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited first, and removeAllViews comes only after the loop;
                // otherwise it would empty the group before its children were unbound.
                unbindDrawables(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }

    /**
     * Unbinds the views that the weak references still hold and clears the references. The list
     * itself is left as it is.
     */
    public static void release(List items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            // Items that are not weak references are skipped. A reference whose target is gone or
            // is not a View is still cleared.
            if (item instanceof WeakReference) {
                Object view = ((WeakReference) item).get();
                if (view instanceof View) {
                    unbindDrawables((View) view);
                }
                ((WeakReference) item).clear();
            }
        }
    }

    /**
     * Parses the bytes as one JSON object. Returns null for null bytes or text that is not a JSON
     * object; never throws.
     */
    public static JSONObject parseJsonObject(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // new String(data) uses the platform default charset. Text that is valid JSON but not
            // an object, such as an array, also throws JSONException and gives null.
            return new JSONObject(new String(data));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as parseJsonObject.
     */
    public static JSONObject toJsonObject(byte[] data) {
        return parseJsonObject(data);
    }

    /**
     * Same as parseJsonObject.
     */
    public static JSONObject toJson(byte[] data) {
        return parseJsonObject(data);
    }

    /**
     * Returns the MIME type for the extension of the path, e.g. "image/jpeg" for "a/b.JPG". A
     * null path or an unknown extension gives an empty string, which the callers test with
     * contains.
     */
    public static String getMimeType(String path) {
        String type = null;
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0) {
                // Lower-cased because MimeTypeMap keys are lower case. Everything after the last
                // dot counts, so "a.b/c" gives extension "b/c" and no type, and "file." gives an
                // empty extension.
                String extension = path.substring(dot + 1).toLowerCase();
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }
        return type != null ? type : "";
    }
}
