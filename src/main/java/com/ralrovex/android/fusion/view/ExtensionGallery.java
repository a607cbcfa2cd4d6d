/*
 * Gallery that overlaps its children with a negative spacing scaled to the screen width and pushes
 * each child back along the camera's z-axis in proportion to its distance from the center, so the
 * centered child looks largest. The shorter constructors delegate to the three-argument one, which
 * sets the spacing and the shared Camera that getChildStaticTransformation saves and restores
 * around each child.
 */
package com.ralrovex.android.fusion.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class ExtensionGallery extends Gallery {
    private Camera camera;
    private int spacing;

    public ExtensionGallery(Context context) {
        this(context, null);
    }

    public ExtensionGallery(Context context,
            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtensionGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Scale against a 480-pixel width: on a 720-pixel display the factor is 1.5 and the
        // spacing becomes -97 after truncation.
        float density_scale = (float)width / 480.0f;
        spacing = (int)((float)-65 * density_scale);
        camera = new Camera();
        setSpacing(spacing);
        setLayoutParams(new Gallery.LayoutParams(60, 60));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation transformation) {

        final int galleryCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
        final int childCenter = child.getLeft() + child.getWidth() / 2;
        final int childWidth = child.getWidth();

        transformation.clear();
        transformation.setTransformationType(Transformation.TYPE_MATRIX);

        final int distanceFromCenter = galleryCenter - childCenter;
        // Distance in child widths: a 100-pixel child centered 150 pixels away gives 1.5, hence a
        // depth of 450; a zero width makes the float division infinite or NaN.
        final float boundedDistance = Math.abs((float)(distanceFromCenter) / childWidth);

        // Translate the child along the z-axis in proportion to its distance from the center
        final double maxTransZ = 300.0;
        float translateRate = (float) (boundedDistance * maxTransZ);

        camera.save();
        final Matrix matrix = transformation.getMatrix();
        camera.translate(0, 0, translateRate);
        camera.getMatrix(matrix);
        // Move the pivot to the child's middle so the depth change shrinks it about its center;
        // both offsets use half the width, so vertically this is the middle only when height
        // equals width.
        matrix.preTranslate(-childWidth / 2, -childWidth / 2);
        matrix.postTranslate(childWidth / 2, childWidth / 2);
        camera.restore();
        return true;
    }
}
