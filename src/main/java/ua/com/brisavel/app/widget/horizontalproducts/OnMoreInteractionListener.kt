/*
 * Receives taps on the more cell, with an optional block tag.
 */
package ua.com.brisavel.app.widget.horizontalproducts

interface OnMoreInteractionListener {
    /**
     * Show all products
     */
    fun onMoreCellItemClicked(blockTag: Any?)
}
