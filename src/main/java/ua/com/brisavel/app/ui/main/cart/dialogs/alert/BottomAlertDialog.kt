/*
 * Bottom-sheet alert with one button, built in one of two modes. newInstance stores a JSONObject
 * whose "cause" object drives error texts about a signup conflict. newGeneralAlertInstance stores
 * explicit title, description, button text and an optional icon. Both factories assign fields
 * directly on the new instance, and initUi reads them once the view exists. Pressing the button
 * dismisses the sheet and then runs the optional callback.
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

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.json.JSONObject

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.SignupAlertBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class BottomAlertDialog : BaseBottomSheetDialogFragment() {
    private var _binding: SignupAlertBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val mBinding: SignupAlertBinding
        get() = _binding!!

    private var callback: (() -> Unit)? = null
    private var data: JSONObject = JSONObject()

    /**
     * These three are set only by newGeneralAlertInstance; if any is null, initUi switches to the
     * JSON mode.
     */
    private var alertTitle: String? = null
    private var alertDescription: String? = null
    private var buttonText: String? = null
    private var iconRes: Int? = null

    companion object {
        fun newInstance(
            data: JSONObject,
            callback: (() -> Unit)? = null,
        ): BottomAlertDialog {
            val dialog = BottomAlertDialog()

            dialog.callback = callback
            dialog.data = data
            return dialog
        }

        fun newGeneralAlertInstance(
            title: String,
            description: String,
            buttonText: String,
            @DrawableRes iconRes: Int? = null,
            callback: (() -> Unit)? = null
        ): BottomAlertDialog {

            val dialog = BottomAlertDialog()

            dialog.alertTitle = title
            dialog.alertDescription = description
            dialog.buttonText = buttonText
            dialog.iconRes = iconRes
            dialog.callback = callback
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Texts and callback are set only by the newInstance functions, so a dialog recreated by
        // the system has none of them and closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SignupAlertBinding.inflate(inflater, container, false)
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
        // The lookup is posted to the main looper so it runs after the show pass, when the sheet
        // container view can be found.
        dialog.setOnShowListener {
            Handler(Looper.getMainLooper()).post {
                val alertDialog = dialog as? BottomSheetDialog
                val bottomSheetInternal =
                    alertDialog?.findViewById<View>(R.id.design_bottom_sheet)
                val bottomSheet: FrameLayout? = bottomSheetInternal as? FrameLayout
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.isDraggable = true
                }
            }
        }
        // Unlike the network error dialog, this one can be closed by touching outside.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private fun initUi() {

        // With newInstance all three stay null, so the JSON branch runs; with
        // newGeneralAlertInstance all three are set, so the else branch runs.
        if (alertTitle == null || alertDescription == null || buttonText == null) {
            // The btn_ok fallback is used only when there is no "cause" object; if "cause" exists
            // but lacks "contains", optString still returns a non-null string, so the fallback is
            // skipped.
            val containsText = data.optJSONObject("cause")?.optString("contains")
                ?: getString(R.string.btn_ok)

            mBinding.btnText.text =
                getString(R.string.error_button_login, containsText)

            // For example, type "email" formats signup_with_email with containsText, and that
            // result becomes the argument of signup_error_text_1.
            mBinding.alertText1.text =
                when (data.optJSONObject("cause")?.optString("type")) {
                    "email" -> getString(
                        R.string.signup_error_text_1,
                        getString(R.string.signup_with_email, containsText)
                    )

                    "phone_number", "phone" -> getString(
                        R.string.signup_error_text_1,
                        getString(R.string.signup_with_phone, containsText)
                    )

                    else -> getString(R.string.user_error)
                }
            // This text embeds alertText1 as read here, so alertText1 must be assigned first; an
            // unknown or missing type gives user_error in both texts.
            mBinding.alertText2.text =
                when (data.optJSONObject("cause")?.optString("type")) {
                    "email" -> getString(
                        R.string.signup_error_text_2,
                        getString(
                            R.string.signup_phone
                        ),
                        mBinding.alertText1.text
                    )

                    "phone_number", "phone" -> getString(
                        R.string.signup_error_text_2,
                        getString(
                            R.string.signup_email
                        ),
                        mBinding.alertText1.text
                    )

                    else -> getString(R.string.user_error)
                }

            // In JSON mode the icon is always shown with whatever image the layout gives it.
            mBinding.iv.isVisible = true
        } else {
            mBinding.alertText1.text = alertTitle
            mBinding.alertText2.text = alertDescription
            mBinding.btnText.text = buttonText
            // A null iconRes hides the image view instead of leaving a previous image.
            iconRes?.let {
                mBinding.iv.setImageResource(it)
                mBinding.iv.isVisible = true
            } ?: run {
                mBinding.iv.isVisible = false
            }
        }

        // The sheet is dismissed before the callback runs, so the callback runs after dismiss has
        // been requested; the debounced listener guards against rapid repeat taps.
        mBinding.btnSurface.setDebouncedOnClickListener {
            dismiss()
            callback?.invoke()
        }
    }
}
