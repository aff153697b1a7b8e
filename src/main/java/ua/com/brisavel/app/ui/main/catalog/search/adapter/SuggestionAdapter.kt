/*
 * Lists search suggestions, each row showing a title with the current search word highlighted,
 * plus a count. highlightWord stores the word, and later binds wrap its matches in colored font
 * markup that HtmlCompat renders. The word is read only while binding, so rows already bound keep
 * their old highlighting until they are rebound. Clicks are passed, with the row position and its
 * item, to the listener set through setClickListener.
 */
package ua.com.brisavel.app.ui.main.catalog.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.enums.SearchSuggestionType
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class SuggestionAdapter(
    val context: Context,
    val data: List<SuggestionItem>
) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var mClickListener: ItemClickListener? = null
    /**
     * Read once at construction; changing the preference later has no effect on this adapter.
     */
    private val showDebugTypes = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PREF_DEBUG_TYPES_FOR_SUGGESTIONS", false)

    fun setClickListener(listener: ItemClickListener) {
        mClickListener = listener
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val view = mInflater.inflate(R.layout.search_suggest_item, parent, false)
        return SuggestionViewHolder(view)
    }

    // total number of rows
    override fun getItemCount(): Int {
        return data.size
    }

    // binds the suggestion data to the views of a row
    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {

        val suggest = data[position]

        val s = generateTextWithHighlightedWord(suggest)

        holder.tvSuggestTitle.text = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // A missing quantity sets the count to empty text, so a recycled row does not keep its
        // previous count.
        if (suggest.quantity != null) {
            holder.tvSuggestNumber.text = suggest.quantity.toString()
        } else {
            holder.tvSuggestNumber.text = ""
        }

        if (showDebugTypes) {
            val text = holder.tvSuggestNumber.text
            val s = when (suggest.type) {
                SearchSuggestionType.SUGGESTION_PRODUCT -> "P"
                SearchSuggestionType.SUGGESTION_EXPANDABLE_CATEGORY -> "C->[..?]"
                SearchSuggestionType.SUGGESTION_CATEGORY_TARGET -> "C->*"
                else -> "*"
            }
            // With debug types on, a product suggestion with quantity 12 shows as 12(P), and one
            // with no quantity shows just (P).
            holder.tvSuggestNumber.text = "${text}($s)"
        }
    }

    private var sWord: String? = null
    fun highlightWord(word: String) {
        sWord = word
    }

    /**
     * Drops the first three characters of the color resource's string form; when that form is
     * #AARRGGBB, this leaves only the RRGGBB digits after the added '#'.
     */
    private fun highlightedHtml(sWord: String) =
        "<font color='#${context.getString(R.color.grayish_blue).substring(3)}'>$sWord</font>"

    private fun generateTextWithHighlightedWord(
        item: SuggestionItem
    ): String {

        var titleHtml = item.title

        // A null or empty search word returns the title unchanged, with no markup.
        if (sWord.isNullOrEmpty()) return titleHtml

        // Four case variants are replaced in a single pass over the original title: as typed,
        // capitalized, lower and upper case. Inserted markup is not searched again.
        val variants = listOf(sWord!!, sWord!!.capitalize(), sWord!!.toLowerCase(), sWord!!.toUpperCase()).distinct()
        // For sWord "sh" the variants become sh, Sh and SH, so in "Shoe shampoo" both Sh and sh
        // are wrapped, while a mixed form such as sH is not matched.
        titleHtml = titleHtml.replace(Regex(variants.joinToString("|") { Regex.escape(it) })) { highlightedHtml(it.value) }

        return titleHtml
    }

    // stores and recycles views as they are scrolled off screen
    inner class SuggestionViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvSuggestTitle: TextView = itemView.findViewById(R.id.tvSuggestTitle)
        internal var tvSuggestNumber: TextView = itemView.findViewById(R.id.tvSuggestNumber)

        init {

            itemView.setDebouncedOnClickListener {
                // layoutPosition indexes data directly, so data must match what the list currently
                // shows; clicks made before a listener is set are ignored.
                if (mClickListener != null) mClickListener!!.onItemClicked(this@SuggestionAdapter, layoutPosition, data[layoutPosition])
            }

        }
    }

    // implemented by the caller to respond to click events
    interface ItemClickListener {
        fun onItemClicked(adapter: SuggestionAdapter, position: Int, suggestion: SuggestionItem)
    }

}
