/*
 * Common type for the product cells and the trailing more cell.
 */
package ua.com.brisavel.app.widget.horizontalproducts

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface HorizontalCellItem : RecyclerViewItem
