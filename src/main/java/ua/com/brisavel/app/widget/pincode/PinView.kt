/*
 * Draws a six-box code field on top of an EditText. Input is capped at six numeric characters, and
 * onMeasure sizes the view to hold the row of boxes. onDraw paints one rounded box per slot and
 * centres the matching character in it. When animation is enabled, onTextChanged starts a short
 * animator that rescales the last character, and onDraw reads that scale on every frame.
 */
package ua.com.brisavel.app.widget.pincode

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.text.InputType
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import ua.com.brisavel.app.ui.utils.dpToPx

/**
 * One-time-code field: six boxes, one typed digit in each; with the animation enabled a newly
 * typed digit grows into its box.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val itemCount = 6
    private val itemSize = 48.dpToPx()
    private val itemSpacing = 8.dpToPx()
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.dpToPx().toFloat()
    }
    private val box = RectF()
    private var animationEnable = false
    /**
     * Text-size multiplier for the last drawn character. The animator moves it from 0.5 to 1, and
     * it keeps its final value afterwards.
     */
    private var lastDigitScale = 1f

    init {
        // The length filter caps the text at itemCount characters, so onDraw never has more
        // characters than boxes.
        filters = arrayOf(InputFilter.LengthFilter(itemCount))
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        // View.draw paints the background before onDraw whatever onDraw does, so the background is
        // removed to leave only the painted boxes.
        background = null
    }

    fun setAnimationEnable(enable: Boolean) {
        animationEnable = enable
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Animates only when characters were appended at the end. For example, typing a fourth
        // digit after three gives start 3, lengthAfter 1 and length 4. Deleting or inserting in
        // the middle leaves the scale as it is.
        if (animationEnable && lengthAfter > lengthBefore && start + lengthAfter == text?.length) {
            ValueAnimator.ofFloat(0.5f, 1f).apply {
                duration = 150
                addUpdateListener { lastDigitScale = it.animatedValue as Float; invalidate() }
            }.start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With 48dp boxes and 8dp gaps, the wanted width is 6*48 + 5*8 = 328dp plus horizontal
        // padding. resolveSize then lets the parent's spec shrink or fix that width.
        val width = itemCount * itemSize + (itemCount - 1) * itemSpacing + paddingLeft + paddingRight
        val height = itemSize + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val digits = text ?: ""
        // Boxes shrink to fit a narrower view but never grow past itemSize. The row is then
        // centred across the full width, and each box is centred vertically in the padded area.
        val size = minOf(itemSize, (width - paddingLeft - paddingRight - (itemCount - 1) * itemSpacing) / itemCount)
        var left = (width - itemCount * size - (itemCount - 1) * itemSpacing) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        val textPaint = TextPaint(paint).apply { color = currentTextColor; textAlign = Paint.Align.CENTER }
        boxPaint.color = currentTextColor
        for (i in 0 until itemCount) {
            box.set(left, top, left + size, top + size)
            canvas.drawRoundRect(box, 8.dpToPx().toFloat(), 8.dpToPx().toFloat(), boxPaint)
            if (i < digits.length) {
                // Only the last character gets the animated scale. textPaint is created fresh on
                // each draw, and its size changes only at the final index, so earlier characters
                // keep the plain text size.
                if (i == digits.length - 1) textPaint.textSize = textSize * lastDigitScale
                // Shifts the baseline by half of ascent plus descent so the glyph sits centred on
                // the box's middle.
                val baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
                canvas.drawText(digits, i, i + 1, box.centerX(), baseline, textPaint)
            }
            left += size + itemSpacing
        }
    }
}
