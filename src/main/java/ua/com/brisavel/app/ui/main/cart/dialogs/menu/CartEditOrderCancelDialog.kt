/*
 * Asks whether to cancel the order being edited or keep editing, and reports the choice as a
 * Boolean when the sheet closes. Both buttons only set positiveAnswer and dismiss; onDismiss then
 * delivers the value. Because of this, closing the sheet in any other way reports the default
 * false.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.menu

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.databinding.BottomCancelEditDialogBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CartEditOrderCancelDialog : BaseBottomSheetDialogFragment() {

    private var _binding: BottomCancelEditDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because of the !! on the null backing field.
     */
    private val mBinding: BottomCancelEditDialogBinding
        get() = _binding!!

    /**
     * Lost if the system recreates the dialog, because newInstance sets it only as a field; the
     * recreated dialog then closes in onCreate.
     */
    private var callback: ((positiveAnswer: Boolean) -> Unit)? = null
    /**
     * Stays false unless the cancel button was pressed, and is read once in onDismiss.
     */
    private var positiveAnswer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomCancelEditDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.cancelBtnSurface.setDebouncedOnClickListener {
            onCancelClicked()
        }

        mBinding.editBtnSurface.setDebouncedOnClickListener {
            onEditClicked()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss for every way the dialog closes, passing true only after
        // onCancelClicked.
        callback?.invoke(positiveAnswer)
        super.onDismiss(dialog)
    }

    private fun onCancelClicked() {
        positiveAnswer = true
        dismiss()
    }

    private fun onEditClicked() {
        positiveAnswer = false
        dismiss()
    }

    companion object {
        fun newInstance(
            callback: (positiveAnswer: Boolean) -> Unit
        ): CartEditOrderCancelDialog {
            return CartEditOrderCancelDialog().apply {
                this.callback = callback
            }
        }
    }
}
