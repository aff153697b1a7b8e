package ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet

/**
 * Posted after each keystroke; runs the search for the text typed then.
 */
internal class SearchRunnable(
    private val fragment: FilterAlphabetFragment,
    private val text: CharSequence?
) : Runnable {
    /**
     * Null text runs the search with an empty query.
     */
    override fun run() {
        fragment.mViewModel.onSearchQueryChanged(text?.toString() ?: "")
    }
}
