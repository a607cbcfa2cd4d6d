/*
 * Draws a four-step bar chart of two earlier months, the current month and a dashed forecast bar,
 * with value labels set either as one-decimal numbers or as whole counts. setAxisScale must run
 * before any bar method, because axisScale starts at 0 and every bar height divides by it. Each
 * axis step is 40 dp tall, so a bar's height is 40 dp times its value divided by the scale. The
 * wrapper views choose the decimal or count methods and set the index text and colour after
 * inflation.
 */
package com.lge.android.ref.us.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.android.flexlib.FlexFrameLayout;
import com.lge.android.ref.us.usage.PowerForecast;
import com.ralrovex.android.fusion.util.DensityUtil;
import com.ralrovex.android.smartref.us.mp2012.R;

public class RefManagerTotalGraphView extends FlexFrameLayout {

	private static final String TAG = RefManagerTotalGraphView.class.getSimpleName();

	private TextView graphIndexText;

	private TextView quarterOneLabel;
	private TextView quarterTwoLabel;
	private TextView quarterThreeLabel;
	private TextView quarterFourLabel;

	private ImageView twoMonthsBeforeBar;
	private ImageView oneMonthBeforeBar;
	private ImageView currentMonthBar;
	private FlexFrameLayout forecastBar;

	private TextView twoMonthsBeforeValue;
	private TextView oneMonthBeforeValue;
	private TextView currentMonthValue;
	private TextView forecastValue;

	private TextView indexTwoMonthsBefore;
	private TextView indexOneMonthBefore;
	private TextView indexCurrentMonth;

	private int axisScale;

	public RefManagerTotalGraphView(Context context) {
        this(context, null);
    }

    public RefManagerTotalGraphView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RefManagerTotalGraphView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    /**
     * Both helpers cast the layout params, so the view must sit in a FrameLayout.
     */
    private static void setViewHeight(View view, int height) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * The stored margin is 4 pixels less than the one passed in; for example, 133 is stored as
     * 129.
     */
    private static void setViewBottomMargin(View view, int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.bottomMargin = margin - 4;
        view.setLayoutParams(lp);
    }

    /**
     * At density 1 with a scale of 50, a value of 120 gives a bar 40 * 120 / 50 = 96 dp tall. The
     * value label is only updated when the bar is taller than 14 dp; otherwise its text, colour
     * and height stay as they were.
     */
    public final void setTwoMonthsBeforeEnergy(float value) {
        int maxHeight = (int) (DensityUtil.scaleForDensity(getContext(), 40) * value / axisScale);
        int minHeight = DensityUtil.scaleForDensity(getContext(), 14);
        setViewHeight(twoMonthsBeforeBar, maxHeight);
        twoMonthsBeforeBar.setBackgroundResource(R.drawable.refmanager_energy_graph01);
        if (maxHeight > minHeight) {
            int topLimitHeight = DensityUtil.scaleForDensity(getContext(), 15);
            // A bar under 15 dp gets a label 15 dp plus 8 pixels taller than itself, so the text
            // sits above the bar. A taller bar gets a label of its own height, with white text
            // inside it.
            if (maxHeight < topLimitHeight) {
                setViewHeight(twoMonthsBeforeValue, maxHeight + topLimitHeight + 8);
            } else {
            	twoMonthsBeforeValue.setTextColor(Color.WHITE);
                setViewHeight(twoMonthsBeforeValue, maxHeight);
            }
            twoMonthsBeforeValue.setText(String.format("%.1f", value));
        }
    }

    /**
     * Picks the smallest multiple of the step maxFloat that is at least a quarter of maxInt,
     * stores it in axisScale and labels the four steps. For example, 230 with a step of 10 gives
     * ceil(230 / 4 / 10) = 6, so a scale of 60 and labels 60, 120, 180 and 240.
     */
    public final void setAxisScale(float maxInt, int maxFloat) {
        int scale = (int) Math.ceil(maxInt / 4f / maxFloat) * maxFloat;
        // A zero or negative maximum gives a scale of 0 or less, which is replaced by 10.
        if (scale <= 0) {
            scale = 10 * 1;
        }
        // Adds one more step if four steps still fall short of the maximum.
        if ((scale * 4) < maxInt) {
            scale += maxFloat;
        }
        axisScale = scale;
        quarterOneLabel.setText(String.valueOf(scale));
        quarterTwoLabel.setText(String.valueOf(scale * 2));
        quarterThreeLabel.setText(String.valueOf(scale * 3));
        quarterFourLabel.setText(String.valueOf(scale * 4));
    }

