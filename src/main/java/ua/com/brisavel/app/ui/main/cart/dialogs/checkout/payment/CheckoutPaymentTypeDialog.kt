/*
 * Bottom-sheet dialog that lists payment types and lets the user confirm one. Its view model is
 * created in onAttach. initUI then builds the list adapter, wires save and close, and subscribes
 * to the view model's state and commands under the view lifecycle. Each new state both toggles the
 * save button and refreshes the list, while item taps and save go back to the view model. Whenever
 * the dialog is dismissed, it reports to a CartFragment parent.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5BottomPaymentTypeDialogBinding
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.base.BaseCheckoutDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.adapter.PaymentTypesAdapter
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.adapter.data.PaymentRvItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CheckoutPaymentTypeDialog : BaseCheckoutDialog() {

    private var _binding: CartV5BottomPaymentTypeDialogBinding? = null
    private val mBinding get() = _binding!!
    private lateinit var mViewModel: CheckoutPaymentTypeViewModel
    private lateinit var adapter: PaymentTypesAdapter
    /**
     * Holds the last state object rendered, which observeState uses to skip re-rendering an
     * identical instance; it outlives the view because onDestroyView does not clear it.
     */
    private var mLastConsumedState: CheckoutPaymentTypeViewModel.State? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CartV5BottomPaymentTypeDialogBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutPaymentTypeViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expanding is posted to the current thread's looper, so it runs after the show callback
        // returns; if the dialog is not a BottomSheetDialog or has no design_bottom_sheet frame,
        // nothing changes.
        dialog.setOnShowListener {
            val handler = Handler()
            handler.post {
                val bottomSheetDialog = dialog as? BottomSheetDialog
                val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val parent = parentFragment
        // Every dismissal, including the close button and exit, is reported with
        // dismissAfterSuccess = true.
        if (parent != null && parent is CartFragment) {
            parent.notifyDialogDismissed(this, dismissAfterSuccess = true)
        }
    }

    private fun initUI() {
        adapter = PaymentTypesAdapter(requireContext()) {
            mViewModel.onItemClicked(it)
        }

        mBinding.rvPaymentMethods.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.rvPaymentMethods.adapter = adapter

        mBinding.saveBtn.setDebouncedOnClickListener {
            // isActivated mirrors the loading flag set in setLoading, so taps during loading are
            // ignored.
            if (it.isActivated) {
                mViewModel.onDoneClicked()
            }
        }
        mBinding.btnClose.setDebouncedOnClickListener {
            dismiss()
        }

        observeState()
        observeCommands()
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) {
            // Compared by identity, not equality: a redelivery of the same State object is
            // skipped, while an equal but new object still renders.
            if (mLastConsumedState === it && mLastConsumedState != null) {
                return@observe
            }
            mLastConsumedState = it

            setLoading(it.isLoading)
            updateRecyclerViewContent(it.toUiList())
        }
    }

    private fun updateRecyclerViewContent(data: List<PaymentRvItem>) {
        adapter.updateData(data)
    }

    private fun setLoading(loading: Boolean) {
        // For example, isLoading = true leaves the button inactive, and the save listener then
        // drops clicks.
        mBinding.saveBtn.isActivated = !loading
    }

    fun exit() {
        // Dismissing here also runs onDismiss and its CartFragment notification.
        dismiss()
    }

}
