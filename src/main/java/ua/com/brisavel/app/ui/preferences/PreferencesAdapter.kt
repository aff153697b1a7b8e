/*
 * Shows preference groups as list rows, each with a title and a flex layout of tappable preference
 * chips. The adapter holds the set of selected preference ids. bind activates a chip when its id,
 * kept in the view tag, is in the set. selectItem toggles both the set entry and the chip state,
 * then notifies the listener. getUserPreferences returns that same set instance, so callers see
 * every change.
 */
package ua.com.brisavel.app.ui.preferences

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.PreferencesGroup
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class PreferencesAdapter : RecyclerView.Adapter<PreferencesAdapter.ViewHolder> {

    private val groups: List<PreferencesGroup>
    /**
     * Changed in place by selectItem. It is the set instance passed to the constructor.
     */
    private val preferences: HashSet<String>
    /**
     * Set in onCreateViewHolder, so it stays null until the first row is created. selectItem
     * treats null the same as having no network.
     */
    private var mContext: Context? = null
    private val listener: OnItemClickListener?

    interface OnItemClickListener {
        fun onItemClick()
        fun onItemClickCustomBehaviour()
    }

    /**
     * Starts with no selected ids.
     */
    constructor(groups: List<PreferencesGroup>, listener: OnItemClickListener) : this(groups, HashSet<String>(), listener)
    constructor(groups: List<PreferencesGroup>, userPreferences: HashSet<String>, listener: OnItemClickListener?) : super() {
        this.groups = groups
        this.preferences = userPreferences
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_preference_item, parent, false)
        mContext = view.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    fun getUserPreferences(): HashSet<String> {
        return preferences
    }

    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val titleText: TextView = itemView.findViewById(R.id.titleText)
        private val preferencesLayout: FlexboxLayout = itemView.findViewById(R.id.preferencesLayout)

        fun bind(group: PreferencesGroup) {
            titleText.text = group.title
            // A recycled holder still has the chips of its previous group, so they are removed
            // before rebuilding. A null preferences list throws at the loop below.
            preferencesLayout.removeAllViews()

            val viewContext = ContextThemeWrapper(itemView.context, R.style.PreferenceItem)

            for (pref in group.preferences!!) {
                val textView = TextView(viewContext)
                textView.text = pref.title

                val id = pref.id
                textView.tag = id

                if (preferences.contains(id)) {
                    textView.isActivated = true
                }

                textView.setDebouncedOnClickListener() { selectItem(it) }

                preferencesLayout.addView(textView)
            }
        }
    }

    internal fun selectItem(v: View) {
        val mContext = mContext

        // Without network or context nothing is toggled. The listener gets
        // onItemClickCustomBehaviour instead.
        if (mContext == null || !NetworkUtils.isNetworkAvailable(mContext)) {
            listener?.onItemClickCustomBehaviour()
            return
        }

        val id = v.tag as String

        if (v.isActivated) {
            // Keeps at least one selection. With the set {"a"}, tapping the active chip "a"
            // returns here, so the chip stays active and no listener is called. The count covers
            // ids from all groups, not only this row.
            if (preferences.count() == 1) {
                return
            }
            preferences.remove(id)
        } else {
            preferences.add(id)
        }

        // Flipped only after the set has changed, so the chip and the set stay in step. Tapping
        // inactive "b" with {"a"} gives {"a","b"} and an activated chip.
        v.isActivated = !v.isActivated

        listener?.onItemClick()
    }

}
