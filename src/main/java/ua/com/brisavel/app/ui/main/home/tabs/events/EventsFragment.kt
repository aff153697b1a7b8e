/*
 * Shows the events tab by inflating its view-binding layout and returning the root view; the
 * fragment does nothing else.
 */
package ua.com.brisavel.app.ui.main.home.tabs.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ua.com.brisavel.app.databinding.FragmentEventsBinding
import ua.com.brisavel.app.ui.base.BaseFragment

class EventsFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var mBinding: FragmentEventsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mBinding = FragmentEventsBinding.inflate(inflater, container, false)
        return mBinding.root
    }
}
