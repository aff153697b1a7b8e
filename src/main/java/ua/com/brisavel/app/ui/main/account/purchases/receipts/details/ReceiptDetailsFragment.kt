/*
 * Shows the details of one receipt. newInstance stores the Receipt in arguments, onAttach creates
 * the view model and hands it that receipt, and onViewCreated sets up the adapter, then commands,
 * then state. Each new state object is diffed into the list, toggles the loading overlay and may
 * update the title. The view model's commands are observed with this fragment passed along, and
 * showProductDetails and showDigitalReceipt are public for such callers. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentReceiptDetailsBinding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Receipt
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.ReceiptDetailsAdapter
import ua.com.brisavel.app.ui.main.account.purchases.web.ReceiptWebView
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ReceiptDetailsFragment : BaseFragment() {
    private var _binding: FragmentReceiptDetailsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val mBinding get() = _binding!!
    /**
     * Holds the last state object applied to the view. onDestroyView clears it so a recreated view
     * redraws even the same object.
     */
    private var mLastConsumedState: ReceiptDetailsViewModel.State? = null

    private lateinit var mViewModel: ReceiptDetailsViewModel

    private val mAdapter = ReceiptDetailsAdapter()

    /**
     * Stays "..." until a state carries a non-empty receipt number. It is kept in a field so
     * onResume can apply it again.
     */
    var screenTitle: String = "..."

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReceiptDetailsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Created in onAttach, before any view exists, because applyArguments right below needs
        // it.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(ReceiptDetailsViewModel::class.java)

        applyArguments()
    }

    override fun onResume() {
        super.onResume()

        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }

        setupTitle()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mLastConsumedState = null
        _binding = null
    }

    private fun applyArguments() {
        // If arguments are null, the key is missing or the value is not a Receipt, nothing is
        // passed and the view model is left as it was.
        val receipt = arguments?.get(RECEIPT)
        if (receipt is Receipt) {
            mViewModel.putReceipt(receipt)
        }
    }

    private fun initUI() {
        mAdapter.onProductClickListener = { item ->
            mViewModel.onProductItemClicked(item)
        }
        mAdapter.onReceiptClickListener = {
            mViewModel.onReceiptClicked()
        }

        mBinding.rv.also {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            it.adapter = mAdapter
        }

        observeCommands()

        observeState()
    }

    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            when {
                // This compares identity, not equality. A state re-delivered as the same instance
                // is skipped, while an equal but new instance is still applied.
                mLastConsumedState == null || mLastConsumedState !== state -> {
                    mAdapter.applyDiffUtil(state.toUiList())

                    showLoading(state.isLoading)
                    applyScreenTitle(state.receiptNumber())

                    mLastConsumedState = state
                }
            }
        }
    }

    private fun showLoading(show: Boolean) {
        mBinding.loadingBackground.isVisible = show
        mBinding.progressBar.isVisible = show
    }

    private fun applyScreenTitle(receiptNumber: String?) {
        // A null or empty number keeps the earlier title, for example "...". The title view is
        // still refreshed either way.
        if (receiptNumber.isNullOrEmpty().not()) {
            screenTitle = getString(R.string.cabinet_receipt_title_placeholder, receiptNumber)
        }

        setupTitle()
    }

    private fun setupTitle() {
        mBinding.title.text = screenTitle
    }

    private fun observeCommands() {
        // Scoped to the view lifecycle like state, so command delivery stops when the view is
        // destroyed.
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    fun showProductDetails(product: Product) {
        NavigationUtils.navigateToFragment(navigator, ProductDetailsFragment.newInstance(product))
    }

    /**
     * Opens the receipt web dialog in the child fragment manager under the "RECEIPT_DLG" tag.
     */
    fun showDigitalReceipt(url: String, orderNumber: String) {
        ReceiptWebView.newInstance(url, orderNumber, ReceiptWebView.Type.RECEIPT)
            .show(childFragmentManager, "RECEIPT_DLG")
    }

    companion object {
        private const val RECEIPT = "receipt"

        /**
         * The receipt is serialized into arguments so it survives fragment recreation.
         * applyArguments reads it back on attach.
         */
        fun newInstance(receipt: Receipt): ReceiptDetailsFragment {
            val fragment = ReceiptDetailsFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(RECEIPT, receipt)
            }
            return fragment
        }
    }
}
