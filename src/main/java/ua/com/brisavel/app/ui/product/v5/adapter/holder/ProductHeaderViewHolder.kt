/*
 * Binds the product card's header row: title, SKU, labels, current and old price, unit, and a
 * comment field, or a not-available notice in place of the comment field. The owning adapter
 * supplies a CommentInputListener, which bind wires to the comment field's editor-action, focus,
 * text-change and clear-button events. It also supplies an optional callback fired by a long press
 * on the title. Visibility of the clear and edit buttons is recomputed through
 * updateClearBtnVisibility after each focus change, each text change and each bind. A skeleton
 * item returns from bind before any of this wiring happens.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ProductDetailsFragmentHeaderItemBinding
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductHeaderItem
import ua.com.brisavel.app.ui.utils.applySimpleLabels
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.utils.TextWatcherCompact
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ProductHeaderViewHolder(
    private val mBinding: ProductDetailsFragmentHeaderItemBinding,
    private val commentInputListener: CommentInputListener? = null,
    private val onEngineerCommandListener: (() -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root) {
    /**
     * Lets the host drop focus from the comment field. It returns that field only when it actually
     * held focus, and otherwise returns null.
     */
    val clearFocusAction: (() -> EditText?) = {
        if(mBinding.etComment.hasFocus()) {
            mBinding.etComment.clearFocus()
            mBinding.etComment
        } else null
    }

    private val context: Context
        get() = mBinding.root.context

    fun bind(item: ProductHeaderItem) {
        // For a skeleton item the early return leaves every view and listener exactly as the
        // previous bind left it.
        if (item.isSkeleton) {
            bindAsSkeleton()
            return
        } else {
            unbindSkeleton()
        }

        mBinding.titleText.text = item.title
        mBinding.skuText.text = context.getString(R.string.product_details_sku, item.sku)
        // Returning true consumes the long press even when no callback was given, so no normal
        // long-click handling follows.
        mBinding.titleText.setOnLongClickListener {
            onEngineerCommandListener?.invoke()
            true
        }

        val labels = item.labels
        applySimpleLabels(
            labels = labels,
            labelFirst = mBinding.labelFirst,
            labelSecond = mBinding.labelSecond,
            labelExpress = mBinding.labelExpress,
            labelPreorder = mBinding.labelPreorder,
            expressText = item.expressLabel,
            preorderText = item.preorderLabel,
        )

        val price = item.displayPrice ?: SpannableString("")
        // The per-unit text and the unit are joined by a space. When the unit is null the result
        // keeps a trailing space.
        val unitString = "${context.getString(R.string.per_unit)} ${item.unit ?: ""}"
        val isNotAvailableString =
            context.getString(R.string.purchase_product_not_available)

        mBinding.price.text = price
        mBinding.unit.text = unitString

        // The old price text is only written when present. When absent, the stale text is left in
        // place but hidden by the visibility rule below.
        item.oldPrice?.let {
            mBinding.oldPrice.text = it
            mBinding.oldPrice.crossOutText()
        }

        mBinding.oldPrice.visibility = if (item.showPrice && item.oldPrice != null)
            View.VISIBLE
        else
            View.GONE

        mBinding.price.visibility = if (item.showPrice) View.VISIBLE else View.GONE
        // A present old price marks a discount, so the current price switches to the accent
        // colour.
        mBinding.price.setTextColor(context.getColor(if (item.oldPrice == null) R.color.dark else R.color.tomato_two))

        mBinding.unit.visibility = if (item.showUnit) View.VISIBLE else View.GONE

        // This overrides the price text set above but keeps its colour and visibility. It applies
        // only when the item is out of stock yet still orderable.
        if (item.notAvailableInStock && item.allowToOrder) {
            mBinding.price.text = isNotAvailableString
        }

        if (item.notAvailableForOrder) {
            mBinding.etComment.isVisible = false
            mBinding.btnClearComment.isVisible = false
            mBinding.btnEditComment.isVisible = false
            mBinding.tvNotAvailableForOrder.isVisible = true
        } else {
            mBinding.etComment.isVisible = true
            mBinding.tvNotAvailableForOrder.isVisible = false

            mBinding.etComment.setText(item.commentString)

            mBinding.etComment.setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The listener is notified first. Clearing focus afterwards runs the focus
                    // listener's unfocus branch, which sends the analytics event and refreshes the
                    // buttons.
                    commentInputListener?.onDoneAction(view as? EditText)
                    mBinding.etComment.clearFocus()
                    true
                } else {
                    false
                }
            }

            mBinding.etComment.setOnFocusChangeListener { _, hasFocus ->
                Log.d(logTag, "focus state changed -> hasFocus: $hasFocus")
                if (hasFocus) {
                    // Height of the content above the comment field
                    val keyboardApproxHeight = mBinding.root.height - (mBinding.root.height - mBinding.etComment.top)
                    commentInputListener?.onRequestFocus(keyboardApproxHeight)
                } else {
                    // The note is only reported when focus leaves a non-empty field, so tabbing
                    // through an empty field sends nothing.
                    if (mBinding.etComment.text.toString().isNotEmpty()) {
                        logFirebaseEvent("add_picking_note") {
                            param("event_type", "product_card")
                            param("item_id", item.sku)
                            param("item_guid", item.id)
                            param("item_name", item.title)
                        }
                    }
                }
                updateClearBtnVisibility()
            }
            mBinding.etComment.addTextChangedListener(object : TextWatcherCompact() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    this@ProductHeaderViewHolder.commentInputListener?.onTextChanged(s?.toString())
                    updateClearBtnVisibility()
                }
            })

            mBinding.btnClearComment.setDebouncedOnClickListener {
                mBinding.etComment.text.clear()
                this@ProductHeaderViewHolder.commentInputListener?.onTextChanged(mBinding.etComment.text.toString())
            }
            updateClearBtnVisibility()
        }
    }

    /**
     * At most one of the two buttons shows. Clear shows while the field is focused and has text,
     * edit shows while it is unfocused and has text, and neither shows when the field is empty.
     */
    private fun updateClearBtnVisibility() {
        val hasFocus = mBinding.etComment.hasFocus()
        val hasText = mBinding.etComment.text.isNotEmpty()

        mBinding.btnClearComment.isVisible = hasFocus && hasText
        mBinding.btnEditComment.isVisible = !hasFocus && hasText
    }

    private fun bindAsSkeleton() {
    }

    private fun unbindSkeleton() {
    }

    companion object {
        /**
         * Inflates without attaching to the parent, so the RecyclerView can attach the row itself.
         */
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            commentInputListener: CommentInputListener? = null,
            onEngineerCommandListener: (() -> Unit)? = null,
        ): ProductHeaderViewHolder {
            return ProductHeaderViewHolder(
                ProductDetailsFragmentHeaderItemBinding.inflate(inflater, parent, false),
                commentInputListener,
                onEngineerCommandListener,
            )
        }
    }

    private val logTag = logTag()

    /**
     * Callbacks from the comment field. onRequestFocus receives the top offset of the field inside
     * the row.
     */
    interface CommentInputListener {
        fun onTextChanged(text: String?)
        fun onRequestFocus(contentHeightBeforeEditText: Int)
        fun onDoneAction(view: EditText?)
    }
}
