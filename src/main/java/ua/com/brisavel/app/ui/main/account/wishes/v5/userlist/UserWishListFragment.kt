/*
 * Shows the items of one user wish list and hands every tap, swipe, menu choice and refresh to
 * UserWishListFragmentViewModel, whose state LiveData drives the adapter, title, loading, empty
 * and add-all views. The list arrives as a serializable argument set by newInstance and reaches
 * the view model in onAttach, before initUI wires the views in onViewCreated. A swipe-delete only
 * posts the item as postponed and opens a five-second undo bar, whose handler callbacks, counter
 * and countdown animators are shared by the undo button, pull-to-refresh and onStop, each of which
 * cancels them together. The public show and notify methods are entry points for other code, such
 * as the command observer registered with this fragment and child dialogs reporting their
 * dismissal.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import java.util.concurrent.TimeUnit
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentUserWishListBinding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListFragmentV5
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListAdapter
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishProductItemViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.swipe.SwipeController
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.swipe.SwipeControllerActions
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToUserListDialogViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.create.CreateWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.dialogs.DialogUserWishListMenu
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil

/**
 * Expects the EX_USER_LIST argument from newInstance; without it the view model is never given a
 * list by this fragment.
 */
class UserWishListFragment : BaseFragment() {

    private var _binding: FragmentUserWishListBinding? = null
    /**
     * Non-null accessor, valid only while _binding is set (from onCreateView to onDestroy);
     * callbacks that may fire later, such as animation ends and scroll events, use _binding?.
     * instead.
     */
    private val mBinding get() = _binding!!
    private val mAdapter = WishListAdapter()
    lateinit var mViewModel: UserWishListFragmentViewModel
    private var textAnimator: ValueAnimator? = null
    private var progressAnimator: ValueAnimator? = null
    /**
     * Last state rendered by observeState. It is compared by identity to skip re-rendering the
     * same object and supplies the previous flag for showAddedMessage. It is cleared in
     * onCreateView so a new view renders the first state in full.
     */
    private var mLastConsumedState: UserWishListFragmentViewModel.State? = null
    /**
     * Number of undo timers still pending. The bar hides only when the last one fires: two swipes
     * 2 s apart keep it up until 5 s after the second.
     */
    private var undoActiveActionsCounter = 0

    /**
     * Set when an edit dialog succeeds; onBack then passes the current title to the previous
     * WishListFragmentV5.
     */
    private var listModelHasBeenModified = false

