/*
 * Hosts the live camera preview inside a PhotoTransferAct and drives the camera through the
 * surface lifecycle. surfaceCreated opens and attaches a camera. surfaceChanged picks a preview
 * size, applies it with auto focus and starts the preview. surfaceDestroyed stops and releases the
 * camera and clears the field, so the next creation reopens it. Touches request autofocus, whose
 * result AutoFocusListener draws in the shared focusImage, and takePicture hands the JPEG callback
 * to the open camera. Each callback that uses the camera first checks the field for null, because
 * opening can fail and leave it null.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.ralrovex.android.smartref.us.mp2012.R;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private final String TAG = CameraPreview.class.getSimpleName();

	/**
	 * The OS release cut to at most three characters, so "2.3.6" becomes "2.3" and "4.0.3" becomes
	 * "4.0". Float.valueOf can then parse it for the comparisons against 2.2.
	 */
	private String release;
	
	private SurfaceHolder holder;     
	private Camera camera;
	private Context context;	
	private CameraHelper cameraHelper = null;
	private Camera.Size previewSize;
	
	private MediaPlayer mediaPlayer;
	private boolean playing;
	/**
	 * Package-visible so that AutoFocusListener can change its image.
	 */
	ImageView focusImage;
	
	Camera.ShutterCallback shutterCallback = new NoOpShutterCallback(this);
	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);	
	
	@SuppressWarnings("deprecation")
	public CameraPreview(Context context) {
		super(context);
		release = Build.VERSION.RELEASE;
		release = release.substring(0, Math.min(3, release.length()));
		this.context = context;

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		holder = getHolder();
		holder.addCallback(this);

		// push-buffer surface type for the camera preview
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// The cast requires the context to be a PhotoTransferAct. That activity's content view,
		// with an R.id.focus view, must already be set, or findViewById returns null.
		focusImage = (ImageView) ((PhotoTransferAct)this.context).findViewById(R.id.focus);
		cameraHelper = new CameraHelper(context);
	}

	/**
	 * Among the sizes whose width/height ratio is within 0.05 of the target ratio, picks the one
	 * whose height is closest to chooseHeight. If no size passes the ratio test, it takes the
	 * closest height regardless of ratio. For a target of 1280x720 (ratio 1.78) with sizes
	 * 640x480, 960x540 and 1280x720, it rejects 640x480 (ratio 1.33) and picks 1280x720 with a
	 * difference of 0. The result is also stored in previewSize. A null list returns null and
	 * leaves the field alone, and an empty list stores and returns null.
	 */
	private Camera.Size chooseOptimalSize(List<Camera.Size> list, int chooseWidth, int chooseHeight) {
		double aspect_ratio = (double)chooseWidth / (double)chooseHeight;
		if(list == null){
			return null;			
		}
		else{
			Camera.Size optimalSize = null;
			double minDiff = Double.MAX_VALUE;
			double tolerance = .05;
			
			for(Camera.Size pre : list){
				if((Math.abs((double)pre.width / (double)pre.height - aspect_ratio) > tolerance)){
					continue;
				}else{
					// The strict comparison keeps the first of two sizes that are equally close.
					if(Math.abs(pre.height - chooseHeight) < minDiff){
						optimalSize = pre;
						minDiff = Math.abs(pre.height - chooseHeight);
					}
				}
			}

			if (optimalSize == null) {
				minDiff = Double.MAX_VALUE;
				for (Camera.Size size : list) {
					if (Math.abs(size.height - chooseHeight) < minDiff) {
						optimalSize = size;
						minDiff = Math.abs(size.height - chooseHeight);
					}

				}
			}

			previewSize = optimalSize;
			return optimalSize;
		}
	}
	
	@SuppressLint("InlinedApi")
	private void configureParameters() {

		Camera.Parameters parameters;
		parameters = camera.getParameters();
		
		List<Camera.Size> list;
		list = parameters.getSupportedPreviewSizes();
		
		try {
			camera.setParameters(parameters);	
		} catch (Exception e) {
			if(Float.valueOf(release) <= 2.2f){
				parameters.setPreviewSize(previewSize.width, previewSize.height);
			}else{
				for(int i = 0; i < list.size(); i++){
					parameters.setPreviewSize(list.get(i).width, list.get(i).height);
				}
			}
			
			camera.setParameters(parameters);	
		}	
	}
	
	/**
	 * Releases the player only while the playing flag is set, then clears the flag. When the flag
	 * is false, an existing player is left as it is.
	 */
	public final void releasePlayer(){
		if (mediaPlayer != null) {
		      if (playing) {
		        mediaPlayer.seekTo(0);
		        mediaPlayer.release();
		        playing = false;
		      }
		    }
	}
	
	/**
	 * Returns true when the camera accepted the capture request. Returns false when no camera is
	 * open or takePicture throws a RuntimeException. The JPEG arrives later through callback.
	 */
	public final boolean takePicture(Camera.PictureCallback callback) {
		boolean processing = false;
		if (camera != null) {
			try {
				camera.takePicture(shutterCallback, null, callback);
				processing = true;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return processing;
	}	

	@Override
    public boolean onTouchEvent(MotionEvent event) {    	
    	
    	// Each touch resets the indicator to the normal image before a new autofocus pass, which
    	// AutoFocusListener then replaces with the result.
    	focusImage.setImageResource(R.drawable.autofocus_normal);
    	if (camera != null) {
    		camera.autoFocus(autoFocusCallback);
    	}
    	
    	return super.onTouchEvent(event);
    }	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) { 		
		// Size changes that arrive before a camera is open are ignored.
		if (camera == null) {
			return;
		}
		int size_width = -1 , size_height = -1, priview_width = -1, priview_height = -1;
		boolean count = true;	//true : increasing, false : decreasing 

		Camera.Parameters parameters;
		parameters = camera.getParameters();
		List<Camera.Size> list;
		list = parameters.getSupportedPreviewSizes();
		final int length = list.size();
		
		// One pass records the widest supported size in priview_*. It also compares the first and
		// last entries to tell whether the list runs small to large (count true) or large to small
		// (count false). For a list of 1280x720, 800x480 and 320x240 this gives 1280x720 and count
		// false.
		for (int i = 0; i < length; i++) {
			if(priview_width == -1 && priview_height == -1 ){
				priview_width = list.get(i).width;
				priview_height = list.get(i).height;
			}
			if(priview_width < list.get(i).width){
				priview_width = list.get(i).width;
				priview_height = list.get(i).height;
				
			}			
			if(list.get(0).width < list.get(length - 1).width){
				count = true;
			}
			if(list.get(0).width > list.get(length - 1).width){
				count = false;
			}		
		}

		// For a descending list, the second entry becomes the target used on old releases. For an
		// ascending list, size_* stays at -1.
		if(!count){			
			size_width = list.get(1).width;
			size_height = list.get(1).height;				
		}

		// Releases 2.2 and below target size_*, and later releases target the widest size. For
		// example, "2.2" takes the first branch and "2.3" the second.
		if(Float.valueOf(release) <= 2.2f){
			previewSize = chooseOptimalSize(list, size_width, size_height);
		}else{
			previewSize = chooseOptimalSize(list, priview_width, priview_height);
		}

		parameters.setPreviewSize(previewSize.width, previewSize.height);
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

		try {
			camera.setParameters(parameters);
		} catch (RuntimeException e) {
			// parameters not accepted; configureParameters below applies its own choice
		}

		// Runs after the first attempt so that rejected parameters get the fallback size choice.
		configureParameters();			

		// The preview starts only after the parameters are set, and the focus indicator starts
		// from the normal image.
		camera.startPreview();
		focusImage.setImageResource(R.drawable.autofocus_normal);
	}

	@SuppressLint("InlinedApi")
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The lock and the null check make a second creation callback keep the open camera instead
		// of opening another.
		synchronized (this) {
			try {
				if(camera == null){
					// On level 9 or higher, opens the back camera if there is one, otherwise the
					// front camera. Earlier levels use the default Camera.open().
					if (CameraHelper.isSdkAtLeastGingerbread()) {
						int anyCameraId = cameraHelper.findAnyCameraId();
						if (anyCameraId != -1) {							
							camera = Camera.open(anyCameraId);
						}
						else {
							if (camera != null) {								
								camera.release();
							}
							camera = null;
						}
					} else {
						camera = Camera.open();				      
					}
					
					if(camera != null){
						// Rotates the display a quarter turn for portrait. PictureSaver also
						// rotates saved images by 90 degrees, or by -90 on front-only devices.
						camera.setDisplayOrientation(90);
						camera.setPreviewDisplay(holder);
						configureParameters();
					}
				}
			} catch (IOException ie) {
				// The camera is non-null here, because setPreviewDisplay is the only call that
				// throws IOException and it runs only after the null check.
				camera.release();
				camera = null;
			} catch (RuntimeException re) {
				// Open or setup failures release any camera and leave the field null, so later
				// callbacks do nothing.
				if (camera != null) {
					camera.release();
				}
				camera = null;
			}
		}
	}	

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			try {
				// Stops the preview before release. Nulling the field lets the next surfaceCreated
				// open a camera again.
				camera.stopPreview();
				camera.release();
				camera = null;
			} catch (NullPointerException npe) {
				// ignored
			}
		}
	}

}
