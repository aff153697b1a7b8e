/*
 * Collects a custom delivery address in a dialog and mirrors every edit of the town, street,
 * building and details fields into CheckoutCustomAddressViewModel. Typing in the town field also
 * fetches settlement suggestions into its autocomplete dropdown. The location button checks the
 * fine-location permission, then opens CustomMapDialog directly or goes through
 * GeoOnBoardingActivity, whose OK result opens the map. The public methods near the end are not
 * called within this file, so they serve other code such as the view model, which receives this
 * dialog through observeCommands. On dismissal the parent CheckoutAddressFragment learns whether
 * the dialog closed after a successful save.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5CustomAddressDialogBinding
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.base.BaseCheckoutDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.CheckoutAddressFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map.CustomMapDialog
import ua.com.brisavel.app.ui.onboarding.geo.GeoOnBoardingActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.TextWatcherCompact
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CheckoutCustomAddressDialog : BaseCheckoutDialog() {
    private lateinit var mViewModel: CheckoutCustomAddressViewModel

    /**
     * Set in onCreateView and cleared in onDestroy; mBinding throws if it is read outside that
     * window.
     */
    private var _binding:CartV5CustomAddressDialogBinding? = null
    private val mBinding: CartV5CustomAddressDialogBinding get() = _binding!!
    /**
     * Becomes true only in onAddressSaveCompleted; onDismiss forwards it so the parent can tell a
     * save from a plain close.
     */
    private var dismissAfterSuccess: Boolean = false

    /**
     * Both are replaced with new objects each time suggestions arrive, never updated in place.
     */
    private var autocompleteAdapter: ArrayAdapter<String>? = null
    private var autocompleteList: List<String>? = null

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; a cancelled onboarding does nothing.
     */
    private val geoOnBoardingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            openMapFragment()
        }
    }

    /**
     * Force window to resize instead of push UI when keyboard appears
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // From Android R (API 30) on, the dialog window keeps its default soft-input mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            dialog.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CartV5CustomAddressDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        fillInFields()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach so the view model exists before onViewCreated and onResume use it;
        // it is scoped to this dialog.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutCustomAddressViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()

        mBinding.title.text = getString(R.string.checkout_custom_address_title).lowercase(Locale.getDefault())
        mViewModel.notifyFragmentResumed()
        // Refreshed on every resume so coordinates picked while the map or onboarding screen was
        // shown appear on return.
        updateCoordinatesText()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onStop() {
        // Changes the activity's window, not the dialog's, to pan mode before stopping.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        super.onStop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? CheckoutAddressFragment)?.notifyDialogDismissed(this, dismissAfterSuccess)
    }

    private fun initUI() {
        mBinding.btnClose.setDebouncedOnClickListener {
            dismiss()
        }

        mBinding.locationButton.setDebouncedOnClickListener {
            checkLocationPermissionAndOpenMap()
        }

        // The town field has two watchers: this one starts a suggestion request on every
        // keystroke, the shared one below syncs input.
        mBinding.etTown.addTextChangedListener(object : TextWatcherCompact() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requestSuggestions(s.toString())
            }
        })

        // Shared by all four fields; any change posts all four values, so the view model always
        // gets a complete snapshot.
        val editTextWatcher: TextWatcher = object : TextWatcherCompact() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateViewModelWithInputData()
                updateClearBtnVisibility()
            }
        }

        mBinding.etTown.addTextChangedListener(editTextWatcher)
        mBinding.etStreet.addTextChangedListener(editTextWatcher)
        mBinding.etBuilding.addTextChangedListener(editTextWatcher)
        mBinding.etDetails.addTextChangedListener(editTextWatcher)

        mBinding.saveBtn.setDebouncedOnClickListener {
            // The save state is gated by isActivated, not isEnabled, so an inactive button stays
            // clickable but does nothing; makeSaveButtonActive sets the flag.
            if (mBinding.saveBtn.isActivated) {
                mViewModel.saveAddress()
            }
        }

        mBinding.btnClearTown.setDebouncedOnClickListener {
            // Clearing fires the watchers, so the view model and clear buttons update too.
            mBinding.etTown.text.clear()
        }

        mBinding.btnClearStreet.setDebouncedOnClickListener {
            mBinding.etStreet.text.clear()
        }

        mBinding.btnClearBuilding.setDebouncedOnClickListener {
            mBinding.etBuilding.text.clear()
        }

        observeCommands()
    }

    private fun updateClearBtnVisibility() {
        // The details field has no clear button.
        mBinding.btnClearTown.isVisible = !mBinding.etTown.text.isNullOrBlank()
        mBinding.btnClearStreet.isVisible = !mBinding.etStreet.text.isNullOrBlank()
        mBinding.btnClearBuilding.isVisible = !mBinding.etBuilding.text.isNullOrBlank()
    }

    private fun updateCoordinatesText() {
        mBinding.locationButtonValue.text = mViewModel.getCoordinatesString()
    }

    private fun fillInFields() {
        // Only non-null components overwrite a field; setText fires the watchers, so filling also
        // posts input and requests town suggestions.
        mViewModel.getPredefinedAddressComponents()?.apply {
            city?.let { mBinding.etTown.setText(it) }
            street?.let { mBinding.etStreet.setText(it) }
            building?.let { mBinding.etBuilding.setText(it) }
        }
    }

    private fun checkLocationPermissionAndOpenMap() {
        checkLocationPermission { isGranted ->
            if (isGranted) {
                openMapFragment()
            } else {
                GeoOnBoardingActivity.startForResult(this, geoOnBoardingLauncher)
            }
        }
    }

    private fun requestSuggestions(query: String) {
        val request = mViewModel.getSettlementPredictionsRequest(query)
        // Each query observes its own LiveData tied to the view lifecycle; any status other than
        // success or error is ignored.
        request.observe(viewLifecycleOwner) { r ->
            when (r.status) {
                Status.SUCCESS -> refreshAutoComplete(r.data)
                Status.ERROR -> ActivityUtils.showDebugError(requireActivity(), r.error)
                else -> {}
            }
        }
    }

    private fun refreshAutoComplete(newData: List<String>?) {
        autocompleteList = newData
        // Null data yields an empty list; the filter is rerun with the current town text so the
        // dropdown matches what is typed.
        autocompleteAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            autocompleteList ?: listOf()
        )
        mBinding.etTown.setAdapter(autocompleteAdapter)
        autocompleteAdapter?.filter?.filter(mBinding.etTown.text, null)
    }

    fun updateViewModelWithInputData() {
        mViewModel.postInputData(
            mBinding.etTown.text.toString(),
            mBinding.etStreet.text.toString(),
            mBinding.etBuilding.text.toString(),
            mBinding.etDetails.text.toString()
        )
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun openMapFragment() {
        CustomMapDialog().show(childFragmentManager, "CustomMapDialog")
    }

    private fun hideKeyboard() {
        // Only direct children of the scroll container are checked; a focused EditText nested
        // deeper is not found and the keyboard stays open.
        mBinding.scrollViewRootContainer.children.firstOrNull { it is EditText && it.hasFocus() }?.let {
            UiUtils.hideKeyboard(requireActivity(), it as EditText)
            it.clearFocus()
        }
    }

    // region UI helpers

    fun makeSaveButtonActive(active: Boolean){
        mBinding.saveBtn.isActivated = active
    }

    fun blockUi(block: Boolean) {
        if (block) {
            mBinding.loadingBackground.setVisibility(View.VISIBLE)
            mBinding.progressBar.setVisibility(View.VISIBLE)
        } else {
            mBinding.loadingBackground.setVisibility(View.GONE)
            mBinding.progressBar.setVisibility(View.GONE)
        }
    }

    // endregion

    fun onAddressSaveCompleted() {
        // Set before dismiss so onDismiss forwards true to the parent.
        dismissAfterSuccess = true
        hideKeyboard()
        dismiss()
    }

    fun notifyDialogDismissed(dialog: Any, dismissAfterSuccess: Boolean) {
        // Only CustomMapDialog is handled; any other dialog is ignored.
        when (dialog) {
            is CustomMapDialog -> {
                // After a successful map pick, input is reposted, coordinates refreshed and fields
                // refilled from the view model's predefined components.
                if (dismissAfterSuccess) {
                    updateViewModelWithInputData()
                    updateCoordinatesText()
                    fillInFields()
                }
            }
        }
    }

    private fun checkLocationPermission(callback: (isGranted: Boolean) -> Unit) {
        // Only fine location counts; a coarse-only grant sends the user to onboarding.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            callback(false)
        } else {
            callback(true)
        }
    }
}
