package com.ralrovex.android.smartref.recipe;

import android.content.Intent;
import android.view.View;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.HomeLED;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

public class RecipeBaseActivity extends BaseActivity {
	
	/**
	 * The home target depends on RefConfig.ledModel. CLEAR_TOP with SINGLE_TOP reuses a
	 * running home instance and drops the activities above it.
	 */
	@Override
	public void onClickHome(View view) {
		Intent intent;
		if (RefConfig.ledModel) {
			intent = new Intent(this, HomeLED.class);
		} else {
			intent = new Intent(this, SmartRefHome.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

}