    /**
     * Sizes the forecast bar like the other bars, then sets the label's bottom margin so it sits
     * above the bar. The gap is 5 dp plus 8 dp when bar and gap stay under 171 dp; otherwise the
     * label starts at the bar's top. At density 1, a 120 dp bar gives 5 + 8 + 120 = 133, under
     * 171, so the margin is 133, stored as 129.
     */
    public final void setForecastPower(float value, String unit) {
    	int maxHeight = (int) (DensityUtil.scaleForDensity(getContext(), 40) * value / axisScale);
        setViewHeight(forecastBar, maxHeight);
        forecastBar.setBackgroundResource(R.drawable.dotted_month_consume_elec);

        int yMargin = DensityUtil.scaleForDensity(getContext(), 5);
        int parentHeight = DensityUtil.scaleForDensity(getContext(), 171);
        int forcastHeight = DensityUtil.scaleForDensity(getContext(), 8);
        String debugMessage = "[+][POWER] maxHeight : ["+ parentHeight +"] / height : ["+ maxHeight +"] / above : ["+ yMargin +"]";
        if ((yMargin + forcastHeight + maxHeight) < parentHeight) {
        	setViewBottomMargin(forecastValue, maxHeight + yMargin + forcastHeight);
        } else {
        	setViewBottomMargin(forecastValue, maxHeight);
        }
        forecastValue.setText(String.format("%.1f", value) + unit);
        forecastValue.setBackgroundResource(R.drawable.e_m_graph_info_bg_02);
    }

    public final void setGraphIndexText(int resId) {
    	graphIndexText.setText(resId);
    }

    /**
     * Places the label as setForecastPower does, but computes the height in int arithmetic,
     * dropping any fraction, and shows the count as a whole number.
     */
    public final void setForecastDoor(int value, String unit) {
        int maxHeight = DensityUtil.scaleForDensity(getContext(), 40) * value / axisScale;
        setViewHeight(forecastBar, maxHeight);
        forecastBar.setBackgroundResource(R.drawable.dotted_month_door);

        int yMargin = DensityUtil.scaleForDensity(getContext(), 5);
        int parentHeight = DensityUtil.scaleForDensity(getContext(), 171);
        int forcastHeight = DensityUtil.scaleForDensity(getContext(), 8);

        String debugMessage = "[+][DOOR] maxHeight : ["+ parentHeight +"] / height : ["+ maxHeight +"] / above : ["+ yMargin +"]";

        if ((yMargin + forcastHeight + maxHeight) < parentHeight) {
        	setViewBottomMargin(forecastValue, maxHeight + yMargin + forcastHeight);
        } else {
        	setViewBottomMargin(forecastValue, maxHeight);
        }
           
        forecastValue.setText(value +""+ unit);
        forecastValue.setBackgroundResource(R.drawable.e_m_graph_info_bg_01);
    }

    /**
     * Forecast months run 1 to 12 and are shifted down by one to index the name table. Each index
     * view is skipped if it was not found at inflation.
     */
    public final void setMonthLabels(PowerForecast forecast) {
        String[] monthNames = { "Jan", "Feb" , "Mar" , "Apr" , "May" , "Jun" , "Jul" , "Aug" , "Sept" , "Oct" , "Nov" , "Dec"};
    	if (indexTwoMonthsBefore != null) {
    		indexTwoMonthsBefore.setText(monthNames[forecast.monthMinus2-1]);
	     }
	     if (indexOneMonthBefore != null) {
	    	 indexOneMonthBefore.setText(monthNames[forecast.monthMinus1-1]);
	     }
	     if (indexCurrentMonth != null) {
	    	 indexCurrentMonth.setText(monthNames[forecast.currentMonth-1]);
	     }
    }

    public final void setOneMonthBeforeEnergy(float value) {
    	int maxHeight = (int) (DensityUtil.scaleForDensity(getContext(), 40) * value / axisScale);
        int minHeight = DensityUtil.scaleForDensity(getContext(), 14);
        setViewHeight(oneMonthBeforeBar, maxHeight);
        oneMonthBeforeBar.setBackgroundResource(R.drawable.refmanager_energy_graph01);
        if (maxHeight > minHeight) {
            int topLimitHeight = DensityUtil.scaleForDensity(getContext(), 15);
            if (maxHeight < topLimitHeight) {
                setViewHeight(oneMonthBeforeValue, maxHeight + topLimitHeight + 8);
            } else {
            	oneMonthBeforeValue.setTextColor(Color.WHITE);
                setViewHeight(oneMonthBeforeValue, maxHeight);
            }
            oneMonthBeforeValue.setText(String.format("%.1f", value));
        }
    }

    /**
     * Colours only the current month's index label.
     */
    public final void setIndexColor(int color) {
    	indexCurrentMonth.setTextColor(color);
    }

    /**
     * Sizes the bar like setTwoMonthsBeforeEnergy, with its own bar image. For a short bar it also
     * sets the label colour, where the earlier-month methods keep the existing one.
     */
    public final void setCurrentMonthEnergy(float value) {
        int maxHeight = (int) (DensityUtil.scaleForDensity(getContext(), 40) * value / axisScale);
        int minHeight = DensityUtil.scaleForDensity(getContext(), 14);
        setViewHeight(currentMonthBar, maxHeight);
        currentMonthBar.setBackgroundResource(R.drawable.refmanager_energy_graph03);

        if (maxHeight > minHeight) {
            int topLimitHeight = DensityUtil.scaleForDensity(getContext(), 15);
            if (maxHeight < topLimitHeight) {
                currentMonthValue.setTextColor(0xFFF5520B);
                setViewHeight(currentMonthValue, maxHeight + topLimitHeight + 8);
            } else {
            	currentMonthValue.setTextColor(Color.WHITE);
                setViewHeight(currentMonthValue, maxHeight);
            }
            currentMonthValue.setText(String.format("%.1f", value));
        }
    }

