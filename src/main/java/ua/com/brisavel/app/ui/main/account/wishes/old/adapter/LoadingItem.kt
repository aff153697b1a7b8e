/*
 * Row with no data, which the adapter shows through the loading view holder.
 */
package ua.com.brisavel.app.ui.main.account.wishes.old.adapter

class LoadingItem : BaseWishListItem