    /**
     * Undo window in milliseconds. It also seeds the countdown: 5000 ms becomes 5 seconds shown in
     * the radial bar.
     */
    private val undoTime: Long = 5000
    /**
     * Main-looper handler, so the delayed deletion task runs on the UI thread and can touch views.
     */
    private val undoHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserWishListBinding.inflate(inflater)
        // Forgets the state rendered into the previous view, so the identity check in observeState
        // cannot skip the first delivery.
        mLastConsumedState = null
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null for a missing or wrongly typed argument, and then initWithUserWishList is
        // skipped.
        val userWishList = arguments?.getSerializable(EX_USER_LIST) as? UserWishList
        // Scoped to this fragment, so the same view model instance is returned across view
        // recreation.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(UserWishListFragmentViewModel::class.java)
        userWishList?.let {
            mViewModel.initWithUserWishList(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the last rendered title when the screen comes back to the foreground.
        mLastConsumedState?.userWishList?.title?.let {
            mBinding.title.text = it
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the foreground ends the undo window early. Pending timers are dropped, the
        // counter is reset, the bar is hidden and the animators are cancelled. deletePostponedItem
        // is then called at once instead of after the timer, so the swipe can no longer be
        // reverted.
        undoHandler.removeCallbacksAndMessages(null)
        undoActiveActionsCounter = 0
        _binding?.undoActionView?.root?.visibility = View.GONE
        textAnimator?.cancel()
        progressAnimator?.cancel()
        mViewModel.deletePostponedItem()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here rather than in onDestroyView, which is why late callbacks
        // go through _binding?.
        _binding = null
        mLastConsumedState = null
    }

    override fun onBack(): Boolean {
        // True only after a successful edit dialog (see notifyDialogDismissed). The title is read
        // from the view model state, whose value must already be set for the !! to hold.
        if (listModelHasBeenModified) {
            (navigator.previous as? WishListFragmentV5)?.notifyListsChanged(
                newTitle = mViewModel.state().value!!.userWishList?.title
            )
        }
        return super.onBack()
    }

    /**
     * Error layout that BaseFragment uses for content errors.
     */
    override fun contentErrorView(): ErrorStateLayoutBinding = mBinding.errorStateView

    private fun initUI() {
        // If the host is not a BaseActivity, the soft cast makes this tap do nothing.
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
        mBinding.menuButton.setDebouncedOnClickListener {
            mViewModel.onDotsMenuClicked()
        }
        mBinding.btnAddAllToCart.setDebouncedOnClickListener {
            mViewModel.onAddAllToCartClicked()
        }
        // Reverting restores the item and drops its pending delayed task.
        mBinding.undoActionView.undoButton.setDebouncedOnClickListener {
            // The view model reverts first, then every pending timer is removed. Because all
            // callbacks are cleared at once, one tap cancels all outstanding swipe-deletes'
            // timers.
            mViewModel.revertPostponedDeletion()
            undoHandler.removeCallbacksAndMessages(null)
            undoActiveActionsCounter = 0
            mBinding.undoActionView.root.visibility = View.GONE
            textAnimator?.cancel()
            progressAnimator?.cancel()
        }

        mBinding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.tomato_two)
        )

        mBinding.swipeRefresh.setOnRefreshListener {
            // The spinner is stopped at once; loading is shown afterwards through the state's
            // isLoading overlay.
            mBinding.swipeRefresh.isRefreshing = false
            // Calls deletePostponedItem for any item still pending before refresh is requested,
            // then clears the undo timers and bar the same way onStop does.
            mViewModel.deletePostponedItem()
            undoHandler.removeCallbacksAndMessages(null)
            undoActiveActionsCounter = 0
            textAnimator?.cancel()
            progressAnimator?.cancel()
            mBinding.undoActionView.root.visibility = View.GONE
            mViewModel.onRefreshRequested()
        }

        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.rv.layoutManager = layoutManager
        mBinding.rv.adapter = mAdapter
        (mBinding.rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        mAdapter.productInteractionListener =
            object : WishProductItemViewHolder.OnProductCellInteractionListener {

                // Runs block only when the item's wishListItem has a non-null id; otherwise it
                // shows an error and returns null. This guard is why the callbacks below can use
                // !! on wishListItem().
                private fun <R> WishProductItem.withValidProductItem(block: (WishProductItem) -> R): R? {
                    return if (wishListItem()?.id != null) {
                        block(this)
                    } else {
                        ActivityUtils.showError(
                            requireActivity(),
                            IllegalStateException("ProductItem does not contain Product object or it's id is null!")
                        )
                        null
                    }
                }

                override fun onProductCellItemClicked(wishItem: WishProductItem, position: Int) {
                    wishItem.withValidProductItem { mViewModel.onProductItemClicked(it.wishListItem()!!) }
                }

                override fun onProductCellItemRemindClicked(wishItem: WishProductItem, position: Int) {
                    wishItem.withValidProductItem { mViewModel.changeSubscriptionFlag(it) }
                }

                override fun onProductCellItemAddToCartButtonClicked(wishItem: WishProductItem, position: Int) {
                    // The normal and weighted add-to-cart callbacks take the same path, with the
                    // source tag "wish_list" and the row position.
                    wishItem.withValidProductItem { mViewModel.onAddToCartButtonClicked(it.wishListItem()!!, "wish_list", position)  }
                }

                override fun onProductCellItemAddToCartWeighted(wishItem: WishProductItem, position: Int) {
                    wishItem.withValidProductItem { mViewModel.onAddToCartButtonClicked(it.wishListItem()!!, "wish_list", position) }
                }

                override fun onProductCellItemAddToCartSilently(
                    wishItem: WishProductItem,
                    position: Int,
                    newCount: Double,
                    viewRect: Rect?
                ) {
                    // Logs add_to_cart with the product id, list position and new quantity, then
                    // updates the cart without opening a dialog.
                    wishItem.withValidProductItem {
                        val product = it.wishListItem()!!
                        logFirebaseEvent("add_to_cart") {
                            param("item_id", product.id.orEmpty())
                            param("index", position.toLong())
                            param("quantity", newCount)
                        }
                        mViewModel.addToCartSilently(it.wishListItem()!!, newCount)
                    }
                    // Vibration and the fly-to-cart animation run whenever a rect is given,
                    // whether or not the item passed validation.
                    viewRect?.let {
                        VibratorUtil.vibrate(requireActivity(), VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
                        createAndPlayInstantAddToCartAnimation(it)
                    }
                }

                override fun onProductCellItemRemoveFromCartSilently(
                    wishItem: WishProductItem,
                    position: Int,
                    viewRect: Rect?
                ) {
                    // Like the add path, the reverse animation depends only on viewRect.
                    wishItem.withValidProductItem { mViewModel.removeFromCartSilently(it.wishListItem()!!) }
                    viewRect?.let {
                        createAndPlayInstantRemoveFromCartAnimation(it)
                    }
                }

                override fun onProductCellItemReachedStockLimit(wishItem: WishProductItem, position: Int) {
                    // Needs no product, so it skips the validity check.
                    mViewModel.onProductItemReachedStockLimit()
                }

            }
        // Lets the adapter trigger haptics through the fragment's activity.
        mAdapter.vibratorCallback = { duration, effect ->
            VibratorUtil.vibrate(requireActivity(), duration, effect)
        }
        mBinding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Pull-to-refresh is only allowed while the list is scrolled to the top
                _binding?.swipeRefresh?.isEnabled = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            }
        })
        // The observers are registered after the adapter and listeners are in place, so the first
        // state is rendered into a ready list.
        observeState()
        observeCommands()
        initSwipeController()
    }

    private fun observeCommands() = mViewModel.observeCommands(viewLifecycleOwner, this)

    private fun observeState() = mViewModel.state().observe(viewLifecycleOwner) {
        // LiveData delivers the current value again when the view lifecycle restarts; the identity
        // check skips an object that has already been rendered.
        if (mLastConsumedState != null && mLastConsumedState === it) return@observe

        // Rows are diffed against the adapter's current list, so only changed rows are rebound.
        mAdapter.applyDiffUtil(it.toUiList())

        showLoading(it.isLoading)
        setupTitle(it.userWishList?.title)
        setAddAllButtonActive(it.isAddAllToCartButtonActive)
        // The previous flag lets the message animate only on a change, not on every state.
        showAddedMessage(it.isAllProductAddedMessageVisible, mLastConsumedState?.isAllProductAddedMessageVisible)
        // The white frame sits under either the add-all button or the "all added" message, so it
        // shows when either one does.
        showBottomGradient(it.isAddAllToCartButtonActive || it.isAllProductAddedMessageVisible)
        updateDotsButtonVisibility(it.canShowDotsButton())
        showEmptyState(it.isEmpty)

        mLastConsumedState = it
    }

    private fun setupTitle(title: String?) {
        // A null title keeps whatever text is already shown.
        title ?: return
        mBinding.title.text = title
    }

    private fun showEmptyState(show: Boolean) {
        mBinding.emptyGroup.isVisible = show
    }

    private fun updateDotsButtonVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's layout space.
        mBinding.menuButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun showBottomGradient(show: Boolean) {
        mBinding.addToCartWhiteFrame.isVisible = show
    }

    private fun setAddAllButtonActive(active: Boolean) {
        mBinding.btnAddAllToCart.isVisible = active
        mBinding.btnAddAllToCartText.isVisible = active
        mBinding.btnAddAllToCartIcon.isVisible = active
        mBinding.btnAddAllToCart.isActivated = active
    }

    private fun showAddedMessage(show: Boolean, prevState: Boolean?) {
        val hadValue = prevState ?: false
        // Plays only on a false-to-true change. Each view first animates to a hidden starting
        // pose, then is made visible and animated into place. For example, the frame goes to alpha
        // 0 and 50 px down, then slides back to 0 over 200 ms.
        if (show && !hadValue) {
            _binding?.addedMessageFrame?.animate()?.translationY(50f)?.alpha(0f)?.withEndAction {
                _binding?.addedMessageFrame?.visibility = View.VISIBLE
                _binding?.addedMessageFrame?.animate()?.translationY(0f)?.alpha(1f)?.setDuration(200L)?.start()
            }?.start()

            _binding?.addedMessageText?.animate()?.alpha(0f)?.withEndAction {
                _binding?.addedMessageText?.visibility = View.VISIBLE
                _binding?.addedMessageText?.animate()?.alpha(1f)?.setDuration(150L)?.setStartDelay(50L)?.start()
            }?.start()

            _binding?.addedMessageIcon?.animate()?.alpha(0f)?.translationX(-20f)?.withEndAction {
                _binding?.addedMessageIcon?.visibility = View.VISIBLE
                _binding?.addedMessageIcon?.animate()?.alpha(1f)?.translationX(0f)?.setDuration(100L)?.setStartDelay(50L)?.start()
            }?.start()
        } else if (!show && hadValue) {
            // Plays on a true-to-false change: each view fades out and is then set to GONE.
            _binding?.addedMessageFrame?.animate()?.alpha(0f)?.setDuration(150L)?.withEndAction {
                _binding?.addedMessageFrame?.visibility = View.GONE
            }?.start()

            _binding?.addedMessageIcon?.animate()?.alpha(0f)?.setDuration(100L)?.withEndAction {
                _binding?.addedMessageFrame?.visibility = View.GONE
            }?.start()

            _binding?.addedMessageText?.animate()?.alpha(0f)?.setDuration(100L)?.withEndAction {
                _binding?.addedMessageText?.visibility = View.GONE
            }?.start()
        }
    }

    private fun showLoading(loading: Boolean) {
        // The spinner and the dimming background are always toggled together.
        mBinding.progressBar.isVisible = loading
        mBinding.loadingBackground.isVisible = loading
    }

    private fun initSwipeController() {
        val swipeControllerActions = object : SwipeControllerActions() {
            // Called by SwipeController when a revealed action button is tapped on the row at
            // position.
            override fun onRightClicked(position: Int, button: SwipeControllerActions.Button) {
                Log.d(logTag, "Button clicked: $button")
                when (button) {
                    SwipeControllerActions.Button.BTN_DELETE -> {
                        // Assumes the row at position is a WishProductItem.
                        val item = mAdapter.getItem(position) as WishProductItem
                        // The item is only posted here. deletePostponedItem is called later by the
                        // undo timer, on refresh or in onStop, and the undo button reverts it
                        // instead.
                        mViewModel.postItemToDelete(item)
                        showUndoBar()
                    }
                    SwipeControllerActions.Button.BTN_ADD_TO_LIST -> {
                        // The view model decides what to show; showAddToUserListDialog is the
                        // fragment's matching entry point.
                        val item = mAdapter.getItem(position) as WishProductItem
                        mViewModel.addToUserListClicked(item)
                    }
                    else -> {}
                }
            }
        }
        // The same SwipeController serves as the touch callback and as the drawer of the action
        // buttons.
        val swipeController = SwipeController(swipeControllerActions, requireContext())

        val itemTouchHelper = ItemTouchHelper(swipeController)
        itemTouchHelper.attachToRecyclerView(mBinding.rv)
        // Lets the swipe controller draw the revealed action buttons
        mBinding.rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                swipeController.onDraw(c)
            }
        })
    }

    /**
     * Each call extends the bar's life: the counter goes up and a new timer and new animators
     * start.
     */
    private fun showUndoBar() = mBinding.undoActionView.run {
        root.isVisible = true
        undoTitle.text = getString(R.string.account_wish_item_removed_title)
        // Incremented for every swipe-delete; decremented by the delayed task below, and reset
        // wherever pending callbacks are cancelled.
        undoActiveActionsCounter++
        radialBar.setText(
            (TimeUnit.MILLISECONDS.toSeconds(undoTime)).toString()
        )
        // Each swipe posts its own timer. When it fires, the counter drops, the bar hides only if
        // no other timer is pending, and deletePostponedItem is called.
        undoHandler.postDelayed({
            if (--undoActiveActionsCounter == 0) mBinding.undoActionView.root.isVisible = false
            mViewModel.deletePostponedItem()
        }, undoTime)
        // Counts whole seconds down linearly from 5 to 0 over undoTime and writes each value into
        // the radial bar's text.
        textAnimator =
            ValueAnimator.ofInt(
                TimeUnit.MILLISECONDS.toSeconds(undoTime).toInt(),
                0
            )
                .apply {
                    duration = undoTime
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        // Any exception during the update, such as mBinding throwing once _binding
                        // is null, is ignored.
                        try {
                            mBinding.undoActionView.radialBar.setText(
                                (it.animatedValue as Int).toString()
                            )
                        } catch (ignored: Exception) {
                        }
                    }
                }
        // Drains the radial bar's progress from 100 to 0 over the same duration. It uses
        // ValueAnimator's default accelerate-decelerate interpolator rather than the linear one
        // used for the text.
        progressAnimator =
            ValueAnimator.ofFloat(
                100f,
                0f
            )
                .apply {
                    duration = undoTime
                    addUpdateListener {
                        try {
                            mBinding.undoActionView.radialBar.setProgress(
                                it.animatedValue as Float
                            )
                        } catch (ignored: Exception) {
                        }
                    }
                }
        // Both animators start together with the handler timer, so the text, the ring and the
        // deletion all end at undoTime.
        textAnimator?.start()
        progressAnimator?.start()
    }

    companion object {
        /**
         * Bundle key shared by newInstance and onAttach.
         */
        private const val EX_USER_LIST = "user_list"

        /**
         * Packs the list as a Serializable argument, which onAttach reads back.
         */
        fun newInstance(userWishList: UserWishList) = UserWishListFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EX_USER_LIST, userWishList)
            }
        }
    }

    fun showProductDetails(productId: String) {
        // The details screen receives a Product that holds only the id.
        NavigationUtils.navigateToFragment(navigator, ProductDetailsFragment.newInstance(Product().apply { id = productId }))
    }

    fun showAddToCartDialog(product: Product, navigationSource: String, position: Int) {
        // When the product has no id, the literal "ERR" is passed in its place.
        AddToCartActivity.start(
            this,
            product.displayName,
            product.id ?: "ERR",
            navigationSource = navigationSource,
            position = position
        )
    }

    fun showOverLimitAlert() {
        // Plain OK-only alert; dismissing it has no other effect.
        AlertDialog.Builder(requireContext()).setMessage(
            getString(R.string.home_product_quiz_maximum_value)
        ).setPositiveButton(android.R.string.ok, null).create().show()
    }

    fun showSubscriptionAlert(productId: String) {
        // The tag includes the product id, so sheets for different products get distinct tags.
        ProductSubscriptionBottomSheet.newInstance().show(childFragmentManager, "ProductSubscription_$productId")
    }

    fun showDotsMenu(title: String?) {
        // The chosen menu item goes straight back to the view model.
        DialogUserWishListMenu.newInstance(title) { mViewModel.onMenuItemSelected(it) }.show(childFragmentManager, "DialogUserWishListMenu")
    }

    fun showShareDialog(title: String?, url: String) {
        // Shares only the URL as plain text through the system chooser, with no chooser title.
        val share = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }

        startActivity(Intent.createChooser(share, null))
    }

    fun showEditDialog(listName: String, listId: String) {
        // Opens the create dialog in edit mode. Its successful dismissal comes back through
        // notifyDialogDismissed, which refreshes the list and sets listModelHasBeenModified.
        CreateWishListDialog.newInstanceForEdit(listName, listId).show(childFragmentManager, "CreateWishListDialog_rename")
    }

    fun closeAfterDeletion() {
        (navigator.previous as? WishListFragmentV5)?.notifyListsChanged(deletedListId = mViewModel.state().value!!.userWishList?.id)
        // The previous screen learns the deleted list id before navigation goes back; the state
        // value must be set for the !! to hold.
        NavigationUtils.back(navigator)
    }

    fun showAddToUserListDialog(product: Product) {
        // Its result comes back through notifyDialogDismissed as a ChangesCommit.
        AddProductToWishListDialog.newInstance(product).show(childFragmentManager, "AddProductToWishListDialog_${product.id}")
    }

    fun notifyDialogDismissed(dialog: DialogFragment, dismissAfterSuccess: Boolean, data: Any? = null) {
        // Only successful dismissals matter. A rename refreshes the model and flags the change for
        // onBack. An add-to-list commit that saved changes to a product has that product checked
        // with checkPossiblyOutdatedProduct.
        if (dialog is CreateWishListDialog && dismissAfterSuccess) {
            mViewModel.refreshWishListModel()
            listModelHasBeenModified = true
        } else if (dialog is AddProductToWishListDialog && dismissAfterSuccess) {
            val commit = data as? AddProductToUserListDialogViewModel.ChangesCommit
            // data that is not a ChangesCommit, or a commit without saved changes or a product, is
            // ignored.
            if (commit?.savedChangesToProduct == true && commit.product != null) {
                mViewModel.checkPossiblyOutdatedProduct(commit.product!!)
            }
        }
    }

    fun notifyWithProductChanges(product: Product?) {
        // A null product is ignored.
        product ?: return
        mViewModel.checkPossiblyOutdatedProduct(product)
    }

    fun showPreorderAlert() {
        // One-off alert with a fixed tag.
        PreorderProductAlert().show(childFragmentManager, "PreorderProductAlert")
    }

    private fun createAndPlayInstantAddToCartAnimation(viewRect: Rect) {
        // Creates a temporary circle at the tapped control's rect, sized as a square of the rect's
        // width, and adds it to the root view.
        val circle = View.inflate(requireContext(), R.layout.circle_view, null).also {
            it.x = viewRect.left.toFloat()
            it.y = viewRect.top.toFloat()
            it.layoutParams = ViewGroup.LayoutParams(viewRect.width(), viewRect.width())
            mBinding.root.addView(it)
        }
        // Target is the cart section of the tab bar for the current app mode, with REGULAR used
        // when the state has no value yet.
        val destinationAnimationRect = ActivityUtils.getAppModeRelatedTabBarCartSection(this, mViewModel.state().value?.appMode ?: Scopes.AppModeScope.AppMode.REGULAR)

        // Flies toward the cart section's left/top, shrinking to 15% and fading out over 350 ms.
        circle.animate()
            .translationX(destinationAnimationRect.left.toFloat())
            .translationY(destinationAnimationRect.top.toFloat())
            .scaleX(0.15f)
            .scaleY(0.15f)
            .alpha(0f)
            .setDuration(350)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removes the circle at the end through _binding?, since the view may already
                    // be released.
                    _binding?.root?.removeView(circle)
                }
            })
            .start()
    }

    private fun createAndPlayInstantRemoveFromCartAnimation(viewRect: Rect) {
        // Mirror of the add animation: the circle starts at the cart section at 15% scale and
        // grows to full size toward the tapped rect while fading out over 400 ms.
        val destinationAnimationRect = ActivityUtils.getAppModeRelatedTabBarCartSection(this, mViewModel.state().value?.appMode ?: Scopes.AppModeScope.AppMode.REGULAR)
        val circle = View.inflate(requireContext(), R.layout.circle_view, null).also {
            it.x = destinationAnimationRect.left.toFloat()
            it.y = destinationAnimationRect.top.toFloat()
            it.layoutParams = ViewGroup.LayoutParams(viewRect.width(), viewRect.width())
            it.scaleX = 0.15f
            it.scaleY = 0.15f
            mBinding.root.addView(it)
        }

        circle.animate()
            .translationX(viewRect.left.toFloat())
            .translationY(viewRect.top.toFloat())
            .scaleX(1f)
            .scaleY(1f)
            .alpha(0f)
            .setDuration(400)
            .setListener(object: AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // As in the add animation, the circle is removed only if the binding still
                    // exists.
                    _binding?.root?.removeView(circle)
                }
            })
            .start()
    }

}
