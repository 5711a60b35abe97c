// Stand-in for the ArcSeekBar library (com.marcinmoskala.arcseekbar), which is not served here.
package com.marcinmoskala.arcseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar drawn as the upper half of an ellipse, filled from the left up to the progress.
 * Dragging sets the progress from the touch's horizontal place across the width.
 */
public class ArcSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private int progress;
    private ProgressListener onStopTrackingTouch;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{trackPaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(stroke);
        }
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
    }

    /** Sets the largest progress; the progress is kept within it. */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        setProgress(progress);
    }

    /** Sets the progress, kept between 0 and the maximum. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the listener called with the progress when a drag ends. */
    public void setOnStopTrackingTouch(ProgressListener onStopTrackingTouch) {
        this.onStopTrackingTouch = onStopTrackingTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width / 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth();
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
                2 * (getHeight() - getPaddingBottom()) - getPaddingTop() - inset);
        canvas.drawArc(oval, 180, 180, false, trackPaint);
        if (maxProgress > 0) canvas.drawArc(oval, 180, 180f * progress / maxProgress, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        if (action == MotionEvent.ACTION_CANCEL) return true;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = width > 0 ? (event.getX() - getPaddingLeft()) / width : 0;
        setProgress(Math.round(fraction * maxProgress));
        if (action == MotionEvent.ACTION_UP && onStopTrackingTouch != null) onStopTrackingTouch.invoke(progress);
        return true;
    }
}
