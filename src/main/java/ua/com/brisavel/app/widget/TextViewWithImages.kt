/*
 * Replaces each {img=name.png} token in the text with the drawable resource of that name, drawn
 * inline. setText walks the token matches and builds a SpannableStringBuilder. The text before
 * each token is appended plus one space, and that space gets a CenteredImageSpan when getDrawable
 * finds a nonzero id. If an all-caps transformation is set, it is removed and the text is
 * uppercased here instead. CenteredImageSpan keeps the line height at the font's metrics and
 * shrinks taller drawables to fit.
 */
package ua.com.brisavel.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.regex.Pattern

class TextViewWithImages @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        AppCompatTextView(context, attrs, defStyle) {

    override fun setText(text: CharSequence?, type: BufferType) {
        // Only non-empty text containing ".png" is parsed, and never in the layout preview; all
        // other text goes to the superclass unchanged.
        if (!TextUtils.isEmpty(text) && text.toString().contains(".png") && !isInEditMode) {
            val method = getTransformationMethod()
            // The transformation is matched by simple class name. Nothing resets mAllCaps, so
            // after one match it stays true for later setText calls.
            if (method != null && method.javaClass.simpleName.equals("AllCapsTransformationMethod", ignoreCase = true)) {
                mAllCaps = true
                setTransformationMethod(null)
            }

            val result = text.toString()
            // The name group accepts only letters, '-' and '_', matched case-insensitively.
            val p = Pattern.compile("\\{img=([a-z-_]*).png\\}", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            val m = p.matcher(result)

            val ssb = SpannableStringBuilder()

            var lastEndIndex = 0

            while (m.find()) {
                // Hyphens become underscores for the resource lookup, so {img=star-big.png} looks
                // up the drawable star_big.
                val drawableName = m.group(1).replace("-".toRegex(), "_")
                val startIndex = m.start(0)
                val endIndex = m.end(0)

                // The trailing space is the placeholder character replaced by the image span
                var s = result.substring(lastEndIndex, startIndex) + " "
                if (mAllCaps) {
                    s = s.uppercase(Locale.ROOT)
                }

                ssb.append(s)

                // getIdentifier returns 0 when no such drawable exists, and the placeholder space
                // then stays as plain text.
                if (getDrawable(drawableName) > 0) {
                    ssb.setSpan(CenteredImageSpan(context, getDrawable(drawableName)), ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Moving past the token's end keeps the token text itself out of the output.
                lastEndIndex = endIndex
            }

            // With no match at all, this appends the whole string.
            val s = result.substring(lastEndIndex, result.length).let {
                if (mAllCaps) it.uppercase(Locale.ROOT) else it
            }

            ssb.append(s)

            super.setText(ssb, TextView.BufferType.SPANNABLE)
        } else {
            super.setText(text, type)
        }
    }

    fun getDrawable(name: String): Int {
        val resources = getContext().getResources()
        return resources.getIdentifier(name, "drawable", getContext().getPackageName())
    }

    private var mAllCaps: Boolean = false

    private inner class CenteredImageSpan: ImageSpan {
        private var mDrawableRef: WeakReference<Drawable>? = null

        /**
         * Only ALIGN_BOTTOM is passed, so draw takes its non-baseline branch.
         */
        constructor(context: Context?, res: Int) : super(context!!, res, ALIGN_BOTTOM)

        override fun getDrawable(): Drawable {
            return super.getDrawable()
        }

        override fun getSize(paint: Paint, text: CharSequence,
            start: Int, end: Int,
            fm: Paint.FontMetricsInt?): Int {
            // Only the ascent, descent, top and bottom are copied from the paint, so an image
            // never makes the line taller. The returned width is the drawable's right bound.
            val d = getCachedDrawable()
            val rect = d.getBounds()

            if (fm != null) {
                val pfm = paint.getFontMetricsInt()
                fm.ascent = pfm.ascent
                fm.descent = pfm.descent
                fm.top = pfm.top
                fm.bottom = pfm.bottom
            }

            return rect.right
        }

        override fun draw(canvas: Canvas, text: CharSequence,
            start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val d = getCachedDrawable()
            canvas.save()

            val lineSpacing = getLineSpacingExtra()
            // For example, a line bottom of 60, a drawable bottom of 40 and extra spacing of 4
            // give transY 16.
            var transY = bottom - d.bounds.bottom - lineSpacing.toInt()
            if (mVerticalAlignment == ALIGN_BASELINE) {
                // align by baseline
                val height = Math.abs(paint.fontMetricsInt.leading) + Math.abs(paint.fontMetricsInt.ascent)
                if (d.bounds.height() > height) {
                    val scale = height.toFloat() / d.bounds.height()
                    val top2 = (d.bounds.height() - d.bounds.height() * scale).toInt()
                    val left2 = (d.bounds.right * (1 - scale)).toInt()
                    d.setBounds(left2, top2, d.bounds.right, d.bounds.bottom)
                }
                transY -= paint.getFontMetricsInt().descent
            } else {
                // other alignments: fit into the full line height
                val height = Math.abs(paint.fontMetricsInt.leading) + Math.abs(paint.fontMetricsInt.ascent) + Math.abs(paint.fontMetricsInt.descent)
                // For a line height of 30 and bounds (0,0,60,60), scale is 0.5 and the bounds
                // become (30,30,60,60). setBounds changes the cached drawable, so later draws
                // start from the reduced bounds.
                if (d.bounds.height() > height) {
                    val scale = height.toFloat() / d.bounds.height()
                    val top2 = (d.bounds.height() - d.bounds.height() * scale).toInt()
                    val left2 = (d.bounds.right * (1 - scale)).toInt()
                    d.setBounds(left2, top2, d.bounds.right, d.bounds.bottom)
                }
            }
            canvas.translate(x, transY.toFloat())
            d.draw(canvas)
            canvas.restore()
        }

        /**
         * The weak reference lets the drawable be garbage-collected; when it has been, a fresh one
         * is loaded and cached again.
         */
        private fun getCachedDrawable(): Drawable {
            val wr = mDrawableRef
            var d: Drawable? = null

            if (wr != null) {
                d = wr.get()
            }

            if (d == null) {
                d = getDrawable()
                mDrawableRef = WeakReference(d)
            }

            return d
        }
    }
}
