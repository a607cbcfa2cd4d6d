/*
 * Shows a list of user guide topics and, when one is chosen, a single topic page with previous and
 * next arrows and a home button; the page listeners share state through currentIndex, pageCount
 * and showingList on this activity. onResume rebuilds the adapter, takes pageCount from it and
 * attaches the listeners, and showGuide swaps the list for the page view. The back key returns
 * from a page to the list, or finishes the activity from the list, only when the launching
 * intent's count extra is 1 or 2.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrovex.android.smartref.us.mp2012.R;

public class SmartDiagnosisUserGuide extends Activity {
	View.OnClickListener homeClickListener = new GuideHomeClickListener(this);
	View.OnClickListener prevClickListener = new GuidePrevClickListener(this);
	View.OnClickListener nextClickListener =  new UserGuideNextListener(this);

	ListView guideList;
	/**
	 * True while the topic list is visible; showGuide clears it and the back handling sets it
	 * again.
	 */
	boolean showingList = true;
	private UserGuideAdapter guideAdapter;
	AdapterView.OnItemClickListener itemClickListener = new UserGuideItemClickListener(this);

	int pageCount;
	int currentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.diagnosis_userguide_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// A count of 0, which is also what an absent extra yields, leaves every key to default
		// handling.
		int flag = getIntent().getIntExtra("count", 0);
		boolean handled = ((flag == 1) || (flag == 2))
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& (keycode == KeyEvent.KEYCODE_BACK);
		if (handled) {
			if (showingList) {
				finish();
			} else {
				showingList = true;
				findViewById(R.id.guide_list).setVisibility(View.VISIBLE);
				findViewById(R.id.guide_view).setVisibility(View.GONE);
			}
		} else {
			handled = super.onKeyDown(keycode, event);
		}

		return handled;
	}

	@Override
	public void onResume() {
		guideList = (ListView)findViewById(R.id.guide_list);

		guideAdapter = new UserGuideAdapter(this);
		// Read again on each resume, so the wrap-around in the arrow listeners uses the adapter's
		// current size.
		pageCount = guideAdapter.getCount();
		guideList.setAdapter(guideAdapter);

		guideList.setOnItemClickListener(itemClickListener);

		findViewById(R.id.btn_home_image).setOnClickListener(homeClickListener);
		Button leftBtn = (Button) findViewById(R.id.btn_arrow_l);
		Button rightBtn = (Button) findViewById(R.id.btn_arrow_r);

		leftBtn.setOnClickListener(prevClickListener);
		rightBtn.setOnClickListener(nextClickListener);
		
		super.onResume();
	}

	final void showGuide(int index) {
		showingList = false;
		findViewById(R.id.guide_list).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.guide_view)).setVisibility(View.VISIBLE);

		String[] titles = getResources().getStringArray(R.array.smart_diagnosis_user_guide_list_title);
		TextView titleTV = (TextView)findViewById(R.id.guide_title);
		
		// The total in the label is fixed at 6 whatever pageCount is; index 2 gives (3/6), and the
		// colour span covers all five of its characters.
		String pageString = "(" + (index + 1) + "/6)";
		SpannableStringBuilder tempSB = new SpannableStringBuilder(pageString);
		tempSB.setSpan(new ForegroundColorSpan(0xffc6003d), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Both string arrays must hold an entry at index.
		titleTV.setText(titles[index] + " ");
		titleTV.append(tempSB);

		String[] contents = getResources().getStringArray(R.array.smart_diagnosis_user_guide_list_content);
		TextView contentsTV = (TextView)findViewById(R.id.guide_content);
		contentsTV.setText(contents[index]);

		ScrollView scrollView = (ScrollView)findViewById(R.id.guide_scroll_view);
		// Each page opens scrolled to the top, not at the previous page's scroll position.
		scrollView.scrollTo(0, 0);
	}
}
