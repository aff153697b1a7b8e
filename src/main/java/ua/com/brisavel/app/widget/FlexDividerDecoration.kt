/*
 * Draws a horizontal divider under RecyclerView rows whose adapter item implements Divisible, and
 * reserves room for it. getItemOffsets adds the divider's intrinsic height below every Divisible
 * row. onDraw paints the divider only where the item's hasDivider returns true, insetting it by
 * the offsets the item writes into the shared scratch rect mItemRect. Both methods find items
 * through BaseRecyclerViewAdapter.list; any other adapter gets no offsets and no drawing.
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
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.items.Divisible
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

class FlexDividerDecoration(
    context: Context,
    @DrawableRes drawableRes: Int = R.drawable.divider_horizontal,
    @ColorRes private val color: Int? = null,
    private val includeLast: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val mDivider: Drawable
    private val mItemRect = Rect()

    /**
     * With a color, the drawable is wrapped and tinted; otherwise it is used as loaded. A null
     * drawable throws here.
     */
    init {
        if (color != null) {
            val drawable = context.getDrawable(drawableRes)!!
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrappedDrawable, context.getColor(color))
            mDivider = wrappedDrawable
        } else {
            mDivider = context.getDrawable(drawableRes)!!
        }
    }


    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val adapter = parent.adapter as? BaseRecyclerViewAdapter<RecyclerViewItem> ?: return
        // With includeLast false, the last attached child view is skipped, whatever adapter
        // position it holds.
        val childCount = if (includeLast) parent.childCount else parent.childCount - 1
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            val position = parent.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION) {
                val item = adapter.list[position]
                // The divider sits just under the child's bottom margin: bottom 200, margin 8 and
                // intrinsic height 2 give top 208 and bottom 210.
                val top = view.bottom + params.bottomMargin
                val bottom = top + mDivider.intrinsicHeight

                if (item is Divisible) {
                    val divisible = item as Divisible?
                    if (divisible!!.hasDivider(position)) {
                        // The item writes its left and right insets into mItemRect. With 16 left
                        // padding and an inset of 56, the divider starts at x = 72.
                        divisible.getDividerOffsetsInPx(position, mItemRect)
                        mDivider.setBounds(left + mItemRect.left, top, right - mItemRect.right, bottom)
                        mDivider.draw(canvas)
                    }
                }
            }
        }
    }

    /**
     * Only a bottom offset is ever set, and it applies to any Divisible item, whether or not
     * hasDivider is true.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter !is BaseRecyclerViewAdapter<*>) {
            applyDefaultOffsets(outRect)
            return
        }

        val adapter = parent.adapter as BaseRecyclerViewAdapter<*>
        val position = parent.getChildAdapterPosition(view)

        if (position == RecyclerView.NO_POSITION) {
            applyDefaultOffsets(outRect)
            return
        }

        val item = adapter.list[position]

        if (item !is Divisible) {
            applyDefaultOffsets(outRect)
            return
        }

        outRect.set(0, 0, 0, mDivider.intrinsicHeight)
    }

    private fun applyDefaultOffsets(outRect: Rect) {
        outRect.set(0, 0, 0, 0)
    }
}
