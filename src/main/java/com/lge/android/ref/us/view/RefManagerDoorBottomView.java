/*
 * Fills the door-open graph and its axis. updateGraph turns hourly readings into running totals in
 * a PathGraphView, picks a scale step from the larger final total, writes the three axis labels
 * and requests a redraw. onFinishInflate binds the child views and hands the two balloon labels to
 * the graph, so it must run before updateGraph or updateCurrentTime. updateCurrentTime moves the
 * current-time line and its caption from the device clock.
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
import java.util.Iterator;

public class RefManagerDoorBottomView extends FlexRelativeLayout {

    private PathGraphView graphView;

    private TextView oneThirdLabel;
    private TextView twoThirdsLabel;
    private TextView threeThirdsLabel;

    private FrameLayout currentTimeText;
    private ImageView currentTimeLine;

    public RefManagerDoorBottomView(Context context) {
        this(context, null);
    }

    public RefManagerDoorBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefManagerDoorBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the larger int; on a tie it returns lhs.
     */
    private static int larger(int lhs, final int rhs) {
        return (lhs < rhs) ? rhs : lhs;
    }

    @SuppressWarnings("rawtypes")
    public final void updateGraph(final ArrayList readings, final Reading todayReading) {
        int localMax = 0;

        if (graphView != null) {
            // Order matters. setMode sets the geometry before any value setter reruns the label
            // layout, and the reset calls allocate the paths that let the graph draw.
            graphView.setMode(1);
            graphView.resetFridgePath();
            graphView.resetFreezerPath();
            graphView.initFridgeStyle(0xFF8A2DCA);
            graphView.initFreezerStyle();

            int previousAirValue = 0;
            int previousFreezerValue = 0;

            // Demo mode plots fixed per-hour counts up to the current clock hour. Each running
            // total goes into slot hour + 1, so slot 0 stays the zero baseline; fridge counts 1,
            // 1, 0 give slots 1, 2, 3 the values 1, 2, 2.
            if (RefConfig.isDemoMode()) {
                final int[] refStatsByHour = new int[24];
                refStatsByHour[0] = 1;
                refStatsByHour[1] = 1;
                refStatsByHour[6] = 2;
                refStatsByHour[7] = 1;
                refStatsByHour[9] = 1;
                refStatsByHour[11] = 2;
                refStatsByHour[12] = 2;
                refStatsByHour[13] = 2;
                refStatsByHour[14] = 1;
                refStatsByHour[18] = 3;
                refStatsByHour[19] = 1;
                refStatsByHour[20] = 1;

                final int[] freStatsByHour = new int[24];
                freStatsByHour[0] = 1;
                freStatsByHour[7] = 1;
                freStatsByHour[8] = 1;
                freStatsByHour[10] = 1;
                freStatsByHour[12] = 1;
                freStatsByHour[17] = 1;
                freStatsByHour[18] = 1;
                freStatsByHour[19] = 2;
                freStatsByHour[20] = 1;

                final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

                int i = 0;
                for (; i <= hour; ++i) {
                    previousAirValue += refStatsByHour[i];
                    graphView.setFridgeValueAt(i + 1, previousAirValue);

                    previousFreezerValue += freStatsByHour[i];
                    graphView.setFreezerValueAt(i + 1, previousFreezerValue);
                }

            } else {
                // Totals accumulate in iteration order, so readings must come in hour order for
                // each slot to hold the count up to that hour.
                for (final Iterator readingIt = readings.iterator(); readingIt.hasNext(); ) {
                    final Reading reading = (Reading) readingIt.next();
                    previousAirValue += reading.fridgeDoorOpens;
                    // periodIndex is used as the hour and must be 0..23 so that slot +1 stays
                    // within 25.
                    graphView.setFridgeValueAt(reading.periodIndex + 1, previousAirValue);
                    previousFreezerValue += reading.freezerDoorOpens;
                    graphView.setFreezerValueAt(reading.periodIndex + 1, previousFreezerValue);
                }
            }

            // Today's partial reading sets the end slot and adds its counts to give the live
            // totals. Without it, the end slot is not updated and localMax stays 0.
            Reading reading = todayReading;
            if (reading != null) {
                graphView.setCurrentTime(System.currentTimeMillis(), reading.periodIndex + 1);

                previousAirValue += reading.fridgeDoorOpens;
                graphView.setFridgeValue(previousAirValue);
                localMax = previousAirValue;
                localMax = larger(localMax, 0);

                previousFreezerValue += reading.freezerDoorOpens;
                graphView.setFreezerValue(previousFreezerValue);
                // localMax ends as the larger of the two live totals, never below 0.
                localMax = larger(localMax, previousFreezerValue);
            }

            // axis step: a third of the maximum, rounded up to a power of ten
            final int localGapMax = localMax;

            // The step unit temp is 10 for totals of up to four digits and grows tenfold per extra
            // digit. The step is a third of the maximum rounded up to a multiple of temp. A
            // maximum of 25 gives 10 (labels 10, 20, 30); 12345 gives temp 100 and 4115 / 100 =
            // 41.15, rounded up to 42, so 4200.
            int localGapLenCount = String.valueOf(localGapMax).length() - 3;
            localGapLenCount = (localGapLenCount <= 0) ? 1 : localGapLenCount;
            final int temp = (int) Math.pow(10, localGapLenCount);
            final float localGapTemp = ((localGapMax / ((float) 3))) / ((float) temp);
            final int localGapPer = (int) Math.ceil(localGapTemp) * temp;
            // A zero maximum yields a step of temp, so the scale passed to the graph is never
            // zero.
            final int gapPer = (localGapPer <= 0) ? temp : localGapPer;
            final int localMaxSmall = (gapPer * 3 < localGapMax) ? gapPer + temp : gapPer;
            graphView.setScale(localMaxSmall);

            // The labels mark one, two and three steps, matching the graph's three rangeHeight
            // steps.
            oneThirdLabel.setText(String.valueOf(localMaxSmall));
            twoThirdsLabel.setText(String.valueOf(localMaxSmall * 2));
            threeThirdsLabel.setText(String.valueOf(localMaxSmall * 3));

            graphView.requestRedraw();
        }

        ((TextView) findViewById(R.id.bottom_graph_y_value)).setText("(Times)");

    }

    /**
     * Places the line at 36 dp plus 12 dp per hour plus a minute fraction; at 24 px per tick,
     * 14:30 gives 336 + 12 = 348 px past the start. The caption sits 20 dp left of the line.
     */
    public final void updateCurrentTime() {
        final Calendar cn = Calendar.getInstance();
        final int curHour = cn.get(Calendar.HOUR_OF_DAY);
        final int curMin = cn.get(Calendar.MINUTE);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) currentTimeLine.getLayoutParams();
        final int hourTickWidth = DensityUtil.scaleForDensity(getContext(), 12);
        final int currentPos = curHour * hourTickWidth + (curMin * hourTickWidth) / 60;
        final int startPos = DensityUtil.scaleForDensity(getContext(), 36);
        params.gravity = Gravity.TOP + Gravity.LEFT;
        params.leftMargin = startPos + currentPos;
        currentTimeLine.setLayoutParams(params);

        final int diff = DensityUtil.scaleForDensity(getContext(), 20);
        final FrameLayout.LayoutParams paramsHeaderFullMinText = (FrameLayout.LayoutParams) currentTimeText.getLayoutParams();
        paramsHeaderFullMinText.leftMargin = startPos + currentPos - diff;
        currentTimeText.setLayoutParams(paramsHeaderFullMinText);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The casts and setLabels require these ids to exist in the inflated layout.
        graphView = (PathGraphView) findViewById(R.id.path_graph_view);
        oneThirdLabel = (TextView) findViewById(R.id.one_third);
        twoThirdsLabel = (TextView) findViewById(R.id.two_thirds);
        threeThirdsLabel = (TextView) findViewById(R.id.three_thirds);

        currentTimeText = (FrameLayout) findViewById(R.id.current_time_text);
        currentTimeLine = (ImageView) findViewById(R.id.current_time_line);

        final View fridgeLabel = findViewById(R.id.textview_balloon_1);
        final View freezerLabel = findViewById(R.id.textview_balloon_2);
        graphView.setLabels(fridgeLabel, freezerLabel);
    }

} /* class */
