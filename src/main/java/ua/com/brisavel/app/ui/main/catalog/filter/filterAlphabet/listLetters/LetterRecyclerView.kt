/*
 * Takes every touch and maps the finger's y to the adapter position of the row at the column's
 * horizontal centre. mPosition and mIsDragging carry the gesture across events. The first move
 * over a letter calls onShow, later moves call onUpdate, and a lift or cancel after a drag calls
 * onHide. A lift with no drag calls onSilentUpdate.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.listLetters

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Letter column that takes every touch: a tap reports its letter silently, a drag shows, moves and
 * hides a preview of the letter under the finger. yFinger is in the parent's coordinates.
 */
class LetterRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    interface LetterListener {
        fun onShow(position: Int, yFinger: Int)
        fun onUpdate(position: Int, yFinger: Int)
        fun onHide(position: Int)
        fun onSilentUpdate(position: Int)
    }

    var letterListener: LetterListener? = null

    /**
     * Last letter position under the finger; set on down even when it is NO_POSITION.
     */
    private var mPosition = NO_POSITION
    private var mIsDragging = false

    /**
     * Children never receive touches.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = true

    /**
     * super is never called, so the column does not scroll by touch.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Probes at the centre line; NO_POSITION when the finger is between, above or below rows.
        val position = findChildViewUnder(width / 2f, e.y)?.let { getChildAdapterPosition(it) } ?: NO_POSITION
        // e.y is relative to this view, so adding top moves it into the parent: top 120 and e.y 45
        // give 165.
        val yFinger = (e.y + top).toInt()
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mPosition = position
                mIsDragging = false
            }
            // Moves over no letter keep the last position and drag state.
            MotionEvent.ACTION_MOVE -> if (position != NO_POSITION) {
                mPosition = position
                if (mIsDragging) {
                    letterListener?.onUpdate(position, yFinger)
                } else {
                    mIsDragging = true
                    letterListener?.onShow(position, yFinger)
                }
            }
            // A cancel without a drag reports nothing, and a gesture whose position is NO_POSITION
            // reports nothing at all.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (mPosition != NO_POSITION) {
                if (mIsDragging) letterListener?.onHide(mPosition)
                else if (e.actionMasked == MotionEvent.ACTION_UP) letterListener?.onSilentUpdate(mPosition)
                mIsDragging = false
            }
        }
        return true
    }
}
