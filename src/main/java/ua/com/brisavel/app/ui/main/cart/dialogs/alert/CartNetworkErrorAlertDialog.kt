/*
 * Bottom-sheet alert for a cart network error with a single button and an optional callback passed
 * through newInstance. Once shown, the sheet is made non-draggable and touches outside do not
 * cancel it, so the button is the path this code provides for closing it. A button press dismisses
 * the sheet and then runs the callback. The callback lives only in a field, which is why the
 * onCreate check closes a recreated instance.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.alert

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5ErrorAlertBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CartNetworkErrorAlertDialog: BaseBottomSheetDialogFragment() {

    private var _binding: CartV5ErrorAlertBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; access at other times throws.
     */
    private val mBinding: CartV5ErrorAlertBinding get() = _binding!!
    private var callback: (() -> Unit)? = null

    companion object {
        fun newInstance(
            callback: (() -> Unit)? = null
        ): CartNetworkErrorAlertDialog {

            return CartNetworkErrorAlertDialog().apply {
                this.callback = callback
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CartV5ErrorAlertBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // Posted so the lookup runs after showing, once the bottom sheet container exists; if
            // it is not found, nothing changes and the sheet stays draggable.
            Handler(Looper.getMainLooper()).post {
                val alertDialog = dialog as? BottomSheetDialog
                when (val bottomSheet = alertDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout) {
                    null -> {}
                    else -> {BottomSheetBehavior.from(bottomSheet).isDraggable = false}
                }
            }
        }
        // Kept false together with the non-draggable behaviour so the sheet is not dismissed by an
        // outside tap.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private fun initUi() {
        // Dismiss comes before the callback, so a callback that shows this dialog again does not
        // clash with the closing instance's button.
        mBinding.btnSurface.setDebouncedOnClickListener {
            dismiss()
            callback?.invoke()
        }
    }

}
