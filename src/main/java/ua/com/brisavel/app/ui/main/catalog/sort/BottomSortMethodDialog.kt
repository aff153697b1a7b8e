/*
 * Shows a bottom sheet that lets the user pick one catalog sort method and hands the choice back
 * through a callback. newInstance puts the starting method and an optional list of allowed methods
 * into the arguments as serial names. onAttach turns those names back into SortMethod values.
 * onViewCreated then wires the row clicks, shows the allowed rows and colours the current one. Any
 * click passes the method to the listener and closes the sheet.
 */
package ua.com.brisavel.app.ui.main.catalog.sort

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.BottomDialogSortBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class BottomSortMethodDialog: BaseBottomSheetDialogFragment() {

    companion object {

        private const val INITIAL_METHOD = "init_m"
        private const val AVAILABLE_METHODS = "available_methods"

        /**
         * Passing null for availableSorts writes no AVAILABLE_METHODS key, which later makes
         * updateAvailableSorts show the default three rows.
         */
        fun newInstance(
            initialMethod: SortMethod, availableSorts: List<SortMethod>? = null, listener: (SortMethod) -> Unit
        ): BottomSortMethodDialog {
            val dBox = BottomSortMethodDialog()
            // The listener is held only in this instance and is not put in the arguments, so a
            // fragment recreated by the system has none and closes in onCreate.
            dBox.listener = listener
            val bundle = Bundle().apply {
                putString(INITIAL_METHOD, initialMethod.serialName)
                availableSorts?.let {
                    putStringArray(AVAILABLE_METHODS, it.map { sortMethod -> sortMethod.serialName }.toTypedArray())
                }
            }
            dBox.arguments = bundle
            return dBox
        }
    }

    private lateinit var mBinding: BottomDialogSortBinding
    private var listener: ((SortMethod) -> Unit)? = null
    /**
     * Stays POPULARITY when the argument is missing or its name matches no SortMethod.
     */
    private var initialSortMethod: SortMethod = SortMethod.POPULARITY
    private var availableMethods: List<SortMethod> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class builds a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // It is set in onCreate because onCreateDialog runs after it and builds the dialog with
        // this theme.
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
        // Recreated by the system, the sheet has no listener, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            // Each SortMethod is matched by serialName, the same key newInstance wrote.
            getString(INITIAL_METHOD)?.let { enumName ->
                SortMethod.values().find { it.serialName == enumName }
            }?.let { initialSortMethod = it }
            val availableMethodsList =
                getStringArray(AVAILABLE_METHODS)?.mapNotNull { serialName ->
                    SortMethod.values().find { it.serialName == serialName }
                }
            availableMethods = availableMethodsList ?: emptyList()

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = BottomDialogSortBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.itemCheap.setDebouncedOnClickListener { selectOption(SortMethod.CHEAP) }
        mBinding.itemExpensive.setDebouncedOnClickListener { selectOption(SortMethod.EXPENSIVE) }
        mBinding.itemPopular.setDebouncedOnClickListener { selectOption(SortMethod.POPULARITY) }
        mBinding.itemRecommendation.setDebouncedOnClickListener { selectOption(SortMethod.RECOMMENDATION) }
        updateAvailableSorts()
        updateInitialSelection()
    }

    private fun updateAvailableSorts() {
        // This method only sets rows visible and never hides any. Rows that are not listed keep
        // the visibility the layout gives them. In the empty case the recommendation row is not
        // touched.
        if (availableMethods.isEmpty()) {
            mBinding.itemPopular.isVisible = true
            mBinding.itemCheap.isVisible = true
            mBinding.itemExpensive.isVisible = true
        } else {
            availableMethods.forEach { method ->
                when (method) {
                    SortMethod.RECOMMENDATION -> mBinding.itemRecommendation.isVisible = true
                    SortMethod.POPULARITY -> mBinding.itemPopular.isVisible = true
                    SortMethod.CHEAP -> mBinding.itemCheap.isVisible = true
                    SortMethod.EXPENSIVE -> mBinding.itemExpensive.isVisible = true
                }
            }
        }
    }

    private fun updateInitialSelection() {
        // The current method is marked by silver text rather than by a checkbox. The other rows
        // keep their layout colour.
        when (initialSortMethod) {
            SortMethod.RECOMMENDATION -> mBinding.tvItemRecommendation.setTextColor(requireContext().getColor(R.color.silver))
            SortMethod.POPULARITY -> mBinding.tvItemPopular.setTextColor(requireContext().getColor(R.color.silver))
            SortMethod.CHEAP -> mBinding.tvItemCheap.setTextColor(requireContext().getColor(R.color.silver))
            SortMethod.EXPENSIVE -> mBinding.tvItemExpensive.setTextColor(requireContext().getColor(R.color.silver))
            else -> {}
        }
    }

    /**
     * If no listener is set, for example after recreation, the click only closes the sheet.
     */
    private fun selectOption(sm: SortMethod) {
        listener?.invoke(sm)
        dismiss()
    }
}
