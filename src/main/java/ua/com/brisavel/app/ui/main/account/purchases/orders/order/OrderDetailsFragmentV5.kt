/*
 * Shows one order's details, taking the order either ready-made from the caller or loading it by
 * number through OrderViewModel. onAttach creates the view model and starts loading before any
 * view exists, and onViewCreated then subscribes to its state and its commands. Each new state
 * redraws the recycler list, loading overlay, pay button and description label, and reports the
 * order to an optional listener. Adapter clicks go to the view model, which calls back into this
 * fragment's public methods to open dialogs, other apps, payment or editing. Results from the
 * payment and edit screens either reload the order or return to the home section.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.tunjid.androidx.navigation.Navigator
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentOrderDetailsV5Binding
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Status
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrder
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditSuccessDialog
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.statushistory.BottomDialogStatuses
import ua.com.brisavel.app.ui.main.account.purchases.web.ReceiptWebView
import ua.com.brisavel.app.ui.payment.PaymentActivity
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.NavigationBar

class OrderDetailsFragmentV5 : BaseFragment() {

    /**
     * Called for every applied state that carries a calculatedOrder, so a parent screen can keep
     * its own copy in step.
     */
    interface OrderChangeListener {
        fun onOrderDetailsChanged(calculatedOrder: CalculatedOrder)
    }

    companion object {
        /**
         * Argument keys; ORDER_NUMBER is written by both factories and feeds the screen title.
         */
        private const val ORDER_NUMBER = "order_number"
        private const val ORDER = "order"
        private const val SELF_LOADING = "self_loading"
        private const val SHOW_PAYMENT = "show_payment"

        /**
         * Used when the caller already holds the computed order: SELF_LOADING is false, so
         * onAttach gives the serialized order straight to the view model instead of loading by
         * number.
         */
        fun newInstance(calculatedOrder: CalculatedOrder,
                        orderChangeListener: OrderChangeListener): OrderDetailsFragmentV5 =
                OrderDetailsFragmentV5().apply {
                    this.orderChangeListener = orderChangeListener
                    arguments = Bundle().apply {
                        putBoolean(SELF_LOADING, false)
                        putString(ORDER_NUMBER, calculatedOrder.order.number)
                        putSerializable(ORDER, calculatedOrder)
                    }
                }

        /**
         * Makes the view model load by number; showPayment is passed on to loadOrder unchanged.
         */
        fun newInstance(orderNumber: String, showPayment: Boolean = false) =
                OrderDetailsFragmentV5().apply {
                    arguments = Bundle().apply {
                        putBoolean(SELF_LOADING, true)
                        putBoolean(SHOW_PAYMENT, showPayment)
                        putString(ORDER_NUMBER, orderNumber)
                    }
                }
    }

    private lateinit var mBinding: FragmentOrderDetailsV5Binding
    private lateinit var mViewModel: OrderViewModel

    /**
     * Kept in a field rather than in the arguments, so only instances built by the first factory
     * have it; otherwise the call in observeState does nothing.
     */
    private var orderChangeListener: OrderChangeListener? = null
    /**
     * Last state drawn, compared by identity in observeState; cleared in onDestroyView so the
     * first state delivered to a new view is not skipped as a duplicate.
     */
    private var mLastConsumedState: OrderViewModel.State? = null
    private var adapter = OrderDetailsAdapter()

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created; any
     * result reloads the order, and only RESULT_OK also shows the success dialog.
     */
    private val orderEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            showOrderEditSuccessDialog()
        }
        reloadData()
    }
    private val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // RESULT_OK -> clear the stack and go to the home section
        if (result.resultCode == RESULT_OK) {
            // The active stack is cleared first so that back navigation does not return to this
            // finished order.
            navigator.activeNavigator.clear()
            (requireActivity() as? MainActivity)?.navigateFromExternalToSection(NavigationBar.Section.HOME)
        } else {
            // otherwise reload the order
            reloadData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mBinding = FragmentOrderDetailsV5Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun contentErrorView(): ErrorStateLayoutBinding = mBinding.errorStateView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach rather than with the view, so loading starts before the layout is
        // inflated; viewModelFactory comes from BaseFragment.
        mViewModel = ViewModelProvider(this, viewModelFactory)[OrderViewModel::class.java]

        // A missing flag counts as false and takes the ready-made-order branch.
        if (arguments?.getBoolean(SELF_LOADING, false) == true) {
            val orderNumber = arguments?.getString(ORDER_NUMBER, "") ?: ""
            val showPayment = arguments?.getBoolean(SHOW_PAYMENT, false) ?: false
            mViewModel.loadOrder(orderNumber, showPayment)
        } else {
            // Requires ORDER in the arguments when SELF_LOADING is false; the non-null cast throws
            // if it is absent.
            val order = arguments?.getSerializable(ORDER) as CalculatedOrder
            mViewModel.loadOrder(order)
        }
    }

    override fun onResume() {
        super.onResume()

        // title
        val title = arguments?.getString(ORDER_NUMBER, "") ?: ""
        // The order number is formatted into the title string; a missing number gives an empty
        // one.
        val titleLabel = context?.getString(R.string.cabinet_order_navigation_title, title)
        mBinding.title.text = titleLabel

        // back button
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }

        // Redraws the label from the last drawn state; before the first state, or after the view
        // is destroyed, null hides it.
        updateDescriptionView(mLastConsumedState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mLastConsumedState = null
    }

    //region: rv

    private fun initUI() {
        //init recycler
        mBinding.rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.rv.adapter = adapter
        adapter.mOrderInfoRowClickListener = {
            mViewModel.onInfoRowItemClicked(it)
        }
        adapter.mProductClickListener = { _, product ->
            mViewModel.onProductItemClicked(product)
        }
        adapter.mCancelButtonClickListener = {
            mViewModel.onCancelOrderButtonClicked()
        }
        adapter.mEditButtonClickListener = {
            mViewModel.onEditButtonClicked()
        }

        // viewModel feeds
        observeState()
        observeCommands()
    }

    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            // skip the very same state instance that was already applied
            if (mLastConsumedState != null && mLastConsumedState === state) {
                return@observe
            }

            mLastConsumedState = state

            state.calculatedOrder?.let {
                orderChangeListener?.onOrderDetailsChanged(it)
            }

            // update recycler's view
            adapter.applyDiffUtil(state.toUiList(requireContext()))

            // update loading state
            showLoadingState(state.isLoading)

            // Called on every state, so the pay button's visibility and click handler follow the
            // latest state.
            updatePayBtnState(state.canShowPayButton())
            updateDescriptionView(state)
        }
    }

    /**
     * Pre-order is checked first, so an order that is both pre-order and express pickup shows only
     * the pre-order label.
     */
    private fun updateDescriptionView(state: OrderViewModel.State?) {
        when {
            // pre-order
            state?.isPreorder() == true -> {
                mBinding.description.visibility = View.VISIBLE
                mBinding.description.text = getString(R.string.label_preorder)
            }
            // express pickup
            state?.isExpressPickup() == true -> {
                mBinding.description.visibility = View.VISIBLE
                mBinding.description.text = getString(R.string.product_express_label)
            }
            // no description
            else -> mBinding.description.visibility = View.GONE
        }
    }

    /**
     * The background and the spinner always share one visibility.
     */
    private fun showLoadingState(show: Boolean) {
        mBinding.loadingBackground.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showOrderEditSuccessDialog() {
        OrderEditSuccessDialog().show(childFragmentManager, "DLG_ORDER_EDIT_SUCCESS")
    }

    /**
     * When hidden, the click listener is removed as well, so a hidden button cannot start a
     * payment.
     */
    private fun updatePayBtnState(showButton: Boolean) {
        if (showButton) {
            mBinding.btnCover.visibility = View.VISIBLE
            mBinding.btnPay.visibility = View.VISIBLE
            mBinding.btnPay.isActivated = true
            mBinding.btnPay.setDebouncedOnClickListener {
                mViewModel.onPayButtonClicked()
            }
        } else {
            mBinding.btnCover.visibility = View.GONE
            mBinding.btnPay.visibility = View.GONE
            mBinding.btnPay.isActivated = false
            mBinding.btnPay.setDebouncedOnClickListener(null)
        }
    }

    //endregion

    //region: commands

    private fun observeCommands() {
        // The view model receives this fragment and drives the public methods below; observation
        // is tied to the view lifecycle, like the state.
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    fun showStatusesHistory(statuses: List<Status>?, shipmentType: ShipmentType) {
        // A null history shows nothing.
        if (statuses == null) return

        val dialog = BottomDialogStatuses.newInstance(statuses, shipmentType)
        dialog.show(childFragmentManager, "BottomDialogStatuses")
    }

    fun launchMaps() {
        // Fixed coordinates, not taken from the order; with the geo:0,0 form the map app searches
        // the query, and the text in parentheses is the marker label.
        val destination = LatLng(50.438000, 30.534163)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0" + "?q=" + destination.latitude + "," + destination.longitude + "(Example Store)"))
        startActivity(intent)
    }

    fun callManager(supportPhone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only fills the dialer with the number and does not place the call.
        intent.data = Uri.parse("tel:$supportPhone")
        startActivity(intent)
    }

    fun showProductDetails(productId: String) {
        // BaseFragment's navigator is cast to Navigator, which NavigationUtils needs; the product
        // carries only its id, so the details screen must load the rest.
        val navigator = navigator as Navigator
        val product = Product().apply {
            this.id = productId
        }
        NavigationUtils.navigateToFragment(navigator, ProductDetailsFragment.newInstance(product))
    }

    fun startPayment(order: Order) {
        // Its result arrives in paymentLauncher: success leaves for home, anything else reloads.
        PaymentActivity.startForPayment(this, order, paymentLauncher)
    }

    /**
     * Only the positive button asks the view model to cancel; the negative button just closes the
     * dialog.
     */
    fun showCancelOrderDialog() {
        // build dialog and show it
        AlertDialog.Builder(context)
                .setMessage(R.string.cabinet_order_dialog_cancel_message)
                .setPositiveButton(R.string.cabinet_order_dialog_cancel_button_yes) { _, _ ->
                    mViewModel.onOrderCancelRequested()
                }
                .setNegativeButton(R.string.cabinet_order_dialog_cancel_button_no, null)
                .create()
                .show()
    }

    fun startEditOrder(order: Order) {
        // Its result arrives in orderEditLauncher, which reloads the order whatever the outcome.
        OrderEditActivity.startEdit(requireActivity(), order, orderEditLauncher)
    }

    fun showDigitalReceipt(url: String, orderNumber: String) {
        // Shown as a child dialog, so it is tied to this fragment's child fragment manager.
        ReceiptWebView.newInstance(url, orderNumber, ReceiptWebView.Type.ORDER).show(childFragmentManager, "RECEIPT_DLG")
    }

    /**
     * Shared by both activity-result callbacks; the view model decides how to reload.
     */
    private fun reloadData() {
        mViewModel.onReloadRequested()
    }

    //endregion
}
