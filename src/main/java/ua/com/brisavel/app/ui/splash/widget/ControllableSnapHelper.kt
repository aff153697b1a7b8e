/*
 * Snaps a vertical list to its top edge and lets code step it one item forward or back.
 * snappedPosition is shared state: findTargetSnapPosition sets it on every fling, real or
 * synthetic, findSnapView corrects it once a drag settles, and snapToNext and snapToPrevious count
 * from it. onSnapped receives each resulting position. The helper must be attached first, so that
 * stepping can read the adapter's item count.
 */
package ua.com.brisavel.app.ui.splash.widget

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlin.math.max
import kotlin.math.min

class ControllableSnapHelper(
    private val onSnapped: ((position: Int) -> Unit)? = null
) : GravitySnapHelper(Gravity.TOP) {

    /**
     * These one-shot flags are read and cleared by the next findTargetSnapPosition call.
     */
    private var snapToNext = false
    private var snapToPrevious = false
    private var snappedPosition: Int = 0

    /**
     * The list is kept so the helper can read the item count and scroll state; it is null until
     * attached, or after attaching null.
     */
    var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        // The flags take priority over the real velocity; with no adapter or no items, stepping
        // forward yields -1.
        if (snapToNext) {
            snapToNext = false
            // Clamps to itemCount - 1; with 5 items from position 4 this stays 4.
            snappedPosition = min((recyclerView?.adapter?.itemCount ?: 0) - 1, snappedPosition + 1)
        } else if (snapToPrevious) {
            snapToPrevious = false
            // From position 0 this stays at 0.
            snappedPosition = max(0, snappedPosition - 1)
        } else {
            snappedPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        }
        // The callback fires on every target lookup, even when the position did not change.
        onSnapped?.invoke(snappedPosition)
        return snappedPosition
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val view = super.findSnapView(layoutManager)
        // A drag that settles without a fling snaps to this view; keep the position in step with it.
        if (view != null && recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val position = layoutManager.getPosition(view)
            if (position != snappedPosition) {
                snappedPosition = position
                // The callback fires only on a change, so repeated idle lookups do not repeat it.
                onSnapped?.invoke(position)
            }
        }
        return view
    }

    // A synthetic fling makes the helper ask for a new target position
    fun snapToNext() {
        snapToNext = true
        // Maximum velocities make the synthetic fling exceed the helper's minimum fling speed.
        onFling(Int.MAX_VALUE, Int.MAX_VALUE)
    }

    fun snapToPrevious() {
        snapToPrevious = true
        onFling(Int.MAX_VALUE, Int.MAX_VALUE)
    }
}
