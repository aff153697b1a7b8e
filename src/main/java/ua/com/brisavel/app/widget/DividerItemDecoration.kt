/*
 * Reserves one divider's height of space below each row except the last adapter item and draws the
 * divider drawable there. getItemOffsets and onDraw share the same hasDivider test, so the
 * reserved space and the drawing stay matched.
 */
package ua.com.brisavel.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.utils.dpToPx

/**
 * Draws a divider under every row but the last, tinted with [colorRes] when given and inset from
 * the start by [paddingLeft] + [marginStart] dp.
 */
class DividerItemDecoration(
    context: Context,
    @DrawableRes drawableRes: Int = R.drawable.divider_horizontal,
    @ColorRes colorRes: Int? = null,
    paddingLeft: Int = 0,
    marginStart: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * Mutating before tinting gives this decoration its own drawable state, so the tint does not
     * spread to other users of the same resource.
     */
    private val mDivider: Drawable = context.getDrawable(drawableRes)!!.let { drawable ->
        if (colorRes == null) drawable
        else DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, context.getColor(colorRes)) }
    }
    /**
     * Converted to pixels once: paddingLeft 8 and marginStart 8 give 16 dp, which is 32 px at
     * density 2.
     */
    private val inset = (paddingLeft + marginStart).dpToPx()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + inset
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            if (!hasDivider(view, parent)) continue
            val top = view.bottom + (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
            mDivider.setBounds(left, top, right, top + mDivider.intrinsicHeight)
            mDivider.draw(canvas)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) mDivider.intrinsicHeight else 0)
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Rows with no adapter position, or a list with no adapter, get no divider. With 3 items,
        // positions 0 and 1 get one and position 2 does not.
        return position != RecyclerView.NO_POSITION && position < (parent.adapter?.itemCount ?: 0) - 1
    }
}
