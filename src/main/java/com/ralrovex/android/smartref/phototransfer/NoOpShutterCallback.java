/*
 * Shutter callback that CameraPreview.takePicture passes to the camera. It does nothing when the
 * shutter fires.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.hardware.Camera;

final class NoOpShutterCallback implements Camera.ShutterCallback{
	
	final CameraPreview preview;

	NoOpShutterCallback(CameraPreview sv) {
		preview = sv;
	}
	
	@Override
	public final void onShutter() {
		
	}
	
}
