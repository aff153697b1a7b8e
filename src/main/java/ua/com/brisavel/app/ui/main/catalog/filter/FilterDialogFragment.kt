/*
 * Keeps one FilterSubcomponent in the companion, shared by every instance and by the page
 * view-model factories through getOrOpenScope. onViewCreated builds the view model from that
 * scope, attaches the scope's router to childFragmentManager and opens the home page on a fresh
 * start. It then relays each view-model event to a parent fragment implementing
 * FiltersDialogCallback, tagged with the tag given to newInstance. onDestroyView detaches the
 * router, and onDestroy drops the scope unless the activity is changing configuration.
 */
package ua.com.brisavel.app.ui.main.catalog.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.DialogFiltersBinding
import ua.com.brisavel.app.ui.base.BaseDialogFragment
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterSubcomponent
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.FilterHomeFragment

/**
 * Full-screen filter dialog; its pages are routed inside it and share one [FilterSubcomponent],
 * open while the dialog lives. The host fragment gets the pages' events.
 */
class FilterDialogFragment : BaseDialogFragment() {

    /**
     * Events reach the parent only if it implements this; otherwise they are dropped.
     */
    interface FiltersDialogCallback {
        fun onDialogFilterEvent(tag: String, event: FilterViewModel.CallbackEvent)
    }

    companion object {
        private const val ARG_TAG = "arg_tag"
        /**
         * Lives in the companion, not the instance, so pages and factories can reach it; onDestroy
         * sets it back to null.
         */
        private var mScope: FilterSubcomponent? = null

        /**
         * Built on first use; after the scope is dropped, the next call creates a new graph with a
         * new router and FilterRepository.
         */
        internal fun getOrOpenScope(): FilterSubcomponent =
            mScope ?: BrisaVelApp.getBrisaVelApp().component.filterSubcomponent().also { mScope = it }

        /**
         * The tag is kept in the arguments so it survives recreation.
         */
        fun newInstance(tag: String) = FilterDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_TAG, tag) }
        }
    }

    private lateinit var mBinding: DialogFiltersBinding
    private lateinit var mViewModel: FilterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CheckoutDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogFiltersBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory ignores modelClass and returns the scope's FilterViewModel.
        mViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = getOrOpenScope().filterViewModel() as T
        }).get(FilterViewModel::class.java)
        // The router is attached to this dialog's child fragment manager before the first forward,
        // and detached in onDestroyView.
        getOrOpenScope().router().attach(childFragmentManager, this)
        // After recreation the child fragment manager restores the pages, so the home page is
        // added only on a fresh start.
        if (savedInstanceState == null) getOrOpenScope().router().forward(FilterHomeFragment.newInstance())
        // getContentIfNotHandled lets each event through once; the tag comes from the arguments,
        // then the fragment's tag, then an empty string.
        mViewModel.eventCallback().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                (parentFragment as? FiltersDialogCallback)?.onDialogFilterEvent(requireArguments().getString(ARG_TAG) ?: tag.orEmpty(), it)
            }
        }
    }

    fun onChildSendEvent(event: FilterViewModel.CallbackEvent) = mViewModel.onChildSendEvent(event)

    fun onUpdateFiltersContext() = mViewModel.onUpdateFiltersContext()

    override fun onDestroyView() {
        getOrOpenScope().router().detach()
        super.onDestroyView()
    }

    /**
     * With no activity attached the check is not true, so the scope is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A dialog recreated after a configuration change keeps its scope.
        if (activity?.isChangingConfigurations != true) mScope = null
    }
}
