/*
 * Shows the trends tab by inflating its view binding and returning the root, with no further
 * setup.
 */
package ua.com.brisavel.app.ui.main.home.tabs.trends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.databinding.FragmentTrendsBinding
import ua.com.brisavel.app.ui.base.BaseFragment

class TrendsFragment : BaseFragment() {


    /**
     * Assigned only in onCreateView, so reading it before then throws an uninitialized-property
     * error.
     */
    private lateinit var mBinding: FragmentTrendsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = FragmentTrendsBinding.inflate(inflater, container, false)
        return mBinding.root
    }
}
