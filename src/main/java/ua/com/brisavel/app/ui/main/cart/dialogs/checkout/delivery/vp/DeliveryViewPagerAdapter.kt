/*
 * Feeds a ViewPager2 from fragments added in advance, keeping their titles in a parallel list
 * filled in the same order.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.vp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class DeliveryViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    private val mFragmentList: MutableList<Fragment> = mutableListOf()
    private val mFragmentTitleList: MutableList<String> = mutableListOf()

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance for the position rather than building a new one.
        return mFragmentList[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    fun getFragment(position: Int): Fragment? {
        // Any exception, such as a position outside 0 until size, yields null instead of
        // propagating.
        return try {
            mFragmentList[position]
        }  catch (e: java.lang.Exception) {
            return null
        }
    }
}
