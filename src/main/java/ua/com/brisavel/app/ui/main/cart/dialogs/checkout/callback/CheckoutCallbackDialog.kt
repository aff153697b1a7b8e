/*
 * Bottom-sheet dialog where the user picks how to be called back and can enter a Telegram user
 * name. Taps on the method rows go to the view model, and the current user name is saved along
 * with them. The dialog passes itself to the view model's command observer, whose public methods
 * redraw the check marks and fill the name field. The name is saved on several paths: selecting a
 * method, scrolling, pressing an editor action and closing. Dismissal is reported to the parent
 * CartFragment.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.callback

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5BottomCallbackDialogBinding
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.cart.data.CallbackMethod
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.base.BaseCheckoutDialog
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.UiUtils

class CheckoutCallbackDialog : BaseCheckoutDialog() {

    private var _binding: CartV5BottomCallbackDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val mBinding get() = _binding!!

    private lateinit var mViewModel: CheckoutCallbackViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CartV5BottomCallbackDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach, so the view model exists before initUI and observeCommands use it.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutCallbackViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Open the bottom sheet fully expanded once it is shown
        dialog.setOnShowListener {
            // Posting defers the lookup until the show handling has finished; if the dialog is not
            // a BottomSheetDialog or the sheet view is missing, nothing changes.
            Handler(Looper.getMainLooper()).post {
                val bottomSheet = (dialog as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? CartFragment)?.notifyDialogDismissed(this, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initUI() {
        with(mBinding) {
            itemTelegram.setDebouncedOnClickListener {
                select(CallbackMethod.TELEGRAM)
            }
            itemPhone.setDebouncedOnClickListener {
                select(CallbackMethod.PHONE)
            }
            itemNone.setDebouncedOnClickListener {
                select(CallbackMethod.NONE)
            }
            itemDiscretion.setDebouncedOnClickListener {
                select(CallbackMethod.DISCRETION)
            }
            saveBtn.setDebouncedOnClickListener {
                mViewModel.onMethodSave()
                // Saving comes before closing, and closeDialog saves the user name again before
                // dismissing.
                closeDialog()
            }
            btnClose.setDebouncedOnClickListener {
                closeDialog()
            }
            // The save button is marked activated from the start, whatever method is selected.
            saveBtn.isActivated = true
        }

        observeCommands()

        // Scrolling hides the keyboard and saves the user name if it changed
        mBinding.scrollView.setOnTouchListener(object : View.OnTouchListener {
            // Starts as null, so the first drag always saves; later drags save only when the text
            // differs from the last saved value.
            private var lastSavedString: String? = null
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                event?.let {
                    if (it.action == MotionEvent.ACTION_MOVE) {
                        UiUtils.hideKeyboard(requireActivity(), mBinding.etTelegramUserName)
                        mBinding.etTelegramUserName.clearFocus()
                        val currentString = mBinding.etTelegramUserName.text.toString()
                        if (currentString != lastSavedString) {
                            saveUsername()
                            lastSavedString = currentString
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
                return false
            }
        })

        mBinding.etTelegramUserName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // An empty field gets a leading "@" on focus, with the cursor placed after it at
                // position 1.
                if (mBinding.etTelegramUserName.text.isNullOrEmpty()) {
                    mBinding.etTelegramUserName.setText("@")
                    mBinding.etTelegramUserName.setSelection(mBinding.etTelegramUserName.text.length)
                }
            }
        }

        mBinding.etTelegramUserName.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == 6) {
                UiUtils.hideKeyboard(requireActivity(), mBinding.etTelegramUserName)
                saveUsername()
                v.clearFocus()
                true
            } else {
                false
            }
        }
    }

    fun select(method: CallbackMethod) {
        // The method goes to the view model first; the typed name is then saved, so it is kept
        // even when the user switches away from Telegram.
        mViewModel.onMethodSelected(method)
        saveUsername()
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun setSelection(method: CallbackMethod) {
        // All four marks are reset first, so exactly one mark is checked for the four listed
        // methods and none for any other value.
        setSelectionUncheck(mBinding.iconCheckTelegram)
        setSelectionUncheck(mBinding.iconCheckPhone)
        setSelectionUncheck(mBinding.iconCheckNone)
        setSelectionUncheck(mBinding.iconCheckDiscretion)

        when (method) {
            CallbackMethod.TELEGRAM -> setSelectionCheck(mBinding.iconCheckTelegram)
            CallbackMethod.PHONE -> setSelectionCheck(mBinding.iconCheckPhone)
            CallbackMethod.NONE -> setSelectionCheck(mBinding.iconCheckNone)
            CallbackMethod.DISCRETION -> setSelectionCheck(mBinding.iconCheckDiscretion)
            else -> {}
        }

        // For example, selecting PHONE checks the phone mark and hides the name field.
        mBinding.etTelegramUserName.visibility = if (method == CallbackMethod.TELEGRAM) View.VISIBLE else View.GONE
    }

    private fun closeDialog() {
        // Saves while the binding still exists; dismiss then triggers onDismiss and the parent
        // notification.
        saveUsername()
        UiUtils.hideKeyboard(requireActivity(), mBinding.etTelegramUserName)
        dismiss()
    }

    // A lone "@" (ignoring spaces) counts as no user name
    private fun saveUsername() {
        val txt = mBinding.etTelegramUserName.text.toString()
        // For example, "@ " becomes "@" after spaces are removed and counts as clean, so the field
        // is cleared and "" is saved. "@user" is saved exactly as typed, spaces included.
        val isClean = mBinding.etTelegramUserName.text.toString().replace(" ", "") == "@"
        if (isClean) {
            mBinding.etTelegramUserName.text.clear()
            mViewModel.saveUserName("")
        } else {
            mBinding.etTelegramUserName.clearFocus()
            mViewModel.saveUserName(txt)
        }
    }

    fun setMethodSelection(method: CallbackMethod) {
        setSelection(method)
    }

    fun fillInTelegramUserName() {
        // Focus comes before setText, so the field holds exactly "@" afterwards even if the focus
        // listener had already inserted one; the cursor ends at position 1.
        mBinding.etTelegramUserName.requestFocus()
        mBinding.etTelegramUserName.setText("@")
        mBinding.etTelegramUserName.setSelection(mBinding.etTelegramUserName.text.length)
    }

    fun setPreviouslySavedTelegramUsername(name: String) {
        // Replaces the field's text without saving it back to the view model.
        mBinding.etTelegramUserName.setText(name)
    }

    companion object {
        /**
         * A checked row shows the white circle over the filled slot; an unchecked row shows a
         * transparent image over the empty slot.
         */
        private fun setSelectionCheck(view: ImageView) {
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.circle_white))
            view.background = ContextCompat.getDrawable(view.context, R.drawable.slot_rb_full)
        }

        private fun setSelectionUncheck(view: ImageView) {
            view.setImageDrawable(
                ContextCompat.getDrawable(view.context, R.drawable.transparent_img)
            )
            view.background = ContextCompat.getDrawable(view.context, R.drawable.slot_rb_empty)
        }
    }
}
