// Stands in for lzyzsd circleprogress (com.github.lzyzsd.circleprogress.DonutProgress): a ring with a text in it.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws progress (0..max) as an arc over a ring, with its text in the middle. */
public class DonutProgress extends View {
    private float progress = 0f;
    private int max = 100;
    private String text;
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        // XML attributes are not read, so the colors, stroke width and text size stay fixed here,
        // while the library styles the ring from its attributes.
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(0xFF000000);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress > max ? progress % max : Math.max(0f, progress);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ring.setColor(0xFFDDDDDD);
        canvas.drawOval(bounds, ring);
        ring.setColor(0xFF4A4A4A);
        canvas.drawArc(bounds, -90f, progress / max * 360f, false, ring);
        // Without text the middle stays empty, whereas the library shows the progress with its
        // prefix and suffix.
        if (text != null && !text.isEmpty()) {
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
