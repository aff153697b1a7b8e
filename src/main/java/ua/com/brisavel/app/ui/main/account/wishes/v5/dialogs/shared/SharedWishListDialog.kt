/*
 * Shows a wish list that another user shared, in a bottom-sheet styled dialog. From it the user
 * can save the list, add all or single products to the cart, or open a product's details. The view
 * model is created in onAttach and given the list id from the arguments. initUI then connects the
 * buttons and the adapter's cell callbacks to view model calls, and subscribes to the state
 * LiveData and the command stream. Each new State is diffed into the adapter and drives the
 * buttons, title, loading view and "added" banner. The last rendered state is kept so repeats are
 * skipped and banner transitions can be detected.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentSharedWishListBinding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.BaseDialogFragment
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListAdapter
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishProductItemViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NavigationBar

class SharedWishListDialog : BaseDialogFragment() {
    companion object {
        private const val EX_LIST_ID = "ex_list_id"

        /**
         * Puts the list id into the fragment arguments under EX_LIST_ID, so it is still there
         * after recreation and onAttach can read it back.
         */
        fun newInstance(listId: String): SharedWishListDialog {
            val dialog = SharedWishListDialog()
            val bundle = Bundle()
            bundle.putString(EX_LIST_ID, listId)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Assigned in onAttach. Any read before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: SharedWishListViewModel

    private val mAdapter = WishListAdapter()
    private var _binding: FragmentSharedWishListBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; after that the !! throws. This is why
     * animation end actions use _binding? instead.
     */
    private val mBinding get() = _binding!!

    /**
     * The last state actually rendered, or null until the first emission. It is used to skip
     * identical re-emissions, to give showAddedMessage the previous banner flag, and to reapply
     * the title in onResume.
     */
    private var mLastConsumedState: SharedWishListViewModel.State? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before onCreateDialog runs, so the dialog is built with this theme,
        // which is then passed on as `theme`.
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyledFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Dialog construction is delegated to a separate class, which gets this fragment, the host
        // activity and the theme chosen in onCreate.
        return SharedWishListDialogOnCreateDialogClosure(this, requireActivity(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSharedWishListBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The provider is scoped to this fragment and uses the inherited viewModelFactory, so the
        // same view model instance is returned for this fragment.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(SharedWishListViewModel::class.java)
        val listId = arguments?.getString(EX_LIST_ID)
        // If the arguments or the key are missing, applyArguments is skipped and the view model is
        // left without a list id.
        if (listId != null) {
            mViewModel.applyArguments(listId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the title and description from the last rendered state. Before the first state
        // arrives this is null and updateTitle returns at once.
        updateTitle(mLastConsumedState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the dialog holds no views after its view is destroyed; later access
        // must go through _binding?.
        _binding = null
    }

    private fun initUI() {
        mBinding.imageClose.setDebouncedOnClickListener {
            closeDialog()
        }
        mBinding.btnSaveWishList.setDebouncedOnClickListener {
            mViewModel.onSaveWishListClicked()
        }
        mBinding.btnAddAllToCart.setDebouncedOnClickListener {
            mViewModel.onAddAllToCartClicked()
        }
        // Every cell callback except the stock-limit one passes through ifValid, so the view model
        // only receives products that have an id.
        mAdapter.productInteractionListener = object : WishProductItemViewHolder.OnProductCellInteractionListener {
            override fun onProductCellItemClicked(wishItem: WishProductItem, position: Int) {
                wishItem.ifValid {
                    mViewModel.onProductItemClicked(it)
                }
            }

            override fun onProductCellItemRemindClicked(wishItem: WishProductItem, position: Int) {
                wishItem.ifValid {
                    // Unlike the other callbacks, this one passes the WishProductItem itself
                    // rather than the unwrapped Product.
                    mViewModel.changeSubscriptionFlag(wishItem)
                }
            }

            override fun onProductCellItemAddToCartButtonClicked(wishItem: WishProductItem, position: Int) {
                wishItem.ifValid {
                    // An empty string is passed as the navigation source, and the position is
                    // forwarded; the weighted callback below makes the same call.
                    mViewModel.onAddToCartButtonClicked(it, "", position)
                }
            }

            override fun onProductCellItemAddToCartWeighted(wishItem: WishProductItem, position: Int) {
                wishItem.ifValid {
                    mViewModel.onAddToCartButtonClicked(it, "", position)
                }
            }

            override fun onProductCellItemAddToCartSilently(wishItem: WishProductItem, position: Int, newCount: Double, viewRect: Rect?) {
                wishItem.ifValid {
                    mViewModel.addToCartSilently(it, newCount)
                }
                // The vibration and the fly-to-cart animation depend only on viewRect being
                // non-null, so they run even when ifValid rejected the item.
                viewRect?.let {
                    VibratorUtil.vibrate(requireActivity(), VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
                    createAndPlayInstantAddToCartAnimation(viewRect)
                }
            }

            override fun onProductCellItemRemoveFromCartSilently(wishItem: WishProductItem, position: Int, viewRect: Rect?){
                wishItem.ifValid {
                    mViewModel.removeFromCartSilently(it)
                }
                viewRect?.let {
                    createAndPlayInstantRemoveFromCartAnimation(viewRect)
                }
            }

            override fun onProductCellItemReachedStockLimit(wishItem: WishProductItem, position: Int) {
                // This call goes straight to the view model and does not check the item.
                mViewModel.onProductItemReachedStockLimit()
            }

            // Runs the block only when the item carries a product with an id, otherwise shows an error
            private fun <R> WishProductItem.ifValid(block: (Product) -> R): R? {
                // wishListItem() is called up to three times. The block receives the non-null
                // product, while an invalid item shows an error and returns null, which the
                // callers ignore.
                return when (wishListItem() != null && wishListItem()!!.id != null) {
                    true -> block(wishListItem()!!)
                    false -> {
                        ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                        null
                    }
                }
            }
        }
        // Vibration requests from the adapter are forwarded to VibratorUtil using the host
        // activity.
        mAdapter.vibratorCallback = { duration, effect ->
            VibratorUtil.vibrate(requireActivity(), duration, effect)
        }
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.rv.layoutManager = layoutManager
        // Change animations are turned off just after this, so diffed content changes rebind cells
        // in place without the default cross-fade.
        mBinding.rv.adapter = mAdapter
        (mBinding.rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        mBinding.rv.addOnScrollListener(
            SharedWishListDialogInitUIClosure5(
                layoutManager,
                this@SharedWishListDialog
            )
        )
        // Both observers are bound to viewLifecycleOwner, so they have to be registered after the
        // view exists and they stop when the view is destroyed.
        observeState()
        observeCommands()
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this@SharedWishListDialog)
    }

    private fun observeState() {
        // LiveData delivers the current value again when the observer becomes active once more.
        // The identity check (===) skips that same object, so the list and the banner are not
        // re-rendered.
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            when (mLastConsumedState != null && mLastConsumedState === state) {
                true -> return@observe
                false -> {
                    mAdapter.applyDiffUtil(state.toUiList())
                    updateAddAllToCartButton(state.isAddAllToCartButtonActive())
                    updateSaveButton(state.saveWishListButtonState)
                    // The previous flag is read before mLastConsumedState is replaced below. For
                    // example, prev false and current true plays the show animation, and true/true
                    // does nothing. Assigning first would make both flags equal, and the banner
                    // would never animate.
                    showAddedMessage(state.isAllProductAddedMessageVisible, mLastConsumedState?.isAllProductAddedMessageVisible)
                    updateTitle(state)
                    setLoading(state.isLoading)
                    mLastConsumedState = state
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        mBinding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun updateAddAllToCartButton(isVisible: Boolean) {
        // isActivated is set to true whatever the flag is. Only visibility changes, and the
        // button, its text and its icon change together.
        mBinding.btnAddAllToCart.isActivated = true
        mBinding.btnAddAllToCart.visibility = if (isVisible) View.VISIBLE else View.GONE
        mBinding.btnAddAllToCartText.visibility = if (isVisible) View.VISIBLE else View.GONE
        mBinding.btnAddAllToCartIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showAddedMessage(show: Boolean, prevState: Boolean?) {
        // A missing previous state counts as "not shown", so a first state with the flag set plays
        // the show animation.
        val prevWasShown = prevState ?: false
        if (show && !prevWasShown) {
            // Show sequence: each view is first animated, with the default duration, to its hidden
            // pose. The frame goes 50px lower and transparent, the icon 20px left. Its end action
            // then makes the view visible and animates it back: the frame over 200 ms, the text
            // over 150 ms after 50 ms, the icon over 100 ms after 50 ms. The null-safe calls turn
            // each step into a no-op once the binding is cleared.
            _binding?.addedMessageFrame?.animate()
                ?.translationY(50f)
                ?.alpha(0f)
                ?.withEndAction {
                    _binding?.addedMessageFrame?.visibility = View.VISIBLE
                    _binding?.addedMessageFrame?.animate()
                        ?.translationY(0f)
                        ?.alpha(1f)
                        ?.setDuration(200)
                        ?.start()
                }
                ?.start()

            _binding?.addedMessageText?.animate()
                ?.alpha(0f)
                ?.withEndAction {
                    _binding?.addedMessageText?.visibility = View.VISIBLE
                    _binding?.addedMessageText?.animate()
                        ?.alpha(1f)
                        ?.setDuration(150)
                        ?.setStartDelay(50)
                        ?.start()
                }
                ?.start()

            _binding?.addedMessageIcon?.animate()
                ?.alpha(0f)
                ?.translationX(-20f)
                ?.withEndAction {
                    _binding?.addedMessageIcon?.visibility = View.VISIBLE
                    _binding?.addedMessageIcon?.animate()
                        ?.alpha(1f)
                        ?.translationX(0f)
                        ?.setDuration(100)
                        ?.setStartDelay(50)
                        ?.start()
                }
                ?.start()
        } else if (!show && prevWasShown) {
            // Hide sequence: the frame fades over 150 ms and the icon and text over 100 ms, and
            // each end action sets a view to GONE.
            _binding?.addedMessageFrame?.animate()
                ?.alpha(0f)
                ?.setDuration(150)
                ?.withEndAction {
                    _binding?.addedMessageFrame?.visibility = View.GONE
                }
                ?.start()

            _binding?.addedMessageIcon?.animate()
                ?.alpha(0f)
                ?.setDuration(100)
                ?.withEndAction {
                    _binding?.addedMessageFrame?.visibility = View.GONE
                }
                ?.start()

            _binding?.addedMessageText?.animate()
                ?.alpha(0f)
                ?.setDuration(100)
                ?.withEndAction {
                    _binding?.addedMessageText?.visibility = View.GONE
                }
                ?.start()
        }
    }

    private fun updateSaveButton(state: SharedWishListViewModel.SaveWishButtonState) {
        // The when covers all three button states. REGULAR and AGAIN both show the button and
        // differ only in the label string.
        when (state) {
            SharedWishListViewModel.SaveWishButtonState.HIDDEN -> {
                mBinding.btnSaveWishList.visibility = View.GONE
                mBinding.btnSaveWishListText.visibility = View.GONE
                mBinding.btnSaveWishListIcon.visibility = View.GONE
            }
            SharedWishListViewModel.SaveWishButtonState.REGULAR -> {
                mBinding.btnSaveWishList.visibility = View.VISIBLE
                mBinding.btnSaveWishListText.visibility = View.VISIBLE
                mBinding.btnSaveWishListIcon.visibility = View.VISIBLE
                mBinding.btnSaveWishListText.text = getString(R.string.wish_shared_save_button)
            }
            SharedWishListViewModel.SaveWishButtonState.AGAIN -> {
                mBinding.btnSaveWishList.visibility = View.VISIBLE
                mBinding.btnSaveWishListText.visibility = View.VISIBLE
                mBinding.btnSaveWishListIcon.visibility = View.VISIBLE
                mBinding.btnSaveWishListText.text = getString(R.string.wish_shared_save_again_button)
            }
        }
    }

    private fun updateTitle(state: SharedWishListViewModel.State?) {
        // Returns early when no state has been rendered yet, for example when onResume runs before
        // the first emission.
        if (state == null) return
        mBinding.title.text = state.dialogTitle
        mBinding.description.text = state.dialogDescription
    }

    fun showProductDetails(productId: String) {
        // Disabled before navigating away and enabled again in closeDialog. It stays disabled even
        // when the navigator lookup below fails.
        windowAnimationsEnabled = false
        // Navigation needs the parent fragment to be a BaseFragment with a navigator; otherwise
        // the method returns silently.
        val navigator = (parentFragment as? BaseFragment)?.navigator ?: return
        // Only the id is set on this Product before it is passed to
        // ProductDetailsFragment.newInstance.
        val product = Product().apply { id = productId }
        NavigationUtils.navigateToFragment(navigator, ProductDetailsFragment.newInstance(product))
    }

    fun showAddToCartDialog(product: Product, navigationSource: String, position: Int) {
        // When the product has no id, "ERR" is passed in its place.
        AddToCartActivity.start(this@SharedWishListDialog, product.displayName, product.id ?: "ERR",
            navigationSource = navigationSource,
            position = position
        )
    }

    fun showOverLimitAlert() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    fun showSubscriptionAlert(productId: String) {
        val sheet = ProductSubscriptionBottomSheet.newInstance()
        // The product id is used only to make the fragment tag distinct for each product.
        sheet.show(childFragmentManager, "ProductSubscription_$productId")
    }

    fun closeDialogAfterClone(userWishList: UserWishList?) {
        // With no cloned list the dialog stays open.
        if (userWishList == null) return
        val activity = requireActivity()
        // Only a MainActivity host switches to the ACCOUNT section with the follow-up action. In
        // every case the dialog is then closed.
        if (activity is MainActivity) {
            val action = SharedWishListDialogCloseDialogAfterCloneClosure(activity, userWishList)
            activity.navigateFromExternalToSection(NavigationBar.Section.ACCOUNT, action)
        }
        closeDialog()
    }

    fun showPreorderAlert() {
        val alert = PreorderProductAlert()
        alert.show(childFragmentManager, "PreorderProductAlert")
    }

    /**
     * Inflates a circle sized to the cell rect's width and adds it to the root at the rect's
     * top-left. It then animates its translation toward the cart tab rect, shrinking to 15% and
     * fading out over 350 ms.
     */
    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        val view = View.inflate(requireContext(), R.layout.circle_view, null)
        view.x = rect.left.toFloat()
        view.y = rect.top.toFloat()
        val diameter = rect.width()
        val layoutParams = ViewGroup.LayoutParams(diameter, diameter)
        view.layoutParams = layoutParams
        mBinding.root.addView(view)

        // Falls back to REGULAR app mode when the view model has no state yet.
        val target = ActivityUtils.getAppModeRelatedTabBarCartSection(this, mViewModel.state().value?.appMode ?: Scopes.AppModeScope.AppMode.REGULAR)
        view.animate()
            .translationX(target.left.toFloat())
            .translationY(target.top.toFloat())
            .scaleX(0.15f)
            .scaleY(0.15f)
            .alpha(0f)
            .setDuration(350)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The animation can finish after the view is destroyed, so the temporary
                    // circle is removed through _binding?.
                    _binding?.root?.removeView(view)
                }
            })
            .start()
    }

    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        // This is the add animation in reverse: the circle starts at the cart tab at 15% scale and
        // moves to the cell rect. It grows to the cell's width and fades out over 400 ms.
        val source = ActivityUtils.getAppModeRelatedTabBarCartSection(this, mViewModel.state().value?.appMode ?: Scopes.AppModeScope.AppMode.REGULAR)
        val view = View.inflate(requireContext(), R.layout.circle_view, null)
        view.x = source.left.toFloat()
        view.y = source.top.toFloat()
        val diameter = rect.width()
        val layoutParams = ViewGroup.LayoutParams(diameter, diameter)
        view.layoutParams = layoutParams
        view.scaleX = 0.15f
        view.scaleY = 0.15f
        mBinding.root.addView(view)

        view.animate()
            .translationX(rect.left.toFloat())
            .translationY(rect.top.toFloat())
            .scaleX(1f)
            .scaleY(1f)
            .alpha(0f)
            .setDuration(400)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    _binding?.root?.removeView(view)
                }
            })
            .start()
    }

    fun closeDialog() {
        // Re-enables the window animations that showProductDetails turns off, before dismissing.
        windowAnimationsEnabled = true
        dismiss()
    }
}
