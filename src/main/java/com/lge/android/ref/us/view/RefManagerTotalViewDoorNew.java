/*
 * Shows door-opening counts on a shared bar chart by passing the counts and forecast from a
 * PowerForecast to a RefManagerTotalGraphView. setDoorAxisScale must be called before
 * updateDoorGraph, because the chart sizes its bars from the scale it sets.
 */
package com.lge.android.ref.us.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lge.android.flexlib.FlexRelativeLayout;
import com.lge.android.ref.us.usage.PowerForecast;
import com.ralrovex.android.smartref.us.mp2012.R;

public class RefManagerTotalViewDoorNew extends FlexRelativeLayout {

	private RefManagerTotalGraphView graphView;

	public RefManagerTotalViewDoorNew(Context context) {
        this(context, null);
    }

    public RefManagerTotalViewDoorNew(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RefManagerTotalViewDoorNew(Context context, AttributeSet attr, int style) {
        super(context, attr, style);

    }

    /**
     * The step is 10 to the power of the digit count minus 3, and is at least 10. For example,
     * 12345 has five digits, so the step is 100 and the chart scale is ceil(12345 / 4 / 100) * 100
     * = 3100.
     */
    public final void setDoorAxisScale(int maxval) {
    	int specifiedLength = String.valueOf(maxval).length();
        int length = specifiedLength - 3 <= 0 ? 1 : specifiedLength - 3;
        int devider = (int) Math.pow(10d, length);

        graphView.setAxisScale(maxval, devider);
    }

    /**
     * Fills the three monthly bars, the forecast bar with its unit text and the month labels, then
     * sets the y-axis caption.
     */
    public final void updateDoorGraph(PowerForecast forecast) {
    	String unit = getResources().getString(R.string.us_activity_refmanager_energy_monitoring_textview_door_expected);
        graphView.setTwoMonthsBeforeAmount(forecast.doorOpensTwoMonthsAgo);
        graphView.setOneMonthBeforeAmount(forecast.doorOpensLastMonth);
        graphView.setCurrentMonthAmount(forecast.doorOpensThisMonth);
        graphView.setForecastDoor(forecast.doorForecast, unit);
        graphView.setMonthLabels(forecast);

        TextView yValue = (TextView) findViewById(R.id.graphYvalue);
        yValue.setText("(Times)");
    }

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Sets the chart's title and current-month index colour once, right after binding it.
		graphView = (RefManagerTotalGraphView) findViewById(R.id.total_graph_door);
		graphView.setGraphIndexText(R.string.us_activity_refmanager_energy_monitoring_textview_door_open_title);
		graphView.setIndexColor(Color.parseColor("#404383"));
	}

}
