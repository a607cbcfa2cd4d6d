/*
 * A static helper with no instances. Callers must keep only the returned bitmap, since the one
 * they passed may have been recycled.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Rotates a bitmap by a number of degrees into a new bitmap. The source is recycled when a new
 * one is made.
 */
final class BitmapRotator {

	private BitmapRotator() {
	}

	static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (degrees != 0 && bitmap != null) {
			Matrix m = new Matrix();
			m.postRotate(degrees);
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
			// createBitmap can return the source itself, and recycling it then would free the
			// result too.
			if (rotated != bitmap) {
				bitmap.recycle();
				bitmap = rotated;
			}
		}
		return bitmap;
	}
}
