/*
 * Gives cart product rows a left swipe that never finishes. The row either springs back or stays
 * open with a delete button behind it. onChildDraw records the row and list being drawn and, while
 * closed, puts a touch listener on the list. On lift past buttonWidth, that listener marks the row
 * open, makes the rows unclickable and replaces itself with one that sends the next ACTION_UP to
 * onTapWhileShown. The tap is hit-tested against buttonRect, which only drawButton sets, so the
 * button must have been drawn for a tap to count. resetDrawingFlags returns every field, the
 * listener and clickability to the closed state.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.swipecontroller

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

/**
 * Swiping a product row to the left past the button's width keeps it open with a delete button
 * behind it; the next tap closes it and reports the button if the tap hit it. The button is drawn
 * by [onDraw], called from an item decoration.
 */
class CartSwipeControllerV5(
    private val listener: CartSwipeControllerActionListener,
    context: Context
) : ItemTouchHelper.Callback() {

    /**
     * GONE is closed; RIGHT_VISIBLE holds the row at least buttonWidth to the left.
     */
    enum class ButtonsState { GONE, RIGHT_VISIBLE }

    /**
     * Used both as the button's width in px and as the swipe distance that latches the row open;
     * at density 3.0 it is 88 * 3 = 264 px.
     */
    val buttonWidth = 88 * context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.tomato_two) }
    /**
     * mutate() gives this drawable its own state, so the white tint does not reach other uses of
     * the same resource.
     */
    private val icon = ContextCompat.getDrawable(context, R.drawable.ic_cross_v5)?.mutate()?.apply { setTint(context.getColor(R.color.white)) }
    /**
     * Last drawn button bounds in the list's coordinates; null before drawing and after a reset,
     * and then no tap can hit.
     */
    private var buttonRect: RectF? = null

    /**
     * Set on finger lift; makes convertToAbsoluteDirection return 0 so ItemTouchHelper does not
     * complete the swipe.
     */
    private var swipeBack = false
    private var buttonsState = ButtonsState.GONE
    /**
     * Last row and list seen by onChildDraw; onDraw, onTapWhileShown and resetDrawingFlags work on
     * these.
     */
    private var currentViewHolder: RecyclerView.ViewHolder? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Only CART_PRODUCT and CART_PRODUCT_UNAVAILABLE rows move, and only to the left; flags of 0
     * leave every other row untouchable.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int = when (viewHolder.itemViewType) {
        CartAdapter.ViewType.CART_PRODUCT.value, CartAdapter.ViewType.CART_PRODUCT_UNAVAILABLE.value -> makeMovementFlags(0, ItemTouchHelper.LEFT)
        else -> 0
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    /**
     * Left empty because deletion goes only through the button tap reported to the listener.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        // The row never leaves: it springs back to its open or closed place.
        if (swipeBack) {
            // Stays true only while the row is open, so an open row keeps springing back to its
            // open place and a closed one gets normal flags on the next gesture.
            swipeBack = buttonsState != ButtonsState.GONE
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        var x = dX
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // While open, the offset is clamped to at least buttonWidth: with 264 px, dX = -100
            // draws at -264 and dX = -300 at -300. While closed, the listener is reinstalled with
            // each frame's dX, so a lift is judged by the latest offset.
            if (buttonsState == ButtonsState.RIGHT_VISIBLE) x = minOf(dX, -buttonWidth)
            else setTouchListener(recyclerView, dX)
        }
        super.onChildDraw(c, recyclerView, viewHolder, x, dY, actionState, isCurrentlyActive)
        currentViewHolder = viewHolder
        this.recyclerView = recyclerView
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListener(recyclerView: RecyclerView, dX: Float) {
        recyclerView.setOnTouchListener { _, event ->
            swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            // Latches only on lift or cancel beyond the width: with 264 px, a last dX of -300
            // opens the row, while -200 lets it spring closed.
            if (swipeBack && dX < -buttonWidth) {
                buttonsState = ButtonsState.RIGHT_VISIBLE
                // Rows stop taking clicks, so the next tap is handled by the listener below rather
                // than by the row.
                setItemsClickable(recyclerView, false)
                recyclerView.setOnTouchListener { _, e ->
                    if (e.action == MotionEvent.ACTION_UP) onTapWhileShown(recyclerView, e)
                    false
                }
            }
            // Returns false so ItemTouchHelper still receives the events.
            false
        }
    }

    /**
     * The holder and the hit test are read before resetDrawingFlags clears them. Any lift closes
     * the row, but only a hit on the button with a valid adapter position reports. The item is
     * null when the adapter is not a CartAdapter or the position is outside its list.
     */
    private fun onTapWhileShown(recyclerView: RecyclerView, event: MotionEvent) {
        val holder = currentViewHolder
        val hit = buttonRect?.contains(event.x, event.y) == true
        resetDrawingFlags()
        val position = holder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
        if (hit && position != RecyclerView.NO_POSITION) {
            listener.onRightClicked((recyclerView.adapter as? CartAdapter)?.list?.getOrNull(position), CartSwipeControllerActionListener.Button.BTN_DELETE)
        }
    }

    private fun setItemsClickable(recyclerView: RecyclerView, clickable: Boolean) {
        // Affects only the children attached at this moment.
        for (i in 0 until recyclerView.childCount) recyclerView.getChildAt(i).isClickable = clickable
    }

    /** Closes an open row at once, without reporting a tap. */
    fun resetDrawingFlags() {
        recyclerView?.let {
            // Replaces the open-state listener with one that passes every event through.
            it.setOnTouchListener { _, _ -> false }
            setItemsClickable(it, true)
            // The redraw removes the button, since onDraw finds no row after the reset.
            it.invalidate()
        }
        // Snaps the row back at once, without the spring animation.
        currentViewHolder?.itemView?.translationX = 0f
        swipeBack = false
        buttonsState = ButtonsState.GONE
        currentViewHolder = null
        buttonRect = null
    }

    fun forceSetButtonsShownState(state: ButtonsState) {
        // Changes only the state that drawButton and onChildDraw read; listeners and clickability
        // stay as they are.
        buttonsState = state
    }

    /** Ends the demo's forced state. */
    fun resetForceSettings() {
        buttonsState = ButtonsState.GONE
    }

    fun onDraw(c: Canvas) {
        currentViewHolder?.let { drawButton(c, it) }
    }

    /** Draws the button behind the given row whatever the swipe state, as the cart demo does. */
    fun forceDraw(c: Canvas, viewHolder: RecyclerView.ViewHolder) = drawButton(c, viewHolder)

    /**
     * Through onDraw a row is always tracked, so this early return only stops forceDraw, and only
     * when the state is GONE and no row is tracked.
     */
    private fun drawButton(c: Canvas, viewHolder: RecyclerView.ViewHolder) {
        if (buttonsState == ButtonsState.GONE && currentViewHolder == null) return
        val itemView = viewHolder.itemView
        // Uses the view's untranslated right, top and bottom, so the button stays fixed at the
        // row's right edge while the row slides over it.
        val rect = RectF(itemView.right - buttonWidth, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
        c.drawRect(rect, paint)
        icon?.let {
            // The icon is a square with the smallest of its intrinsic width, its height and the
            // row height as side; a 24×24 icon in a 200 px row gives half = 12, a 24 px square at
            // the centre.
            val half = minOf(it.intrinsicWidth, it.intrinsicHeight, rect.height().toInt()) / 2
            it.setBounds(rect.centerX().toInt() - half, rect.centerY().toInt() - half, rect.centerX().toInt() + half, rect.centerY().toInt() + half)
            it.draw(c)
        }
        buttonRect = rect
    }
}
