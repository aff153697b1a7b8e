/*
 * A bottom-sheet styled dialog that lets the user pick wish lists for one product, create a new
 * list and confirm. The product goes from newInstance into the arguments bundle, and onAttach
 * hands it to the view model. The view renders each view model state into the adapter, the Done
 * button and the loading view, and forwards clicks back to the view model. The fragment itself is
 * passed to the view model's command observer. A nested create-list dialog and the parent screen
 * exchange results through notifyDialogDismissed calls.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentAddToUserWishListsBinding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.base.BaseDialogFragment
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListFragmentV5
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.UserListsAdapter
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.create.CreateWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.UserWishListFragment
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.search.SearchResultsFragment
import ua.com.brisavel.app.ui.main.home.offer.OfferDetailsFragment
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class AddProductToWishListDialog: BaseDialogFragment() {

    private lateinit var mViewModel: AddProductToUserListDialogViewModel

    private var _binding: FragmentAddToUserWishListsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val mBinding get() = _binding!!

    /**
     * Created once per fragment instance, so it outlives any single view and is attached again to
     * the RecyclerView in initUI.
     */
    private val mAdapter = UserListsAdapter()

    /**
     * Holds the state object last rendered, compared by identity, not equality.
     */
    private var mLastConsumedState: AddProductToUserListDialogViewModel.State? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyledFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddToUserWishListsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate and the view callbacks, so the view model exists before
        // initUI observes it. If the argument is missing or is not a Product, applyArguments is
        // not called.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(AddProductToUserListDialogViewModel::class.java)
        val product = arguments?.getSerializable(EX_PRODUCT) as? Product
        product?.let { mViewModel.applyArguments(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; mBinding must not be touched after this.
        _binding = null
    }


    private fun initUI() {
        mBinding.imageClose.setDebouncedOnClickListener { dismiss() }
        mBinding.btnDone.setDebouncedOnClickListener { mViewModel.onDoneClicked() }
        mBinding.rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.rv.adapter = mAdapter
        (mBinding.rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        mAdapter.apply {
            addListClickListener = { mViewModel.onAddNewListClicked() }

            listClickListener = { mViewModel.onListClicked(it) }
        }

        observeState()
        observeCommands()
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            // Skip re-rendering the very same state instance
            if (mLastConsumedState != null && mLastConsumedState === state) return@observe
            mLastConsumedState = state
            // The state is mapped to adapter items, and the diff updates only the rows that differ
            // from the current list.
            mAdapter.applyDiffUtil(state.toUiList())
            updateSaveButton(state.isSaveButtonActivated)
            setLoading(state.isLoading)
        }
    }

    /**
     * Setting isActivated only changes the button's look, so isClickable is set as well to block
     * taps while inactive.
     */
    private fun updateSaveButton(isActivated: Boolean) {
        mBinding.btnDone.isActivated = isActivated
        mBinding.btnDone.isClickable = isActivated
    }

    private fun setLoading(loading: Boolean) {
        mBinding.loadingView.isVisible = loading
    }


    /**
     * The dialog is dismissed first, and then the parent is notified. Every branch reads the state
     * value with !!, so a state must have been posted by then. Each cast runs only if the parent
     * has that type; for any other parent, nothing is notified. The parent gets two values:
     * whether anything changed, and the committed change flags.
     */
    fun closeAfterSuccess() {
        dismiss()

        (parentFragment as? WishListFragmentV5)?.notifyDialogDismissed(
            dialog = this,
            dismissAfterSuccess = mViewModel.state().value!!.hasChanges(),
            data = mViewModel.state().value!!.committedChangesFlags
        )

        (parentFragment as? UserWishListFragment)?.notifyDialogDismissed(
            dialog = this,
            dismissAfterSuccess = mViewModel.state().value!!.hasChanges(),
            data = mViewModel.state().value!!.committedChangesFlags
        )

        (parentFragment as? ProductDetailsFragment)?.notifyDialogDismissed(
            dialog = this,
            dismissAfterSuccess = mViewModel.state().value!!.hasChanges(),
            data = mViewModel.state().value!!.committedChangesFlags
        )

        (parentFragment as? CatalogProductsFragmentV5)?.notifyDialogDismissed(
            dialog = this,
            dismissAfterSuccess = mViewModel.state().value!!.hasChanges(),
            data = mViewModel.state().value!!.committedChangesFlags
        )

        (parentFragment as? OfferDetailsFragment)?.notifyDialogDismissed(
            dialog = this,
            dismissAfterSuccess = mViewModel.state().value!!.hasChanges(),
            data = mViewModel.state().value!!.committedChangesFlags
        )

        (parentFragment as? SearchResultsFragment)?.notifyDialogDismissed(
            this,
            mViewModel.state().value!!.hasChanges(),
            mViewModel.state().value!!.committedChangesFlags
        )

        (parentFragment as? CartFragment)?.notifyDialogDismissed(
            dialog = this,
            dismissAfterSuccess = mViewModel.state().value!!.hasChanges(),
            data = mViewModel.state().value!!.committedChangesFlags
        )

    }


    /**
     * Shown with the child fragment manager, so this dialog is the new dialog's parentFragment and
     * can receive its result.
     */
    fun showAddListDialog() {
        CreateWishListDialog.newInstance().show(childFragmentManager, "CreateWishListDialog")
    }

    /**
     * Only CreateWishListDialog results are handled, and other dialogs are ignored. If data is not
     * a UserWishList, null is passed on.
     */
    fun notifyDialogDismissed(dialog: DialogFragment, dismissAfterSuccess: Boolean, data: Any? = null) {
        when (dialog) {
            is CreateWishListDialog -> {
                if (dismissAfterSuccess) mViewModel.notifyWithNewList(data as? UserWishList)
            }
        }
    }

    companion object {

        private const val EX_PRODUCT = "ex_product"

        /**
         * The product is stored as Serializable, so Product must be serializable for the bundle to
         * survive process recreation.
         */
        fun newInstance(product: Product): AddProductToWishListDialog {
            val fragment = AddProductToWishListDialog()
            val bundle = Bundle()
            bundle.putSerializable(EX_PRODUCT, product)
            fragment.arguments = bundle
            return fragment
        }
    }

}
