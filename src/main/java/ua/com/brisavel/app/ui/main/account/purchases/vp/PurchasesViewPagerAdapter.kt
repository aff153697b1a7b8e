/*
 * Feeds a ViewPager2 from a list of fragments built by the caller. Pages are registered through
 * addFragment before the adapter is used, and the page count and each page are read straight from
 * that list.
 */
package ua.com.brisavel.app.ui.main.account.purchases.vp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PurchasesViewPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    private val mFragmentList = mutableListOf<Fragment>()
    private val mFragmentTitleList = mutableListOf<String>()

    override fun getItemCount(): Int = mFragmentList.size

    /**
     * Returns the stored instance rather than a new one, so position must be below the number of
     * fragments added.
     */
    override fun createFragment(position: Int): Fragment = mFragmentList[position]

    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }
}
