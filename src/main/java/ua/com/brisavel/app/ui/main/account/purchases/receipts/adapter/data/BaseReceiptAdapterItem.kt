/*
 * Common marker type for receipt rows and date headers in ReceiptsAdapter.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseReceiptAdapterItem : RecyclerViewItem
