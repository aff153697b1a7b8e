package ua.com.brisavel.app.ui.main.home.tabs.vp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    /**
     * Kept in step with the title list by addFragment; index is the page position.
     */
    private val mFragmentList = mutableListOf<Fragment>()
    private val mFragmentTitleList = mutableListOf<String>()

    override fun getItemCount() = mFragmentList.size

    /**
     * Returns a new instance of the stored fragment's class, with its arguments, on each call, so a
     * page whose fragment the pager has removed comes back as a new fragment with the page's saved
     * state rather than as the old instance added again.
     */
    override fun createFragment(position: Int): Fragment = mFragmentList[position].let {
        it.javaClass.getDeclaredConstructor().newInstance().apply { arguments = it.arguments }
    }

    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }
}
