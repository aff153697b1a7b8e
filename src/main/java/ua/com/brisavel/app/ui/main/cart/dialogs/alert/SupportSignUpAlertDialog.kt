/*
 * A bottom sheet whose three buttons each stand for one SupportType. A tap closes the sheet and
 * then passes that type to the callback given to newInstance. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.databinding.SupportSignupAlertBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * Offers the support channels when sign-up cannot go on by itself; the tapped channel is passed to
 * the callback after the dialog closes.
 */
class SupportSignUpAlertDialog : BaseBottomSheetDialogFragment() {

    enum class SupportType { PHONE, TELEGRAM, WHATSAPP }

    private var _binding: SupportSignupAlertBinding? = null
    /**
     * Non-null view of the binding. It throws if read before onCreateView or after onDestroyView,
     * so use it only while the view exists.
     */
    private val mBinding get() = _binding!!

    /**
     * Only newInstance sets this. It is a plain field, not saved state.
     */
    private var callback: ((SupportType) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SupportSignupAlertBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnSurfaceCall.setDebouncedOnClickListener { onTap(SupportType.PHONE) }
        mBinding.btnSurface.setDebouncedOnClickListener { onTap(SupportType.TELEGRAM) }
        mBinding.btnSurfaceWhatsapp.setDebouncedOnClickListener { onTap(SupportType.WHATSAPP) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    private fun onTap(type: SupportType) {
        // Dismissing first means the callback runs while the sheet is already closing. With no
        // callback, a tap only closes the sheet.
        dismiss()
        callback?.invoke(type)
    }

    companion object {
        /**
         * The only shown way to attach the callback. A sheet built with the bare constructor
         * closes on a tap without reporting anything.
         */
        fun newInstance(callback: (SupportType) -> Unit) = SupportSignUpAlertDialog().apply { this.callback = callback }
    }
}
