/*
 * Renders a contacts item in a RecyclerView list. bind turns everything Linkify can recognise in
 * the contacts text into tappable links, then replaces each resulting URLSpan with a subclass that
 * draws the link without an underline.
 */
package ua.com.brisavel.app.ui.main.account.cards.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ItemVelvetecInfoBinding

class VelvetecInfoViewHolder(
    private val mBinding: ItemVelvetecInfoBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind() {
        // This has to run first, because stripUnderlines only rewrites URLSpans that already exist
        // in the text.
        Linkify.addLinks(mBinding.velvetecContacts, Linkify.ALL)
        mBinding.velvetecContacts.stripUnderlines()
    }

    private fun TextView.stripUnderlines(){
        // The current text is copied into a mutable SpannableString so its spans can be swapped,
        // and the copy is assigned back to text at the end.
        val string: Spannable = SpannableString(text)
        val spans = string.getSpans(0, string.length, URLSpan::class.java)
        spans.forEach {
            val start = string.getSpanStart(it)
            val end = string.getSpanEnd(it)
            string.removeSpan(it)
            // The replacement keeps the same start, end and URL, so the clickable range and its
            // target do not change.
            string.setSpan(URLSpanNoUnderline(it.url), start, end, 0)
        }
        text = string
    }

    private inner class URLSpanNoUnderline(
        url: String
    ) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // This runs after super sets the link colour and underline, so only the underline is
            // removed.
            ds.isUnderlineText = false
        }
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): VelvetecInfoViewHolder {
            // attachToParent is false because the RecyclerView attaches item views itself.
            return VelvetecInfoViewHolder(ItemVelvetecInfoBinding.inflate(inflater, parent, false))
        }
    }
}
