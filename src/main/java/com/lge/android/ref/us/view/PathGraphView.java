/*
 * Draws two running-total line graphs, one for the fridge and one for the freezer, from 25-slot
 * value arrays, and places two floating value labels beside each line's end point. The owner calls
 * setMode, resets the paths, sets the styles and fills the slots, then sets the current time,
 * final values and scale. Each of those setters reruns updateLayout, which places the labels, and
 * requestRedraw triggers onDraw. onDraw draws each line through drawGraphLine, which records the
 * end point in endX and endY, then fills the area under the line and, on a requested pass, adds
 * end markers and separates overlapping labels.
 */
package com.lge.android.ref.us.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lge.android.flexlib.FlexView;
import com.ralrovex.android.fusion.util.DensityUtil;
import com.ralrovex.android.smartref.us.mp2012.R;

import java.util.Calendar;
import java.util.Locale;

public class PathGraphView extends FlexView {

    /**
     * Slot index where each line ends. Slots before it are plotted from the arrays, and this slot
     * takes the live fridge or freezer value instead.
     */
    private int finalHour;

    /**
     * Extra horizontal pixels added to the label x in updateLayout only; the drawn lines do not
     * use it.
     */
    private int startOffset;
    /**
     * Null until resetFridgePath allocates it, and onDraw skips the fridge line while it is null.
     */
    private Path fridgePath;
    /**
     * Null until resetFreezerPath allocates it, and onDraw skips the freezer line while it is
     * null.
     */
    private Path freezerPath;
    private final PathGraphPaints fridgeStyle, freezerStyle;
    private Paint fridgePaint, freezerPaint;
    /**
     * Value covered by one vertical step. valueToY divides by it, so it must be set before values
     * are drawn.
     */
    private int scale;
    /**
     * Mode 1 shows whole-number labels and the purple fill; any other mode shows thousandths and
     * the orange fill.
     */
    private int mode;
    private float fridgeValue;
    private float freezerValue;
    /**
     * Slot 0 is the baseline, and slots 1 to 24 hold the running total up to each hour.
     */
    private float[] fridgeValues;
    private float[] freezerValues;
    private float[] buffer;
    /**
     * Set by requestRedraw and cleared at the end of the next onDraw, so markers and label
     * separation happen on that one pass.
     */
    private boolean requestRedraw;

    private TextView fridgeLabel;
    private TextView freezerLabel;

    /**
     * Pixel y of the zero line, counted from the top; larger values move up from it.
     */
    private int baseY;
    /**
     * Pixel height of one scale step; three steps span the labelled range.
     */
    private int rangeHeight;

    /**
     * Height in dp, not pixels, and static, so every instance shares it; users scale it with
     * DensityUtil before comparing it to pixel positions.
     */
    private static float graphHeight = 169;
    /**
     * End point of the line most recently drawn by drawGraphLine. onDraw copies it right after
     * each line because the next line overwrites it.
     */
    private float endX;
    private float endY;

    /**
     * Supplies only the minute part of the end x; the end slot itself comes from finalHour.
     */
    private long curTimeMil;

    public PathGraphView(Context context) {
        this(context, null, 0);
    }

    public PathGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The arrays get 25 slots, one baseline plus 24 hours. The paths stay null, so nothing draws
     * until the reset methods run.
     */
    public PathGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        fridgeValues = new float[25];
        freezerValues = new float[25];
        fridgePath = null;
        freezerPath = null;
        buffer = new float[25];
        requestRedraw = false;
        startOffset = 0;

