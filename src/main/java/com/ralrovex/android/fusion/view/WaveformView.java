/*
 * Draws two gray dashed guide lines and a red peak waveform of 16-bit samples given through
 * setSamples. onDraw draws the guides, then drawWaveform splits the samples into equal chunks, one
 * per pixel column of the inner width, and draws one vertical line per chunk. setFullLength must
 * run before the first draw, since frameCount starts at zero and the chunk size is divided by it.
 * clear drops the samples and redraws.
 */
package com.ralrovex.android.fusion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveformView extends View {
    private final int leftMargin = 10;
    private final int stepSize = 1;
    private final int maxValue = 32767;
    private final int sectionCount = 60;
    private int sampleCount = 0;
    private int frameCount = 0;

    /**
     * Holds the caller's array itself, not a copy.
     */
    private short[] samples;

    public WaveformView(Context context) {
        super(context);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawWaveform(Canvas canvas, int stepSize, int height, int center_y, Paint mPaint) {
        // Samples per column: a 500-pixel-wide view has 480 columns, so a frame count of 240000
        // gives 500; a frame count of zero, or a width of 20 or less, makes a divisor zero and
        // throws ArithmeticException.
        int sizeOfBuffer = (int)frameCount / stepSize;
        // Number of full chunks; with 240000 samples and chunks of 500 this is 480, and samples
        // past the last full chunk are ignored.
        int len = sampleCount / sizeOfBuffer;
        int i = 0, j = 0, k = 0;
        float value = 0;
        float max = 32767.0f;
        int stop = 0;
        // Amplitude units per pixel: an inner height of 200 gives 327.67, so a full-scale peak of
        // 32767 reaches 100 pixels above and below the center.
        float dy = max / ((float)height / 2);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.rgb(241, 45, 45));

        for (i = 0; i < len; i++) {
            stop = leftMargin + i + 1;
            value = 0;
            // Only odd offsets in each chunk are read; k + j stays below len times sizeOfBuffer,
            // which never exceeds sampleCount, so the index is in bounds.
            for (j = 1; j < sizeOfBuffer; j += 2) {
                int sample = Math.abs(samples[k + j]);
                if (value < sample) {
                    value = sample;
                }
            }

            // Moves to the next chunk; column i covers samples from i times sizeOfBuffer.
            k += sizeOfBuffer;
            value = value / dy;

            // the first six columns are drawn flat
            if (i >= 0 && i <= 5) {
                value = 0;
            }

            // Column i sits at x = leftMargin + i + 1, one pixel apart, so columns start at x =
            // 11.
            canvas.drawLine(stop, center_y - value, stop, center_y + value, mPaint);
        }
    }

    public final void clear() {
        samples = null;
        sampleCount = 0;
        invalidate();
    }

    public final void setSamples(short[] buffer) {
        samples = buffer;
        // buffer must be non-null; no redraw is requested here, so the caller must invalidate.
        sampleCount = buffer.length;
    }

    public final void setFullLength() {
        // Sets the total that drawWaveform divides by the column count.
        frameCount = 240000;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        int center_y = height / 2;
        // With stepSize 1 this is the inner width: 500 pixels wide gives 480 columns.
        int waveformCountPerScreen = (width - leftMargin * 2) / stepSize;
        // The height passed on excludes a margin of 10 at the top and 10 at the bottom; center_y
        // was taken from the full height.
        height -= leftMargin * 2;
        int x = 0, stop = 0;

        // intermediate types for coordinate value
        float x_start, x_end;
        float y_up;

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.BLACK);

        // draw dotted lines..
        int dotDistance = 3;
        int dotGridLength = 10;
        // Both guides sit at 60 percent of half the inner height: an inner height of 200 puts them
        // 60 pixels above and below the center.
        float dul = (float)((float)height / 2.0f) * 0.6f;
        float dll = (float)((float)height / 2.0f) * 0.6f;

        // Draw line..
        mPaint.setColor(Color.GRAY);
        // Dashes of 10 pixels with 3-pixel gaps; the last dash is cut at the right margin.
        for (x = leftMargin; x < (width - leftMargin); x += (dotGridLength + dotDistance)) {
            stop = x + dotGridLength;
            if (stop > (width - leftMargin)) {
                stop = width - leftMargin;
            }
            x_start = (float)x;
            x_end = (float)stop;
            y_up = (float)center_y - dul;

            canvas.drawLine(x_start, y_up, x_end, y_up, mPaint);
            // dll and dul are equal, so the lower dash is horizontal like the upper one.
            canvas.drawLine(x_start, (float)center_y + dll,
                        x_end, (float)center_y + dul, mPaint);
        }

        // draw wave form
        drawWaveform(canvas, waveformCountPerScreen, height, center_y, mPaint);
    }
}
