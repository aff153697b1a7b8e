/*
 * Shows a description text in a bottom sheet, with a confirm button that closes the sheet and web
 * addresses turned into clickable links drawn without underlines. newInstance stores the text in
 * the fragment arguments, and onAttach reads it back into descriptionText. onCreateView then puts
 * the text in the view, lets Linkify add URL spans, and has stripUnderlines swap each span for an
 * underline-free one over the same range.
 */
package ua.com.brisavel.app.ui.main.home.offer.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ua.com.brisavel.app.databinding.BottomOfferDescriptionDialogBinding
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class BottomOfferDescriptionDialog : BottomSheetDialogFragment() {

    companion object {
        private const val DESCRIPTION_TEXT = "description_text"

        /**
         * The text travels in the arguments because Android restores arguments when it recreates
         * the fragment, while constructor values are lost.
         */
        fun newInstance(descriptionText: String) = BottomOfferDescriptionDialog().apply {
            arguments = Bundle().apply {
                putString(DESCRIPTION_TEXT, descriptionText)
            }
        }
    }

    private lateinit var mBinding: BottomOfferDescriptionDialogBinding

    private var descriptionText: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Falls back to an empty string when the arguments or the key are missing, so the sheet
        // shows empty text.
        descriptionText = arguments?.getString(DESCRIPTION_TEXT, "") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = BottomOfferDescriptionDialogBinding.inflate(inflater, container, false)
        mBinding.tvDescription.text = descriptionText
        Linkify.addLinks(mBinding.tvDescription, Linkify.WEB_URLS)
        // Must run after Linkify, since it only replaces URL spans that are already on the text.
        stripUnderlines(mBinding.tvDescription)
        mBinding.btnConfirm.isActivated = true

        mBinding.btnConfirm.setDebouncedOnClickListener {
            dismiss()
        }

        return mBinding.root
    }

    // Replaces the link spans with ones that draw without underline
    private fun stripUnderlines(textView: TextView) {
        // Works on a copy that can take span changes, then writes the copy back to the view at the
        // end.
        val s: Spannable = SpannableString(textView.text)
        val spans = s.getSpans(0, s.length, URLSpan::class.java)
        for (span in spans) {
            // Start and end are read before removal, because a span that has been removed no
            // longer has a position.
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            s.removeSpan(span)

            this.URLSpanNoUnderline(span.url).let {
                s.setSpan(it, start, end, 0)
            }
        }
        textView.text = s
    }

    private inner class URLSpanNoUnderline(url: String) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
