/*
 * A yes/no bottom sheet whose single answer is delivered from onDismiss. The delete button records
 * true and then dismisses, while cancel only dismisses. Any dismissal therefore reaches the
 * callback with the recorded flag. The view binding is valid only between onCreateView and
 * onDestroyView.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.menu

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.databinding.BottomDeleteDialogBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * Asks whether to remove an item; the callback gets true only after the delete button, any other
 * dismissal answers false.
 */
class DeleteDialog : BaseBottomSheetDialogFragment() {

    private var _binding: BottomDeleteDialogBinding? = null
    /**
     * Throws if used while no view exists.
     */
    private val mBinding get() = _binding!!

    /**
     * Only newInstance assigns this. After a restore it is null, so the self-dismissal in onCreate
     * answers nobody.
     */
    private var callback: ((delete: Boolean) -> Unit)? = null
    /**
     * False by default, so closing the sheet any way other than the delete button answers false.
     */
    private var delete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomDeleteDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.deleteBtnSurface.setDebouncedOnClickListener {
            // Recorded before dismiss because onDismiss reads this flag.
            delete = true
            dismiss()
        }
        mBinding.cancelBtnSurface.setDebouncedOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the old views.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Called ahead of super.onDismiss with the flag's current value.
        callback?.invoke(delete)
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * The callback is set before the fragment is shown or attached.
         */
        fun newInstance(callback: (delete: Boolean) -> Unit) = DeleteDialog().apply { this.callback = callback }
    }
}
