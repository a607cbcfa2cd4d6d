/*
 * Draws a day's cumulative energy as a path graph on a 24-hour axis, with three labelled y-axis
 * steps, bars marking the active delay-defrost window and a marker for the current time.
 * onFinishInflate binds the child views, so both update methods only work after inflation;
 * updateGraph does nothing while the graph view is unbound. updateGraph reads the static schedule
 * flags and hours in RefConfig to choose which bars show and where. Both layout methods use 12 dp
 * per hour, so an hour value maps straight to a horizontal offset.
 */
package com.lge.android.ref.us.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.android.flexlib.FlexRelativeLayout;
import com.lge.android.ref.us.RefConfig;
import com.lge.android.ref.us.usage.Reading;
import com.ralrovex.android.fusion.util.DensityUtil;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RefManagerSmartBottomView extends FlexRelativeLayout {

	private ImageView sectionBar1;
	private ImageView sectionBar2;
	private ImageView sectionBar3;
	private ImageView sectionBar4;

	private PathGraphView pathGraph;;
	private TextView oneThirdLabel;
	private TextView twoThirdsLabel;
	private TextView threeThirdsLabel;

	private FrameLayout currentTimeText;
	private ImageView currentTimeLine;

	public RefManagerSmartBottomView(Context context) {
        this(context, null);
    }

    public RefManagerSmartBottomView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RefManagerSmartBottomView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);

    }

    /**
     * Covers the hours from startTime to startTime + duration, shifted 1 dp right; at density 1, a
     * start of 6 and a duration of 4 give a left margin of 73 and a width of 48. The cast needs
     * the bar to sit in a FrameLayout.
     */
    private void layoutSectionBar(ImageView sectionBar, int startTime, int duration) {
    	FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sectionBar.getLayoutParams();

    	int hourWidth = DensityUtil.scaleForDensity(getContext(), 12);

    	lp.gravity = Gravity.LEFT | Gravity.TOP;
    	lp.width = duration * hourWidth;
		lp.leftMargin = startTime * hourWidth + DensityUtil.scaleForDensity(getContext(), 1);

    	sectionBar.setLayoutParams(lp);
    }

    /**
     * Plots the readings in list order, sizes the axis to their total and then updates the
     * schedule bars. dataArr must not be null; last may be.
     */
    public final void updateGraph(ArrayList<Reading> dataArr, Reading last) {

    	// Set up path graph
        if (pathGraph != null) {
            float maxLevel = 0;

            pathGraph.setMode(2);
            pathGraph.resetFridgePath();
            pathGraph.initFridgeStyle(0xffd06733);
            pathGraph.setStartOffset();

            float savedPower = 0;
            for (Reading r: dataArr) {
            	savedPower += r.energy;
            	// Each point is the running total up to and including this reading, placed at its
            	// period index plus one.
            	pathGraph.setFridgeValueAt(r.periodIndex + 1, savedPower);
            }

            if (last != null) {
            	long now = System.currentTimeMillis();
            	pathGraph.setCurrentTime(now, last.periodIndex + 1);
            	// The axis is sized to the running total plus the last energy. Without a last
            	// reading, maxLevel stays 0 and the scale falls back to 1.
            	maxLevel = savedPower + last.energy;
            	pathGraph.setFridgeValue(maxLevel);
            }

            // Round the axis step up to a multiple of a power of ten
            int widthLength = String.valueOf(maxLevel).length();
            int fatGap = widthLength - 3 <= 0 ? 1 : widthLength - 3;
            int smallGap = (int) Math.pow(10d, (double) fatGap);
            int scale = (int) Math.ceil(maxLevel / 3f / smallGap) * smallGap;
            // A zero total prints as "0.0", gives a step of 10 and a scale of 0, and the scale is
            // then raised to 1.
            if (scale <= 0) {
                scale = 1 * 1;
            }
            // Adds one more step if three steps still fall short of the total.
            if (scale * 3 < maxLevel) {
                scale += smallGap;
            }

            pathGraph.setScale(scale);
            // Each label is the step multiple divided by 1000, with two decimals. The Korean
            // locale keeps a period as the decimal mark.
            oneThirdLabel.setText(String.format(Locale.KOREAN, "%.2f", (float)scale/1000f));
            twoThirdsLabel.setText(String.format(Locale.KOREAN, "%.2f", (float)(scale*2)/1000f));
            threeThirdsLabel.setText(String.format(Locale.KOREAN, "%.2f", (float)(scale*3)/1000f));

            pathGraph.requestRedraw();

            // The bars change only if the inner test also passes, which needs smart saving and
            // delay defrost both enabled. Otherwise the bars keep their earlier visibility.
            if (RefConfig.isSmartSavingEnabled() || RefConfig.inFirstDelayDefrostPeriod || RefConfig.inSecondDelayDefrostPeriod) {
            	if (RefConfig.isSmartSavingEnabled() && RefConfig.delayDefrostEnabled) {
            		if (RefConfig.inFirstDelayDefrostPeriod) {
            			if (RefConfig.defaultScheduleSelected) {
            				sectionBar1.setVisibility(View.VISIBLE);
            				sectionBar2.setVisibility(View.GONE);
            				// The default first window is drawn over hours 6 to 10.
            				layoutSectionBar(sectionBar1, 6, 4);
            			} else {
            				// The window runs from firstStartHour to firstEndHour, read as hours. A
            				// negative gap means it crosses midnight and is drawn as two bars. For
            				// example, firstStartHour 22 and firstEndHour 6 give bar 1 over 0–6 and bar
            				// 2 over 22–24. A gap of 0 gives a zero-width bar.
            				int gap = RefConfig.firstEndHour - RefConfig.firstStartHour;
            				if (gap < 0) {
                				sectionBar1.setVisibility(View.VISIBLE);
            					sectionBar2.setVisibility(View.VISIBLE);
            					layoutSectionBar(sectionBar1, 0, RefConfig.firstEndHour);
            					layoutSectionBar(sectionBar2, RefConfig.firstStartHour, 24 - RefConfig.firstStartHour);
            				} else {
            					sectionBar1.setVisibility(View.VISIBLE);
            					sectionBar2.setVisibility(View.GONE);
                                layoutSectionBar(sectionBar1, RefConfig.firstStartHour, gap);
            				}
            			}
            		} else if (RefConfig.inSecondDelayDefrostPeriod) {
            			sectionBar1.setVisibility(View.GONE);
            			sectionBar2.setVisibility(View.VISIBLE);
            			if (RefConfig.defaultScheduleSelected) {
            				sectionBar1.setVisibility(View.GONE);
            				sectionBar2.setVisibility(View.VISIBLE);
            				// The default second window is drawn over hours 15 to 19.
            				layoutSectionBar(sectionBar2, 15, 4);
            			} else {
            				int gap = RefConfig.secondEndHour - RefConfig.secondStartHour;
            				if (gap < 0) {
                				sectionBar1.setVisibility(View.VISIBLE);
            					sectionBar2.setVisibility(View.VISIBLE);
            					layoutSectionBar(sectionBar1, 0, RefConfig.secondEndHour);
            					layoutSectionBar(sectionBar2, RefConfig.secondStartHour, 24 - RefConfig.secondStartHour);
            				} else {
                				sectionBar1.setVisibility(View.GONE);
            					sectionBar2.setVisibility(View.VISIBLE);
                                layoutSectionBar(sectionBar2, RefConfig.secondStartHour, gap);
            				}
            			}
            		} else {
            			sectionBar1.setVisibility(View.GONE);
                    	sectionBar2.setVisibility(View.GONE);
            		}
            	}
            } else {
            	// Only this branch touches bars 3 and 4.
            	sectionBar1.setVisibility(View.GONE);
            	sectionBar2.setVisibility(View.GONE);
            	sectionBar3.setVisibility(View.GONE);
           		sectionBar4.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Places the line at the current hour and minute, 36 dp in from the left, and the time text 20
     * dp left of the line. At 14:30 and density 1 the offset is 168 + 30 * 12 / 60 = 174, so the
     * line's margin is 210 and the text's margin is 190.
     */
    public final void updateCurrentTimeLine() {
		Calendar calendar = Calendar.getInstance();
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		int curMinute = calendar.get(Calendar.MINUTE);

		FrameLayout.LayoutParams timelinelp = (FrameLayout.LayoutParams) currentTimeLine.getLayoutParams();

		int hourWidth = DensityUtil.scaleForDensity(getContext(), 12);
		int tmpLeftMargin = (curHour * hourWidth) + (curMinute * hourWidth / 60);
		timelinelp.gravity = Gravity.LEFT | Gravity.TOP;
		timelinelp.leftMargin = tmpLeftMargin + DensityUtil.scaleForDensity(getContext(), 36);

		currentTimeLine.setLayoutParams(timelinelp);

		FrameLayout.LayoutParams timetextlp = (FrameLayout.LayoutParams) currentTimeText.getLayoutParams();
		timetextlp.leftMargin = tmpLeftMargin + DensityUtil.scaleForDensity(getContext(), 36) - DensityUtil.scaleForDensity(getContext(), 20);
		currentTimeText.setLayoutParams(timetextlp);
   }

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

        sectionBar1 = (ImageView) findViewById(R.id.smart_section_1);
        sectionBar2 = (ImageView) findViewById(R.id.smart_section_2);
        sectionBar3 = (ImageView) findViewById(R.id.smart_section_3);
        sectionBar4 = (ImageView) findViewById(R.id.smart_section_4);


    	pathGraph = (PathGraphView) findViewById(R.id.path_graph_view);
    	oneThirdLabel = (TextView) findViewById(R.id.one_third);
    	twoThirdsLabel = (TextView) findViewById(R.id.two_thirds);
    	threeThirdsLabel = (TextView) findViewById(R.id.three_thirds);

    	currentTimeText = (FrameLayout) findViewById(R.id.current_time_text);
    	currentTimeLine = (ImageView) findViewById(R.id.current_time_line);

    	// Gives the path graph the balloon text view. The y-axis caption names the unit the step
    	// labels are read in.
    	pathGraph.setLabels(findViewById(R.id.textview_balloon_1), null);

    	TextView yValue = (TextView) findViewById(R.id.bottom_graph_y_value);
    	yValue.setText("(kWh)");
	}

}
