/*
 * Bottom sheet whose binding exists only between onCreateView and onDestroyView; onViewCreated
 * wires the single button to dismiss.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.databinding.CartV5TimeSlotAlertBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * Tells that the chosen time slot went out of date and was replaced; the button only closes it.
 */
class CartTimeSlotAlertDialog : BaseBottomSheetDialogFragment() {

    private var _binding: CartV5TimeSlotAlertBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CartV5TimeSlotAlertBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnSurface.setDebouncedOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy while the fragment itself may live on.
        _binding = null
    }

    companion object {
        /**
         * Takes no arguments, so there is nothing to restore on recreation.
         */
        fun newInstance() = CartTimeSlotAlertDialog()
    }
}
