/*
 * Message handler for PhotoTransferPreview. While the preview is paused, messages act only if a
 * pause was requested. In that case an unfinished upload has its loader closed and a cancel toast
 * shown, and the activity finishes. Paused messages without a requested pause are dropped. While
 * running, message 6 delivers an upload response and 1000 to 1003 show toasts.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

final class PreviewHandler extends Handler{

	final PhotoTransferPreview preview;

	
	PreviewHandler(PhotoTransferPreview preview) {
		this.preview = preview;
	}
	 
	
	@Override
    public final void handleMessage(final Message msg) {
		
		if (preview.paused) {
            if (preview.pauseRequested) {
            	// A finished upload skips the toast, but the activity still finishes.
            	if (preview.uploadTask.finished == false) {
            		if (preview.loader != null && preview.loader.isShowing()) {
            			preview.loader.dismiss();
            		}
            		ToastHelper.makeToast(preview, R.string.photo_capture_cancel,
            				Toast.LENGTH_SHORT).show();
				}
            	preview.finish();
            }
        } else {
        	switch (msg.what) {	        
	        case 6 :
				// Message.getData creates an empty bundle when none is attached, so a missing
				// "JSON" key passes null to handleResponse. Its boolean result then closes the
				// upload task.
				Bundle bundle  = msg.getData();
				if(bundle != null){
					byte[] json = bundle.getByteArray("JSON");
					boolean result = preview.handleResponse(json);
					preview.uploadTask.finish(result);
				}
				break;
	        

			// 1000 to 1003 only show toasts.
			case 1000:
				ToastHelper.makeToast(preview, R.string.photo_size_overflow,
						Toast.LENGTH_LONG).show();
				break;

			case 1001:
								
				ToastHelper.makeToast(preview,	R.string.please_login,Toast.LENGTH_LONG).show();				
				break;
        	case 1002:				
				ToastHelper.makeToast(preview, R.string.network_notconnected, Toast.LENGTH_SHORT).show();				
				break;
			case 1003:
				ToastHelper.makeToast(preview, R.string.photo_capture_fail, Toast.LENGTH_SHORT).show();
				break;
			}
	        
	        // Only reached when not paused, so paused messages never get the base handling.
	        super.handleMessage(msg);
        }
    }
	
}
