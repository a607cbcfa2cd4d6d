/*
 * Shows monthly energy use and its forecast on a shared bar chart by passing values from a
 * PowerForecast to a RefManagerTotalGraphView. setPowerAxisScale must be called before
 * updatePowerGraph, because the chart sizes its bars from the scale it sets.
 */
package com.lge.android.ref.us.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lge.android.flexlib.FlexRelativeLayout;
import com.lge.android.ref.us.usage.PowerForecast;
import com.ralrovex.android.smartref.us.mp2012.R;

public class RefManagerTotalViewPowerNew extends FlexRelativeLayout {

	private RefManagerTotalGraphView graphView;

	public RefManagerTotalViewPowerNew(Context context) {
        this(context, null);
    }

    public RefManagerTotalViewPowerNew(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RefManagerTotalViewPowerNew(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    /**
     * Uses the same step rule as the door view. For example, 850 has three digits, so the step is
     * 10 and the scale is ceil(850 / 4 / 10) * 10 = 220, labelled 220, 440, 660 and 880.
     */
    public final void setPowerAxisScale(int maxval) {
    	int specifiedLength = String.valueOf((int) (float) maxval).length();
        int length = specifiedLength - 3 <= 0 ? 1 : specifiedLength - 3;
        int devider = (int) Math.pow(10d, length);

        graphView.setAxisScale((float)maxval, devider);
    }

    /**
     * Fills the three monthly energy bars, the forecast bar with its unit text and the month
     * labels, then sets the y-axis caption.
     */
    public final void updatePowerGraph(PowerForecast forecast) {
    	String unit = getResources().getString(R.string.us_activity_refmanager_energy_monitoring_textview_power_expected);
        graphView.setTwoMonthsBeforeEnergy(forecast.getEnergyTwoMonthsAgo());
        graphView.setOneMonthBeforeEnergy(forecast.getEnergyLastMonth());
        graphView.setCurrentMonthEnergy(forecast.getEnergyThisMonth());
       	graphView.setForecastPower(forecast.getPowerForecast(), unit);
        graphView.setMonthLabels(forecast);

        TextView yValue = (TextView) findViewById(R.id.graphYvalue);
        yValue.setText("(kWh)");
    }

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Sets the chart's title and current-month index colour once, right after binding it.
		graphView = (RefManagerTotalGraphView) findViewById(R.id.total_graph_power);
	     graphView.setGraphIndexText(R.string.us_activity_refmanager_energy_monitoring_textview_power_comsumption_title);
	     graphView.setIndexColor(Color.parseColor("#ed8014"));
	}

}
