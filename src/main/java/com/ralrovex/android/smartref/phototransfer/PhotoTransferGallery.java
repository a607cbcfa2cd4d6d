/*
 * Entry point that requires a login before a photo can be previewed. When already logged in it
 * goes straight to showLoadingDialog. Otherwise it launches Login for request code 1 and continues
 * only on RESULT_OK, finishing on any other result. showLoadingDialog either opens
 * PhotoTransferPreview with the EXTRA_STREAM URI of the launching intent or shows a failure toast,
 * and this activity finishes in both cases.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.login.Login;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.fusion.util.ConnectionUtil;
import com.ralrovex.android.fusion.view.ToastHelper;
import com.ralrovex.android.smartref.us.mp2012.R;

public class PhotoTransferGallery extends BaseActivity {

    /**************************************************/
    /***                                            ***/
    /***             override / callback            ***/
    /***                                            ***/
    /**************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_transfer);

        if (ConnectionUtil.isLoggedIn()) {
            showLoadingDialog();
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getAction() != null 
                    && intent.getAction().equals(Intent.ACTION_SEND)) {
            	// For an incoming share, the same intent is retargeted to Login, so its action and
            	// extras such as EXTRA_STREAM go along with it.
            	intent.setClass(this, Login.class);
            } else {
            	intent = new Intent(this, Login.class);
            }
            intent.putExtra("intent.login.just_finish", true);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed login, for any request code, closes this activity without opening
        // the preview.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: 
                    showLoadingDialog();
                    break;
                    
                default: 
                    break;
            }
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    
    
    /**************************************************/
    /***                                            ***/
    /***               start activity               ***/
    /***                                            ***/
    /**************************************************/
    private void showLoadingDialog() {
        // When ledModel or PhotoTransferPreview's static ready flag is true, a failure toast
        // is shown instead of opening the preview. This activity finishes on either path.
        if (RefConfig.ledModel
                || PhotoTransferPreview.showLoadingDialog()) {
            ToastHelper.makeToast(this, getString(R.string.photo_capture_fail), Toast.LENGTH_LONG).show();
        } else {
            Intent i = new Intent(this, PhotoTransferPreview.class);
            // The URI comes from the launching intent's EXTRA_STREAM. When that extra is absent
            // the preview gets null data and falls back to its file-path extra when sending.
            i.setData((Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
            startActivity(i);
        }
        finish();
    }
}
