/*
 * A RecyclerView that refuses to intercept a move whose main direction its layout manager cannot
 * scroll, so that gesture passes on to child views, and that takes over a press made while it is
 * still scrolling. A scroll listener keeps the scrolling flag current. The down event records the
 * start point that every later move is compared against.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.rvcustom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class OrientationAwareContentRv @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    RecyclerView(context, attrs, defStyleAttr) {

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging and settling both count as scrolling; only idle clears the flag.
                scrolling = newState != SCROLL_STATE_IDLE
            }
        })
    }

    private var lastX = 0f
    private var lastY = 0f
    private var scrolling = false


    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        layoutManager ?: return super.onInterceptTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x
                lastY = e.y
                // A touch during scrolling is passed on as a down and intercepted, so the scroll
                // stops and the press itself is not handed on to children.
                if (scrolling) {
                    super.onInterceptTouchEvent(e)
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val x = e.x
                val y = e.y
                val dx = abs(x - lastX)
                val dy = abs(y - lastY)
                // Ties go to the horizontal check. Distance is measured from the down point,
                // because lastX and lastY are not updated on moves.
                val wrongOrientation = if (dy > dx) {
                    !layoutManager!!.canScrollVertically()
                } else {
                    !layoutManager!!.canScrollHorizontally()
                }
                if (wrongOrientation) {
                    // layoutManager can't scroll in the gesture's main direction.
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
