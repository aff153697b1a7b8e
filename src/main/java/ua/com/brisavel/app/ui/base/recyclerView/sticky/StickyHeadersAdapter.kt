package ua.com.brisavel.app.ui.base.recyclerView.sticky

/** An adapter that names the header owning each position, null where there is none. */
interface StickyHeadersAdapter {
    /**
     * May receive NO_POSITION for a row without an adapter position.
     */
    fun getHeaderForCurrentPosition(position: Int): StickyHeader?
}
