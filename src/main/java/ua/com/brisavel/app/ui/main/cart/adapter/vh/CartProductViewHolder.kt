/*
 * Binds one cart product row (prices, unit, comment field, quiz summary, wish-list heart, image
 * and a quantity picker) and forwards user actions to two optional listener interfaces. Each
 * forwarded action carries the row's layout position, read when the event fires. bind first runs
 * resolveVisibility and setupPicker, then fills text and images, then rewires the click, editor,
 * focus and text listeners. The only state kept between binds is the current comment watcher. bind
 * removes it before restoring the stored comment and adds a fresh one at the end, so a recycled
 * row reports text changes only for the item it now shows.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5ProductItemBinding
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.utils.shouldShowQuiz
import ua.com.brisavel.app.ui.quiz.util.QuizUtil
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.TextWatcherCompact
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NumberPickerViewV5

class CartProductViewHolder(
    private val mBinding: CartV5ProductItemBinding,
    private val onCartItemInteractionListener: OnCartItemInteractionListener?,
    private val commentInputListener: CommentInputListener? = null,
    private val vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Watcher added by the most recent bind, kept so the next bind can detach it; null before the
     * first bind.
     */
    private var textChangedListener: TextWatcherCompact? = null

    /**
     * Call on every bind and rebind. The lambdas set here capture this item, while the position
     * they pass along is layoutPosition read when the event happens.
     */
    fun bind(item: ProductItem) {
        resolveVisibility(item)

        setupPicker(item)

        mBinding.title.text = item.title ?: "UNDEFINED"
        mBinding.oldPrice.setText(item.oldDisplayPrice)
        mBinding.oldPrice.crossOutText()
        mBinding.price.setText(item.displayPrice)
        // Unit price and total both turn tomato_two when the item has an old price and dark
        // otherwise, matching the crossed-out old prices shown in that case.
        mBinding.price.setTextColor(context().getColor(
            when (item.hasOldPrice) {
                true -> R.color.tomato_two
                else -> R.color.dark
            }
        ))
        mBinding.oldCalculatedPrice.setText(item.oldPriceTotal)
        mBinding.oldCalculatedPrice.crossOutText()
        mBinding.calculatedPrice.setText(item.priceTotal)
        mBinding.calculatedPrice.setTextColor(context().getColor(
            when (item.hasOldPrice) {
                true -> R.color.tomato_two
                else -> R.color.dark
            }
        ))
        mBinding.unit.setText(item.displayUnit)

        // Detach the previous watcher so that restoring the comment text does not report a change
        textChangedListener?.let { mBinding.etComment.removeTextChangedListener(it) }
        mBinding.etComment.setText(item.comment ?: "")
        mBinding.tvQuiz.text = QuizUtil.generateCartQuizHumanReadableString(item.quiz).orEmpty()

        mBinding.wishIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context(),
                if (item.inWishList == true) R.drawable.ic_heart_carousel_full else R.drawable.ic_heart_carousel_empty
            )
        )

        // A null or empty URL shows the no-image shape directly; otherwise the image loads sized
        // for a 60 dp box, with the same shape as its placeholder.
        when (item.cartItem.imageUrl.isNullOrEmpty()) {
            true -> mBinding.imageView.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.shape_no_image))
            else -> Glider.loadResized(
                item.cartItem.imageUrl, mBinding.imageView,
                containerWidth = 60.dpToPx(), containerHeight = 60.dpToPx(), placeholder = R.drawable.shape_no_image
            )
        }

        mBinding.root.setDebouncedOnClickListener {
            onCartItemInteractionListener?.onItemClicked(item, layoutPosition)
        }

        mBinding.btnAddToWishList.setDebouncedOnClickListener {
            onCartItemInteractionListener?.onItemAddToWishListClicked(item, layoutPosition)
        }

        mBinding.tvQuiz.setDebouncedOnClickListener {
            onCartItemInteractionListener?.onQuizClicked(item, layoutPosition)
        }

        // Clearing passes through the attached watcher, so the comment listener receives the empty
        // text and the clear button hides because the text is now empty.
        mBinding.btnClearComment.setDebouncedOnClickListener {
            mBinding.etComment.text.clear()
        }

        // Only the Done action is handled. Any other action returns false so default keyboard
        // handling continues. Done also clears focus, which fires the focus listener with hasFocus
        // false and hides the clear button.
        mBinding.etComment.setOnEditorActionListener { v, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                commentInputListener?.onDoneAction(item, layoutPosition, v as? EditText?)
                mBinding.etComment.clearFocus()
                handled = true
            }
            handled
        }

        // The clear button is visible only while the field both has focus and holds text.
        mBinding.etComment.setOnFocusChangeListener{ v, hasFocus ->
            commentInputListener?.onFocusChanged(item, v, layoutPosition, hasFocus)
            updateClearBtnVisibility(hasFocus)
        }

        createTextChangedListener(item)
        textChangedListener?.let { mBinding.etComment.addTextChangedListener(it) }
        mBinding.labelPreorder.visibility = if (item.preorder) View.VISIBLE else View.GONE
    }

    private fun createTextChangedListener(item: ProductItem) {
        textChangedListener = object : TextWatcherCompact() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                commentInputListener?.onTextChanged(
                    item,
                    layoutPosition,
                    s?.toString()
                )
                // Passes true without checking focus, so any change that leaves text in the field
                // shows the clear button.
                updateClearBtnVisibility(true)
            }
        }
    }

    private fun resolveVisibility(item: ProductItem) {
        // The loading overlay and its spinner are toggled together from the same flag.
        mBinding.loadingBackground.visibility = if (item.isLoading) View.VISIBLE else View.GONE
        mBinding.progressBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
        mBinding.tvQuiz.visibility = if (QuizUtil.quizHasAnswers(item.quiz)) View.VISIBLE else View.GONE
        // The picker is hidden when the product has no available stock (availableCount of 0 or
        // less).
        mBinding.numberPicker.visibility = if (isAvailable(item)) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the divider's space, so row height stays the same with
        // or without it.
        mBinding.itemDivider.visibility = if (item.showDivider) View.VISIBLE else View.INVISIBLE
        mBinding.oldPrice.visibility = if (item.hasOldPrice) View.VISIBLE else View.GONE
        mBinding.oldCalculatedPrice.visibility = if (item.hasOldPrice) View.VISIBLE else View.GONE
    }

    private fun updateClearBtnVisibility(hasFocus: Boolean) {
        mBinding.btnClearComment.visibility =
            if (mBinding.etComment.text.isNotEmpty() && hasFocus) View.VISIBLE else View.GONE
    }

    private fun setupPicker(item: ProductItem) {
        mBinding.numberPicker.postfix = pickerPostfix(item)
        // Pieced items get an integer-only picker; other items allow fractional amounts.
        mBinding.numberPicker.integer = isPiecedItem(item)
        mBinding.numberPicker.minValue = 0.0
        mBinding.numberPicker.maxValue = maxValue(item)
        mBinding.numberPicker.value = initialValue(item)
        // A locked picker sends taps to onLockedPickerClicked, which opens the quiz instead of
        // changing the amount.
        mBinding.numberPicker.isLocked = item.shouldShowQuiz()
        mBinding.numberPicker.vibratorCallback = vibratorCallback
        mBinding.numberPicker.numberPickerChangeListener = object : NumberPickerViewV5.NumberPickerChangeListener {
            override fun onNumberChanges(newValue: Double, oldValue: Double) {
                when {
                    // Positive values are reported as a new amount, e.g. 2 to 3 reports 3. Zero or
                    // less, e.g. 1 to 0, is reported as a silent removal, and the picker is reset
                    // to the old value 1 so it never shows 0.
                    newValue > 0.0 -> {
                        onCartItemInteractionListener?.onItemValueChanged(item, newValue, layoutPosition)
                    }
                    else -> {
                        onCartItemInteractionListener?.onItemRemoveSilently(item, layoutPosition)
                        mBinding.numberPicker.value = oldValue
                    }
                }
            }

            override fun onNumberOverLimit() {
                // Reported to the listener as the item hitting its stock limit.
                onCartItemInteractionListener?.onItemReachedStockLimit(item, layoutPosition)
            }

            override fun onValueClicked(currentValue: Double) {
                // Value taps reach the listener only for non-pieced items; pieced items ignore
                // them.
                if (isPiecedItem(item)) return
                onCartItemInteractionListener?.onItemValueClicked(item, currentValue, layoutPosition)
            }

            override fun onLockedPickerClicked() {
                onCartItemInteractionListener?.onQuizClicked(item, layoutPosition)
            }
        }
    }

    private fun isAvailable(item: ProductItem) = item.cartItem.availableCount > 0

    private fun isPiecedItem(item: ProductItem) = item.cartItem.piecedItem

    /**
     * Pieced items are capped at their stock but never above 99, e.g. 150 in stock gives 99 and 12
     * gives 12. Non-pieced items always get 10.0 regardless of stock.
     */
    private fun maxValue(item: ProductItem) = when {
        isPiecedItem(item) -> when {
            item.cartItem.availableCount > 99 -> 99.0
            else -> item.cartItem.availableCount
        }
        else -> 10.0
    }

    /**
     * A positive stored count is used as is. Otherwise the start value is 1.0 for pieced items and
     * 0.1 for others, e.g. a null count on a non-pieced item starts at 0.1.
     */
    private fun initialValue(item: ProductItem): Double {
        val count = item.count
        return when {
            count != null && count > 0 -> count.toDouble()
            isPiecedItem(item) -> 1.0
            else -> 0.1
        }
    }

    /**
     * Uses unit, falls back to _displayUnit, and uses an empty string when both are null.
     */
    private fun pickerPostfix(item: ProductItem) = item.cartItem.unit ?: item.cartItem._displayUnit.orEmpty()

    private fun context() = mBinding.root.context

    /**
     * Row actions from clicks and the quantity picker; every position argument is the holder's
     * layoutPosition when the action happened.
     */
    interface OnCartItemInteractionListener {
        fun onItemClicked(item: ProductItem, position: Int)
        fun onItemAddToWishListClicked(item: ProductItem, position: Int)
        fun onItemValueClicked(item: ProductItem, currentValue: Double, position: Int)
        fun onItemValueChanged(item: ProductItem, newValue: Double, position: Int)
        fun onItemRemoveSilently(item: ProductItem, position: Int)
        fun onItemReachedStockLimit(item: ProductItem, position: Int)
        fun onQuizClicked(item: ProductItem, position: Int)
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onCartItemInteractionListener: OnCartItemInteractionListener? = null,
            commentInputListener: CommentInputListener? = null,
            vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null,
        ): CartProductViewHolder {
            // attachToRoot is false because RecyclerView attaches holder views to the list itself.
            val binding = CartV5ProductItemBinding.inflate(inflater, parent, false)
            return CartProductViewHolder(
                binding,
                onCartItemInteractionListener,
                commentInputListener,
                vibratorCallback
            )
        }
    }

    /**
     * Events from the comment field. The text passed to onTextChanged is null only when the
     * Editable itself was null.
     */
    interface CommentInputListener {
        fun onTextChanged(item: ProductItem, position: Int, text: String?)
        fun onDoneAction(item: ProductItem, position: Int, view: EditText?)
        fun onFocusChanged(item: ProductItem, view: View, position: Int, hasFocus: Boolean)
    }

}
