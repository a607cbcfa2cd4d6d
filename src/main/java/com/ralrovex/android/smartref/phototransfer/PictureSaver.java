/*
 * Handles the JPEG bytes from a capture. It decodes them, downsampling large images, and rotates
 * them a quarter turn. It writes a full-quality JPEG to a timestamped file in a folder on external
 * storage. It then opens PhotoTransferPreview with that path, finishes the capturing activity, and
 * saves the path in the "PhotoTransfer" preferences. The outer catch swallows any exception, so
 * every step after a failure is silently skipped.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class PictureSaver implements Camera.PictureCallback{

	final PhotoTransferAct activity;
	
	PictureSaver(PhotoTransferAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {

		try {
			File pictureFile;
			Bitmap rotatedBitmap = null;
			FileOutputStream fos;	
			// Releases the preview's player first, if it is playing.
			activity.cameraView.releasePlayer();			
			
			File sdStorageDir = Environment.getExternalStorageDirectory();
			File dir = new File(sdStorageDir, "LG_REF");
			// The mkdir result is ignored. If the folder is missing and cannot be made, opening
			// the file later fails into the inner catch.
			dir.mkdir();

			pictureFile = new File(dir, "LG_ref_" + System.currentTimeMillis()
					+ ".jpg");

			String selectedImagePath = pictureFile.getAbsolutePath();
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			Boolean topcrop = true;
			// True when the height is at least as far from 1024 as the width is from 768. The
			// height then drives the scale, otherwise the width does.
			topcrop = Math.abs(options.outHeight - 1024) >= Math.abs(options.outWidth - 768);
		    
			// Only images of 1572864 pixels or more are downsampled, by a power of two. For
			// 3264x2448: |2448-1024| = 1424 is less than |3264-768| = 2496, so the width drives
			// the scale. 3264/768 = 4 by integer division, log2 gives 2, and the sample size is 4,
			// decoding about 816x612.
			if (options.outWidth * options.outHeight >= 1572864) {
				int scaleSize = (int) Math.pow(2, Math.floor(Math
						.log(topcrop ? (options.outHeight / 1024)
								: (options.outWidth / 768)) / Math.log(2.0)));				
				options.inSampleSize = scaleSize;
			}
		
			options.inJustDecodeBounds = false;
			options.inTempStorage = new byte[16 * 1024];
			
			Bitmap myImage = BitmapFactory.decodeByteArray(data, 0, data.length,options);
			
			CameraHelper cameraHelper = new CameraHelper(activity.context);
			// Rotates -90 degrees on devices with only a front camera and 90 degrees otherwise.
			if(cameraHelper.isFrontCameraOnly()){
				rotatedBitmap = BitmapRotator.rotate(myImage, -90);
			}else{
				rotatedBitmap = BitmapRotator.rotate(myImage, 90);
			}
			
			// When no rotated bitmap is produced, nothing is written, but the preview is still
			// launched with the path.
			if (rotatedBitmap != null) {
				try {
					fos = new FileOutputStream(selectedImagePath);
					rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							fos);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (rotatedBitmap != null) {
					// Recycling after the compress frees the rotated pixels at once.
					rotatedBitmap.recycle();
				}
			}

			activity.showLoadingDialog();
			Intent intent = new Intent(activity,PhotoTransferPreview.class);
			intent.putExtra("com.ralrovex.android.smartref.phototransfer.FILE_PATH", pictureFile.getAbsolutePath());
			activity.startActivity(intent);
			activity.finish();
			
			// The preferences are written after finish(), and the activity object still serves
			// this call.
			SharedPreferences preference = activity.getSharedPreferences(
					"PhotoTransfer", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preference.edit();
			editor.putString("com.ralrovex.android.smartref.phototransfer.SHARED_KEY_PATH", pictureFile.getAbsolutePath());
			editor.commit();

		} catch (Exception e) {
		}
	}

}
