/*
 * Shows a five-page swipeable guide for the smart diagnosis feature in a ViewFlipper, with five
 * indicator images marking the current page. onCreate binds the views, registers this activity as
 * the flipper's touch listener and the home button's click listener, and fills the diagrams and
 * texts from one of two resource sets chosen by RefConfig.ledModel. onTouch turns horizontal drags
 * of more than 100 pixels into single-page flips and keeps the static currentPage and the
 * indicators in step. onDestroy resets currentPage to 0.
 */
package com.ralrovex.android.smartref.diagnosis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.activity.HomeLED;
import com.ralrovex.android.smartref.us.mp2012.R;
import com.ralrovex.android.smartref.us.mp2012.SmartRefHome;

/**
 * This Activity is Flipped Demo Activity for Diagnosis Products 
 *
 */
public class SmartDiagnosisDemo extends Activity 
implements  View.OnClickListener,  View.OnTouchListener, CompoundButton.OnCheckedChangeListener
{	
	
	private Button homeButton;
	private ViewFlipper diagnosisFlipper;
	
	/**
	 * Page indicators for pages 0 to 4: the one for the current page shows status_s and the rest
	 * show status_n.
	 */
	private ImageView indicatorImage1;
	private ImageView indicatorImage2;
	private ImageView indicatorImage3;
	private ImageView indicatorImage4;
	private ImageView indicatorImage5;
	
	private ImageView diagramImage1;
	private ImageView diagramImage2;    
	private ImageView diagramImage3;
	
	private TextView titleText1;
	private TextView titleText2;
	private TextView titleText3;
	private TextView titleText4;
	private TextView titleText5;
	
	private TextView bodyText1;
	private TextView bodyText2;
	private TextView bodyText3;
	private TextView bodyText4;
	private TextView bodyText5;
	
	
	/**
	 * Index of the shown page, from 0 to 4. It is static, so it outlives an instance; onDestroy
	 * resets it so that a new instance, whose flipper starts on its first child, agrees with it.
	 */
	private static int currentPage = 0;
		
	/**
	 * X position of the last ACTION_DOWN on the flipper, compared with touchUpX on ACTION_UP to
	 * find the swipe direction.
	 */
	private float touchDownX;
	private float touchUpX;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Minimum horizontal travel in pixels for a swipe; shorter drags flip nothing.
		final int ANIMATION_INTERVAL = 100;
		
		// Only touches on the flipper are consumed; any other view gets false, so its own handling
		// goes ahead.
		if(v == diagnosisFlipper)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				touchDownX = event.getX();
				// Returning true on ACTION_DOWN makes the framework deliver the later MOVE and UP
				// events of this gesture to this listener.
				return true;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				touchUpX = event.getX();
												
				// The finger moved left by more than 100 px. For example, down at 400 and up at
				// 250 gives 350 < 400, so the next page slides in. Up at 320 gives 420, which
				// fails both tests, and nothing flips.
				if(touchUpX + ANIMATION_INTERVAL < touchDownX)	//	Left Animation
				{
					diagnosisFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
					diagnosisFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
					// On the last page (4) the count stops and no flip happens; the indicator
					// branch below then re-marks page 4, which leaves it as it was.
					if(currentPage < 4)
					{
						currentPage++; 
						diagnosisFlipper.showNext();
					}
					
					// Only the previous page's indicator is cleared, because a swipe moves by
					// exactly one page.
					if(currentPage ==1)
					{
						indicatorImage1.setImageResource(R.drawable.status_n);
						indicatorImage2.setImageResource(R.drawable.status_s);
					}
					else if(currentPage ==2)
					{
						indicatorImage2.setImageResource(R.drawable.status_n);
						indicatorImage3.setImageResource(R.drawable.status_s);
					}
					else if(currentPage ==3)
					{
						indicatorImage3.setImageResource(R.drawable.status_n);
						indicatorImage4.setImageResource(R.drawable.status_s);
					}
					else if(currentPage ==4)
					{
						indicatorImage4.setImageResource(R.drawable.status_n);
						indicatorImage5.setImageResource(R.drawable.status_s);
					}
					return true;
				}
				else if(touchUpX > touchDownX + ANIMATION_INTERVAL)	//	Right Animation				
				{
					diagnosisFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
					diagnosisFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
					// On page 0 nothing flips, and the branch below re-marks page 0 as current.
					if(currentPage > 0)
					{
						currentPage--;
						diagnosisFlipper.showPrevious();
					}
					
					if(currentPage ==0)
					{
						indicatorImage1.setImageResource(R.drawable.status_s);
						indicatorImage2.setImageResource(R.drawable.status_n);
					}	
					else if(currentPage ==1)
					{
						indicatorImage2.setImageResource(R.drawable.status_s);
						indicatorImage3.setImageResource(R.drawable.status_n);
					}
					else if(currentPage ==2)
					{
						indicatorImage3.setImageResource(R.drawable.status_s);
						indicatorImage4.setImageResource(R.drawable.status_n);
					}
					else if(currentPage ==3)
					{
						indicatorImage4.setImageResource(R.drawable.status_s);
						indicatorImage5.setImageResource(R.drawable.status_n);
					}
					return true;
				}
				return true;
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// Tracks the latest X during the drag; ACTION_UP overwrites it before it is
				// compared.
				touchUpX = event.getX();
				return true;
			}
			else return true;
		}
		else return false;		
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {

		// Auto-flipping advances the flipper every 3000 ms with the left-push animations; it
		// changes neither currentPage nor the indicator images.
		if(isChecked)
		{			
			diagnosisFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			diagnosisFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));			
			diagnosisFlipper.setFlipInterval(3000);
			diagnosisFlipper.startFlipping();			
		}
		else diagnosisFlipper.stopFlipping();
		
	}
	@Override
	public void onClick(View view) {

		switch(view.getId()){
		
		case R.id.smart_diagnosis_demo_home:
			Intent intent;
			// The home screen is chosen by the same RefConfig.ledModel switch that picks the
			// content in onCreate.
			if(RefConfig.ledModel) intent = new Intent(this, HomeLED.class);
			else intent= new Intent(this, SmartRefHome.class);
			// With CLEAR_TOP and SINGLE_TOP, if a home instance already exists, the activities
			// above it are finished and that instance receives the intent instead of a new one
			// being created.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(intent);
			break;			
	}
		
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smartdiagnosisdemo);		
		
		diagnosisFlipper = (ViewFlipper)findViewById(R.id.smartgrid_guide_switcher);
		diagnosisFlipper.setOnTouchListener(this);
		
		homeButton = (Button)findViewById(R.id.smart_diagnosis_demo_home);
		homeButton.setOnClickListener(this);
		
		indicatorImage1 = (ImageView)findViewById(R.id.view_img5_1);
		indicatorImage2 = (ImageView)findViewById(R.id.view_img5_2);
		indicatorImage3 = (ImageView)findViewById(R.id.view_img5_3);
		indicatorImage4 = (ImageView)findViewById(R.id.view_img5_4);
		indicatorImage5 = (ImageView)findViewById(R.id.view_img5_5);
		
		diagramImage1 = (ImageView)findViewById(R.id.ref_smart_diagnosis_img1);
		diagramImage2 = (ImageView)findViewById(R.id.ref_smart_diagnosis_img2);
		diagramImage3 = (ImageView)findViewById(R.id.ref_smart_diagnosis_img3);
		
		
		titleText1 = (TextView)findViewById(R.id.demoexptitle1);
		titleText2 = (TextView)findViewById(R.id.demoexptitle2);
		titleText3 = (TextView)findViewById(R.id.demoexptitle3);
		titleText4 = (TextView)findViewById(R.id.demoexptitle4);
		titleText5 = (TextView)findViewById(R.id.demoexptitle5);
		
		bodyText1 = (TextView)findViewById(R.id.demoexptext1);
		bodyText2 = (TextView)findViewById(R.id.demoexptext2);
		bodyText3 = (TextView)findViewById(R.id.demoexptext3);
		bodyText4 = (TextView)findViewById(R.id.demoexptext4);
		bodyText5 = (TextView)findViewById(R.id.demoexptext5);
		
		// Marks page 0 as current, matching the flipper's first child and the value of currentPage
		// after onDestroy reset it.
		indicatorImage1.setImageResource(R.drawable.status_s);
		
		// LED models hide all five titles, use the led_ diagrams and guide texts, and hide both
		// phone views; other models show the titles with the demo_exp texts and leave the phone
		// views as the layout sets them.
		if(RefConfig.ledModel)
		{
			diagramImage1.setBackgroundResource(R.drawable.led_smart_diagnosis_img_01);
			diagramImage2.setBackgroundResource(R.drawable.led_smart_diagnosis_img_02);
			diagramImage3.setBackgroundResource(R.drawable.led_smart_diagnosis_img_03);
			
			
			titleText1.setVisibility(View.GONE);
			titleText2.setVisibility(View.GONE);
			titleText3.setVisibility(View.GONE);
			titleText4.setVisibility(View.GONE);
			titleText5.setVisibility(View.GONE);
			
			bodyText1.setText(R.string.led_smart_diagnosis_guide_01);
			bodyText2.setText(R.string.led_smart_diagnosis_guide_02);
			bodyText3.setText(R.string.led_smart_diagnosis_guide_03);
			bodyText4.setText(R.string.led_smart_diagnosis_guide_04);
			bodyText5.setText(R.string.led_smart_diagnosis_guide_05);
			
			findViewById(R.id.smart_diagnosis_phone1).setVisibility(View.GONE);
			findViewById(R.id.smart_diagnosis_phone2).setVisibility(View.GONE);
		}
		else
		{
			diagramImage1.setBackgroundResource(R.drawable.ref_smart_diagnosis_img);
			diagramImage2.setBackgroundResource(R.drawable.ref_smart_diagnosis_img2);
			diagramImage3.setBackgroundResource(R.drawable.ref_smart_diagnosis_img3);	
			
			titleText1.setVisibility(View.VISIBLE);
			titleText2.setVisibility(View.VISIBLE);
			titleText3.setVisibility(View.VISIBLE);
			titleText4.setVisibility(View.VISIBLE);
			titleText5.setVisibility(View.VISIBLE);
			
			bodyText1.setText(R.string.demo_exp_1);
			bodyText2.setText(R.string.demo_exp_2);
			bodyText3.setText(R.string.demo_exp_3);
			bodyText4.setText(R.string.demo_exp_4);
			bodyText5.setText(R.string.demo_exp_5);
		}
		
	}
	
	@Override
	protected void onDestroy() {	
		
		// Reset so the next instance starts on page 0 like its new flipper; otherwise the static
		// value would carry over.
		currentPage = 0;
		super.onDestroy();
	}
	
}
