/*
 * A help screen that returns to whichever activity opened it, or jumps to a home screen. onCreate
 * turns the IntentCaller extra, a fully qualified class name, into callerIntent through
 * Class.forName. onBackPressed starts that activity and finishes, or only finishes when the extra
 * was missing or named no loadable class.
 */
package com.lge.android.ref.us.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

public class RefManagerSavingGuide extends Activity implements View.OnClickListener {
    
    Intent homeIntent;
    Intent smartRefHomeIntent;
    Intent callerIntent;
    Button homeButton;
    
    @Override
    public void onBackPressed() {
        if (callerIntent != null)
            startActivity(callerIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usButtonHome:
                // ledModel chooses between HomeLED and SmartRefHome as the home screen.
                if (RefConfig.ledModel)
                    startActivity(homeIntent);
                else
                    startActivity(smartRefHomeIntent);
                // In both cases this screen finishes, so it does not stay under the home screen.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.us_activity_refmanager_saving_guide);
        
        String intentCaller = getIntent().getStringExtra("IntentCaller");
        homeIntent = new Intent(this, HomeLED.class);
        smartRefHomeIntent = new Intent(this, SmartRefHome.class);
        try {
            // A missing extra or an unknown class leaves callerIntent null; the exception is only
            // printed, so the screen still opens.
            if (intentCaller != null)
                callerIntent = new Intent(this, Class.forName(intentCaller));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        
        homeButton = (Button)findViewById(R.id.usButtonHome);
        homeButton.setOnClickListener(this);
    }
}
