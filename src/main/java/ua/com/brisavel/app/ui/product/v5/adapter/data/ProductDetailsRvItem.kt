/*
 * Common type for every row model shown in the product details list.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface ProductDetailsRvItem: RecyclerViewItem
