/*
 * Shows smart diagnosis results decoded from the int array extra contentsNumbers, which is read in
 * onCreate and again in onNewIntent. setContentsNumbers picks the LED or standard lookup tables
 * from RefConfig.ledModel, maps each code to a title and a content string, and chooses between a
 * single fixed layout and a tabbed layout. showResult builds up to four tabs that all share one
 * empty content view, and showItem writes the chosen entry into shared title and content text
 * views. titles and contents are kept between intents and are rebuilt only when the array starts
 * with a code other than 0 or 1000.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lge.android.ref.us.RefConfig;
import com.ralrovex.android.fusion.activity.BaseActivity;
import com.ralrovex.android.smartref.us.mp2012.R;


public class SmartDiagnosisResult extends BaseActivity {
	TabHost tabHost = null;
	private TabWidget tabWidget = null;
	/**
	 * This is static, so the table chosen by RefConfig.ledModel is shared by every instance
	 * and replaced on each load.
	 */
	private static int[] selectedTitleIds;
	private static int[] selectedContentIds;
	/**
	 * Parallel arrays holding one kept result each, in input order; showItem reads both at the
	 * same index.
	 */
	private String[] titles;
	private String[] contents;
	/**
	 * The layout currently shown; showResult hides it before showing another one.
	 */
	private LinearLayout resultLayout;
	
	private View.OnClickListener helpClickListener = new ResultUserGuideListener(this);
	
	/**
	 * setContentsNumbers shifts this table by one slot, so code n reads entry n-1, and a 0 entry
	 * means the code has no text and is dropped. Here only codes 23 to 27, 31 and 33 to 37 have
	 * entries.
	 */
	private static final int[] symptomTitleIds = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		R.string.symptom_title_4,
		R.string.symptom_title_5,
		R.string.symptom_title_6,
		R.string.symptom_title_7,
		R.string.symptom_title_8,
		0, 0, 0,
		R.string.symptom_title_10,
		0,
		R.string.symptom_title_1,
		R.string.symptom_title_2,
		R.string.symptom_title_3,
		R.string.symptom_title_11,
		R.string.symptom_title_9,
		};

	/**
	 * Must stay the same length as symptomTitleIds and aligned with it, because setContentsNumbers
	 * reads both tables at each index.
	 */
	private static final int[] symptomContentIds = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		R.string.symptom_content_4,
		R.string.symptom_content_5,
		R.string.symptom_content_6,
		R.string.symptom_content_7,
		R.string.symptom_content_8,
		0, 0, 0,
		R.string.symptom_content_10,
		0,
		R.string.symptom_content_1,
		R.string.symptom_content_2,
		R.string.symptom_content_3,
		R.string.symptom_content_11,
		R.string.symptom_content_9,
		};

	/**
	 * LED variant with the same one-slot shift. Codes 1 to 32, 47, 50, 56 and 57 have entries,
	 * although setContentsNumbers skips codes 24 to 32.
	 */
	private static final int[] ledTitleIds = {
		R.string.symptom_title_led_1,
		R.string.symptom_title_led_2,
		R.string.symptom_title_led_3,
		R.string.symptom_title_led_4,
		R.string.symptom_title_led_5,
		R.string.symptom_title_led_6,
		R.string.symptom_title_led_7,
		R.string.symptom_title_led_8,
		R.string.symptom_title_led_9,
		R.string.symptom_title_led_10,
		R.string.symptom_title_led_11,
		R.string.symptom_title_led_12,
		R.string.symptom_title_led_13,
		R.string.symptom_title_led_14,
		R.string.symptom_title_led_15,
		R.string.symptom_title_led_16,
		R.string.symptom_title_led_17,
		R.string.symptom_title_led_18,
		R.string.symptom_title_led_19,
		R.string.symptom_title_led_20,
		R.string.symptom_title_led_21,
		R.string.symptom_title_led_22,
		R.string.symptom_title_led_23,
		R.string.symptom_title_led_24,
		R.string.symptom_title_led_25,
		R.string.symptom_title_led_26,
		R.string.symptom_title_led_27,
		R.string.symptom_title_led_28,
		R.string.symptom_title_led_29,
		R.string.symptom_title_led_30,
		R.string.symptom_title_led_31,
		R.string.symptom_title_led_32,
		0, 0, 0, 0, 0, 0, 0,0,0, 0, 0, 0, 0, 0,
		R.string.symptom_title_led_47,
		0, 0,
		R.string.symptom_title_led_50,
		0, 0, 0, 0, 0, 
		R.string.symptom_title_led_56,
		R.string.symptom_title_led_57,
		};

	/**
	 * Must line up entry for entry with ledTitleIds.
	 */
	private static final int[] ledContentIds = {
		R.string.symptom_content_led_1,
		R.string.symptom_content_led_2,
		R.string.symptom_content_led_3,
		R.string.symptom_content_led_4,
		R.string.symptom_content_led_5,
		R.string.symptom_content_led_6,
		R.string.symptom_content_led_7,
		R.string.symptom_content_led_8,
		R.string.symptom_content_led_9,
		R.string.symptom_content_led_10,
		R.string.symptom_content_led_11,
		R.string.symptom_content_led_12,
		R.string.symptom_content_led_13,
		R.string.symptom_content_led_14,
		R.string.symptom_content_led_15,
		R.string.symptom_content_led_16,
		R.string.symptom_content_led_17,
		R.string.symptom_content_led_18,
		R.string.symptom_content_led_19,
		R.string.symptom_content_led_20,
		R.string.symptom_content_led_21,
		R.string.symptom_content_led_22,
		R.string.symptom_content_led_23,
		R.string.symptom_content_led_24,
		R.string.symptom_content_led_25,
		R.string.symptom_content_led_26,
		R.string.symptom_content_led_27,
		R.string.symptom_content_led_28,
		R.string.symptom_content_led_29,
		R.string.symptom_content_led_30,
		R.string.symptom_content_led_31,
		R.string.symptom_content_led_32,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		R.string.symptom_content_led_47,
		0, 0, 
		R.string.symptom_content_led_50,
		0, 0, 0, 0, 0,
		R.string.symptom_content_led_56,
		R.string.symptom_content_led_57,
		};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagnosis_result_activity);
		setTitleRes(R.string.demo_smart_diagnosis);
		setHomeButton();
		setTopRightButton(R.drawable.title_btn_questionmark, helpClickListener);

		tabHost = (TabHost) findViewById(R.id.tabHost);
		ImageView subTitleBg1 = (ImageView)findViewById(R.id.sub_title_bg1);
		TextView subTitleTV = (TextView)findViewById(R.id.sub_title);
		
		tabHost.setup();
		tabWidget = tabHost.getTabWidget();

		subTitleBg1.setVisibility(View.GONE);
		subTitleTV.setVisibility(View.GONE);

		// onNewIntent follows the same loading path, so a result delivered to an existing instance
		// rebuilds the screen in place.
		loadContentsFromIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadContentsFromIntent(intent);
	}
	
	private void loadContentsFromIntent(Intent intent) {
		int contentsNumbers[] = intent.getIntArrayExtra("contentsNumbers");
		setContentsNumbers(contentsNumbers);
	}

	/**
	 * When oneButton is set, number picks the layout: 0 shows result_nomal and 1000 shows
	 * service_nomal, and setContentsNumbers only passes those two values in that case.
	 */
	private void showResult(boolean oneButton, int number) {
		if (resultLayout != null) {
			resultLayout.setVisibility(View.GONE);
		}
		if (oneButton) {

			if( number == 0 ) {
				resultLayout = (LinearLayout) findViewById(R.id.result_nomal);
				resultLayout.setVisibility(View.VISIBLE);
			} else if( number == 1000 ) {
				resultLayout = (LinearLayout) findViewById(R.id.service_nomal);
				resultLayout.setVisibility(View.VISIBLE);
			}
			
		} else {

			// Tabs from an earlier result are removed before the new ones are added.
			if(tabWidget.getChildCount() != 0) {
				tabWidget.removeAllViews();
			}

			if(titles != null) {
				
				int max;
				// Tabs are capped at four, so with six kept results only the first four get tabs.
				if(titles.length < 4){
					max = titles.length;
				} else {
					max = 4;
				}
				
				for (int i = 0; max > i; i++) {
					TextView tabIndicator = new TextView(this);
					tabIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
					tabIndicator.setTextColor(Color.rgb(150, 150, 150));
					tabIndicator.setPadding(0, 0, 0, 20);
					tabIndicator.setBackgroundResource(R.drawable.info_tab_unselected2);
					tabIndicator.setText(tabTitle(i));
					tabIndicator.setTextSize(18);
					TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitle(i));
					tabSpec.setIndicator(tabIndicator);
					// Every tab points at the same null_data view; the visible text comes from
					// showItem.
					tabSpec.setContent(R.id.null_data);
					
					tabHost.addTab(tabSpec);
				}
				
				tabHost.setOnTabChangedListener(new ResultTabChangeListener(this, max));
				tabHost.setCurrentTab(0);
				tabWidget.focusCurrentTab(0);
				
				// Tab 0 starts selected, so its label is drawn white while the other labels stay
				// grey.
				TextView tv = (TextView)tabHost.getTabWidget().getChildAt(0); 
				tv.setTextColor(Color.rgb(255,255,255));
			}

			resultLayout = (LinearLayout) findViewById(R.id.result_tap);
			resultLayout.setVisibility(View.VISIBLE);
			
			// The tabbed layout always opens on the first result.
			showItem(0);
		}

	}
	
	/**
	 * c must be non-null and hold at least one element, because c[0] is read directly. A leading 0
	 * or 1000 goes straight to the matching single layout.
	 */
	private void setContentsNumbers(int[] c) {

		boolean oneButton = true;

		int number = 0;
		
			selectedTitleIds = RefConfig.ledModel ? ledTitleIds : symptomTitleIds;
			selectedContentIds = RefConfig.ledModel ? ledContentIds : symptomContentIds;
			// The merged tables are one slot longer, with slot 0 left at zero, so code n reads
			// table entry n-1 and code 0 has no text; for example, in the standard tables code 23
			// maps to symptom_title_4.
			int[] mergedTitles = new int[selectedTitleIds.length+1];
			int[] mergedContents = new int[selectedContentIds.length+1];

			final int BASE = 1;

			int size = selectedTitleIds.length;
			for(int idx=0; idx<size; ++idx) {
				mergedTitles[idx+BASE] = selectedTitleIds[idx];
				mergedContents[idx+BASE] = selectedContentIds[idx];
			}
			
			if(c[0] == 0 || c[0] == 1000) {
				number = c[0];
			} else {
				int contentsIndex = 0;
				int resultIndex = 0;
				// Counts the entries up to the first 0 or 1000 terminator, and counts in
				// resultIndex how many of them will be dropped, so that titles and contents can be
				// sized exactly.
				for(contentsIndex = 0; contentsIndex<c.length; ++contentsIndex) {
					if(c[contentsIndex] == 0 || c[contentsIndex] == 1000 ){
						break;
					} else {
						// A code is dropped when it is negative, past the end of the table, or
						// mapped to a zero id.
						if(c[contentsIndex] < 0
								|| c[contentsIndex] >= mergedTitles.length
								|| mergedTitles[c[contentsIndex]] == 0) {
							++resultIndex;
						}
						
						// With ledModel, codes 24 to 32 are counted here as well, even though
						// the LED table holds ids for them.
						if( RefConfig.ledModel 
								&& c[contentsIndex] >= 24 
								&& c[contentsIndex] <= 32 ) {
							++resultIndex;
						}
					}
				}

				// no terminating entry was found
				if (contentsIndex >= c.length) {
					// Without a terminator nothing is kept: titles becomes empty, oneButton stays
					// true and the normal layout is shown.
					contentsIndex = 0;
					resultIndex = 0;
				}

				int maxSize = 0;
				int minusIdx = 0;

				// Worked example with the standard tables, c = {23, 5, 0}: 23 maps to
				// symptom_title_4 and 5 maps to a zero id, so maxSize is 2, resultIndex is 1 and
				// titles holds one entry.
				maxSize = contentsIndex;
				
				titles = new String[maxSize-resultIndex];
				contents = new String[maxSize-resultIndex];

				final int noResultId = 0;
				
				// The second pass applies the same keep test, and minusIdx counts the skipped
				// entries so the kept ones pack at idx - minusIdx with no gaps.
				for(int idx=0; idx<maxSize; ++idx) {
					if(c[idx] >= 0 && c[idx] < mergedTitles.length && mergedTitles[c[idx]] != 0
							&& !(RefConfig.ledModel && c[idx] >= 24 && c[idx] <= 32)) {
						int title = (c[idx] >= mergedTitles.length) ? noResultId : mergedTitles[c[idx]];
						int content = (c[idx] >= mergedContents.length) ?
								noResultId :
								mergedContents[c[idx]];

						titles[idx-minusIdx] = (title == 0) ? "" : getResources().getString(title);
						contents[idx-minusIdx] = (content == 0) ? "" : getResources().getString(content);
						// Any kept entry whose two strings are both non-empty switches the screen
						// to the tabbed layout.
						if(titles[idx-minusIdx].length() > 0 && contents[idx-minusIdx].length() > 0) {
							oneButton = false;
						}
					} else {
						++minusIdx;
					}
				}

				// If every entry was dropped, number 0 selects the normal single layout; otherwise
				// number is maxSize, which the tab branch does not read.
				if (oneButton) {
					number = 0;
				} else {
					number = maxSize;
				}
			}

		showResult(oneButton, number);

	}
	
	

	/**
	 * Serves as both the tab label and the tab spec tag; position 0 gives Result 1.
	 */
	static String tabTitle(int position) {
		return "Result " + (position + 1);
	}

	/**
	 * index must be below titles.length; nothing is written when either array is null or empty.
	 */
	final void showItem(int index) {
		TextView titleTV = (TextView)findViewById(R.id.title_text);
		TextView contentTV = (TextView)findViewById(R.id.content_text);

		if (titles != null && contents != null 
				&& titles.length > 0 && contents.length > 0) {
			titleTV.setText(titles[index]);
			contentTV.setText(contents[index]);
		}
	}
	
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	
	}
	
	@Override
	protected void onResume(){
		super.onResume();

	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// A long press on the search key is consumed, so the default handling does not run.
		switch(keyCode) {
		case KeyEvent.KEYCODE_SEARCH : 
			return true;
		}
		
		return super.onKeyLongPress(keyCode, event);
	}
	
	
}
