/*
 * Common type for every row model held by the receipt details adapter.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseReceiptDetailsItem: RecyclerViewItem
