/*
 * Fills one cart totals row: the preorder and regular price blocks, the delivery price state, the
 * discounts list, an editable order comment and a loading overlay. bind first sets every view's
 * visibility from the item's flags, then writes the texts. Some delivery branches hide a price
 * again after that, so resolveVisibility must run first. The comment text watcher is taken off
 * before the stored comment is written and a fresh one is put on at the end. Every callback to
 * CommentInputListener reports the holder's current layoutPosition so the owner can find the
 * edited row.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5TotalItemExtBinding
import ua.com.brisavel.app.ui.main.cart.adapter.DiscountsAdapter
import ua.com.brisavel.app.ui.main.cart.adapter.data.TotalItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.TextWatcherCompact

class CartTotalViewHolder(
    private val mBinding: CartV5TotalItemExtBinding,
    private val commentInputListener: CommentInputListener? = null,
): RecyclerView.ViewHolder(mBinding.root) {
    /**
     * Holds the watcher from the last bind so it can be removed on rebind. Without this, a
     * recycled holder would stack one watcher per bind and report each edit several times.
     */
    private var textChangedListener: TextWatcherCompact? = null
    /**
     * The adapter and layout manager are made once per holder and reused on every bind. Only the
     * discount data is swapped in each time.
     */
    private val innerAdapter = DiscountsAdapter(context())
    private val layoutManager = LinearLayoutManager(context(), RecyclerView.VERTICAL, false)
    fun bind(item: TotalItem) {
        with(mBinding) {
            resolveVisibility(item)

            // A missing price is shown as "---" rather than an empty field.
            preorderGoodsPrice.text = item.preorderGoodsPrice ?: "---"

            when {
                // The error title replaces the price. The price view is hidden here even though
                // resolveVisibility may have just shown it.
                item.showDeliveryErrorMessage -> {
                    preorderDeliveryTitle.setText(R.string.checkout_delivery_error_title)
                    preorderDeliveryPrice.isVisible = false
                }
                !item.showDeliveryErrorMessage && item.deliveryPrice != null -> {
                    preorderDeliveryTitle.setText(R.string.cart_total_delivery_price_title)
                    preorderDeliveryPrice.text = item.deliveryPrice
                    preorderDeliveryPrice.setTextColor(context().getColor(R.color.dark))
                }
                else -> {
                    preorderDeliveryTitle.setText(R.string.cart_total_delivery_price_title)
                    preorderDeliveryPrice.text = "..."
                    preorderDeliveryPrice.setTextColor(context().getColor(R.color.dark))
                }
            }

            preorderTotalPrice.text = item.preorderTotalPrice ?: "---"
            regularGoodsPrice.text = item.regularGoodsPrice ?: "---"

            when {
                item.showDeliveryErrorMessage -> {
                    regularDeliveryTitle.setText(R.string.checkout_delivery_error_title)
                    regularDeliveryPrice.isVisible = false
                }
                !item.showDeliveryErrorMessage && item.deliveryPrice != null -> {
                    regularDeliveryTitle.setText(R.string.cart_total_delivery_price_title)
                    regularDeliveryPrice.text = item.deliveryPrice
                    regularDeliveryPrice.setTextColor(context().getColor(R.color.dark))
                }
                else -> {
                    regularDeliveryTitle.setText(R.string.cart_total_delivery_price_title)
                    regularDeliveryPrice.text = "..."
                    regularDeliveryPrice.setTextColor(context().getColor(R.color.dark))
                }
            }

            // regularTotalTitle is a string resource id, so the title wording is chosen per item.
            regularTotalTitle.text = context().getString(item.regularTotalTitle)
            regularTotalPrice.text = item.regularTotalPrice ?: "---"

            // The watcher is detached before setText so that writing the item's own comment is not
            // reported back through onTextChanged as a user edit.
            textChangedListener?.let { etComment.removeTextChangedListener(it) }
            etComment.setText(item.comment.orEmpty())

            rvDiscounts.adapter = innerAdapter
            rvDiscounts.layoutManager = layoutManager
            innerAdapter.updateWithData(item.discounts)

            // Clearing the text fires the watcher, which reports an empty comment and hides this
            // button because the text is now empty.
            btnClearComment.setDebouncedOnClickListener {
                etComment.text.clear()
            }

            // On Done the owner is told first, then focus is dropped. That fires the focus
            // listener with hasFocus false and hides the clear button. Returning true consumes the
            // action; any other action falls through to default handling.
            etComment.setOnEditorActionListener { v, actionId, _ ->

                return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {

                    commentInputListener?.onDoneAction(layoutPosition, v as? EditText)
                    etComment.clearFocus()

                    true
                } else false
            }

            etComment.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                commentInputListener?.onFocusChanged(v, hasFocus, layoutPosition)
                updateClearBtnVisibility(hasFocus)
            }

            // A new watcher is built on every bind and attached only now. This is after setText,
            // so only later edits reach the listener.
            createTextChangedListener()
            textChangedListener?.let { etComment.addTextChangedListener(it) }
        }
    }

    private fun createTextChangedListener() {
        textChangedListener = object : TextWatcherCompact() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // afterTextChanged runs only while the user edits, since the watcher is absent
                // during bind's setText. Focus is assumed, so the clear button shows as soon as
                // the text is not empty.
                commentInputListener?.onTextChanged(layoutPosition, s?.toString())
                updateClearBtnVisibility(true)
            }
        }
    }

    private fun updateClearBtnVisibility(hasFocus: Boolean) = with(mBinding) {
        // Both conditions must hold. Empty text hides the button even with focus, and "abc"
        // without focus also hides it.
        btnClearComment.isVisible = etComment.text.isNotEmpty() && hasFocus
    }

    private fun resolveVisibility(item: TotalItem) = with(mBinding) {
        // Discounts, their error message and packaging info belong to the regular block. For
        // example, showDiscounts true with showRegularBlock false keeps the list hidden.
        val showDiscountsList = item.showDiscounts && item.showRegularBlock
        val showDiscountsError = item.showDiscountsErrorMessage && item.showRegularBlock
        val showPackaging = item.showPackagingInfo && item.showRegularBlock


        preorderBlockTitle.isVisible = item.showPreorderBlockTitle
        preorderGoodsTitle.isVisible = item.showPreorderBlock
        preorderGoodsPrice.isVisible = item.showPreorderBlock
        cartTotalPreorderDescription.isVisible = item.showPreorderBlock
        preorderDeliveryTitle.isVisible = item.showPreorderDeliveryPrice
        preorderDeliveryPrice.isVisible = item.showPreorderDeliveryPrice
        preorderTotalTitle.isVisible = item.showPreorderBlock
        preorderTotalPrice.isVisible = item.showPreorderBlock
        preorderDivider.isVisible = item.showPreorderBlockDivider

        regularBlockTitle.isVisible = item.showRegularBlockTitle
        regularGoodsTitle.isVisible = item.showRegularBlock
        regularGoodsPrice.isVisible = item.showRegularBlock

        regularDeliveryTitle.isVisible = item.showRegularDeliveryPrice
        regularDeliveryPrice.isVisible = item.showRegularDeliveryPrice

        rvDiscounts.isVisible = showDiscountsList
        discountsErrorMessage.isVisible = showDiscountsError

        regularTotalTitle.isVisible = item.showRegularBlock
        regularTotalPrice.isVisible = item.showRegularBlock
        regularTotalDescription.isVisible = item.showRegularBlock

        packagingInfoSurface.isVisible = showPackaging
        ivPackagingInfo.isVisible = showPackaging
        packagingInfo.isVisible = showPackaging

        // The overlay and spinner are shown together over the row while item.loading is true.
        loadingBackground.isVisible = item.loading
        progressBar.isVisible = item.loading
    }

    private fun context() = mBinding.root.context

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            commentInputListener: CommentInputListener? = null
        ): CartTotalViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            val binding = CartV5TotalItemExtBinding.inflate(inflater, parent, false)
            return CartTotalViewHolder(binding, commentInputListener)
        }
    }

    /**
     * Every method receives the adapter position of the row, so one listener can serve rows that
     * are recycled.
     */
    interface CommentInputListener {
        fun onDoneAction(position: Int, view: EditText?)
        fun onTextChanged(position: Int, text: String?)
        fun onFocusChanged(v: View, hasFocus: Boolean, position: Int)
    }
}
