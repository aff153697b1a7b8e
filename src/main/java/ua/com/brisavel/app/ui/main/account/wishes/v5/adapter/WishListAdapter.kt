/*
 * Shows the wish-list rows in a RecyclerView. Each row's integer view type picks which holder is
 * inflated and how it is bound. The constructor's callback properties are passed to the holders.
 * Only category, user-list and product rows are bound to data.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.BaseWishRvItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishCategoryItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishUserListItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishAddListItemViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishCategoryItemViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishEmptyStateItemViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishProductItemViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishUserListItemViewHolder
import ua.com.brisavel.app.vibration.VibratorUtil

class WishListAdapter(
    var productInteractionListener: WishProductItemViewHolder.OnProductCellInteractionListener? = null,
    var vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null,
    var addListClickListener: (()-> Unit)? = null,
    var listClickListener: ((UserWishList)-> Unit)? = null
) : BaseRecyclerViewAdapter<BaseWishRvItem>() {

    /**
     * Each branch dereferences mInflater with !!, so this throws NullPointerException if it is
     * unset. The search types 101 to 103 have no branch and reach the IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            WishListViewType.WISHLIST_CATEGORY_ITEM.value ->
                WishCategoryItemViewHolder.newInstance(mInflater!!, parent)

            // The lambda reads listClickListener at click time, so reassigning it later still
            // reaches existing rows; addListClickListener below works the same way.
            WishListViewType.WISHLIST_LIST_ITEM.value ->
                WishUserListItemViewHolder.newInstance(mInflater!!, parent) {
                    listClickListener?.invoke(it)
                }

            WishListViewType.WISHLIST_NEW_LIST_ITEM.value ->
                WishAddListItemViewHolder.newInstance(mInflater!!, parent) { addListClickListener?.invoke() }

            // These two are passed as values, so a holder keeps what was set when it was created.
            WishListViewType.PRODUCT_ITEM.value ->
                WishProductItemViewHolder.newInstance(mInflater!!, parent, productInteractionListener, vibratorCallback)

            WishListViewType.LOADING_ITEM.value ->
                LoadingViewHolder.newInstance(mInflater!!, parent)

            WishListViewType.WISH_LIST_EMPTY_STATE_ITEM.value ->
                WishEmptyStateItemViewHolder.newInstance(mInflater!!, parent)

            else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
        }
    }

    /**
     * Each cast assumes the item's class matches its view type, or a ClassCastException is thrown;
     * add-list, loading and empty-state rows fall to the empty else.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (getItemViewType(position)) {
            WishListViewType.WISHLIST_CATEGORY_ITEM.value ->
                (holder as WishCategoryItemViewHolder).bind(getItem(position) as WishCategoryItem)

            WishListViewType.WISHLIST_LIST_ITEM.value ->
                (holder as WishUserListItemViewHolder).bind(getItem(position) as WishUserListItem)

            WishListViewType.PRODUCT_ITEM.value ->
                (holder as WishProductItemViewHolder).bind(getItem(position) as WishProductItem)

            else -> {}
        }
}
