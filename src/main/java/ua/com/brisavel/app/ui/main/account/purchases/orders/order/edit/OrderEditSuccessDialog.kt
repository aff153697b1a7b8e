/*
 * Shows a bottom sheet after an order edit succeeds. The view binding is inflated in onCreateView,
 * its button is wired in onViewCreated through initUi, and the binding is released in
 * onDestroyView.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ua.com.brisavel.app.databinding.DialogOrderEditSuccessBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrderEditSuccessDialog : BaseBottomSheetDialogFragment() {
    private var _binding: DialogOrderEditSuccessBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so initUi must only run while the
     * view exists.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogOrderEditSuccessBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding a destroyed view while the fragment
        // itself outlives it.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    fun initUi() {
        mBinding.apply {
            // The button is drawn in its activated state, and tapping it only dismisses the sheet.
            btnSurface.isActivated = true
            btnSurface.setDebouncedOnClickListener { dismiss() }
        }
    }
}
