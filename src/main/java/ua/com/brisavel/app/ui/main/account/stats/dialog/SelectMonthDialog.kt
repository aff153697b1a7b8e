/*
 * Lets the user pick a month and year in a bottom sheet and reports the choice through a callback
 * passed to newInstance. onAttach reads the one-based start and lower-bound months from arguments
 * and stores them zero-based. initUI then builds two pickers whose year range runs from the
 * minimum year to the current year. updateLimits narrows the month range whenever the year
 * changes. Confirming converts the month back to one-based before calling the callback.
 */
package ua.com.brisavel.app.ui.main.account.stats.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.threeten.bp.LocalDate

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.AccountStatsMonthDialogBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil

class SelectMonthDialog : BaseBottomSheetDialogFragment() {

    /**
     * Starting position of the pickers; onAttach overwrites both from arguments, and mInitialMonth
     * is a zero-based index where January is 0.
     */
    private var mInitialYear: Int = 2021
    private var mInitialMonth: Int = 0
    /**
     * Receives a one-based month and a year; it is set only by newInstance.
     */
    private var mCallBack: ((month: Int, year: Int) -> Unit)? = null
    private var _binding: AccountStatsMonthDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that span throws.
     */
    private val mBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AccountStatsMonthDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() = with(mBinding) {
        monthSpinner.wrapSelectorWheel = false
        yearSpinner.wrapSelectorWheel = false
        yearSpinner.minValue = mMinYear
        yearSpinner.maxValue = LocalDate.now().year
        // Every year change vibrates, then recomputes the month range, so moving to the minimum or
        // current year narrows the months offered.
        yearSpinner.setOnValueChangedListener { _, _, newVal ->
            VibratorUtil.vibrate(
                requireActivity(),
                VibratorUtil.Duration.DURATION_25,
                VibratorUtil.Effect.ONE_SHOT
            )
            updateLimits(newVal)
        }

        // The year range is set above before the value is assigned. updateLimits runs before
        // monthSpinner.value, so the month is placed within the range allowed for that year.
        yearSpinner.value = mInitialYear
        updateLimits(mInitialYear)

        monthSpinner.value = mInitialMonth
        confirmButton.isActivated = true
        confirmButton.setDebouncedOnClickListener {
            // The picker holds zero-based months, and the +1 restores the one-based form, so value
            // 2 is reported as month 3.
            mCallBack?.invoke(monthSpinner.value + 1, yearSpinner.value)
            dismiss()
        }
    }

    private var mMinYear = 2000
    private var mMinMonth = 0
    private lateinit var monthHashMap: HashMap<Int, String>
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // onAttach runs before onCreateView, so these fields are ready when initUI reads them.
        // Arguments carry one-based months, so EX_MONTH 1 becomes index 0; the defaults apply when
        // arguments are absent.
        mInitialYear = arguments?.getInt(EX_YEAR, 2020) ?: 2020
        mInitialMonth = (arguments?.getInt(EX_MONTH, 1) ?: 1) - 1

        mMinYear = arguments?.getInt(EX_MIN_YEAR, 2000) ?: 2000
        mMinMonth = (arguments?.getInt(EX_MIN_MONTH, 1) ?: 1) - 1

        // Maps each position in R.array.monthName to its name; getMonthValues needs a name for
        // every index in the range it asks for, up to 11.
        monthHashMap = hashMapOf(
            *resources.getStringArray(R.array.monthName).mapIndexed { index, s ->
                Pair(
                    index,
                    s
                )
            }.toTypedArray()
        )
    }

    /**
     * Example: with minimum year 2019 and EX_MIN_MONTH 4, months in 2019 start at index 3. In the
     * current year they stop at monthValue - 1, which is index 4 in May. Every other year offers
     * 0..11.
     */
    private fun updateLimits(year: Int) {
        val isMinYear = year == mMinYear
        val minMonth = if (isMinYear) mMinMonth else 0
        val isCurrentYear = year == LocalDate.now().year
        val maxMonth = if (isCurrentYear) LocalDate.now().monthValue - 1 else 11

        // The displayed values are set before min and max, and the array's first entry is shown at
        // minValue.
        mBinding.monthSpinner.displayedValues = getMonthValues(minMonth, maxMonth)
        mBinding.monthSpinner.minValue = minMonth
        mBinding.monthSpinner.maxValue = maxMonth
    }

    /**
     * Returns the names for indices from..to in order, then twelve digit strings. For from=3, to=5
     * it yields three names followed by "0".."11", and the picker shows only the first three. When
     * from > to, only the padding is returned.
     */
    private fun getMonthValues(from: Int, to: Int): Array<String> {
        val monthValues = mutableListOf<String>()
        if (from <= to) {
            for (i in from..to) {
                monthValues.add(monthHashMap[i]!!)
            }
        }
        // Padding so the array is never shorter than the picker's range
        for (i in 0..11) {
            monthValues.add(i.toString())
        }

        return monthValues.toTypedArray()
    }

    companion object {
        /**
         * initialMonth and minMonth are one-based, as onAttach subtracts 1 from them.
         */
        fun newInstance(
            initialMonth: Int,
            initialYear: Int,
            minYear: Int,
            minMonth: Int,
            callback: (month: Int, year: Int) -> Unit
        ): SelectMonthDialog {
            val fragment = SelectMonthDialog()
            fragment.arguments = Bundle().apply {
                putInt(EX_MONTH, initialMonth)
                putInt(EX_YEAR, initialYear)
                putInt(EX_MIN_YEAR, minYear)
                putInt(EX_MIN_MONTH, minMonth)
            }
            // The callback lives only on this instance and is not in arguments, so a recreated
            // dialog has no callback and closes in onCreate.
            fragment.mCallBack = callback
            return fragment
        }

        private const val EX_MONTH = "_month"
        private const val EX_YEAR = "_year"
        private const val EX_MIN_MONTH = "_min_month"
        private const val EX_MIN_YEAR = "_min_year"
    }
}
