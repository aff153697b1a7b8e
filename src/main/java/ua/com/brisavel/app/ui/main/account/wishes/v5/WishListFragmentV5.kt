/*
 * Shows the user's wish lists and wished products in one RecyclerView and turns taps, swipes and
 * pulls into calls on WishListViewModelV5. State from the view model's LiveData is diffed into the
 * adapter and drives the loading overlay, header buttons, search line and plus button. Deletions
 * are two-step: the view model holds a pending item or list, and this fragment runs a 5-second
 * UNDO bar with a countdown before committing it. Undo, pull-to-refresh and onPause all cancel
 * these timers; refresh and onPause also commit what is pending. The public show* and notify*
 * methods open screens and dialogs or react to their results.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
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
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentWishListV5Binding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.repository.Scopes.AppModeScope.AppMode
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditActivity
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListAdapter
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishProductItemViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.swipe.SwipeController
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.swipe.SwipeControllerActions
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToUserListDialogViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.create.CreateWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.WishListSearchFragment
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.UserWishListFragment
import ua.com.brisavel.app.ui.main.catalog.CatalogToSearchTransition
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.smoothScrollToTopOfPosition
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil

/**
 * Besides its own lifecycle, it overrides augmentTransaction for the search shared element and
 * contentErrorView to expose its error layout to BaseFragment.
 */
