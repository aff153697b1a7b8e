/*
 * Shrinks the visible items of a horizontal list by their distance from a fixed point, on top of
 * the pre-caching layout. Each horizontal scroll rescales every attached child, and each layout
 * pass does the same through a zero scroll. In vertical orientation this override does nothing and
 * returns 0.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.layout

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.utils.dpToPx
import kotlin.math.abs
import kotlin.math.min

class PreCachingZoomingLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    PreCachingLayoutManager(context, orientation, reverseLayout) {

    private val mShrinkAmount = 0.15f
    private val mShrinkDistance = 0.9f

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?,
    ): Int {
        return if (orientation == HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            // The reference point is a fixed x of 24 dp plus 133 dp from the left edge.
            val mid = (24.dpToPx() + 133.dpToPx()).toFloat()
            val d0: Float = 0.0F
            val d1 = mShrinkDistance * mid
            val s0 = 1.0f
            val s1 = 1.0f - mShrinkAmount
            for (i in 0 until childCount) {
                val child = getChildAt(i)!!
                val childMid = ((getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f)
                val d = min(d1, abs(mid - childMid))
                // Scale falls linearly from 1.0 at the reference point to 0.85 at d1 and stays
                // there beyond it; e.g. halfway to d1 gives 1 - 0.15 * 0.5 = 0.925.
                val scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child.scaleX = scale
                child.scaleY = scale
            }
            scrolled
        } else {
            0
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // The zero-pixel scroll applies the scaling right after layout, before the user scrolls.
        scrollHorizontallyBy(0, recycler, state)
    }
}
