/*
 * Marks the rows that the preorder payment adapter can display.
 */
package ua.com.brisavel.app.ui.main.cart.preorder.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BasePreorderPaymentItemRv : RecyclerViewItem
