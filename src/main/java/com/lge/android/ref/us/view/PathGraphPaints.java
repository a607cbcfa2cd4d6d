/*
 * Groups three public Paint fields, null until assigned, with the PathGraphView it was made for.
 */
package com.lge.android.ref.us.view;

import android.graphics.Paint;

public final class PathGraphPaints {

    public PathGraphPaints(PathGraphView pathgraphview) {
        view = pathgraphview;
    }

    public Paint textPaint;
    public Paint gridPaint;
    public Paint linePaint;

    final PathGraphView view;
}
