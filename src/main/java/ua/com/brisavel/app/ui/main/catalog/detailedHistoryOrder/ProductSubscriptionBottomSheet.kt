/*
 * Shows a bottom sheet dialog whose only action is closing itself when its OK view is tapped.
 * onCreateView inflates the layout into the binding, and onViewCreated then attaches the click
 * handler to it.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.brisavel.app.databinding.DialogProductSubscriptionBinding
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

internal class ProductSubscriptionBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws, so it is only used from onViewCreated
     * onward.
     */
    private lateinit var mBinding: DialogProductSubscriptionBinding

    companion object {
        fun newInstance() = ProductSubscriptionBottomSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here because the fragment adds the returned root view
        // itself.
        mBinding = DialogProductSubscriptionBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    private fun initUI() {
        mBinding.tvOK.setDebouncedOnClickListener { this.dismiss() }
    }
}
