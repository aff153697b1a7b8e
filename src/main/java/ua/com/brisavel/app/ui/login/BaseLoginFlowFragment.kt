/*
 * Provides the shared base for login-flow screens: it keeps the host activity from attach, and on
 * every resume it re-fetches the toolbar views from a hosting LoginActivity and resets their
 * visibility. It also builds the terms text with a tinted trailing link, and builds a help bottom
 * sheet. The toolbar fields are null until the first onResume, and they stay null if the host is
 * not a LoginActivity. loginViewModel and loginProgress are lateinit, so subclasses must assign
 * them before any method here or in subclasses reads them.
 */
package ua.com.brisavel.app.ui.login

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.utils.ContactsHelper
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

abstract class BaseLoginFlowFragment : BaseFragment() {
    protected lateinit var loginViewModel: LoginViewModel
    lateinit var loginProgress: ConstraintLayout
    protected var currentActivity: BaseActivity? = null
    protected var toolbarRightText: TextView? = null
    protected var toolbarLeftText: TextView? = null
    protected var backButton: ImageView? = null
    protected var toolBar: ConstraintLayout? = null
    protected var timerView: LinearLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The unchecked cast requires currentActivityContext to be a BaseActivity at attach time;
        // any other type throws here.
        currentActivity = currentActivityContext as BaseActivity
    }

    override fun onResume() {
        super.onResume()
        // Safe casts leave each field null under a different host. The lookups are repeated on
        // every resume so the fields point at the current activity's views.
        toolbarRightText = (requireActivity() as? LoginActivity)?.getRightTextFromActivity()
        toolbarLeftText = (requireActivity() as? LoginActivity)?.getLeftTextFromActivity()
        backButton = (requireActivity() as? LoginActivity)?.getBackButtonFromActivity()
        toolBar = (requireActivity() as? LoginActivity)?.getToolbarFromActivity()
        // The timer is looked up inside the toolbar rather than in the activity's own layout.
        timerView = (requireActivity() as? LoginActivity)?.getToolbarFromActivity()?.findViewById<LinearLayout>(R.id.timerView)

        // These are the default toolbar states; subclasses that call super first can then override
        // them.
        toolbarRightText?.visibility = View.GONE
        toolbarLeftText?.visibility = View.GONE
        backButton?.visibility = View.VISIBLE
        toolBar?.visibility = View.VISIBLE
        timerView?.visibility = View.GONE
    }

    /**
     * This is an empty hook; subclasses override it to react to timer events.
     */
    open fun onTimerTextChanged(result: LoginViewModel.ViewModelEvent) {
    }

    // Moves the link part to the end of the text and tints it
    protected fun generateTermsText(): SpannableString {
        val fullText = getString(R.string.auth_login_terms_text)
        val linkText = getString(R.string.auth_login_terms_link)
        // Every occurrence of the link is removed. If the link is not present, the full text is
        // kept and the link is still appended.
        val clearText = fullText.replace(linkText, "")
        val color = ContextCompat.getColor(requireContext(), R.color.purplish_grey)
        val start = clearText.length + 1
        val end = start + linkText.length
        val span = SpannableString("$clearText $linkText")
        // With INCLUSIVE_EXCLUSIVE, text inserted at the link's start inherits the colour, but
        // text inserted at its end does not.
        span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    fun createHelpDialog(): Dialog {
        val dialog = BottomSheetDialog(requireContext())
        val root = layoutInflater.inflate(R.layout.layout_help, null) as ViewGroup
        val contactsHelper = ContactsHelper(root)
        // Each contact row is bound to a target URI plus a package name handled by ContactsHelper.
        contactsHelper.setupMenuItem(R.id.telegramItem, "tg://resolve?domain=sample_shop_bot", "org.telegram.messenger")
        contactsHelper.setupMenuItem(R.id.messengerItem, "https://m.me/sample.shop", "com.facebook.orca")
        val closeText = root.findViewById<TextView>(R.id.closeText)
        closeText.setDebouncedOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(root)
        // Inside the show listener, root has been laid out, so root.height is real. Setting
        // peekHeight to it opens the sheet at its full content height. The !! throws if the
        // Material container id is absent.
        dialog.setOnShowListener {
            val frameLayout =
                (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(frameLayout!!).peekHeight = root.height
        }

        return dialog
    }
}
