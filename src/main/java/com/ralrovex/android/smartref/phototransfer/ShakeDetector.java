/*
 * Starts the preview's upload when the accelerometer shows a shake. It samples at most once every
 * 100 ms. It takes the change in the sum of the three axes since the last stored sample, divides
 * it by the elapsed milliseconds and multiplies by 10000. A result above 800 counts as a shake. If
 * the intent's Uri has a non-image mime type, a format-error toast is shown instead of uploading.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;

import com.ralrovex.android.fusion.util.ListUtils;
import com.ralrovex.android.smartref.us.mp2012.R;

public final class ShakeDetector implements SensorEventListener {

	/**
	 * Starting at 0 makes the first event's interval huge, so the computed speed is near zero and
	 * that event never counts as a shake.
	 */
	private long updateTime = 0;
	private float x2 = 0.0f;
	private float y2 = 0.0f;
	private float z2 = 0;
	private float x1 = 0.0f;
	private float y1 = 0.0f;
	private float z1 = 0.0f;
	private float ms = 0.0f;
	
	final PhotoTransferPreview preview;

	
	public ShakeDetector(PhotoTransferPreview preview) {
		this.preview = preview;
	}


	@Override
	public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
		// This method is intentionally empty
	}

	@Override
	public final void onSensorChanged(final SensorEvent event) {
		
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			final long curTime = System.currentTimeMillis();
			final long timeDiff = curTime - updateTime;

			if (timeDiff > 100) {
				
				updateTime = curTime;

				x1 = event.values[SensorManager.DATA_X];
				y1 = event.values[SensorManager.DATA_Y];
				z1 = event.values[SensorManager.DATA_Z];

				// For example, an axis sum that moves by 10 over 120 ms gives 10 / 120 * 10000 ≈
				// 833, which is above 800 and counts as a shake. A device at rest gives about 0.
				ms = Math.abs(x1 + y1 + z1 - x2 - y2 - z2) / timeDiff * 10000;
				if (ms > 800.0f) {
					final Uri uri = preview.getIntent().getData();
					if (uri != null) {
						final String fileExtension = preview.getFilePathFromUri(uri);

						final String type = ListUtils.getMimeType(fileExtension);
						if (!type.contains("image/")) {
							PhotoTransferPreview.toast.setText(R.string.format_error_message);
							PhotoTransferPreview.toast.show();
							// The early return skips storing this sample, so the next comparison
							// still uses the earlier values.
							return;
						}
					}
					// Runs on every qualifying shake, both for camera files and for image Uris.
					preview.startUpload();}

				// Stored after the check, as the baseline for the next sample.
				x2 = event.values[SensorManager.DATA_X];
				y2 = event.values[SensorManager.DATA_Y];
				z2 = event.values[SensorManager.DATA_Z];
			}
		}
	}

}
