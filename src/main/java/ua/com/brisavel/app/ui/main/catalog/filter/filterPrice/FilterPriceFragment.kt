/*
 * Lets the user pick a price range in the catalog filter, either by dragging a two-thumb range bar
 * or by typing into min and max text fields. Each input path keeps the other in sync. The view
 * model's state sets the outer bounds and the selected values, after which the watchers and the
 * range listener are rebuilt. Typed values are checked against the bounds and each other, with
 * inline errors that disable the opposite field. The back and show-result buttons send the current
 * selection to the view model, and refresh events go to the parent FilterDialogFragment.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterPrice

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import java.text.DecimalFormat
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentFilterPriceBinding
import ua.com.brisavel.app.model.wrappers.UiResource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmFragment
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.utils.FieldUtils
import ua.com.brisavel.app.ui.utils.withoutSpaces
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.TextWatcherCompact
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.setProgressSilently
import ua.com.brisavel.app.utils.setTextSilently

class FilterPriceFragment : BaseMvvmFragment() {

    private val logTag = logTag()
    private lateinit var mViewModel: FilterPriceViewModel
    private lateinit var mBinding: FragmentFilterPriceBinding
    private lateinit var formatter: DecimalFormat

    private lateinit var mColorStateDefault: ColorStateList

    /**
     * Outer bounds of the range bar; the reset button restores the selection to them.
     */
    private var mOriginalMin: Int = 0
    private var mOriginalMax: Int = 0
    /**
     * Last accepted selection, sent on back and show-result clicks; it stays unchanged while typed
     * input is rejected.
     */
    private var mCurrentMin = 0
    private var mCurrentMax = 0

    private var mMinTextListener: TextWatcherCompact? = null
    private var mMaxTextListener: TextWatcherCompact? = null
    /**
     * Set while an input error is shown and passed to onBackClick; cleared by reset, by any range
     * bar change and by valid input.
     */
    private var mHasErrors: Boolean = false
    private var mPriceRangeListener: OnRangeChangedListener? = null
    /**
     * Mirrors the state's isShowResultButtonVisible; if true, the result button is enabled even
     * when the price is unchanged.
     */
    private var showResultButton: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentFilterPriceBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this, FilterPriceFragmentOnViewCreatedInlinedProviderOfClosure())
            .get(FilterPriceViewModel::class.java)
        initUI()
    }

    private fun initUI() {
        mColorStateDefault = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.moon_blue_light)
        )
        formatter = FieldUtils.formatNumber()
        mBinding.textTitle.text = getString(R.string.filter_price)

        // Sends hasErrors along with the selection, unlike the show-result click.
        mBinding.imageBack.setDebouncedOnClickListener {
            mViewModel.onBackClick(
                min = mCurrentMin,
                max = mCurrentMax,
                isPriceChanged = isPriceChanged(),
                hasErrors = mHasErrors,
            )
        }

        mBinding.tvShowResult.setDebouncedOnClickListener {
            mViewModel.onShowResultClick(
                min = mCurrentMin,
                max = mCurrentMax,
                isPriceChanged = isPriceChanged(),
            )
            clearPriceFocuses()
        }

        // Moves both thumbs back to the outer bounds, then clears every error and re-enables both
        // inputs, so no field stays locked by an earlier conflict.
        mBinding.tvReset.setDebouncedOnClickListener {
            mBinding.rangeBar.setProgress(
                /* leftValue = */ mOriginalMin.toFloat(),
                /* rightValue = */ mOriginalMax.toFloat(),
            )
            clearPriceFocuses()
            hideMinError()
            hideMaxError()
            setEnabledMinInput(true)
            setEnabledMaxInput(true)
            mHasErrors = false
        }

        // Tapping the field background focuses the text field and opens the keyboard only if it is
        // not already focused, with the cursor placed after the existing text.
        mBinding.bgPriceMin.setDebouncedOnClickListener {
            if (!mBinding.textPriceMin.hasFocus()) {
                mBinding.textPriceMin.requestFocus()
                UiUtils.showKeyboard(activity, mBinding.textPriceMin)
                // move the cursor to the end
                mBinding.textPriceMin.setSelection(mBinding.textPriceMin.text.length)
            }
        }

        mBinding.bgPriceMax.setDebouncedOnClickListener {
            if (!mBinding.textPriceMax.hasFocus()) {
                mBinding.textPriceMax.requestFocus()
                UiUtils.showKeyboard(activity, mBinding.textPriceMax)
                // move the cursor to the end
                mBinding.textPriceMax.setSelection(mBinding.textPriceMax.text.length)
            }
        }

        // Only Success states are handled; they hide the loading overlay and then rebuild the
        // whole widget state.
        mViewModel.state().observe(viewLifecycleOwner) { data ->
            if (data is UiResource.Success) {
                hideLoading()

                // -1 means no initial price was given
                mOriginalMin = mViewModel.getInitialFilterPriceMin()?.takeIf { it != -1 } ?: data.data.originalMin
                mOriginalMax = mViewModel.getInitialFilterPriceMax()?.takeIf { it != -1 } ?: data.data.originalMax

                mCurrentMin = data.data.selectedMin
                mCurrentMax = data.data.selectedMax

                mBinding.textPriceMin.setTextSilently(formatter.format(data.data.selectedMin), mMinTextListener)
                mBinding.textPriceMax.setTextSilently(formatter.format(data.data.selectedMax), mMaxTextListener)
                mBinding.rangeBar.setRange(mOriginalMin.toFloat(), mOriginalMax.toFloat())
                // Thumbs are clamped into the bounds. With selectedMin 50, selectedMax 6000 and
                // bounds 100..5000, the thumbs sit at 100 and 5000, while the text fields still
                // show 50 and 6000.
                mBinding.rangeBar.setProgressSilently(
                    min = maxOf(mCurrentMin, mOriginalMin).toFloat(),
                    max = minOf(mCurrentMax, mOriginalMax).toFloat(),
                    listener = mPriceRangeListener
                )
                // The listener and watchers are created after the texts and progress are set, and
                // again on every Success emission.
                initRangeBar()
                initInputFields()

                showResultButton = data.data.isShowResultButtonVisible
                updateResultButton()
                updateResetButtonVisibility()
            }
        }

        mViewModel.eventRequestRefresh().observe(viewLifecycleOwner) {
            // Only acts when getContentIfNotHandled returns content; requires the parent fragment
            // to be a FilterDialogFragment, or the cast throws.
            it.getContentIfNotHandled()?.let { params ->
                (requireParentFragment() as FilterDialogFragment).onChildSendEvent(params)
            }
        }

        mViewModel.eventEventLoader().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { isLoading ->
                if (isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        }
    }

    private fun initRangeBar() {
        // Any range change overwrites the current selection, rewrites both texts, re-evaluates
        // both buttons, drops focus and clears all error states.
        mPriceRangeListener = object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // Float thumb values are truncated to Int, so 1499.9 becomes 1499.
                mCurrentMin = leftValue.toInt()
                mCurrentMax = rightValue.toInt()
                Logger.log(
                    logTag,
                    "onRangeChanged left: $leftValue right: $rightValue isFromUser: $isFromUser"
                )

                mBinding.textPriceMin.setTextSilently(formatter.format(mCurrentMin), mMinTextListener)
                mBinding.textPriceMax.setTextSilently(formatter.format(mCurrentMax), mMaxTextListener)

                updateResetButtonVisibility()
                updateResultButton()
                clearPriceFocuses()
                hideMinError()
                hideMaxError()
                setEnabledMinInput(true)
                setEnabledMaxInput(true)
                mHasErrors = false
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeftThumb: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeftThumb: Boolean) {
            }
        }
        mBinding.rangeBar.setOnRangeChangedListener(mPriceRangeListener)
    }

    private fun initInputFields() {
        // Removing the previous watcher first keeps repeated Success emissions from stacking
        // several watchers on one field.
        mMinTextListener?.let { mBinding.textPriceMin.removeTextChangedListener(it) }
        mMinTextListener = object : TextWatcherCompact() {
            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                // A blank field counts as 0, which is below any positive lower bound and so shows
                // the min error.
                val minPrice = value?.toString()?.withoutSpaces().asNumber()
                val maxPrice = maxPriceAsNumber()
                // ignoreMax keeps a swapped-values error on the field being edited; the max field
                // is only disabled, not marked.
                updateInputFieldsOrError(minPrice = minPrice, maxPrice = maxPrice, ignoreMax = true)

                // reset the formatting for Min and make cursor at the end
                mBinding.textPriceMin.setTextSilently(formatter.format(minPrice), mMinTextListener)
                mBinding.textPriceMin.setSelection(mBinding.textPriceMin.text.length)
            }
        }

        mMaxTextListener?.let { mBinding.textPriceMax.removeTextChangedListener(it) }
        mMaxTextListener = object : TextWatcherCompact() {
            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                val minPrice = minPriceAsNumber()
                val maxPrice = value?.toString()?.withoutSpaces().asNumber()
                // ignoreMin mirrors the min watcher: the max field shows the error and the min
                // field gets disabled.
                updateInputFieldsOrError(minPrice = minPrice, maxPrice = maxPrice, ignoreMin = true)

                // reset the formatting for Max and make cursor at the end
                mBinding.textPriceMax.setTextSilently(formatter.format(maxPrice), mMaxTextListener)
                mBinding.textPriceMax.setSelection(mBinding.textPriceMax.text.length)
            }
        }

        mBinding.textPriceMin.addTextChangedListener(mMinTextListener)
        mBinding.textPriceMax.addTextChangedListener(mMaxTextListener)
    }

    /**
     * Validates a typed pair against the bounds and each other. With bounds 100..5000: min 50
     * shows the min error, disables max and returns with nothing else changed. Min 3000 with max
     * 2000 marks both sides invalid, shows reset and disables the result button. Min 200 with max
     * 5000 is accepted: reset becomes visible, the bar moves and the selection is stored.
     */
    private fun updateInputFieldsOrError(
        minPrice: Int,
        maxPrice: Int,
        ignoreMin: Boolean = false,
        ignoreMax: Boolean = false,
    ) {
        var minHasValidBounds = true
        var maxHasValidBounds = true
        Logger.log(logTag, "updateInputFieldsErrorState min: $minPrice, max: $maxPrice")

        // can't change anything when the initial minimum value was exceeded
        if (minPrice < mOriginalMin) {
            showMinError(
                getString(
                    R.string.filter_price_error_max_too_small,
                    formatter.format(mCurrentMin),
                )
            )
            setEnabledMaxInput(false)
            disableResultButton()
            mHasErrors = true
            return
        }
        // can't change anything when the initial maximum value was exceeded
        else if (maxPrice > mOriginalMax) {
            showMaxError(
                getString(
                    R.string.filter_price_error_min_too_big,
                    formatter.format(mCurrentMax),
                )
            )
            setEnabledMinInput(false)
            disableResultButton()
            mHasErrors = true
            return
        }

        // if the user has switched the values, mark both bounds as invalid
        if (minPrice > maxPrice) {
            minHasValidBounds = false
            maxHasValidBounds = false
        }

        if (minHasValidBounds && maxHasValidBounds) {
            // both new values' range is within [initial_values_range]

            if (minPrice <= mOriginalMin && maxPrice >= mOriginalMax) {
                // when both new values overlap the initial values, don't show reset button
                mBinding.tvReset.visibility = View.GONE
            } else {
                mBinding.tvReset.visibility = View.VISIBLE
            }

            // The bar receives clamped values, while mCurrentMin and mCurrentMax keep the raw
            // typed numbers.
            mBinding.rangeBar.setProgressSilently(
                min = maxOf(minPrice, mOriginalMin).toFloat(),
                max = minOf(maxPrice, mOriginalMax).toFloat(),
                listener = mPriceRangeListener
            )

            mHasErrors = false
            mCurrentMin = minPrice
            mCurrentMax = maxPrice
            updateResultButton()
        } else {
            // the values are switched
            disableResultButton()
            // show reset button, disable result, hint about the valid values range
            mBinding.tvReset.visibility = View.VISIBLE
            mHasErrors = true
        }

        if (!minHasValidBounds && !ignoreMin) {
            showMinError(
                getString(
                    R.string.filter_price_error_min_too_big,
                    formatter.format(mCurrentMax)
                )
            )
            setEnabledMaxInput(false)
        }
        // A valid min re-enables the max field that an earlier error may have disabled; the same
        // holds for max below.
        if (minHasValidBounds) {
            hideMinError()
            setEnabledMaxInput(true)
        }

        if (!maxHasValidBounds && !ignoreMax) {
            showMaxError(
                getString(
                    R.string.filter_price_error_max_too_small,
                    formatter.format(mCurrentMin)
                )
            )
            setEnabledMinInput(false)
        }
        if (maxHasValidBounds) {
            hideMaxError()
            setEnabledMinInput(true)
        }
    }

    /**
     * If results are neither forced visible nor changed, the very first check made through this
     * view model hides the button (GONE), and later checks show it disabled instead. The flag
     * lives on the view model, not on the fragment.
     */
    private fun updateResultButton() {
        if (showResultButton || isPriceChanged()) {
            enableResultButton()
        } else {
            if (mViewModel.isFirstResultBtnCheck) {
                mBinding.tvShowResult.visibility = View.GONE
            } else {
                disableResultButton()
            }
        }
        mViewModel.isFirstResultBtnCheck = false
    }

    /**
     * True when either end differs from the bounds; for example, with bounds 100..5000 and a
     * selection of 100..4000, it returns true.
     */
    private fun isPriceChanged() = mCurrentMin != mOriginalMin || mCurrentMax != mOriginalMax

    /**
     * Shows reset whenever the selection differs from the bounds and hides it otherwise;
     * visibility is only written when it actually changes.
     */
    private fun updateResetButtonVisibility() {
        if (isPriceChanged()) {
            if (mBinding.tvReset.visibility != View.VISIBLE) {
                mBinding.tvReset.visibility = View.VISIBLE
            }
            return
        }
        if (mBinding.tvReset.visibility != View.GONE) {
            mBinding.tvReset.visibility = View.GONE
        }
    }

    private fun maxPriceAsNumber(): Int = mBinding.textPriceMax.text.toString().withoutSpaces().asNumber()

    private fun minPriceAsNumber(): Int = mBinding.textPriceMin.text.toString().withoutSpaces().asNumber()

    /**
     * Null or blank text yields 0; any other text goes straight to toInt.
     */
    private fun String?.asNumber(): Int {
        return if (this.isNullOrBlank()) 0 else toInt()
    }

    companion object {

        fun newInstance(): FilterPriceFragment = FilterPriceFragment()
    }

    /**
     * Only the focused field is cleared and its keyboard hidden.
     */
    private fun clearPriceFocuses() {
        if (mBinding.textPriceMin.hasFocus()) {
            mBinding.textPriceMin.clearFocus()
            UiUtils.hideKeyboard(activity, mBinding.textPriceMin)
        }
        if (mBinding.textPriceMax.hasFocus()) {
            mBinding.textPriceMax.clearFocus()
            UiUtils.hideKeyboard(activity, mBinding.textPriceMax)
        }
    }

    /**
     * The background and the text field are toggled together, so a disabled field cannot be
     * focused through its background tap either.
     */
    private fun setEnabledMinInput(isEnabled: Boolean) {
        mBinding.bgPriceMin.isEnabled = isEnabled
        mBinding.textPriceMin.isEnabled = isEnabled
    }

    private fun setEnabledMaxInput(isEnabled: Boolean) {
        mBinding.bgPriceMax.isEnabled = isEnabled
        mBinding.textPriceMax.isEnabled = isEnabled
    }

    /**
     * Removing the tint lets the background drawable show its own colors as the error look;
     * hideMinError restores the moon_blue_light tint.
     */
    private fun showMinError(text: String) {
        mBinding.bgPriceMin.backgroundTintList = null
        mBinding.tvMinError.text = text
        mBinding.tvMinError.visibility = View.VISIBLE
    }

    private fun showMaxError(text: String) {
        mBinding.bgPriceMax.backgroundTintList = null
        mBinding.tvMaxError.text = text
        mBinding.tvMaxError.visibility = View.VISIBLE
    }

    private fun hideMinError() {
        mBinding.bgPriceMin.backgroundTintList = mColorStateDefault
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not jump
        // when errors toggle.
        mBinding.tvMinError.visibility = View.INVISIBLE
    }

    private fun hideMaxError() {
        mBinding.bgPriceMax.backgroundTintList = mColorStateDefault
        mBinding.tvMaxError.visibility = View.INVISIBLE
    }

    /**
     * The overlay is shown by loader events and hidden by loader events or by any Success state.
     */
    private fun showLoading() {
        mBinding.loadingOverlay.visibility = View.VISIBLE
        mBinding.progressOnOverlay.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        mBinding.loadingOverlay.visibility = View.GONE
        mBinding.progressOnOverlay.visibility = View.GONE
    }

    private fun enableResultButton() {
        if (mBinding.tvShowResult.visibility != View.VISIBLE) {
            mBinding.tvShowResult.visibility = View.VISIBLE
        }
        mBinding.tvShowResult.alpha = 1f
        mBinding.tvShowResult.isEnabled = true
    }

    /**
     * A disabled result button stays visible but at half opacity and is not enabled, unlike the
     * GONE state used on the first check.
     */
    private fun disableResultButton() {
        if (mBinding.tvShowResult.visibility != View.VISIBLE) {
            mBinding.tvShowResult.visibility = View.VISIBLE
        }
        mBinding.tvShowResult.alpha = 0.5f
        mBinding.tvShowResult.isEnabled = false
    }
}
