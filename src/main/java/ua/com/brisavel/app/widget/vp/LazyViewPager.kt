/*
 * A ViewPager that keeps its adapter aside and binds it only while attached to a window. Attaching
 * hands the stored adapter to ViewPager and detaching clears it, so setAdapterLazy is the way to
 * supply one.
 */
package ua.com.brisavel.app.widget.vp

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class LazyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ViewPager(context, attrs) {

    private var mPagerAdapter: PagerAdapter? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (mPagerAdapter != null) {
            super.setAdapter(mPagerAdapter)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // mPagerAdapter is kept, so the next attach binds the same adapter again.
        super.setAdapter(null)
    }

    @Deprecated("Do not use this method to set adapter. Use setAdapterLazy() instead.")
    override fun setAdapter(adapter: PagerAdapter?) {
        // Do not use this method to set adapter. Use setAdapterLazy() instead.
    }

    fun setAdapterLazy(adapter: PagerAdapter?) {
        // Only stores the adapter; if the view is already attached, it is not bound until the next
        // attach.
        mPagerAdapter = adapter
    }

}
