/*
 * Shows an address text field over a list of address predictions for the courier checkout flow.
 * Each edit is sent to CheckoutAddressViewModel, which answers through a LiveData State rendered
 * by observeState, and through commands delivered by observeCommands that call this fragment's
 * public methods (showMapFragment, showCustomMapDialog, blockInput). The custom-address path runs
 * from a permission check to the map dialog or location onboarding, then to the custom address
 * dialog, then closes the parent. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.databinding.CartV5AddressFragmentBinding
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.CheckoutCourierFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.AddressPredictionsAdapter
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.BasePredictionItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.CheckoutCustomAddressDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map.CustomMapDialog
import ua.com.brisavel.app.ui.onboarding.geo.GeoOnBoardingActivity
import ua.com.brisavel.app.utils.TextWatcherCompact
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CheckoutAddressFragment : BaseFragment() {

    private var _binding: CartV5AddressFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val mBinding get() = _binding!!
    private lateinit var mViewModel: CheckoutAddressViewModel
    private var adapter: AddressPredictionsAdapter? = null
    /**
     * Reference of the last rendered State; it is cleared with the view so a recreated view
     * renders again even when it receives the same State object.
     */
    private var mLastConsumedState: CheckoutAddressViewModel.State? = null

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts; an OK
     * result opens the map dialog directly, without checking the permission again.
     */
    private val geoOnBoardingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            openCustomMapDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = CartV5AddressFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Obtained in onAttach and scoped to this fragment, so it is ready before onViewCreated
        // sets up the observers.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutAddressViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; any later mBinding access throws.
        _binding = null
        mLastConsumedState = null
    }

    private fun initUI() {
        with(mBinding) {
            clearButton.setDebouncedOnClickListener {
                // Clearing the text fires afterTextChanged, which sends an empty query to the view
                // model and hides the clear button.
                mBinding.etAddressInput.text.clear()
            }
            addAddressBtn.setDebouncedOnClickListener {
                mViewModel.onCustomAddressButtonClicked()
            }
        }
        // The adapter must exist before observeState, otherwise the first State would be dropped
        // by adapter?.updateData.
        initAdapter()
        initEditTextListener()
        initEditorActionListener()
        observeState()
        observeCommands()

        // Focus the input and open the keyboard once the view has settled
        mBinding.root.postDelayed({
            // The try covers the view or activity being gone by the time the 250 ms delay ends,
            // when mBinding or requireActivity throws; setSelection puts the cursor after any
            // existing text.
            try {
                mBinding.etAddressInput.requestFocus()
                mBinding.etAddressInput.setSelection(mBinding.etAddressInput.text.length)
                UiUtils.showKeyboard(requireActivity(), mBinding.etAddressInput)
            } catch (e: Exception) {
                Log.d(logTag, "Can not request focus")
            }
        }, 250)
    }

    private fun initAdapter() {
        // Item clicks only go to the view model, which decides through commands whether to show
        // the map.
        adapter = AddressPredictionsAdapter(
            requireContext()
        ) { item ->
            mViewModel.onItemClicked(item)
        }
        mBinding.rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.rv.adapter = adapter
    }

    private fun initEditTextListener() {
        mBinding.etAddressInput.addTextChangedListener(object : TextWatcherCompact() {
            override fun afterTextChanged(s: Editable?) {
                // Every change, including clearing, sends the whole current text as a new request.
                mViewModel.makeNewRequest(s.toString())
                updateClearButton()
            }
        })
    }

    private fun initEditorActionListener() {
        mBinding.etAddressInput.setOnEditorActionListener { view, i, _ ->
            return@setOnEditorActionListener if (i == EditorInfo.IME_ACTION_SEARCH && view.text.isNotEmpty()) {
                mViewModel.onRawSearchRequested(view.text.toString())
                true
            } else false
        }
    }

    private fun updateClearButton() {
        // The clear button and its image share one visibility; this runs only from the text
        // watcher, so the layout sets the initial visibility.
        val isVisible = mBinding.etAddressInput.text.isNotEmpty()
        mBinding.clearButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        mBinding.clearImage.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            // Skip a state instance that has already been rendered
            if (mLastConsumedState != null && mLastConsumedState === state)
                return@observe
            mLastConsumedState = state

            updateLayoutState(state.layoutState)
            updateRecyclerViewContent(state.toUiList())
        }
    }

    private fun updateRecyclerViewContent(data: List<BasePredictionItem>) {
        adapter?.updateData(data)
    }

    /**
     * Each branch sets all five views so nothing from the previous state stays visible; only the
     * two history states set the title text, for example USER_ADDRESSES shows the divider, the
     * saved-addresses title and the list.
     */
    private fun updateLayoutState(state: CheckoutAddressViewModel.LayoutState) {
        when (state) {
            CheckoutAddressViewModel.LayoutState.RESULTS -> {
                mBinding.historyDivider.visibility = View.GONE
                mBinding.historyTitle.visibility = View.GONE
                mBinding.rv.visibility = View.VISIBLE
                mBinding.notFoundView.visibility = View.GONE
                mBinding.emptyStateView.visibility = View.GONE
            }
            CheckoutAddressViewModel.LayoutState.USER_ADDRESSES -> {
                mBinding.historyDivider.visibility = View.VISIBLE
                mBinding.historyTitle.visibility = View.VISIBLE
                mBinding.rv.visibility = View.VISIBLE
                mBinding.notFoundView.visibility = View.GONE
                mBinding.historyTitle.text = getText(ua.com.brisavel.app.R.string.checkout_saved_addresses_title)
                mBinding.emptyStateView.visibility = View.GONE
            }
            CheckoutAddressViewModel.LayoutState.INPUT_HISTORY -> {
                mBinding.historyDivider.visibility = View.VISIBLE
                mBinding.historyTitle.visibility = View.VISIBLE
                mBinding.rv.visibility = View.VISIBLE
                mBinding.notFoundView.visibility = View.GONE
                mBinding.historyTitle.text = getText(ua.com.brisavel.app.R.string.checkout_recent_addresses_title)
                mBinding.emptyStateView.visibility = View.GONE
            }
            CheckoutAddressViewModel.LayoutState.NOT_FOUND -> {
                mBinding.historyDivider.visibility = View.GONE
                mBinding.historyTitle.visibility = View.GONE
                mBinding.rv.visibility = View.GONE
                mBinding.notFoundView.visibility = View.VISIBLE
                mBinding.emptyStateView.visibility = View.GONE
            }
            CheckoutAddressViewModel.LayoutState.EMPTY -> {
                mBinding.historyDivider.visibility = View.GONE
                mBinding.historyTitle.visibility = View.GONE
                mBinding.rv.visibility = View.GONE
                mBinding.notFoundView.visibility = View.GONE
                mBinding.emptyStateView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The check is synchronous and never asks for the permission itself; without it, the
     * onboarding activity runs and its OK result opens the map through geoOnBoardingLauncher.
     */
    fun showCustomMapDialog() {
        checkLocationPermission { granted ->
            if (granted) {
                openCustomMapDialog()
            } else {
                GeoOnBoardingActivity.startForResult(this, geoOnBoardingLauncher)
            }
        }
    }

    private fun openCustomMapDialog() {
        CustomMapDialog()
            .show(childFragmentManager, CustomMapDialog::class.java.simpleName)
    }

    private fun openCustomAddressDialog() {
        CheckoutCustomAddressDialog()
            .show(childFragmentManager, CheckoutCustomAddressDialog::class.java.simpleName)
    }

    /**
     * The keyboard is hidden only when the field has focus; if the parent is not a
     * CheckoutCourierFragment, no navigation happens.
     */
    fun showMapFragment() {
        if (mBinding.etAddressInput.hasFocus()) {
            UiUtils.hideKeyboard(
                requireActivity(),
                mBinding.etAddressInput
            )
            mBinding.etAddressInput.clearFocus()
        }
        (parentFragment as? CheckoutCourierFragment)?.navigateTo(CheckoutCourierFragment.FlowScreen.MAP)
    }

    /**
     * The commands in this package pass true when a raw search is requested and false before
     * switching to not found.
     */
    fun blockInput(block: Boolean) {
        mBinding.etAddressInput.isEnabled = !block
    }

    /**
     * Chains the dialogs: a successful map dialog opens the custom address dialog, and a
     * successful custom address dialog closes the parent; any other dismissal does nothing.
     */
    fun notifyDialogDismissed(dialog: Any, dismissAfterSuccess: Boolean) {
        if (dialog is CustomMapDialog && dismissAfterSuccess) {
            openCustomAddressDialog()
        } else if (dialog is CheckoutCustomAddressDialog && dismissAfterSuccess) {
            (parentFragment as? CheckoutCourierFragment)?.closeParent()
        }
    }

    /**
     * Only reads the current grant and calls the callback at once with the result.
     */
    private fun checkLocationPermission(callback: (Boolean) -> Unit) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PermissionChecker.PERMISSION_GRANTED) {
            callback(false)
        } else {
            callback(true)
        }
    }
}
