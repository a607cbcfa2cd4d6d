/*
 * Alert screen opened from a push notification that shows the receive_msg extra and closes through
 * a FinishOnClickListener on its OK button.
 */
package com.ralrovex.android.smartref.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.smartref.us.mp2012.R;

public class PushAlertActivity extends BaseActivity {
  public static EditText messageField = null;
  private static final String TAG = PushAlertActivity.class.getSimpleName();
  private Button okButton = null;
  private TextView messageView = null;
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.push_alert_activity);
    getWindow().addFlags(6815872);
    messageView = (TextView)findViewById(R.id.push_message);
    okButton = (Button)findViewById(R.id.dialog_ok_button);
    String receiver = getIntent().getStringExtra("receive_msg");
    String message = "[PUSH] " + receiver;
    // The view shows the extra exactly as received, without the [PUSH] prefix; a missing extra
    // leaves the text empty.
    messageView.setText(receiver);
    okButton.setOnClickListener(new FinishOnClickListener(this));
  }
}
