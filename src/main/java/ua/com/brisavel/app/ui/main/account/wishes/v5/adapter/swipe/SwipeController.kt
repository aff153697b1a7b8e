/*
 * ItemTouchHelper lets only product rows swipe left and calls onChildDraw on each frame. While the
 * buttons are hidden, every frame replaces the RecyclerView's touch listener with one that checks
 * the latest offset when the finger lifts. If the swipe went past both buttons, the row is held
 * open and row clicks are turned off. The next finger-up then goes to onTapWhileShown, which
 * resets the state and reports the button under the tap. The callbacks, the touch listeners and
 * onDraw share swipeBack, buttonsShown, currentViewHolder and buttonRects. A tap can only hit a
 * button after onDraw has filled buttonRects.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType

/**
 * Swiping a product row to the left past the buttons' width keeps it open with "add to list" and
 * "delete" buttons behind it; the next tap closes it and reports a button under the tap.
 * The buttons are drawn by [onDraw], called from an item decoration.
 */
class SwipeController(
    private val actions: SwipeControllerActions,
    context: Context
) : ItemTouchHelper.Callback() {

    /**
     * Each button is 88dp wide in pixels. For example, density 3 gives 264px per button, so the
     * row opens past 528px for the two buttons.
     */
    private val buttonWidth = 88 * context.resources.displayMetrics.density
    /**
     * The list runs add-to-list then delete. onDraw walks it in reverse, so delete sits at the
     * right edge and add-to-list is left of it.
     */
    private val buttons = listOf(
        Triple(SwipeControllerActions.Button.BTN_ADD_TO_LIST, context.getColor(R.color.dark_mint_two), context.getString(R.string.wish_swipe_add_to_list)),
        Triple(SwipeControllerActions.Button.BTN_DELETE, context.getColor(R.color.tomato_two), context.getString(R.string.wish_swipe_delete))
    )
    /**
     * A 13sp text size, converted to pixels with scaledDensity.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 13 * context.resources.displayMetrics.scaledDensity }
    private val buttonRects = HashMap<SwipeControllerActions.Button, RectF>()

    /**
     * swipeBack is set when the finger lifts or the gesture is cancelled. It makes
     * convertToAbsoluteDirection return 0, so the swipe never completes.
     */
    private var swipeBack = false
    private var buttonsShown = false
    private var currentViewHolder: RecyclerView.ViewHolder? = null

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.itemViewType == WishListViewType.PRODUCT_ITEM.value) makeMovementFlags(0, ItemTouchHelper.LEFT) else 0

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        // The row never leaves: it springs back to its open or closed place.
        if (swipeBack) {
            // After one such call, swipeBack becomes buttonsShown, so it stays true only while the
            // buttons are open.
            swipeBack = buttonsShown
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        var x = dX
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // While open, the row is drawn at least the full button width to the left. For
            // example, with 528px of buttons, a dX of -40 is drawn at -528, so the buttons stay
            // uncovered as the row springs back.
            if (buttonsShown) x = minOf(dX, -buttonWidth * buttons.size)
            else setTouchListener(recyclerView, dX)
        }
        super.onChildDraw(c, recyclerView, viewHolder, x, dY, actionState, isCurrentlyActive)
        // Remembered for onDraw and onTapWhileShown.
        currentViewHolder = viewHolder
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListener(recyclerView: RecyclerView, dX: Float) {
        // This replaces any earlier touch listener. Returning false lets the RecyclerView still
        // handle the event normally.
        recyclerView.setOnTouchListener { _, event ->
            swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            // dX comes from the frame that installed this listener, which is the latest one. For
            // example, with a 528px threshold, lifting at -600 opens the row and lifting at -300
            // lets it close.
            if (swipeBack && dX < -buttonWidth * buttons.size) {
                buttonsShown = true
                setItemsClickable(recyclerView, false)
                // From here only ACTION_UP does anything, and events still pass on because the
                // listener returns false.
                recyclerView.setOnTouchListener { _, e ->
                    if (e.action == MotionEvent.ACTION_UP) onTapWhileShown(recyclerView, e)
                    false
                }
            }
            false
        }
    }

    /**
     * All state is reset before the callback, so the listener sees a closed row. A holder with no
     * adapter position gets no callback.
     */
    private fun onTapWhileShown(recyclerView: RecyclerView, event: MotionEvent) {
        val holder = currentViewHolder
        recyclerView.setOnTouchListener { _, _ -> false }
        setItemsClickable(recyclerView, true)
        swipeBack = false
        buttonsShown = false
        currentViewHolder = null
        // Setting translationX to 0 snaps the row closed at once, without an animation.
        holder?.itemView?.translationX = 0f
        val position = holder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
        if (position != RecyclerView.NO_POSITION) {
            // Both the rectangles and the event use RecyclerView coordinates, from the last onDraw
            // and from this listener. A tap outside both buttons only closes the row.
            buttonRects.entries.firstOrNull { it.value.contains(event.x, event.y) }
                ?.let { actions.onRightClicked(position, it.key) }
        }
        // Redraws; with currentViewHolder now null, onDraw returns before drawing any buttons.
        recyclerView.invalidate()
    }

    private fun setItemsClickable(recyclerView: RecyclerView, clickable: Boolean) {
        // Only rows attached right now are changed; rows attached later keep their own clickable
        // state.
        for (i in 0 until recyclerView.childCount) recyclerView.getChildAt(i).isClickable = clickable
    }

    /**
     * Button rectangles follow the row's layout bounds, not its translation. For example, with
     * right at 1080 and 264px buttons, delete spans 816 to 1080 and add-to-list spans 552 to 816.
     */
    fun onDraw(c: Canvas) {
        val itemView = currentViewHolder?.itemView ?: return
        // Cleared on each draw so the hit areas match the row drawn now. An early return above
        // leaves the earlier rectangles in place.
        buttonRects.clear()
        var right = itemView.right.toFloat()
        for ((button, color, text) in buttons.asReversed()) {
            val rect = RectF(right - buttonWidth, itemView.top.toFloat(), right, itemView.bottom.toFloat())
            paint.color = color
            c.drawRect(rect, paint)
            paint.color = android.graphics.Color.WHITE
            // Text is centred horizontally by its measured width. The baseline is centerY minus
            // half of descent plus ascent, where ascent is negative, which centres it vertically.
            c.drawText(text, rect.centerX() - paint.measureText(text) / 2, rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint)
            buttonRects[button] = rect
            right -= buttonWidth
        }
    }
}
