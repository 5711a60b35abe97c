// Stand-in for the TickSeekBar library (com.warkiz.tickseekbar), which is not served here.
package com.warkiz.tickseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar: a line filled from the left up to the progress. Dragging sets the progress
 * from the touch's place across the width.
 */
public class TickSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100;
    private float progress;
    private OnSeekChangeListener onSeekChangeListener;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        // Layout attributes beyond the View's own are not read, so max starts at 100 and progress
        // at 0 whatever the layout sets, unlike the library, which reads them.
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
    }

    /** Sets the largest progress; the progress is kept within it. */
    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    /** Sets the progress, kept between 0 and the maximum. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /** The progress rounded to a whole number. */
    public int getProgress() {
        return Math.round(progress);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener onSeekChangeListener) {
        this.onSeekChangeListener = onSeekChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(trackPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float y = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        // Only the track and its filled part are drawn, with no thumb and no tick marks, unlike
        // the library, which draws both.
        canvas.drawLine(left, y, right, y, trackPaint);
        if (max > 0) canvas.drawLine(left, y, left + (right - left) * progress / max, y, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (onSeekChangeListener != null) onSeekChangeListener.onStartTrackingTouch(this);
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            if (onSeekChangeListener != null) onSeekChangeListener.onStopTrackingTouch(this);
            return true;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        setProgress(width > 0 ? (event.getX() - getPaddingLeft()) / width * max : 0);
        if (onSeekChangeListener != null) {
            onSeekChangeListener.onSeeking(new SeekParams(this, getProgress(), true));
            if (action == MotionEvent.ACTION_UP) onSeekChangeListener.onStopTrackingTouch(this);
        }
        return true;
    }
}
