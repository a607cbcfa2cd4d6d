/*
 * Runs the capture screen: a live camera preview, a thumbnail of the last saved photo and a
 * gallery picker. onCreate wires the buttons and adds a CameraPreview to the frame layout.
 * onResume reads a file path from the "PhotoTransfer" preferences and shows a heavily downsampled
 * thumbnail of it. The thumbnail's click starts a gallery pick for request code 1, and
 * onActivityResult forwards the chosen URI to PhotoTransferPreview. The camera button asks
 * cameraView to take a picture with a new PictureSaver. startLoadingDialog and showLoadingDialog
 * share the loadingDialog2 field.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.HomeLED;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.dialog.ProgressDialog2;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

/**
 * PhotoTransfer App에 대한 Activity
 */
public class PhotoTransferAct extends BaseActivity implements View.OnClickListener {
    
    Context context = null;
    private Bitmap bitmap;
    CameraPreview cameraView;
    private ImageView smallBitmapView;
    ProgressDialog2 loadingDialog2;
    final PictureSaver jpegHook = new PictureSaver(this);
    
    /**************************************************/
    /***                                            ***/
    /***             override / callback            ***/
    /***                                            ***/
    /**************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        /* Screen ON */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        setContentView(R.layout.photo_transfer_act);
        setTitleRes(R.string.photo_transfer);
    
        setHomeButton();
        
        Button btnTitle = (Button) findViewById(R.id.title_btn);
        Button btnTitle2 = (Button) findViewById(R.id.title_btn2);
        Button btnCamera = (Button) findViewById(R.id.cameraset);
        smallBitmapView = (ImageView) findViewById(R.id.smallbitmap);
        

        btnTitle.setOnClickListener(this);
        btnTitle2.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        smallBitmapView.setOnClickListener(this);
        
        
        btnTitle2.setBackgroundResource(R.drawable.title_btn_questionmark);
        
        // The preview view is built with this activity as its context and then attached to the
        // frame container, so it exists only after setContentView has inflated that container.
        cameraView = new CameraPreview(this);
        ((FrameLayout)findViewById(R.id.frame)).addView(cameraView);
       
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results are handled. Request code 1 matches the gallery pick started
        // from onClick, and the picked content URI travels to PhotoTransferPreview as the intent
        // data.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                
                case 1: // get image from gallery
                    Intent i = new Intent(this, PhotoTransferPreview.class);
                    i.setData(intent.getData());
                    startActivity(i);
                    break;
                    
                default: 
                    break;
            }
        } 
        super.onActivityResult(requestCode, resultCode, intent);
    }
    
    
    /**************************************************/
    /***                                            ***/
    /***              click listener                ***/
    /***                                            ***/
    /**************************************************/
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.title_btn:
                Intent intent = null;
                if (RefConfig.ledModel) {
                    intent = new Intent(this, HomeLED.class);
                   
                } else {
                    intent =  new Intent(this, SmartRefHome.class);
                   
                }
                // CLEAR_TOP with SINGLE_TOP goes back to an existing home instance instead of
                // stacking a new one on top. Which home is used depends on RefConfig.ledModel.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
                
            case R.id.title_btn2: // guide dialog
            	GuideDialog dialog = new GuideDialog(this);
                dialog.setCancelable(true);
                dialog.setDismissListener(new GuideDismissListener(this, dialog));
                dialog.show();
                break;
            case R.id.smallbitmap: // go to gallery data
            	// ACTION_PICK with the image directory type lets the user choose one image, and
            	// the result comes back to onActivityResult under code 1.
            	Intent intentGallery = new Intent(Intent.ACTION_PICK);
          	  	intentGallery.setType("vnd.android.cursor.dir/image");
          	  	startActivityForResult(intentGallery, 1); 
                break;
            case R.id.cameraset:
                // The posted PreviewRefreshTask runs on the UI thread only after onClick returns,
                // so it always runs after takePicture below has been called.
                Handler handler = new Handler();
                handler.post(new PreviewRefreshTask(this));
                // takePicture gets a fresh PictureSaver each time rather than the jpegHook field.
                // When it returns false, any showing loading dialog is dismissed and a
                // capture-failure toast is shown.
                if(!cameraView.takePicture(new PictureSaver(this))){
                	showLoadingDialog();
                	ToastHelper.makeToast(this, R.string.photo_capture_fail, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the pixel memory of the thumbnail decoded in onResume and clears the field so
        // nothing draws a recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    	System.gc();
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
    	// An empty default means no photo path has been saved yet, and then the thumbnail is left
    	// unchanged.
    	String filePath = getSharedPreferences("PhotoTransfer", Context.MODE_PRIVATE).getString("com.ralrovex.android.smartref.phototransfer.SHARED_KEY_PATH", "");
		
    	if(!TextUtils.isEmpty(filePath)){
    		 BitmapFactory.Options options = new BitmapFactory.Options();
             // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the
             // sample size can be chosen first.
             options.inJustDecodeBounds = true;

             BitmapFactory.decodeFile(filePath, options);

             options.inSampleSize = 1;
            
             // Doubles the sample size until the sampled pixel count is at most 3192, using
             // integer division. For 640x480 the products are 307200, 76800, 19200, 4800 and
             // finally 1200 at size 16, where the loop stops.
             while ((options.outWidth / options.inSampleSize ) * (options.outHeight / options.inSampleSize ) > 3192) {
             	options.inSampleSize *= 2;
             }

             options.inJustDecodeBounds = false;
             // A 16 KB scratch buffer is handed to the decoder for this full decode.
             options.inTempStorage = new byte[16 * 1024];
             bitmap = BitmapFactory.decodeFile(filePath, options);

             int orientation = 0;
             Matrix m = new Matrix();
             m.postRotate(orientation);
             
             smallBitmapView.setImageBitmap(bitmap);
    	}
    	
    	super.onResume();
    }
    
    /**
     * Creates a new ProgressDialog2 and stores it in loadingDialog2, replacing any earlier
     * reference, so showLoadingDialog can later dismiss it.
     */
    void startLoadingDialog() {
        loadingDialog2 = new ProgressDialog2(this, (byte) 0);
        loadingDialog2.show();
        loadingDialog2.setMessage(R.string.photo_pre_loading);
    }
    
    /**
     * Dismisses and clears loadingDialog2 only when it is showing. It does nothing when the field
     * is null, and a dialog that exists but is not showing is kept.
     */
    final void showLoadingDialog(){

		if(loadingDialog2 == null)return;
		
		if(loadingDialog2.isShowing()){
			loadingDialog2.dismiss();
			loadingDialog2 = null;
		}
    }
}