    /**
     * The count form of setTwoMonthsBeforeEnergy: the height uses int arithmetic, dropping any
     * remainder, and the label shows the whole number.
     */
    public final void setTwoMonthsBeforeAmount(int value) {
        int maxHeight = DensityUtil.scaleForDensity(getContext(), 40) * value / axisScale;
        int minHeight = DensityUtil.scaleForDensity(getContext(), 14);
        setViewHeight(twoMonthsBeforeBar, maxHeight);
        twoMonthsBeforeBar.setBackgroundResource(R.drawable.refmanager_energy_graph01);
        if (maxHeight > minHeight) {
            int topLimitHeight = DensityUtil.scaleForDensity(getContext(), 15);
            if (maxHeight < topLimitHeight) {
                setViewHeight(twoMonthsBeforeValue, maxHeight + topLimitHeight + 8);
            } else {
            	twoMonthsBeforeValue.setTextColor(Color.WHITE);
                setViewHeight(twoMonthsBeforeValue, maxHeight);
            }
            twoMonthsBeforeValue.setText(String.valueOf(value));
        }
    }

    public final void setOneMonthBeforeAmount(int value) {
        int maxHeight = DensityUtil.scaleForDensity(getContext(), 40) * value / axisScale;
        int minHeight = DensityUtil.scaleForDensity(getContext(), 14);
        setViewHeight(oneMonthBeforeBar, maxHeight);
        oneMonthBeforeBar.setBackgroundResource(R.drawable.refmanager_energy_graph01);
        if (maxHeight > minHeight) {
            int topLimitHeight = DensityUtil.scaleForDensity(getContext(), 15);
            if (maxHeight < topLimitHeight) {
                setViewHeight(oneMonthBeforeValue, maxHeight + topLimitHeight + 8);
            } else {
            	oneMonthBeforeValue.setTextColor(Color.WHITE);
                setViewHeight(oneMonthBeforeValue, maxHeight);
            }
            oneMonthBeforeValue.setText(String.valueOf(value));
        }
    }

    /**
     * The count form of setCurrentMonthEnergy, with a different bar image and a different colour
     * for a label above the bar.
     */
    public final void setCurrentMonthAmount(int value) {
        int maxHeight = DensityUtil.scaleForDensity(getContext(), 40) * value / axisScale;
        int minHeight = DensityUtil.scaleForDensity(getContext(), 14);
        setViewHeight(currentMonthBar, maxHeight);
        currentMonthBar.setBackgroundResource(R.drawable.refmanager_energy_graph02);

        if (maxHeight > minHeight) {
            int topLimitHeight = DensityUtil.scaleForDensity(getContext(), 15);
            if (maxHeight < topLimitHeight) {
                currentMonthValue.setTextColor(0xff7b32c0);
                setViewHeight(currentMonthValue, maxHeight + topLimitHeight + 8);
            } else {
            	currentMonthValue.setTextColor(Color.WHITE);
                setViewHeight(currentMonthValue, maxHeight);
            }
            currentMonthValue.setText(String.valueOf(value));
        }
    }

	/**
	 * Binds every child view by id. Until this runs, the fields the setters use are null.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		graphIndexText = (TextView) findViewById(R.id.graph_index);

        quarterOneLabel = (TextView) findViewById(R.id.graph_one_quarter);
        quarterTwoLabel = (TextView) findViewById(R.id.graph_two_quarters);
        quarterThreeLabel = (TextView) findViewById(R.id.graph_three_quarters);
        quarterFourLabel = (TextView) findViewById(R.id.graph_four_quarters);

        twoMonthsBeforeBar = (ImageView) findViewById(R.id.graph_2_month_before);
        oneMonthBeforeBar = (ImageView) findViewById(R.id.graph_1_month_before);
        currentMonthBar = (ImageView) findViewById(R.id.graph_0_month_before);
        forecastBar = (FlexFrameLayout) findViewById(R.id.graph_0_month_before_forecast);

        twoMonthsBeforeValue = (TextView) findViewById(R.id.value_2_month_before);
        oneMonthBeforeValue = (TextView) findViewById(R.id.value_1_month_before);
        currentMonthValue = (TextView) findViewById(R.id.value_0_month_before);
        forecastValue = (TextView) findViewById(R.id.value_0_month_before_forecast);


        indexTwoMonthsBefore = (TextView) findViewById(R.id.index_2_month_before);
        indexOneMonthBefore = (TextView) findViewById(R.id.index_1_month_before);
        indexCurrentMonth = (TextView) findViewById(R.id.index_0_month_before);
	}

}
