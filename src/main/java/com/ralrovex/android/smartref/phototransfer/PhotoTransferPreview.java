/*
 * Shows a chosen photo and uploads it. The constructor binds a PreviewHandler and a ShakeDetector
 * to this instance. onCreate posts a PreviewImageLoader, wires the send, retry and done buttons,
 * and looks up the accelerometer, and the shake listener is registered in onStart and unregistered
 * in onDestroy. Send and retry check the MIME type, and startUpload starts a PhotoUploadTask
 * guarded by the sending flag. sendImage decodes and compresses the photo and hands the JPEG bytes
 * to the ConnectionUtil application, with the handler receiving the outcome as numbered messages.
 * handleResponse turns the server's JSON reply into a toast. The static ready flag is read by
 * PhotoTransferGallery through showLoadingDialog.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.IntroRegisteredLogin;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.food.ErrorMessages;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.util.ListUtils;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoTransferPreview extends BaseActivity implements View.OnClickListener {

    // aPhototransfer specific
    static final String logTag = PhotoTransferPreview.class.getSimpleName();
    
    /**
     * Static, so one value is shared by every instance. It is read by showLoadingDialog.
     */
    static boolean ready = false;

    // UI related
    ImageView previewView;
    Bitmap scaledBitmap;
    
    /**
     * Holds the decoded upload image. sendImage decodes it only while it is null, so a retry
     * reuses the same bitmap without reading the file again.
     */
    Bitmap bitmap;
    Button sendButton;
    Button retryButton;
    Button doneButton;
    PhotoProgressDialog loader = null;

    // Pickup image related
    private final String filePathKey = "com.ralrovex.android.smartref.phototransfer.FILE_PATH";

    // Capture related
    ByteArrayOutputStream outputBuffer = null;
    Handler handler;
    byte[] imageBytes;
    /**
     * Static and recreated in each onCreate. Callers change its text with setText before show, so
     * one Toast object carries every message.
     */
    public static Toast toast = null; 
    // Sensor related
    private SensorManager sensorManager;
    private Sensor  sensor;
    private ShakeDetector sensorListener = null;

    // Flagging
    boolean sending = false;
    boolean paused = false;
    boolean pauseRequested = false;

    // etc shared...
    ConnectionUtil connection = null;
    /**
     * The current upload task. sendImage calls finish(false) on it when the photo cannot be read,
     * so it must be set before sendImage runs.
     */
    PhotoUploadTask uploadTask = null;

    /**
     * The handler and shake listener are created at construction, before onCreate, so onPause and
     * sendImage can always reach the handler until onDestroy clears it.
     */
    public PhotoTransferPreview() {

        this.handler = new PreviewHandler(this);
        sensorListener = new ShakeDetector(this);
    }

    /**************************************************/
    /***                                            ***/
    /***             override / callback            ***/
    /***                                            ***/
    /**************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.photo_transfer_preview);
        super.onCreate(savedInstanceState);

        // The "null" text is only a placeholder; every use replaces it through setText.
        toast = Toast.makeText(this, "null",Toast.LENGTH_LONG);
        if (this.connection == null) {
            // The Application object is cast to ConnectionUtil, which means the app's Application
            // class must be a ConnectionUtil or this throws ClassCastException.
            this.connection = (ConnectionUtil) getApplication();
        }
        setTitleRes(R.string.photo_transfer);

        // Posting the loader defers it until onCreate has returned, so previewView and the buttons
        // found below are already set when it runs.
        new Handler().post(new PreviewImageLoader(this));
        
        setTopRightButton(R.drawable.title_btn_questionmark, new ShowDialogClickListener(this));
        
        this.previewView = (ImageView) findViewById(R.id.preview);
        this.sendButton = (Button) findViewById(R.id.send);
        this.sendButton.setOnClickListener(this);
        this.retryButton = (Button) findViewById(R.id.retry);
        this.retryButton.setOnClickListener(this);
        this.doneButton = (Button) findViewById(R.id.done);
        this.doneButton.setOnClickListener(this);
        
		/* 센서매니저 구성 */
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without an accelerometer, and onStart then
        // skips registration.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    }

    @Override
    public void onBackPressed() {
        // Back opens a new capture screen and finishes this one rather than only popping the
        // stack.
        Intent intent = new Intent(this, PhotoTransferAct.class);
        startActivity(intent);
        finish();
    }
    
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.send:
            case R.id.retry: {
            	// The MIME check runs only when the activity was opened with a content URI;
            	// launches that rely on the file-path extra skip it.
            	Uri data = getIntent().getData();
            	if(data!=null){
            		String contentType = ListUtils.getMimeType(getFilePathFromUri(data));
            		 if(!contentType.contains("image/")){
            			 toast.setText(R.string.format_error_message);
            			 toast.show();
            			 return;
            		 }
                }
                startUpload();
                break;
            }
            case R.id.done:
                finish();
                break;
        }
    }



    @Override
    protected void onDestroy() {

    	// Pairs with the registration in onStart so the listener stops receiving sensor events.
    	if(	sensorManager != null){
    		sensorManager.unregisterListener(sensorListener);
    	}
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        if (this.scaledBitmap != null) {
            this.scaledBitmap.recycle();
            this.scaledBitmap = null;
        }
        if (this.handler != null) {
            this.handler = null;
        }
        if (this.connection != null) {
            this.connection = null;
        }
        if (this.outputBuffer != null) {
            try {
                this.outputBuffer.flush();
                this.outputBuffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.outputBuffer = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
        this.pauseRequested = true;
        // Drops any queued message with what 6 so the handler does not process it while the
        // activity is paused.
        this.handler.removeMessages(6);
    }

    @Override
    protected void onResume() {
    	
        super.onResume();
        this.paused = false;
        this.pauseRequested = false;
        
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(sensor != null){
        	 sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        } 
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

	/**************************************************/
    /***                                            ***/
    /***             create dialog                  ***/
    /***                                            ***/
    /**************************************************/

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 100 yields a dialog, a GuideDialog; any other id returns null.
        Dialog d=null;
        
        switch (id) {
        case 100:
            d = (Dialog) new GuideDialog(this);
            break;
        default:
            break;
        }
        
        return d;
        
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        
        switch (id) {
        case 100:
        	final GuideDialog dialog2 = (GuideDialog) dialog;
        	
        	dialog2.setCancelable(true);
        	dialog2.setDismissListener(new RemoveDialogListener(this));
            break;
            
        default:
            break;
        }
    }
    

    public final String getFilePathFromUri(final Uri data) {

        // Takes the DATA column of the first row the provider returns for the URI. This relies on
        // the provider exposing MediaStore's DATA column.
        Cursor cursor = this.getContentResolver().query(data, null, null, null, null);
        cursor.moveToNext();
        int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        String filePath = cursor.getString(column);
        cursor.close();
        
        return filePath;
    }

    /**************************************************/
    /***                                            ***/
    /***                upload                      ***/
    /***                                            ***/
    /**************************************************/

    final void startUpload() {
        // While RefConfig.isDemoMode() is true, uploads are blocked with a message.
        if(RefConfig.isDemoMode()){
        	toast.setText("It is the function that can be used after registration after product purchase");
        	toast.show();
        	
        	return;
        }
        // The sending flag keeps a second PhotoUploadTask from starting; onUploadEnded sets it back to
        // false when the task ends.
        if (!this.sending) {
            this.sending = true;
            if (this.uploadTask != null) {
                this.uploadTask = null;
            }
            this.uploadTask = new PhotoUploadTask(this, this);
            this.uploadTask.execute();
        }
    }

    /**
     * Checks run in this order: a readable photo (message 1003), size limit (1000), logged in
     * (1001), network (upload), otherwise 1002 plus a login redirect.
     */
    void sendImage() {
        // Without a network, the user is sent to IntroRegisteredLogin and this screen finishes
        // before any decode.
        if (ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
            // The buffer is created lazily and closed and nulled at the end, so each successful
            // pass compresses into a fresh stream.
            if (this.outputBuffer == null) {
                this.outputBuffer = new ByteArrayOutputStream();
            }
            if (this.bitmap == null) {
                Uri data = getIntent().getData();
                String filePath;
                if (data != null) {
                    Cursor cursor = getContentResolver().query(data, null, null, null, null);
                    cursor.moveToNext();
                    // Resolves the file path the same way getFilePathFromUri does. Without intent
                    // data, the path comes from the extra under filePathKey.
                    filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                } else {
                    filePath = getIntent().getStringExtra(filePathKey);
                }
                // decodeScaledBitmap fits the image to an 800x480 frame and returns null when the
                // file is missing.
                this.bitmap = decodeScaledBitmap(filePath);
            }
            // A photo that cannot be read ends the upload as failed, with its message.
            if (this.bitmap == null) {
                this.handler.sendEmptyMessage(1003);
                this.uploadTask.finish(false);
                return;
            }
            // The size check and the upload use this quality-100 re-encoding of the scaled bitmap,
            // not the original file bytes.
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this.outputBuffer);
            this.imageBytes = this.outputBuffer.toByteArray();
            // images of 5 MB or more are rejected
            if (5242880 <= this.imageBytes.length) {
                this.handler.sendEmptyMessage(1000);
            } else if (!ConnectionUtil.isLoggedIn()) {
                this.handler.sendEmptyMessage(1001);
            } else if (ConnectionUtil.isNetworkAvailable(this)) {
                // The millisecond timestamp gives each upload a distinct file name.
                String fileName = "LG_ref_" + System.currentTimeMillis() + ".jpg";
                // Registering the handler routes the upload outcome back into PreviewHandler as
                // messages.
                this.connection.setEventHandler(this.handler);
                this.connection.uploadData(fileName, this.imageBytes);
            } else {
                this.handler.sendEmptyMessage(1002);
                startActivity(new Intent(this, IntroRegisteredLogin.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, IntroRegisteredLogin.class));
            finish();
        }
        // After the unreadable-photo return above, the buffer is left open and onDestroy closes it
        // instead.
        if (this.outputBuffer != null) {
            try {
                this.outputBuffer.close();
                this.outputBuffer = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    void onUploadEnded() {
        this.sending = false;
    }

    void onSendFinished() {
        // Posts through the send button's handler so the controls change on the UI thread even
        // when this is called from another thread.
        this.sendButton.getHandler().post(new RevealControlsRunnable(this));
    }

    /**
     * Returns true only for ReturnCode "0000". A missing Body or ReturnCode leaves errorCode null,
     * and it is still passed to ErrorMessages. A null response shows the message for code "0106".
     */
    boolean handleResponse(final byte[] responseBytes) {
        if (responseBytes != null) {
            JSONObject cResponse = ListUtils.toJson(responseBytes);

            if (cResponse != null) {
                // get data 
                String errorCode = null;
                try {
                    errorCode = cResponse.getJSONObject("Body").getString("ReturnCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        
                if ("0000".equals(errorCode)) {
                    showToast(R.string.photo_sending_complete);
                    return true;
                } else {
                    showToast(ErrorMessages.getErrorMessageId(errorCode));
                }
            }
        } else {
            showToast(ErrorMessages.getErrorMessageId("0106"));
        }
        
        return false;
    }

    /**
     * Opens the URI twice because the bounds pass consumes the first stream. The exponent is
     * rounded, so 4000x3000 gets log2(3.91)=1.97, rounded to 2, giving sample 4 and 1000x750.
     * 2500x1000 gets log2(2.44)=1.29, rounded to 1, giving sample 2 and 1250x500, whose longer
     * side is above 1024.
     */
    Bitmap decodeBitmapFromUri(Uri uri) throws IOException {
        InputStream stream = getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        stream.close();
        // power-of-two sample size so the longer side fits in 1024
        int sampleSize = options.outHeight > 1024 || options.outWidth > 1024
                ? (int) Math.pow(2.0,
                (int) Math.round(Math.log(1024.0 / Math.max(options.outHeight, options.outWidth)) / Math.log(0.5))) : 1;
        InputStream stream2 = getContentResolver().openInputStream(uri);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeStream(stream2, null, options2);
        stream2.close();
        return decoded;
    }

    /**
     * Same sampling as decodeBitmapFromUri but reads a file path, and it is static so it needs no
     * activity.
     */
    static Bitmap decodeBitmapFromFile(String filePath) throws IOException {
        FileInputStream stream = new FileInputStream(new File(filePath));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        stream.close();
        // power-of-two sample size so the longer side fits in 1024
        int sampleSize = options.outHeight > 1024 || options.outWidth > 1024
                ? (int) Math.pow(2.0,
                (int) Math.round(Math.log(1024.0 / Math.max(options.outHeight, options.outWidth)) / Math.log(0.5))) : 1;
        FileInputStream stream2 = new FileInputStream(new File(filePath));
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeStream(stream2, null, options2);
        stream2.close();
        return decoded;
    }


    /**
     * Fits an image to an 800x480 frame. It picks the side whose size is farther from its target,
     * samples by a power of two, then scales exactly. For 3264x2448, the gaps are 1968 for height
     * and 2464 for width, so it scales by width. The integer sample is 3264/800=4, which decodes
     * to 816x612 and is then scaled to 800x600. A missing file returns null.
     */
    private static Bitmap decodeScaledBitmap(final String filePath) {
        Bitmap bitmap = null;
        Bitmap bitmap2 = null;
        Boolean scaleByHeight;

        File file = new File(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeStream(new FileInputStream(file), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        
        // Compares how far the height is from 480 with how far the width is from 800; ties go to
        // the height.
        scaleByHeight = Math.abs(options.outHeight - 480) >= Math.abs(options.outWidth - 800);

        // Smaller images below this pixel count keep the default sample size of 1. The floor of
        // log2 keeps the sample at or below the integer ratio.
        if (options.outWidth * options.outHeight >= 768000) {
            double sampleSize = scaleByHeight.booleanValue() ? options.outHeight / 480 : options.outWidth / 800;
            options.inSampleSize = (int)Math.pow(2.d, Math.floor(Math.log(sampleSize) / Math.log(2.d)));
        }
        
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[16 * 1024];
        try {
            bitmap2 = BitmapFactory.decodeStream(new FileInputStream(file), null, options);
            
            // After a full decode, outWidth and outHeight describe the sampled bitmap, so this
            // tests the decoded size. An image that already fits, or one that failed to decode
            // (null), is returned as is.
            if (options.outWidth <= 800 && options.outHeight <= 480) {
                return bitmap2;
            } else {
                if (scaleByHeight.booleanValue()) {
                    // Scales a mutable ARGB_8888 copy while keeping the aspect ratio, then
                    // recycles the sampled intermediate.
                    bitmap = Bitmap.createScaledBitmap(bitmap2.copy(Config.ARGB_8888, true), 480 * options.outWidth / options.outHeight, 480, true);
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap2.copy(Config.ARGB_8888, true), 800, 800 * options.outHeight / options.outWidth, true);
                }
                bitmap2.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Returns the static ready flag. PhotoTransferGallery shows a failure toast instead of opening
     * this screen when it is true.
     */
    public static boolean showLoadingDialog(){
    	return ready;
    }

}
