package ua.com.brisavel.app.ui.base.recyclerView.sticky

/** Data of a header pinned over a list; [isSame] decides whether the pinned view must be rebound. */
interface StickyHeader {
    /**
     * True when both stand for the same section. False makes the decoration rebind its view.
     */
    fun isSame(another: StickyHeader): Boolean
}