class WishListFragmentV5 : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy. mBinding throws outside that span, so the
     * animation end listeners read _binding with a safe call instead.
     */
    private var _binding: FragmentWishListV5Binding? = null
    private val mBinding get() = _binding!!

    /**
     * Assigned in onAttach, which runs before onCreateView, initUI and onResume, so all of them
     * can use it.
     */
    internal lateinit var mViewModel: WishListViewModelV5
    /**
     * Last State object pushed to the UI, compared by identity to skip redelivery of the same
     * object. It is reset in onCreateView so a recreated view, with an empty RecyclerView, still
     * gets the current state applied once.
     */
    private var mLastConsumedState: WishListViewModelV5.State? = null
    /**
     * Stays null until initUI runs, so scrollToTop does nothing before the view is set up.
     */
    private var scrollToTopAction: (() -> Unit)? = null


    /**
     * Created once per fragment instance and attached again to each new RecyclerView in initUI.
     */
    private val mAdapter = WishListAdapter()

    /**
     * UNDO window in milliseconds; the countdown text starts at 5000 / 1000 = 5.
     */
    private val undoTime: Long = 5000

    /** A single UNDO view is shared by all item removals, so the counter tracks pending removals
     * to know when this UNDO view can be hidden. */
    private val undoItemHandler = Handler(Looper.getMainLooper())
    private var undoItemTextAnimator: ValueAnimator? = null
    private var undoItemProgressAnimator: ValueAnimator? = null
    /**
     * Example: two swipes 2 s apart raise it to 2. The first timer fires at 5 s and drops it to 1,
     * so the bar stays. The second fires at 7 s and drops it to 0, which hides the bar. Each timer
     * calls deletePostponedItem.
     */
    private var undoItemActiveActionsCounter = 0
    /** Handler and animators of the list removal UNDO view. */
    private val undoListHandler = Handler(Looper.getMainLooper())
    private var undoListTextAnimator: ValueAnimator? = null
    private var undoListProgressAnimator: ValueAnimator? = null

    /** Shows the list removal UNDO view on the next onResume(). */
    private var postponedListUndoViewShowAction: (() -> Unit)? = null

    /**
     * Inflated without a parent. The consumed-state marker is cleared so observeState applies the
     * current state to the new views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentWishListV5Binding.inflate(inflater)
        mLastConsumedState = null
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    /**
     * The provider is scoped to this fragment, so each attach of the same instance gets the same
     * view model.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this, viewModelFactory).get(WishListViewModelV5::class.java)
    }

    /**
     * Reapplies the app mode from the last state, then asks for fresh lists. The list UNDO view
     * and its timer and animators are reset before the postponed show action runs, so a list
     * deleted elsewhere gets a fresh 5-second countdown.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.state().value?.appMode?.let { resolveAppModeDependentUi(it) }
        mViewModel.refreshListsAfterResume()
        mBinding.listUndoActionView.root.visibility = View.GONE
        undoListHandler.removeCallbacksAndMessages(null)
        undoListProgressAnimator?.cancel()
        undoListTextAnimator?.cancel()
        postponedListUndoViewShowAction?.invoke()
        postponedListUndoViewShowAction = null
    }

    /**
     * Nothing stays pending while the screen is hidden. Both timers and all animators are stopped,
     * deletePostponedItem and deletePostponedList commit the pending removals, and both UNDO views
     * are hidden.
     */
    override fun onPause() {
        super.onPause()
        // The item counter is reset here, since the removals whose timers are cancelled by this
        // call are committed at once.
        undoItemHandler.removeCallbacksAndMessages(null)
        undoItemActiveActionsCounter = 0
        undoItemTextAnimator?.cancel()
        undoItemProgressAnimator?.cancel()
        mViewModel.deletePostponedItem()
        undoListHandler.removeCallbacksAndMessages(null)
        undoListTextAnimator?.cancel()
        undoListProgressAnimator?.cancel()
        mViewModel.deletePostponedList()
        mBinding.listUndoActionView.root.visibility = View.GONE
        mBinding.itemUndoActionView.root.visibility = View.GONE
    }

    /**
     * The binding is released here rather than in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        mLastConsumedState = null
    }

    /**
     * Only for WishListSearchFragment: the search background is tagged "search_bar" and shared
     * with the incoming fragment through CatalogToSearchTransition. Shared elements need
     * reordering allowed on the transaction.
     */
    override fun augmentTransaction(
        transaction: FragmentTransaction,
        incomingFragment: Fragment
    ) {
        if (incomingFragment is WishListSearchFragment) {
            ViewCompat.setTransitionName(mBinding.searchBackground, "search_bar")
            incomingFragment.setSharedElementEnterTransition(CatalogToSearchTransition())
            transaction.setReorderingAllowed(true).addSharedElement(mBinding.searchBackground, "search_bar")
        }
    }

    override fun contentErrorView(): ErrorStateLayoutBinding = mBinding.errorStateView

    private fun initUI() {
        // The safe casts make each button do nothing in any other activity.
        // resolveAppModeDependentUi shows only one of the two.
        mBinding.backButton.setDebouncedOnClickListener { (requireActivity() as? BaseActivity)?.onBackPressed() }
        mBinding.closeButton.setDebouncedOnClickListener { (requireActivity() as? OrderEditActivity)?.onCloseButtonPressed() }
        mBinding.addButton.setDebouncedOnClickListener { addNewList() }
        mBinding.searchBackground.setDebouncedOnClickListener { mViewModel.onSearchBarClicked() }
        // Reverting cancels every pending item timer at once, so the counter goes back to 0 and
        // the next removal starts a fresh count at 1.
        mBinding.itemUndoActionView.undoButton.setDebouncedOnClickListener {
            mViewModel.revertPostponedDeletion()
            mBinding.itemUndoActionView.root.visibility = View.GONE
            undoItemHandler.removeCallbacksAndMessages(null)
            undoItemActiveActionsCounter = 0
            undoItemTextAnimator?.cancel()
            undoItemProgressAnimator?.cancel()
        }
        // Reverts the pending list deletion, hides the list bar and stops its countdown animators.
        mBinding.listUndoActionView.undoButton.setDebouncedOnClickListener {
            mViewModel.revertPostponedList()
            mBinding.listUndoActionView.root.visibility = View.GONE
            undoListTextAnimator?.cancel()
            undoListProgressAnimator?.cancel()
        }

        //Setup swipe to refresh
        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.tomato_two))
        // The built-in spinner is dismissed at once; loading is shown by showLoading from the
        // state. Pending removals are committed and both UNDO bars cleared before
        // onRefreshRequested runs.
        mBinding.swipeRefresh.setOnRefreshListener {
            mBinding.swipeRefresh.isRefreshing = false
            mViewModel.deletePostponedItem()
            mViewModel.deletePostponedList()
            // Both the item and the list undo timers are cleared, and both UNDO views are hidden.
            undoItemHandler.removeCallbacksAndMessages(null)
            undoItemActiveActionsCounter = 0
            undoItemTextAnimator?.cancel()
            undoItemProgressAnimator?.cancel()
            undoListHandler.removeCallbacksAndMessages(null)
            undoListTextAnimator?.cancel()
            undoListProgressAnimator?.cancel()

            mBinding.itemUndoActionView.root.visibility = View.GONE
            mBinding.listUndoActionView.root.visibility = View.GONE
            mViewModel.onRefreshRequested()
        }

        // Kept in a local so the scroll listener below can ask it for the last visible position.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.rv.layoutManager = layoutManager
        mBinding.rv.adapter = mAdapter

        (mBinding.rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Every callback except the stock-limit one goes through withValidProductItem, which makes
        // the !! on wishListItem() safe inside the block.
        mAdapter.productInteractionListener = object : WishProductItemViewHolder.OnProductCellInteractionListener {
            override fun onProductCellItemClicked(wishItem: WishProductItem, position: Int) {
                withValidProductItem(wishItem) {
                    mViewModel.onProductItemClicked(wishItem.wishListItem()!!)
                }
            }

            override fun onProductCellItemRemindClicked(wishItem: WishProductItem, position: Int) {
                withValidProductItem(wishItem) {
                    mViewModel.changeSubscriptionFlag(wishItem)
                }
            }

            override fun onProductCellItemAddToCartButtonClicked(
                wishItem: WishProductItem,
                position: Int
            ) {
                withValidProductItem(wishItem) {
                    mViewModel.onAddToCartButtonClicked(wishItem.wishListItem()!!, "wish_list", position)
                }
            }

            override fun onProductCellItemAddToCartWeighted(
                wishItem: WishProductItem,
                position: Int
            ) {
                withValidProductItem(wishItem) {
                    mViewModel.onAddToCartButtonClicked(wishItem.wishListItem()!!, "wish_list", position)
                }
            }

            // Analytics and the view model call run only for a valid item. Vibration and the
            // flying-circle animation sit outside the check, so they depend only on whether the
            // cell passed a rect.
            override fun onProductCellItemAddToCartSilently(
                wishItem: WishProductItem,
                position: Int,
                newCount: Double,
                viewRect: Rect?
            ) {
                withValidProductItem(wishItem) {
                    // The event sends item_id as the product id or an empty string, index as the
                    // adapter position, and quantity as the new count.
                    val product = wishItem.wishListItem()!!
                    logFirebaseEvent("add_to_cart") {
                        param("item_id", product.id.orEmpty())
                        param("index", position.toLong())
                        param("quantity", newCount)
                    }
                    mViewModel.addToCartSilently(wishItem.wishListItem()!!, newCount)
                }
                viewRect?.let {
                    VibratorUtil.vibrate(
                        requireActivity(),
                        VibratorUtil.Duration.DURATION_25,
                        VibratorUtil.Effect.ONE_SHOT
                    )
                    createAndPlayInstantAddToCartAnimation(it)
                }
            }

            // As with adding, the reverse animation depends only on viewRect, not on the item
            // check.
            override fun onProductCellItemRemoveFromCartSilently(
                wishItem: WishProductItem,
                position: Int,
                viewRect: Rect?
            ) {
                withValidProductItem(wishItem) {
                    mViewModel.removeFromCartSilently(wishItem.wishListItem()!!)
                }
                viewRect?.let { createAndPlayInstantRemoveFromCartAnimation(it) }
            }

            override fun onProductCellItemReachedStockLimit(wishItem: WishProductItem, position: Int) {
                mViewModel.onProductItemReachedStockLimit()
            }

            // Shows an error and returns null when the cell has no product or the product id is
            // null. Otherwise it returns the block's result.
            private inline fun <R> withValidProductItem(wishItem: WishProductItem, block: (wishItem: WishProductItem) -> R): R? {
                if (wishItem.wishListItem()?.id == null) {
                    ActivityUtils.showError(
                        requireActivity(),
                        IllegalStateException("ProductItem does not contain Product object or it's id is null!")
                    )
                    return null
                }

                return block.invoke(wishItem)
            }
        }
        // Plus-cell taps in the adapter and the header plus button both go through addNewList.
        mAdapter.addListClickListener = { addNewList() }
        mAdapter.vibratorCallback = { vDuration, vEffect ->
            VibratorUtil.vibrate(requireActivity(), vDuration, vEffect)
        }
        mAdapter.listClickListener = { list -> mViewModel.onListClicked(list) }

        //Add pagination event
        mBinding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mViewModel.notifyWithLastVisibleItemPosition(layoutManager.findLastVisibleItemPosition())
            }
        })

        // observeState must run after the adapter is attached, because the first delivery diffs
        // straight into it.
        observeState()
        observeCommands()
        initSwipeController()
        scrollToTopAction = {
            mBinding.rv.smoothScrollToTopOfPosition(0)
        }
    }

    /**
     * The commands are bound to the view lifecycle, so they stop when the view is destroyed.
     */
    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    /**
     * For each new State object it diffs its UI list into the adapter, then updates the loading
     * overlay, app-mode buttons, search line and plus button.
     */
    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner, Observer { state ->
            if (mLastConsumedState != null && mLastConsumedState === state) {
                return@Observer
            } else {
                mLastConsumedState = state
                mAdapter.applyDiffUtil(state.toUiList())
                showLoading(state.isLoading)

                resolveAppModeDependentUi(state.appMode)
                updateSearchLineVisibility(state.canShowSearchLine())
                updatePlusButtonVisibility(state.canShowPlusButton())
            }
        })
    }

    /**
     * REGULAR mode shows the back button. Every other mode shows the close button instead.
     */
    private fun resolveAppModeDependentUi(appMode: AppMode) {
        val isRegular = appMode == AppMode.REGULAR
        mBinding.backButton.isVisible = isRegular
        mBinding.closeButton.isVisible = isRegular.not()
    }

    private fun updateSearchLineVisibility(canShowSearchLine: Boolean) {
        mBinding.searchContainer.isVisible = canShowSearchLine
    }

    private fun updatePlusButtonVisibility(canShowPlusButton: Boolean) {
        mBinding.addButton.isVisible = canShowPlusButton
    }

    private fun showLoading(show: Boolean) {
        mBinding.progressBar.isVisible = show
        mBinding.loadingBackground.isVisible = show
    }

    /**
     * The swipe buttons act on the adapter position. Delete posts the item for postponed removal
     * and opens the item UNDO bar; add-to-list opens the list picker; any other button is ignored.
     */
    private fun initSwipeController() {
        val swipeController = SwipeController(object : SwipeControllerActions() {
            override fun onRightClicked(position: Int, button: SwipeControllerActions.Button) {
                Log.d(logTag, "Button clicked: $button")
                when (button) {
                    SwipeControllerActions.Button.BTN_DELETE -> {
                        mViewModel.postItemToDelete(mAdapter.getItem(position) as WishProductItem)
                        showItemUndoBar()
                    }
                    SwipeControllerActions.Button.BTN_ADD_TO_LIST -> {
                        mViewModel.addToUserListClicked(mAdapter.getItem(position) as WishProductItem)
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        }, requireContext())

        val itemTouchHelper = ItemTouchHelper(swipeController)
        itemTouchHelper.attachToRecyclerView(mBinding.rv)

        // A decoration's onDraw runs on every RecyclerView draw, before the children. The revealed
        // swipe buttons are repainted each frame this way.
        mBinding.rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                swipeController.onDraw(c)
            }
        })
    }

    private fun addNewList() {
        mViewModel.onAddNewListClicked()
    }

    /**
     * Each call adds one pending removal and its own 5-second timer. The animator fields are
     * replaced, so cancel calls elsewhere reach only the pair started last.
     */
    private fun showItemUndoBar() {
        mBinding.itemUndoActionView.root.visibility = View.VISIBLE
        mBinding.itemUndoActionView.undoTitle.text =
            getString(R.string.account_wish_item_removed_title)
        ++undoItemActiveActionsCounter
        mBinding.itemUndoActionView.radialBar.text = (undoTime / 1000).toString()
        undoItemHandler.postDelayed({
            if (--undoItemActiveActionsCounter == 0) {
                mBinding.itemUndoActionView.root.visibility = View.GONE
            }
            mViewModel.deletePostponedItem()
        }, undoTime)
        //ANIMATE TEXT
        undoItemTextAnimator = ValueAnimator.ofInt((undoTime / 1000).toInt(), 0).apply {
            duration = undoTime
            interpolator = LinearInterpolator()
            addUpdateListener { a ->
                try {
                    mBinding.itemUndoActionView.radialBar.text =
                        (a.animatedValue as Int).toString()
                } catch (ignore: Exception) {
                    //it's not able to update progress because UI destroyed, so fail silently
                }
            }
        }
        //ANIMATE PROGRESS
        undoItemProgressAnimator = ValueAnimator.ofFloat(100f, 0f).apply {
            duration = undoTime
            addUpdateListener { a ->
                try {
                    mBinding.itemUndoActionView.radialBar.progress = a.animatedValue as Float
                } catch (ignore: Exception) {
                    //it's not able to update progress because UI destroyed, so fail silently
                }
            }
        }
        undoItemTextAnimator?.start()
        undoItemProgressAnimator?.start()
    }

    /**
     * No counter here: one timer hides the list bar unconditionally after 5 s and commits the
     * pending list.
     */
    private fun showListUndoBar() {
        mBinding.listUndoActionView.root.visibility = View.VISIBLE
        mBinding.listUndoActionView.undoTitle.text =
            getString(R.string.account_wish_list_removed_title)
        mBinding.listUndoActionView.radialBar.text = (undoTime / 1000).toString()
        undoListHandler.postDelayed({
            mBinding.listUndoActionView.root.visibility = View.GONE
            mViewModel.deletePostponedList()
        }, undoTime)
        //ANIMATE TEXT
        undoListTextAnimator = ValueAnimator.ofInt((undoTime / 1000).toInt(), 0).apply {
            duration = undoTime
            interpolator = LinearInterpolator()
            addUpdateListener { a ->
                try {
                    mBinding.listUndoActionView.radialBar.text =
                        (a.animatedValue as Int).toString()
                } catch (ignore: Exception) {
                    //it's not able to update progress because UI destroyed, so fail silently
                }
            }
        }

        //ANIMATE PROGRESS
        undoListProgressAnimator = ValueAnimator.ofFloat(100f, 0f).apply {
            duration = undoTime
            addUpdateListener { a ->
                try {
                    mBinding.listUndoActionView.radialBar.progress = a.animatedValue as Float
                } catch (ignore: Exception) {
                    //it's not able to update progress because UI destroyed, so fail silently
                }
            }
        }
        undoListTextAnimator?.start()
        undoListProgressAnimator?.start()
    }

    /**
     * Showing is deferred: the bar and its timer start only on the next onResume.
     */
    private fun postListUndoBar() {
        postponedListUndoViewShowAction = {
            showListUndoBar()
        }
    }

    /**
     * The details screen gets a Product that carries only the id.
     */
    fun showProductDetails(productId: String) {
        NavigationUtils.navigateToFragment(navigator, ProductDetailsFragment.newInstance(Product().also {
            it.id = productId
        }))
    }

    /**
     * A null product id is passed on as the literal "ERR".
     */
    fun showAddToCartDialog(product: Product, navigationSource: String, position: Int) {
        AddToCartActivity.start(
            this,
            product.displayName,
            product.id ?: "ERR",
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

    /**
     * The tag includes the product id, but the bottom sheet is created without any product data.
     */
    fun showSubscriptionAlert(productId: String) {
        ProductSubscriptionBottomSheet
            .newInstance()
            .show(childFragmentManager, "ProductSubscription_$productId")
    }

    fun showAddListDialog() {
        CreateWishListDialog.newInstance().show(childFragmentManager, "CreateWishListDialog")
    }

    fun showUserList(userList: UserWishList) {
        NavigationUtils.navigateToFragment(navigator, UserWishListFragment.newInstance(userList))
    }

    /**
     * The tag includes the product id, so each product has its own dialog tag.
     */
    fun showAddToUserListDialog(product: Product) {
        AddProductToWishListDialog
            .newInstance(product)
            .show(childFragmentManager, "AddProductToWishListDialog_${product.id}")
    }

    fun showSearchFragment() {
        NavigationUtils.navigateToFragment(navigator, WishListSearchFragment())
    }

    fun showPreorderAlert() {
        PreorderProductAlert().show(childFragmentManager, "PreorderProductAlert")
    }

    /**
     * A circle the width of the cell rect starts at the rect's corner. Over 350 ms it moves toward
     * the tab bar cart section, shrinks to 15 % and fades out, then is removed from the root.
     */
    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        val cartProductView = View.inflate(requireContext(), R.layout.circle_view, null)
        cartProductView.x = rect.left.toFloat()
        cartProductView.y = rect.top.toFloat()
        val dimen = rect.width()
        cartProductView.layoutParams = ViewGroup.LayoutParams(dimen, dimen)
        mBinding.root.addView(cartProductView)
        // Falls back to REGULAR when no state has been delivered yet.
        val appMode = mViewModel.state().value?.appMode ?: AppMode.REGULAR
        val userCartRect = ActivityUtils.getAppModeRelatedTabBarCartSection(this, appMode)
        cartProductView.animate()
            .translationX(userCartRect.left.toFloat())
            .translationY(userCartRect.top.toFloat())
            .scaleX(0.15f)
            .scaleY(0.15f)
            .alpha(0f)
            .setDuration(350)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    _binding?.root?.removeView(cartProductView)
                }
            })
            .start()
    }

    /**
     * Mirror of the add animation: it starts at the cart section at 15 % scale and grows back to
     * full size toward the cell over 400 ms. It also fades, and removes itself when done.
     */
    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        val appMode = mViewModel.state().value?.appMode ?: AppMode.REGULAR
        val userCartRect = ActivityUtils.getAppModeRelatedTabBarCartSection(this, appMode)
        val cartProductView = View.inflate(requireContext(), R.layout.circle_view, null)
        cartProductView.x = userCartRect.left.toFloat()
        cartProductView.y = userCartRect.top.toFloat()
        val dimen = rect.width()
        cartProductView.layoutParams = ViewGroup.LayoutParams(dimen, dimen)
        cartProductView.scaleX = 0.15f
        cartProductView.scaleY = 0.15f
        mBinding.root.addView(cartProductView)
        cartProductView.animate()
            .translationX(rect.left.toFloat())
            .translationY(rect.top.toFloat())
            .scaleX(1f)
            .scaleY(1f)
            .alpha(0f)
            .setDuration(400)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    _binding?.root?.removeView(cartProductView)
                }
            })
            .start()
    }

    /**
     * Runs the smooth scroll to position 0 once initUI has set the action.
     */
    fun scrollToTop() {
        scrollToTopAction?.invoke()
    }

    /**
     * Reacts only to successful dismissals. A created list triggers a refresh. For the add-to-list
     * dialog, a ChangesCommit payload triggers a refresh, after first removing the outdated
     * product if changes were saved to it.
     */
    fun notifyDialogDismissed(dialog: DialogFragment, dismissAfterSuccess: Boolean, data: Any? = null) {
        if (dialog is CreateWishListDialog && dismissAfterSuccess) {
            mViewModel.refreshLists()
        }
        if (dialog is AddProductToWishListDialog && dismissAfterSuccess) {
            (data as? AddProductToUserListDialogViewModel.ChangesCommit)?.also { commit ->
                if (commit.savedChangesToProduct) {
                    commit.product?.also { mViewModel.removeOutdatedProduct(it) }
                }
                mViewModel.refreshLists()
            }
        }
    }

    /**
     * With both arguments null, an error is reported and nothing else happens. When both are
     * given, deletion wins and the new title is ignored. A deleted list is posted for postponed
     * removal and its UNDO bar waits for the next onResume.
     */
    fun notifyListsChanged(deletedListId: String? = null, newTitle: String? = null) {
        if (null == deletedListId && null == newTitle) {
            baseHandleError(RuntimeException("notifyListsChanged triggered but no changes specified"))
        }
        when {
            null != deletedListId -> {
                mViewModel.postListToDelete(deletedListId)
                postListUndoBar()
            }
            null != newTitle -> {
                mViewModel.refreshLists()
            }
        }
    }
}
