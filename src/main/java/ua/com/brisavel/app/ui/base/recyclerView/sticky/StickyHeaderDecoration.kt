package ua.com.brisavel.app.ui.base.recyclerView.sticky

import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Draws [binding]'s view over the top of the list for the header of the first visible row; the
 * next section's header pushes it up as it arrives. The view is dropped when [lifecycleOwner] dies.
 */
abstract class StickyHeaderDecoration<B : ViewBinding>(
    private val adapter: StickyHeadersAdapter,
    lifecycleOwner: LifecycleOwner,
    binding: B
) : RecyclerView.ItemDecoration() {

    /**
     * Nullable so ON_DESTROY can drop the view; once dropped, nothing more is drawn.
     */
    private var binding: B? = binding
    private var boundHeader: StickyHeader? = null

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) this.binding = null
        })
    }

    /**
     * Called only when the header differs from the last bound one, with the top row's adapter
     * position.
     */
    abstract fun <T : StickyHeader> doOnBind(binding: B, data: T, topChildPosition: Int)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val binding = binding ?: return
        // An empty list draws nothing.
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        // Rows without a header draw nothing and keep the last bound header.
        val header = adapter.getHeaderForCurrentPosition(topPosition) ?: return
        if (boundHeader?.isSame(header) != true) {
            doOnBind(binding, header, topPosition)
            boundHeader = header
        }
        val view = binding.root
        // Measured and laid out every frame at the list's width with unbounded height.
        measure(view, parent)
        // The first child below the pinned view that opens another section pushes it up.
        var offset = 0f
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Rows starting below the pinned view's bottom cannot overlap it, so the scan stops
            // there.
            if (child.top > view.height) break
            val next = adapter.getHeaderForCurrentPosition(parent.getChildAdapterPosition(child))
            if (next != null && !next.isSame(header)) {
                // For example, a 48 px header with the next section's row at top 30 gives offset
                // -18, drawing it 18 px higher.
                offset = (child.top - view.height).toFloat()
                break
            }
        }
        c.save()
        c.translate(0f, offset)
        view.draw(c)
        c.restore()
    }

    private fun measure(view: View, parent: RecyclerView) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        // Laid out at the origin; the canvas translation places it.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
