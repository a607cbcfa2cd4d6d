/*
 * Shows the result of an autofocus pass started by CameraPreview's touch handler by switching the
 * preview's focus indicator to the success or the failure image.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.hardware.Camera;

import com.ralrovex.android.smartref.us.mp2012.R;

final class AutoFocusListener implements Camera.AutoFocusCallback{

	final CameraPreview preview;
	
	AutoFocusListener(CameraPreview sv) {
		this.preview = sv;
	}
	
	
	@Override
	public final void onAutoFocus(boolean success, Camera camera) {		
		if(success ==true){
			preview.focusImage.setImageResource(R.drawable.autofocus_ok);
		}else{
			preview.focusImage.setImageResource(R.drawable.autofocus_nonok);
		}  
	}
	

}
