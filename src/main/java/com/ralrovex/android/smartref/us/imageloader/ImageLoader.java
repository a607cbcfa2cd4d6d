/*
 * Shows an image by URL in an ImageView, from a small in-memory cache when possible and otherwise
 * through a BitmapDownloadTask. A view keeps at most one live download: a load for a different URL
 * cancels the view's current task, while a repeat of the same URL is ignored.
 */
package com.ralrovex.android.smartref.us.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;

public final class ImageLoader {
    public static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public static void load(String url, ImageView view) {
        Bitmap image = cache.get(url);
        if (image != null) {
            view.setImageBitmap(image);
        } else {
        	boolean shouldCreateNewTask;
        	BitmapDownloadTask asyncTaskToStop = null;
        	if (view != null) {
        		Drawable drawable = view.getDrawable();
        		if (drawable instanceof AsyncDrawable) {
        			AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
        			asyncTaskToStop = asyncDrawable.getTask();
        		}
        	}
            
        	
        	if (asyncTaskToStop != null) {
                String existingUrl = asyncTaskToStop.url;
                // The running task already loads this URL: nothing to do.
                if (existingUrl != null && existingUrl.equals(url)) {
                	shouldCreateNewTask = false;
                }
                // Else, the task for the old URL needs to be cancelled.
                else {
                    // Passing true lets the running download be interrupted; the old task also
                    // loses the view once its placeholder is replaced below.
                    asyncTaskToStop.cancel(true);
                    shouldCreateNewTask = true;
                }
            } else {
                shouldCreateNewTask = true;
            }

            if (shouldCreateNewTask) {
                /* clear cache */
                if (cache.size() > 5) {
                    cache.clear();
                }
                /* download */
                BitmapDownloadTask task = new BitmapDownloadTask(url, view);
                AsyncDrawable asyncDrawable = new AsyncDrawable(task);
                view.setImageDrawable(asyncDrawable);
                task.execute(new String[]{url});
            }
        }
    }

}
