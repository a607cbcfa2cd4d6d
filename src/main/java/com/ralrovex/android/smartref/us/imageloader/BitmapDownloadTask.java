/*
 * Downloads one image in the background and shows it in an ImageView only if that view still
 * belongs to this task. The view is held weakly, and ownership is checked through the
 * AsyncDrawable that ImageLoader placed on it, so a view reused for a newer URL ignores older
 * results. A shown image is also stored in ImageLoader's cache under its URL.
 */
package com.ralrovex.android.smartref.us.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

@SuppressWarnings({"unchecked", "cast"})
public final class BitmapDownloadTask extends AsyncTask {

    public String url;
    public String currentUrl;
    private WeakReference imageViewRef;

    public BitmapDownloadTask(String url, ImageView imageView) {
        this.url = url;
        this.imageViewRef = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // execute must be given a String array; its first element is the URL that is fetched.
        return downloadBitmap(((String[]) params)[0]);
    }

    @Override
    protected final void onPostExecute(Object bitmap) {
        if (isCancelled()) {
        	bitmap = null;
        }

        // The result is applied only when the view is still alive and its drawable is an
        // AsyncDrawable pointing at this task; otherwise it is dropped.
        if (imageViewRef != null) {
        	ImageView imageView = (ImageView) imageViewRef.get();
        	BitmapDownloadTask bitmapDownloadTask = null;
        	if (imageView != null) {
        		Drawable drawable = imageView.getDrawable();
        		if (drawable instanceof AsyncDrawable) {
        			AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
        			bitmapDownloadTask = asyncDrawable.getTask();
        		}
        	}
            /* only executed from the task having the latest URL */
        	if (this == bitmapDownloadTask) {
                // Cache the image    
        		ImageLoader.cache.put(url, (Bitmap) bitmap);
        		imageView.setImageBitmap((Bitmap) bitmap);
            }
        }
    }

    // Returns the decoded bitmap for a 200 reply. It returns null for any other status, an empty
    // entity, undecodable data or any exception, aborting the request in the exception case. The
    // client is closed in every case.
    private static Bitmap downloadBitmap(final String url) {
        final HttpClient client = AndroidHttpClient.newInstance("Android");
        final HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != 200) { 
                return null;
            } else {
            	final HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = null;
                    try {
                        inputStream = entity.getContent(); 
                        // Decoding goes through SkipSafeInputStream, so skips over the network
                        // stream either finish fully or stop only at the end of the stream.
                        final Bitmap bitmap = BitmapFactory.decodeStream(new SkipSafeInputStream(inputStream));
                        return bitmap;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();  
                        }
                        entity.consumeContent();
                    }
                }
            }
        } catch (Exception e) {
            getRequest.abort();
        } finally {
            if (client instanceof AndroidHttpClient) {
                ((AndroidHttpClient) client).close();
            }
        }
        return null;
    }
}
