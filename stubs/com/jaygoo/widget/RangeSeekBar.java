// Stands in for Jay-Goo RangeSeekBar (com.jaygoo.widget.RangeSeekBar): a two-thumb range slider.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Keeps a left and a right value inside [minProgress, maxProgress], draws them and reports their changes. */
public class RangeSeekBar extends View {
    /**
     * This stub is only a plain two-thumb range, with no steps, tick marks or minimum gap between
     * the thumbs, all of which the real widget supports.
     */
    private float minProgress = 0f, maxProgress = 100f, left = 0f, right = 100f;
    private boolean trackingLeft;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final float thumbRadius = 10 * density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // XML attributes are not read here, unlike the real RangeSeekBar, which takes its range,
        // mode and look from its rsb_ attributes.
        super(context, attrs);
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the bounds; the values are moved inside them. */
    public void setRange(float min, float max) {
        if (max <= min) throw new IllegalArgumentException("setRange() max must be greater than min");
        minProgress = min;
        maxProgress = max;
        setProgress(left, right);
    }

    /** Sets both values, clamped to the range and ordered; reported as not from the user. */
    public void setProgress(float leftValue, float rightValue) {
        update(Math.min(leftValue, rightValue), Math.max(leftValue, rightValue), false);
    }

    private void update(float l, float r, boolean fromUser) {
        left = clamp(l);
        right = clamp(r);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, fromUser);
    }

    private float clamp(float v) {
        return Math.max(minProgress, Math.min(maxProgress, v));
    }

    private float xOf(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        return getPaddingLeft() + thumbRadius + width * (value - minProgress) / (maxProgress - minProgress);
    }

    private float valueAt(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        return width <= 0 ? minProgress
                : minProgress + (x - getPaddingLeft() - thumbRadius) / width * (maxProgress - minProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius + 2 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(2 * density);
        paint.setColor(0xFFD7D7D7);
        canvas.drawLine(xOf(minProgress), y, xOf(maxProgress), y, paint);
        paint.setColor(0xFF4A4A4A);
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        canvas.drawCircle(xOf(left), y, thumbRadius, paint);
        canvas.drawCircle(xOf(right), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                trackingLeft = Math.abs(event.getX() - xOf(left)) <= Math.abs(event.getX() - xOf(right));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, trackingLeft);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (trackingLeft) update(Math.min(value, right), right, true);
                else update(left, Math.max(value, left), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this, trackingLeft);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