        fridgeStyle = new PathGraphPaints(this);
        freezerStyle = new PathGraphPaints(this);
        fridgePaint = new Paint();
        freezerPaint = new Paint();
    }

    private String labelFor(final View view) {
        if (view == fridgeLabel) {
            return "+++[Fridge Door]+++";
        } else if (view == freezerLabel) {
            return "+++[Freezer Door]+++";
        } else {
            return "+++[Unknown]+++";
        }
    }

    /**
     * Copies the style's point paint to keep its anti-aliasing, then fills a white dot of radius
     * 5.5 px over the line's end.
     */
    private void drawMarker(final Canvas canvas, float x, float y, final PathGraphPaints style) {
        final Paint circlePaint = new Paint(style.textPaint);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);

        float r = 5.5f;

        canvas.drawCircle(x, y, r, circlePaint);

    }

    /**
     * Extends the already stroked line straight down to the bottom edge and fills it. A filled
     * Path closes back to its start point, so the shape becomes the area under the line. lastx is
     * in pixels but lasty is in dp and is scaled here. The path is changed in place, which is why
     * drawGraphLine resets it on every draw.
     */
    private void fillArea(final Canvas canvas, Path path, final Paint paint, final int color, final float lastx, final float lasty) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        path.lineTo(lastx, DensityUtil.scaleForDensity(getContext(), (int) lasty));
        canvas.drawPath(path, paint);
    }

    /**
     * Walks the slots from x = 1 dp at the baseline, advancing 12 dp per slot, and stops at
     * finalHour. The step into the final slot advances only by the minute fraction. Example with
     * 12 dp = 24 px, finalHour 10 and minute 30: x is 2 + 9 × 24 = 218 after slot 8, slot 9 adds
     * 12 to give endX 230, and slot 10 draws to (230, y of finalValue).
     */
    private void drawGraphLine(Canvas canvas, final Path path, PathGraphPaints style, final float[] values, final float finalValue) {
        if (path != null) {
            path.reset();
            int currentPos = DensityUtil.scaleForDensity(getContext(), 1);
            path.moveTo(currentPos, baseY);

            final int length = values.length;
            final int radius = DensityUtil.scaleForDensity(getContext(), 2);
            float yFinalPos = 0;

            int horisontalMove = DensityUtil.scaleForDensity(getContext(), 12);

            for (int i = 0; i < length; ++i) {
                if (i != finalHour) {
                    // a point is drawn every third hour
                    if (i % 3 == 0) {
                        // Slots between these add no vertex, so their values do not shape the
                        // line.
                        final float yPos = valueToY(values[i]);
                        path.lineTo(currentPos, yPos);
                        canvas.drawCircle(currentPos, yPos, radius, style.textPaint);
                    }

                    // The slot just before the end moves only part of a tick, and its x becomes
                    // endX for both the fill and the labels.
                    if (i != finalHour - 1) {
                        currentPos += horisontalMove;
                    } else {
                        currentPos += currentTimeX();
                        endX = currentPos;
                    }

                } else {
                    // Ends at the live value rather than values[finalHour], so the last point
                    // tracks the newest count.
                    yFinalPos = valueToY(finalValue);
                    endY = yFinalPos;

                    path.lineTo(currentPos, yFinalPos);
                    break;
                }
            }/* for */

            canvas.drawPath(path, style.linePaint);

            // Two stroked rings form a fading halo at the end point: an inner 5.5 px ring at alpha
            // 200 and an outer 10.5 px ring at alpha 100. If finalHour is never reached, they sit
            // at y 0.
            final Paint circlePaint = new Paint(style.textPaint);

            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setAlpha(200);
            circlePaint.setStrokeWidth(5);
            canvas.drawCircle(currentPos, yFinalPos, 5.5f, circlePaint);

            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setAlpha(100);
            circlePaint.setStrokeWidth(7);
            canvas.drawCircle(currentPos, yFinalPos, 10.5f, circlePaint);
        }
    }

    // Sets the top margin, kept inside the graph area.
    private void setViewY(final View v, final float finalY) {
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

        // Clamps to the range 0 to the scaled graph height minus the view height. With 169 dp at
        // 2× density (338 px) and a 40 px view, any y above 298 becomes 298.
        int finY = (int) (finalY);

        if (finY <= 0) {
            finY = 0;
        } else if (finY >= DensityUtil.scaleForDensity(getContext(), (int) graphHeight) - v.getHeight()) {
            finY = DensityUtil.scaleForDensity(getContext(), (int) graphHeight) - v.getHeight();
        }

        params.topMargin = finY;

        v.setLayoutParams(params);
    }

    /**
     * Writes the value text and places the label 9 px right of posX with its vertical centre on
     * posY, clamped by setViewY.
     */
    private void updateLabel(final View view, final float finalPosValue, final float posX, final float posY) {
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;

            final String text;

            // Mode 1 shows the count as an integer, dropping any fraction. Otherwise the value is
            // divided by 1000 and shown to three decimals under the Korean locale, so 12345
            // becomes 12.345.
            if (mode == 1) {
                text = String.valueOf((int) finalPosValue);
            } else {
                text = String.format(Locale.KOREAN, "%.3f", finalPosValue / 1000);
            }

            textView.setText(text);

            if (textView != null) {
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();

                params.leftMargin = (int) (posX + 9f);
                textView.setLayoutParams(params);

                setViewY(textView, posY - view.getHeight() / 2); // add offset
            }

        }
    }

    /**
     * Reads the top margin back as the view's y; the cast requires FrameLayout params.
     */
    private static float getViewY(final View v) {
        return ((FrameLayout.LayoutParams) v.getLayoutParams()).topMargin;
    }

    /**
     * Maps a value to pixel y: every scale units rise rangeHeight pixels above baseY. With scale
     * 10, value 20 and rangeHeight 110 px, the result is baseY minus 220.
     */
    private float valueToY(final float value) {
        return baseY - rangeHeight * value / scale;
    }

    /**
     * Gives the part of a 12 dp tick matching the minute of curTimeMil, using integer division; at
     * 24 px per tick, minute 45 gives 18 px.
     */
    private int currentTimeX() {

        final Calendar cn = Calendar.getInstance();
        cn.setTimeInMillis(curTimeMil);
        int tempCurrentMinPos = (DensityUtil.scaleForDensity(getContext(), 12) * cn.get(Calendar.MINUTE)) / 60;

        return tempCurrentMinPos;
    }

    /**
     * Recomputes the end x the same way drawGraphLine does, plus startOffset, then picks label
     * backgrounds and y positions. It dereferences fridgeLabel unconditionally, so setLabels must
     * supply a fridge label before any setter that calls this runs.
     */
    private void updateLayout() {
        int labelHeight = DensityUtil.scaleForDensity(getContext(), 13);
        int currentPos = DensityUtil.scaleForDensity(getContext(), 1) + startOffset;

        int labelX = 0;
        final Calendar cn = Calendar.getInstance();
        // The flip decision uses the device clock here, not curTimeMil.
        final int hour = cn.get(Calendar.HOUR_OF_DAY);
        final int tickWidth = DensityUtil.scaleForDensity(getContext(), 12);

        for (int i = 0; i < fridgeValues.length; ++i) {
            if (i != finalHour) {
                if (i != finalHour - 1) {
                    currentPos += tickWidth;
                } else {
                    currentPos += currentTimeX();
                    labelX = currentPos;
                }
            }
        }

        // Single-label layout: from hour 19 the label moves 7 ticks left of the end point and
        // switches to the flipped background.
        if (freezerLabel == null) {
            labelHeight += DensityUtil.scaleForDensity(getContext(), 4);

            if (hour > 18) {
                labelX -= tickWidth * 7;
                fridgeLabel.setBackgroundResource(R.drawable.graph_info07_flip_alpha70);
            } else {
                fridgeLabel.setBackgroundResource(R.drawable.graph_info07);
            }

        } else {
            // Two-label layout: from hour 20 both labels shift 4 ticks left, drop their padding
            // and use flipped backgrounds; earlier they get a 6 dp left pad.
            if (hour > 19) {
                labelX = labelX - tickWidth * 4;
                fridgeLabel.setPadding(0, 0, 0, 0);
                freezerLabel.setPadding(0, 0, 0, 0);
                fridgeLabel.setBackgroundResource(R.drawable.e_m_graph_info_box_01_flip_alpha70);
                freezerLabel.setBackgroundResource(R.drawable.e_m_graph_info_box_02_flip_alpha70);
            } else {
                fridgeLabel.setPadding(DensityUtil.scaleForDensity(getContext(), 6), 0, 0, 0);
                freezerLabel.setPadding(DensityUtil.scaleForDensity(getContext(), 6), 0, 0, 0);
                fridgeLabel.setBackgroundResource(R.drawable.e_m_graph_info_box_01);
                freezerLabel.setBackgroundResource(R.drawable.e_m_graph_info_box_02);
            }

        }

        // Caps each label's anchor at 159 dp, so labels for low values do not sink below that
        // line, then lifts it by labelHeight.
        final float maxY = DensityUtil.scaleForDensity(getContext(), 159);
        float fridgeY = Math.min(valueToY(fridgeValue), maxY) - labelHeight;
        float freezerY = Math.min(valueToY(freezerValue), maxY) - labelHeight;

        final float offset = freezerY - fridgeY;

        // keep the fridge label away from the freezer label
        if (offset < 10) {
            // This moves fridgeY to the far side of its old spot and doubles the gap. fridgeY 100
            // and freezerY 105 give offset 5 and fridgeY 95, a gap of 10; freezerY 90 gives offset
            // -10 and fridgeY 110. An offset of 0 leaves both labels at the same y.
            fridgeY = fridgeY - offset;
        }

        updateLabel(fridgeLabel, fridgeValue, labelX, fridgeY);
        updateLabel(freezerLabel, freezerValue, labelX, freezerY);
    }

    public final void setFridgeValue(final float value) {
        fridgeValue = value;
        updateLayout();
    }

    /**
     * Reruns updateLayout so the labels follow the new scale at once.
     */
    public final void setScale(final int scale) {
        this.scale = scale;
        updateLayout();
    }

    /**
     * The index must be 0 to 24, the array's range.
     */
    public final void setFridgeValueAt(final int index, final float value) {
        fridgeValues[index] = value;
    }

    /**
     * hour is the slot index where the lines end; the bottom view passes the reading's period plus
     * one.
     */
    public final void setCurrentTime(final long timeMillis, final int hour) {
        curTimeMil = timeMillis;
        finalHour = hour;
        updateLayout();

    }

    /**
     * Both views must be TextViews or null, and any non-null one must have a background, which is
     * made opaque.
     */
    public final void setLabels(final View fridgeLabel, final View freezerLabel) {
        this.fridgeLabel = (TextView) fridgeLabel;
        this.freezerLabel = (TextView) freezerLabel;

        if (this.fridgeLabel != null) {
            this.fridgeLabel.getBackground().setAlpha(255);
        }

        if (this.freezerLabel != null) {
            this.freezerLabel.getBackground().setAlpha(255);
        }

    }

    /**
     * invalidate alone redraws the lines and fills; the flag adds markers and label separation to
     * that next pass.
     */
    public final void requestRedraw() {
        requestRedraw = true;
        invalidate();
    }

    public final void setFreezerValue(final float value) {
        freezerValue = value;
        updateLayout();
    }

    /**
     * Sets the fixed geometry: a baseline at 169 dp and 55 dp per scale step. It must run before
     * values are plotted, since with baseY 0 every point would map above the top.
     */
    public final void setMode(final int mode) {
        this.mode = mode;

        baseY = DensityUtil.scaleForDensity(getContext(), 169); // bottom origin
        rangeHeight = DensityUtil.scaleForDensity(getContext(), 55);
        graphHeight = 169;
        updateLayout();
    }

    public final void setFreezerValueAt(final int index, final float value) {
        freezerValues[index] = value;
    }

    /**
     * Allocating the path is what lets the fridge line draw; the loop then zeroes slots 0 to 23
     * before new totals are written.
     */
    public final void resetFridgePath() {
        if (fridgePath != null) {
            fridgePath.reset();
            fridgePath = null;
        }
        fridgePath = new Path();

        for (int i = 0; i < 24; ++i) {
            fridgeValues[i] = 0;
        }
    }

    /**
     * Builds a stroke paint for the line, a filled paint in the same colour for points and end
     * rings, and a 14 dp text paint. onDraw uses these paints, so this must run before the first
     * draw.
     */
    public final void initFridgeStyle(final int lineColor) {
        final int lineWidth = DensityUtil.scaleForDensity(getContext(), 2);

        fridgeStyle.linePaint = new Paint();
        fridgeStyle.linePaint.setAntiAlias(true);
        fridgeStyle.linePaint.setStrokeWidth(lineWidth);
        fridgeStyle.linePaint.setColor(lineColor);
        fridgeStyle.linePaint.setStyle(Paint.Style.STROKE);

        fridgeStyle.textPaint = new Paint();
        fridgeStyle.textPaint.setAntiAlias(true);
        fridgeStyle.textPaint.setColor(lineColor);
        fridgeStyle.textPaint.setStyle(Paint.Style.FILL);

        final int titleFontSize = DensityUtil.scaleForDensity(getContext(), 14);

        fridgeStyle.gridPaint = new Paint();
        fridgeStyle.gridPaint.setAntiAlias(true);
        fridgeStyle.gridPaint.setStrokeWidth(1);
        fridgeStyle.gridPaint.setTextSize(titleFontSize);
        fridgeStyle.gridPaint.setColor(lineColor);
        fridgeStyle.gridPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Mirrors resetFridgePath for the freezer path and slots.
     */
    public final void resetFreezerPath() {
        if (freezerPath != null) {
            freezerPath.reset();
            freezerPath = null;
        }
        freezerPath = new Path();

        for (int i = 0; i < 24; ++i) {
            freezerValues[i] = 0;
        }
    }

    //Freezer
    public final void initFreezerStyle() {

        final int lineWidth = DensityUtil.scaleForDensity(getContext(), 2);
        final int freezer_line_color = 0xFF7582E5;
        final int freezer_point_color = 0xFF7582E5;

        freezerStyle.linePaint = new Paint();
        freezerStyle.linePaint.setAntiAlias(true);
        freezerStyle.linePaint.setStrokeWidth(lineWidth);
        freezerStyle.linePaint.setColor(freezer_line_color);
        freezerStyle.linePaint.setStyle(Paint.Style.STROKE);

        freezerStyle.textPaint = new Paint();
        freezerStyle.textPaint.setAntiAlias(true);
        freezerStyle.textPaint.setColor(freezer_point_color);
        freezerStyle.textPaint.setStyle(Paint.Style.FILL);

        final int titleFontSize = DensityUtil.scaleForDensity(getContext(), 14);

        freezerStyle.gridPaint = new Paint();
        freezerStyle.gridPaint.setAntiAlias(true);
        freezerStyle.gridPaint.setStrokeWidth(1);
        freezerStyle.gridPaint.setTextSize(titleFontSize);
        freezerStyle.gridPaint.setColor(freezer_line_color);
        freezerStyle.gridPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Sets 18 raw pixels, not density scaled; it takes effect on the next updateLayout.
     */
    public final void setStartOffset() {
        startOffset = 18;
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        super.onDraw(canvas);

        float lastFreezerX = 0;
        float lastFreezerY = 0;

        float lastFridgeX = 0;
        float lastFridgeY = 0;

        if (freezerPath != null) {
            drawGraphLine(canvas, freezerPath, freezerStyle, freezerValues, freezerValue);
            fillArea(canvas, freezerPath, freezerPaint, 0x1A35B0F0, endX, graphHeight);
            lastFreezerX = endX;
            lastFreezerY = endY;

        }

        if (fridgePath != null) {
            drawGraphLine(canvas, fridgePath, fridgeStyle, fridgeValues, fridgeValue);
            fillArea(canvas, fridgePath, fridgePaint, mode == 1 ? 0x1A9133E1 : 0x1AD06733, endX, graphHeight);
            lastFridgeX = endX;
            lastFridgeY = endY;
        }

        if (requestRedraw) {

            if (freezerPath != null) {
                drawMarker(canvas, lastFreezerX, lastFreezerY, freezerStyle);
            }

            if (fridgePath != null) {
                drawMarker(canvas, lastFridgeX, lastFridgeY, fridgeStyle);
            }

            final View freezerView = freezerLabel;
            final View fridgeView = fridgeLabel;

            // Only a fridge label: if its bottom reaches 169 dp, it is lifted to end 4 px above
            // that line.
            if (freezerView == null && fridgeView != null) {
                if (getViewY(fridgeView) + fridgeView.getHeight() >= DensityUtil.scaleForDensity(getContext(), 169)) {
                    setViewY(fridgeView, DensityUtil.scaleForDensity(getContext(), 169) - fridgeView.getHeight() + -4f);
                }
            } else if (fridgeView == null) {
                // nothing to adjust

            } else {
                // max is the label nearer the top and min the lower one.
                View max, min;
                if (getViewY(freezerView) < getViewY(fridgeView)) {
                    max = freezerView;
                    min = fridgeView;
                } else {
                    max = fridgeView;
                    min = freezerView;
                }

                final float delta = getViewY(min) - getViewY(max);

                // push the upper label up when the labels overlap
                if (delta <= min.getHeight()) {
                    // Places the upper label's top the lower label's height plus 2 px above the
                    // lower one's top. With tops 100 and 120 and heights 30, the gap is 20, so the
                    // upper label moves to 88.
                    setViewY(max, getViewY(min) - min.getHeight() - 2f);
                }
            }

            requestRedraw = false;
        }/* if */
    }/* onDraw() */

} /* class */
