/*
 * Runnable that fills PhotoTransferPreview's image view. If the intent has a Uri, it replaces and
 * recycles any earlier bitmap, decodes the Uri, and starts the upload at once when the connection
 * is up. Without a Uri, it decodes the camera file named by the FILE_PATH extra and does not
 * upload. The static ready flag is set at the start and cleared on decode errors and at the end.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

final class PreviewImageLoader implements Runnable{

	final PhotoTransferPreview preview;

	PreviewImageLoader(PhotoTransferPreview preview) {
		this.preview = preview;
	}
	
	
	@Override
	public final void run() {

		final Uri uri = preview.getIntent().getData();
		PhotoTransferPreview.ready = true;
		if (uri != null) {
			try {
				if (preview.scaledBitmap != null) {
					// Detaches the bitmap from the view before recycling it, so the view does not
					// hold a recycled bitmap.
					preview.previewView.setImageBitmap(null);
					preview.scaledBitmap.recycle();
					preview.scaledBitmap = null;
				}

				preview.scaledBitmap = preview.decodeBitmapFromUri(uri);
				preview.previewView.setImageBitmap(preview.scaledBitmap);
				
				if (preview.connection.isConnected()) {
					preview.startUpload();
					
				}
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
				PhotoTransferPreview.ready = false;
			} catch (IOException e) {
				e.printStackTrace();
				PhotoTransferPreview.ready = false;
			}
		} else {
			// From Camera
			final String filePath = preview.getIntent().getStringExtra(
					"com.ralrovex.android.smartref.phototransfer.FILE_PATH");
			
			try {
				preview.scaledBitmap = PhotoTransferPreview.decodeBitmapFromFile(filePath);
				preview.previewView.setImageBitmap(preview.scaledBitmap);
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
				PhotoTransferPreview.ready = false;
			} catch (IOException e) {
				e.printStackTrace();
				PhotoTransferPreview.ready = false;
			}
		}

		// Cleared on both paths, so ready is true only while run is executing.
		PhotoTransferPreview.ready = false;
	
	}

	

}
