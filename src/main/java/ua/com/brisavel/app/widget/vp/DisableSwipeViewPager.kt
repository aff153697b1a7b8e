/*
 * A ViewPager whose touch paging is off until setEnableSwipe(true): while the flag is false, both
 * touch hooks return false, so drags are neither intercepted nor consumed.
 */
package ua.com.brisavel.app.widget.vp

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class DisableSwipeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ViewPager(context, attrs) {

    /**
     * Starts false, so a new pager cannot be swiped.
     */
    private var enableSwipe = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return enableSwipe && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = enableSwipe && super.onTouchEvent(event)

    fun setEnableSwipe(enableSwipe: Boolean) {
        this.enableSwipe = enableSwipe
    }

}
