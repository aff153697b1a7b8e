/*
 * Shows a bottom-sheet notice about a preordered product, with one OK button that dismisses it and
 * a description in which one phrase is emphasized. The view binding is created in onCreateView,
 * used in onViewCreated and in the text helper, and cleared in onDestroyView. Every read through
 * binding must therefore fall between those two callbacks.
 */
package ua.com.brisavel.app.ui.main.catalog.common.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.PreorderProductAlertBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class PreorderProductAlert : BaseBottomSheetDialogFragment() {

    /**
     * Nullable backing field, so the binding can be released when the view is destroyed while the
     * fragment object lives on.
     */
    private var _binding: PreorderProductAlertBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PreorderProductAlertBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment no longer holds the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the activated state, which state-list resources on the button can use for its look.
        binding.btnOk.isActivated = true
        binding.btnOk.setDebouncedOnClickListener {
            dismiss()
        }

        binding.description.text = generateSpannableString(R.string.error_preorder_product_description, R.string.cart_preorder_info_span)
    }

    private fun context(): Context = binding.root.context

    /**
     * Finds the first occurrence of the second string inside the first and applies bold, 70%
     * relative size and the tomato_two color to that range. For example, base "Pay 10 first" with
     * "10" gives start 4 and end 6.
     */
    private fun generateSpannableString(@StringRes baseStringRes: Int, @StringRes boldPartRes: Int): SpannableString {
        val base = context().getString(baseStringRes)
        val bold = context().getString(boldPartRes)
        val start = base.indexOf(bold)
        val end = start + bold.length

        val spannable = SpannableString(base).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(RelativeSizeSpan(0.70f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context(), R.color.tomato_two)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

}
