/*
 * Progress dialog that starts a PowerDataTask each time it starts and cancels it when stopped. It
 * exposes a FetchResult2 result that onCreate sets to CANCEL. The back key and the cancel button
 * both set CANCEL and dismiss. The host Context must also act as the dialog's show and dismiss
 * listener. createHourlyData turns the 24-slot energyData array into a list for hours 0 through
 * the current hour.
 */
package com.lge.android.ref.us.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrovex.android.smartref.us.mp2012.R;
import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.usage.Reading;

import java.util.ArrayList;
import java.util.Calendar;

public final class EnergyMonitorDialog2 extends Dialog implements View.OnClickListener {

	PowerDataTask loadTask;
	
	private ArrayList hourlyData;
	Reading[] energyData;
	
	private Context context;
	private Button cancelButton;

	FetchResult2 result;

	public EnergyMonitorDialog2(Context context) {
		
		super(context, R.style.Theme_TransparentDialog);
		this.context = context;
	}
	
	public final FetchResult2 getResult() {
		
		return result;
	}
	
	/**
	 * Returns currentHour + 1 readings, each tagged with its hour in periodIndex; at hour 14 that
	 * is indexes 0–14. Outside demo mode, energyData must already hold 24 readings.
	 */
	public final ArrayList createHourlyData() {
		
	    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	    
	    
	    hourlyData = new ArrayList();
	    
	    for (int idx = 0; idx <= currentHour; ++idx) { // 00 ~ currentHour 까지만 데이터를 만들어야 함.
	    	if (RefConfig.isDemoMode()) {
		        if (energyData == null) {
		        	energyData = new Reading[24];
		            for (int i = 0; i < energyData.length; ++i) {
		            	energyData[i] = new Reading();
		            }
		        }
		        
	            // 현재 시각에 따른 임의의 소비전력량
	            // 6시부터 8시까지 -> 45~54
	            // 12시부터 19시까지 -> 50~69
	            // 그 외 -> 35~44
	            if (currentHour >= 6) { // 6시 이후 오전 시간
		            // The tier is chosen by currentHour, not idx, so every slot shares one range;
		            // hours 9–11 reach the last branch and get 35–44.
		            if (currentHour < 9) { // 6, 7, 8 시일 때
		            	energyData[idx].energy = (int)Math.abs(10 * Math.random()) + 45; 
		            }
		            else if (currentHour >= 12 && currentHour < 20) { // 12 ~ 20시 까지
		            	energyData[idx].energy = (int)Math.abs(20 * Math.random()) + 50; 
		            }
		            else {
		            	energyData[idx].energy = (int)Math.abs(10 * Math.random()) + 35; 
		            }
	            } 
	            else { // 0시 부터 5시 5959분초 까지는 무조건 일반
	            	energyData[idx].energy = (int)Math.abs(10 * Math.random()) + 35; 
	            }
	        }
		      
	    	
		    energyData[idx].periodIndex = idx;
		    hourlyData.add(energyData[idx]);
	    }
		
	    return hourlyData;
	}
	
	/**
	 * The back key goes through the cancel button's handler, so both paths set CANCEL and dismiss.
	 */
	public final void onBackPressed() {

		cancelButton.performClick();
	}

	public final void onClick(View paramView) {

		if (paramView.getId() == R.id.usButton) {
			result = FetchResult2.CANCEL;
			dismiss();
		}
	}

	protected final void onCreate(Bundle paramBundle) {

		super.onCreate(paramBundle);
		setContentView(R.layout.us_dialog_monitor_energy_monitoring_process);
		result = FetchResult2.CANCEL;
		cancelButton = ((Button) findViewById(R.id.usButton));
		cancelButton.setOnClickListener(this);
		// These casts require the Context to implement OnShowListener and OnDismissListener, or
		// they throw ClassCastException.
		setOnShowListener((OnShowListener)context);
		setOnDismissListener((OnDismissListener)context);
		
		// Fresh readings, one per hour of the day, that createHourlyData indexes by hour.
		energyData = new Reading[24];
		
        for (int i = 0; i < energyData.length; ++i) {
        	energyData[i] = new Reading();
        }
		
	}

	public final void onStart() {

		super.onStart();
		// A new task is made on every start because an AsyncTask can execute only once; onStop
		// cancels it with interruption.
		loadTask = new PowerDataTask(this);
		loadTask.execute(new Void[0]);
		
	}

	public final void onStop() {

		super.onStop();
		loadTask.cancel(true);
		
	}
}
