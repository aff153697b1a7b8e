package ua.com.brisavel.app.widget.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.max

/**
 * Stretches the app bar past its full height while pulled down. On release it either calls the
 * listener (past the threshold) or snaps back.
 */
class AppBarLayoutOverScrollViewBehavior(context: Context?, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {
    private var targetView: View? = null
    private var parentHeight: Int = 0

    // Maximum height the app bar may be stretched to, recalculated in onLayoutChild
    private var targetHeight = 100f
    // This will get the height of the target view in onLayoutChild
    private var targetViewHeight = 0
    // Fraction of the maximum stretch that triggers the listener
    private var actionThresholdPercent = 0.75f

    private var totalDy = 0f
    private var lastScale = 0f
    private var lastBottom = 0
    private var lastRegisteredPreFlingScale = 0f
    private var lastRegisteredPreFlingScaleHandled = false
    var extraScaleBlocked = false

    var onAppBarScrollThresholdTriggerListener: OnAppBarScrollThresholdTriggerListener? = null

    init {
        // Lets a release with no fling before it run recovery.
        this.lastRegisteredPreFlingScaleHandled = true; // Initial state is OK for normal catching.
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        val handled = super.onLayoutChild(parent, abl, layoutDirection)
        // If no target view, find it
        if (targetView == null) {
            targetView = parent.findViewWithTag(TAG)
            // If view is not null initial function
            if (targetView != null) {
                initial(abl)
            }
        }

        targetView?.let {
            // Throws on every layout until a view tagged "overScroll" exists.
            targetHeight = 1.3f * it.height // get target 130% height
        } ?: throw NullPointerException("No target view defined, please set tag to '$TAG'")

        return handled
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Stretching only happens while the bar is at least fully expanded and no taller than
        // targetHeight.
        if (!extraScaleBlocked &&
                targetView != null
            && // we not down scrolling and child is already in full height
            (dy < 0 && child.bottom >= parentHeight || dy > 0 && child.bottom > parentHeight)
            && // Make sure that bottom height not bigger than the target height
            child.bottom <= targetHeight) {
            // Scale the height to match new height
            scaleHeight(child, target, dy)
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int) {
        // The first stop after a fling only re-arms the flag. The next stop recovers using the
        // pre-fling scale.
        if (lastRegisteredPreFlingScaleHandled) {
            recovery(abl)
        } else {
            lastRegisteredPreFlingScaleHandled = true
        }
        // A block lasts for a single gesture.
        extraScaleBlocked = false
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, velocityX: Float, velocityY: Float): Boolean {
        lastRegisteredPreFlingScale = lastScale
        lastRegisteredPreFlingScaleHandled = false
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    // Initial values
    private fun initial(abl: AppBarLayout) {
        // show top image behind toolbar
        abl.clipChildren = false
        // Get out parent height
        parentHeight = abl.height
        // Get our target view height
        targetViewHeight = targetView!!.height
    }

    // Scale the height for expand
    private fun scaleHeight(abl: AppBarLayout, target: View, dy: Int) {
        // A pull down has negative dy. Clamped so the target view grows at most to targetHeight,
        // e.g. 200 gives at most 60.
        totalDy = max(0f, totalDy - dy)
        if (targetViewHeight + totalDy > targetHeight)
            totalDy = targetHeight- targetViewHeight

        lastScale = max(1.0f, totalDy / targetViewHeight + 1.0f);
        // E.g. parentHeight 300 at scale 1.3 gives bottom 390.
        lastBottom = parentHeight + (parentHeight * (lastScale - 1.0f)).toInt()
        abl.setBottom(lastBottom)
        target.scrollY = 0 // Fix for over scroll on target view
    }

    // function will call on fling recovery
    private fun recovery(abl: AppBarLayout) {
        val realLstScale = (if (lastRegisteredPreFlingScale > 0) lastRegisteredPreFlingScale else lastScale)
        if (totalDy > 0) {
            // Fraction of the maximum stretch that was reached
            val progressScale = ((realLstScale - 1.0f) / ((targetHeight / targetViewHeight) - 1.0f))
            if (progressScale > actionThresholdPercent) {
                // The bar is left stretched for the listener to handle.
                totalDy = 0f;
                onAppBarScrollThresholdTriggerListener?.thresholdWasReached()
            } else { // Reset if the in-between -- backscroll mechanism
                totalDy = 0f
                abl.setBottom(parentHeight)
            }
        }
        lastRegisteredPreFlingScale = 0f
    }

    companion object {
        private const val TAG = "overScroll"
    }

    interface OnAppBarScrollThresholdTriggerListener {
        fun thresholdWasReached()
    }
}
