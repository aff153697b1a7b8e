/*
 * Shows a bottom-sheet alert built from a JSON payload whose "cause" object picks the message and
 * the button label. Only newInstance sets the payload and the optional callback, and both live
 * only in memory. The binding exists between onCreateView and onDestroyView. initUi runs from
 * onViewCreated, fills both texts and wires the button, which closes the sheet and then runs the
 * callback.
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

import org.json.JSONObject

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.SignupAlertBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class SignUpAlertDialog : BaseBottomSheetDialogFragment() {


    private var _binding: SignupAlertBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val mBinding get() = _binding!!

    private var callback: (() -> Unit)? = null
    /**
     * Empty by default, so without newInstance both texts fall to user_error.
     */
    private var data: JSONObject = JSONObject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = SignupAlertBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Data and callback are set only by newInstance, so a dialog recreated by the system has
        // neither and closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUi()
    }

    companion object {

        fun newInstance(
            data: JSONObject,
            callback: (() -> Unit)? = null,
        ): SignUpAlertDialog {
            return SignUpAlertDialog().apply {
                this.callback = callback
                this.data = data
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            Handler(Looper.getMainLooper()).post {
                val bottomSheetDialog = dialog as? BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                bottomSheet?.let {
                    val bottomSheetBehavior = BottomSheetBehavior.from(it)
                    bottomSheetBehavior.isDraggable = true
                }
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private fun initUi() {
        // The btn_ok fallback applies only when the cause object itself is absent.
        val btnText = data.optJSONObject("cause")?.optString("contains") ?: getString(R.string.btn_ok)

        mBinding.btnText.text = getString(R.string.error_button_login, btnText)

        // "phone_number" and "phone" give the same text. For example, type "email" with contains
        // "X" nests X into signup_with_email, and then into signup_error_text_1.
        mBinding.alertText1.text = when (data.optJSONObject("cause")?.optString("type")) {
            "phone_number" -> getString(R.string.signup_error_text_1, getString(R.string.signup_with_phone, btnText))
            "phone" -> getString(R.string.signup_error_text_1, getString(R.string.signup_with_phone, btnText))
            "email" -> getString(R.string.signup_error_text_1, getString(R.string.signup_with_email, btnText))
            else -> getString(R.string.user_error)
        }

        // Must run after alertText1, whose text it embeds, and offers the other channel: email
        // maps to signup_phone, and the phone types map to signup_email.
        mBinding.alertText2.text = when (data.optJSONObject("cause")?.optString("type")) {
            "phone_number" -> getString(R.string.signup_error_text_2, getString(R.string.signup_email), mBinding.alertText1.text)
            "phone" -> getString(R.string.signup_error_text_2, getString(R.string.signup_email), mBinding.alertText1.text)
            "email" -> getString(R.string.signup_error_text_2, getString(R.string.signup_phone), mBinding.alertText1.text)
            else -> getString(R.string.user_error)
        }

        // Dismisses first, so the callback runs while the sheet is already closing.
        mBinding.btnSurface.setDebouncedOnClickListener {
            dismiss()
            callback?.invoke()
        }
    }
}
