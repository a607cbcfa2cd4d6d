/*
 * Transparent placeholder set on an ImageView during a download, linking the view to its
 * BitmapDownloadTask. Because the reference is weak, getTask can return null.
 */
package com.ralrovex.android.smartref.us.imageloader;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

@SuppressWarnings("unchecked")
final class AsyncDrawable extends ColorDrawable {
	private final WeakReference taskRef;

	public AsyncDrawable(BitmapDownloadTask task) {
		super(0);
		taskRef = new WeakReference(task);
	}

	public final BitmapDownloadTask getTask() {
		return (BitmapDownloadTask) taskRef.get();
	}
}
