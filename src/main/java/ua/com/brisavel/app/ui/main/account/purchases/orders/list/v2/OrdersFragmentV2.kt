/*
 * Shows the user's orders by drawing each state object from OrdersViewModelV2 into a RecyclerView,
 * with separate empty and loading views. onAttach gets the view model before any view exists, and
 * onViewCreated then wires the adapter, scroll listener, swipe refresh and observers. User actions
 * (item clicks, refresh, last visible position) go one way to the view model, and the list changes
 * only when a new state arrives. Order details open in OrderDetailsFragmentV5, which sends edits
 * back through onOrderDetailsChanged.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentOrdersV2Binding
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrder
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.OrdersAdapterV2
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderDetailsFragmentV5
import ua.com.brisavel.app.ui.utils.smoothScrollToTopOfPosition
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.NavigationBar

class OrdersFragmentV2 :
    BaseFragment(),
    OrderDetailsFragmentV5.OrderChangeListener {
    /**
     * Non-null only between onCreateView and onDestroyView; reading mBinding outside that window
     * throws.
     */
    private var _binding: FragmentOrdersV2Binding? = null
    private val mBinding: FragmentOrdersV2Binding
        get() = _binding!!
    /**
     * Lives as long as the fragment, not the view, so initUI attaches the same adapter to each new
     * RecyclerView.
     */
    private val mAdapter = OrdersAdapterV2()

    /**
     * Set in onAttach, which runs before onCreateView, so initUI can rely on it.
     */
    lateinit var mViewModel: OrdersViewModelV2
    /**
     * Holds the last state object drawn, so the observer can skip a second delivery of that same
     * object.
     */
    private var mLastConsumedState: OrdersViewModelV2.State? = null
    private var scrollToTopAction: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOrdersV2Binding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Scoped to this fragment, so the same view model outlives view recreation.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(OrdersViewModelV2::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the next view draws its first state even if it is the object the old view
        // already showed.
        mLastConsumedState = null
        _binding = null
    }

    /**
     * Points the base class at the error layout inside the binding, so it is valid only while a
     * view exists.
     */
    override fun contentErrorView(): ErrorStateLayoutBinding = mBinding.errorStateView

    private fun initUI() {
        mAdapter.clickListener = { orderItem -> mViewModel.onOrderItemClicked(orderItem) }
        (mBinding.rvOrders.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        val manager = LinearLayoutManager(requireContext())
        mBinding.rvOrders.layoutManager = manager
        mBinding.rvOrders.adapter = mAdapter

        initEmptyFragment()
        observeState()
        observeCommands()

        // SWIPE REFRESH
        mBinding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.tomato_two
            )
        )
        mBinding.swipeRefresh.setOnRefreshListener {
            // Hides the swipe spinner at once; loading feedback comes from progressBar through
            // state.isLoading instead.
            mBinding.swipeRefresh.isRefreshing = false
            mViewModel.onSwipeRefresh()
        }

        mBinding.rvOrders
            .addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)

                        // Sent on every scroll event, however small; for example, with rows 0 to
                        // 19 laid out it reports 19, and with no rows it reports -1 (NO_POSITION).
                        val lastVisiblePosition =
                            manager.findLastVisibleItemPosition()
                        mViewModel
                            .notifyWithLastVisibleItemPosition(lastVisiblePosition)
                    }
                }
            )

        // Kept as a lambda so that scrollToTop does nothing until the view has been set up.
        scrollToTopAction = { mBinding.rvOrders.smoothScrollToTopOfPosition(0) }
    }

    fun observeState() {
        mViewModel
            .state()
            .observe(
                viewLifecycleOwner,
                { state ->
                    if (mLastConsumedState != null && mLastConsumedState === state) return@observe

                    mLastConsumedState = state

                    // The whole row list is rebuilt from each new state and handed to the adapter.
                    val listItems = state.toUiList()
                    mAdapter.applyDiffUtil(listItems)

                    // Empty and loading views are set separately, so both can show at once if the
                    // state says so.
                    showEmptyState(state.isEmpty)
                    showLoading(state.isLoading)
                }
            )
    }

    private fun showLoading(show: Boolean) {
        mBinding.progressBar.isVisible = show
    }

    private fun showEmptyState(empty: Boolean) {
        mBinding.fragmentEmptyOrders.root.isVisible = empty
    }

    private fun initEmptyFragment() {
        mBinding.fragmentEmptyOrders.emptyListIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_no_orders
            )
        )

        mBinding.fragmentEmptyOrders.titleText.text =
            getString(R.string.cabinet_orders_background_title)

        mBinding.fragmentEmptyOrders.descriptionText.text =
            getString(R.string.cabinet_orders_background_text)

        mBinding.fragmentEmptyOrders.additionalAction.apply {
            isVisible = true
            text = getString(R.string.cabinet_orders_main_background_action)
            // Navigation errors are logged instead of crashing, including the cast failing when
            // the host activity is not MainActivity.
            setDebouncedOnClickListener {
                try {
                    (requireActivity() as MainActivity)
                        .navigateFromExternalToSection(NavigationBar.Section.HOME)
                } catch (e: Exception) {
                    Log.e(logTag, "Exception occurred", e)
                }
            }
        }
    }

    /**
     * Can be called from outside the fragment; it has no effect before initUI has run.
     */
    fun scrollToTop() {
        scrollToTopAction?.invoke()
    }

    private fun observeCommands() {
        // Tied to the view lifecycle, with this fragment passed as the view that receives the
        // commands.
        mViewModel.observeCommands(
            viewLifecycleOwner,
            view = this
        )
    }

    /**
     * Opens the details screen with this fragment as its change listener, so edits come back
     * through onOrderDetailsChanged.
     */
    fun showOrder(order: CalculatedOrder) {
        NavigationUtils.navigateToFragment(
            navigator,
            OrderDetailsFragmentV5.newInstance(
                calculatedOrder = order,
                orderChangeListener = this
            )
        )
    }

    /**
     * Passes the edited order on to the view model; the fragment does not change rows itself, so
     * the list updates only through a new state.
     */
    override fun onOrderDetailsChanged(calculatedOrder: CalculatedOrder) {
        mViewModel.notifyWithOrderChanges(calculatedOrder)
    }
}
