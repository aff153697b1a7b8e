/*
 * Runs a product search screen over the wish lists. Typed query text is passed to
 * WishListSearchViewModel, and each State it publishes is turned into a list for WishSearchAdapter
 * and drawn in a two-column grid. Taps on cells go through two listener objects. Each checks the
 * item first, then calls into the view model or opens a dialog. Silent cart changes also play a
 * small circle animation between the cell and the tab bar's cart section. The view model is
 * created in onAttach, before the view exists. The binding lives from onCreateView to onDestroy,
 * so delayed callbacks must tolerate it being null.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search

import android.animation.Animator
import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.Fade
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentWishListSearchBinding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishProductItemViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.WishSearchAdapter
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.WishSearchProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.viewholder.WishSearchProductViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.usecases.resolveAddToWishList
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.TextWatcherCompact
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.vibration.VibratorUtil

/**
 * Fragment for the wish-list search screen. The public show* methods are entry points that code
 * outside the fragment can call. One such reference is the fragment handed to
 * mViewModel.observeCommands.
 */
class WishListSearchFragment : BaseFragment() {
    /**
     * Assigned in onAttach, which runs before onCreateView, so initUI and the observers can use it
     * without a null check.
     */
    internal lateinit var mViewModel: WishListSearchViewModel
    /**
     * Created once per fragment instance, so it outlives any single view. Its listeners and
     * callbacks are reassigned in every initUI call.
     */
    private val mAdapter: WishSearchAdapter = WishSearchAdapter()
    /**
     * Time in milliseconds before the wish snack starts fading out. With the 300 ms fade, it is
     * gone about 3.3 s after it appears.
     */
    private val snackTime = 3000L
    /**
     * Main-looper handler for the snack's delayed hide. onPause clears all of its pending work.
     */
    private val wishSnackHandler = Handler(Looper.getMainLooper())

    private var _binding: FragmentWishListSearchBinding? = null
    /**
     * Throws when _binding is null. The delayed snack code guards against this with try/catch, and
     * the animation end listeners use _binding? instead.
     */
    internal val mBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWishListSearchBinding.inflate(inflater)
        // After the view is recreated, LiveData delivers the same State object again. Without this
        // reset, the identity check in observeState would skip it and the new adapter view would
        // stay empty.
        mLastConsumedState = null
        enterTransition = Fade(Fade.IN).addTarget(mBinding.root)
        // Shared element name of the search bar
        ViewCompat.setTransitionName(mBinding.toolbar, "search_bar")
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so it is kept across view recreation and built through the
        // viewModelFactory inherited from BaseFragment.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(WishListSearchViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending snack fade-out, so it never runs while the fragment is paused.
        wishSnackHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun initUI() {
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
        // Lets the adapter trigger vibration without holding an activity itself.
        mAdapter.vibratorCallback = { duration, effect -> VibratorUtil.vibrate(requireActivity(), duration, effect) }
        // Handles taps on search-result product cells (WishSearchProductItem).
        mAdapter.itemInteractionListener = object : WishSearchProductViewHolder.OnProductCellInteractionListener {

            // Runs block only when the cell's item() has a non-null id. Otherwise it shows an
            // IllegalStateException to the user and returns null. That guarantee is what makes the
            // !! in the callers succeed. The ?: Unit after each call turns the null result into
            // Unit for the override's return type.
            private fun <R> withValidProductItem(wishItem: WishSearchProductItem, block: (item: WishSearchProductItem) -> R): R? =
                if (wishItem.item()?.id != null) {
                    block(wishItem)
                } else {
                    ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                    null
                }

            override fun onProductCellItemClicked(wishItem: WishSearchProductItem, position: Int) = withValidProductItem(wishItem) {
                mViewModel.onProductItemClicked(it.item()!!)
            } ?: Unit

            override fun onProductCellItemRemindClicked(wishItem: WishSearchProductItem, position: Int) = withValidProductItem(wishItem) {
                mViewModel.changeSubscriptionFlag(wishItem)
            } ?: Unit

            override fun onProductCellItemWishClicked(wishItem: WishSearchProductItem, position: Int) = withValidProductItem(wishItem) {
                wishClicked(wishItem)
            } ?: Unit

            // The button and the weighted add-to-cart paths both make the same view model call,
            // with an empty navigation source and the cell position.
            override fun onProductCellItemAddToCartButtonClicked(wishItem: WishSearchProductItem, position: Int) = withValidProductItem(wishItem) {
                mViewModel.onAddToCartButtonClicked(it.item()!!, "", position)
            } ?: Unit

            override fun onProductCellItemAddToCartWeighted(wishItem: WishSearchProductItem, position: Int) = withValidProductItem(wishItem) {
                mViewModel.onAddToCartButtonClicked(it.item()!!, "", position)
            } ?: Unit

            // The vibration and animation depend only on viewRect. They still play when the guard
            // skips the view model call.
            override fun onProductCellItemAddToCartSilently(wishItem: WishSearchProductItem, position: Int, newCount: Double, viewRect: Rect?) {
                withValidProductItem(wishItem) {
                    mViewModel.addToCartSilently(it.item()!!, newCount)
                }
                if (viewRect != null) {
                    VibratorUtil.vibrate(requireActivity(), VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
                    createAndPlayInstantAddToCartAnimation(viewRect)
                }
            }

            // No vibration here, unlike the silent add; only the reverse animation runs when a
            // rect is given.
            override fun onProductCellItemRemoveFromCartSilently(wishItem: WishSearchProductItem, position: Int, viewRect: Rect?) {
                withValidProductItem(wishItem) {
                    mViewModel.removeFromCartSilently(it.item()!!)
                }

                if (viewRect != null) {
                    createAndPlayInstantRemoveFromCartAnimation(viewRect)
                }
            }

            // Not guarded, because the view model call does not take the item.
            override fun onProductCellItemReachedStockLimit(wishItem: WishSearchProductItem, position: Int) {
                mViewModel.onProductItemReachedStockLimit()
            }
        }

        // Same handling for WishProductItem cells, which read wishListItem() instead of item().
        // This interface has no wish-click override, so these cells never open the wish snack.
        mAdapter.historyItemInteractionListener = object : WishProductItemViewHolder.OnProductCellInteractionListener {
            private fun <R> withValidProductItem(wishItem: WishProductItem, block: (item: WishProductItem) -> R): R? =
                if (wishItem.wishListItem()?.id != null) {
                    block(wishItem)
                } else {
                    ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                    null
                }

            override fun onProductCellItemClicked(wishItem: WishProductItem, position: Int) = withValidProductItem(wishItem) {
                mViewModel.onProductItemClicked(it.wishListItem()!!)
            } ?: Unit

            override fun onProductCellItemRemindClicked(wishItem: WishProductItem, position: Int) = withValidProductItem(wishItem) {
                mViewModel.changeSubscriptionFlag(wishItem)
            } ?: Unit

            override fun onProductCellItemAddToCartButtonClicked(wishItem: WishProductItem, position: Int) = withValidProductItem(wishItem) {
                mViewModel.onAddToCartButtonClicked(it.wishListItem()!!, "", position)
            } ?: Unit

            override fun onProductCellItemAddToCartWeighted(wishItem: WishProductItem, position: Int) = withValidProductItem(wishItem) {
                mViewModel.onAddToCartButtonClicked(it.wishListItem()!!, "", position)
            } ?: Unit

            override fun onProductCellItemAddToCartSilently(wishItem: WishProductItem, position: Int, newCount: Double, viewRect: Rect?) {
                withValidProductItem(wishItem) {
                    mViewModel.addToCartSilently(it.wishListItem()!!, newCount)
                }
                if (viewRect != null) {
                    VibratorUtil.vibrate(requireActivity(), VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
                    createAndPlayInstantAddToCartAnimation(viewRect)
                }
            }

            override fun onProductCellItemRemoveFromCartSilently(wishItem: WishProductItem, position: Int, viewRect: Rect?) {
                withValidProductItem(wishItem) {
                    mViewModel.removeFromCartSilently(it.wishListItem()!!)
                }

                if (viewRect != null) {
                    createAndPlayInstantRemoveFromCartAnimation(viewRect)
                }
            }

            override fun onProductCellItemReachedStockLimit(wishItem: WishProductItem, position: Int) {
                mViewModel.onProductItemReachedStockLimit()
            }
        }

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // When the debug preference is true, long taps show the item's toString(). Missing
        // preferences count as false. If getItem fails, for example on a stale index, the
        // exception is shown as a debug error instead of crashing.
        mAdapter.setDebugProperties(sharedPreferences?.getBoolean("PREF_LONG_TAP_RAW_DATA", false)
            ?: false) { i: Int ->
            try {
                ActivityUtils.showMessage(requireActivity(), mAdapter.getItem(i).toString())
            } catch (e: Exception) {
                ActivityUtils.showDebugError(requireActivity(), e)
            }
        }
        // Two columns. The lookup below decides which rows take one column and which take both.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Search product items take one span, so two sit side by side. The no-results row,
            // divider title, loading row and plain product rows take both spans. Any other view
            // type falls back to one span.
            override fun getSpanSize(position: Int): Int =
                when (mAdapter.getItemViewType(position)) {
                    WishListViewType.WISHLIST_SEARCH_PRODUCT_ITEM.value -> 1
                    WishListViewType.WISHLIST_SEARCH_NO_WISH_RESULTS.value,
                    WishListViewType.WISHLIST_SEARCH_DIVIDER_TITLE.value,
                    WishListViewType.LOADING_ITEM.value,
                    WishListViewType.PRODUCT_ITEM.value -> 2
                    else -> 1
                }
        }
        mBinding.rv.layoutManager = gridLayoutManager
        mBinding.rv.adapter = mAdapter
        val animator: RecyclerView.ItemAnimator? = mBinding.rv.itemAnimator
        // Turns off change animations, so content updates from applyDiffUtil rebind the cell in
        // place instead of cross-fading it.
        if (animator is SimpleItemAnimator) animator.setSupportsChangeAnimations(false)
        // Posted, so focus and the keyboard are requested after the view is laid out. It is
        // skipped when the field already holds text, for example text restored into the field.
        mBinding.root.post {
            if (mBinding.etQuery.text.isNullOrBlank()) {
                mBinding.etQuery.requestFocus()
                UiUtils.showKeyboard(requireActivity(), mBinding.etQuery)
            }
        }
        mBinding.etQuery.addTextChangedListener(object : TextWatcherCompact() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Every edit is forwarded, including deletions down to an empty string. Any
                // throttling is left to the view model.
                mViewModel.onQueryTyped(s.toString())
            }
        })
        // The search action only dismisses the keyboard and focus, because the query has already
        // been sent by the watcher. Returning true consumes the action, and any other action falls
        // through to the default handling.
        mBinding.etQuery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.etQuery.text
                UiUtils.hideKeyboard(requireActivity(), mBinding.etQuery)
                mBinding.etQuery.clearFocus()
                true
            } else {
                false
            }
        }
        mBinding.rv.addOnScrollListener(WishListSearchFragmentInitUIClosure8(gridLayoutManager, this))

        observeCommands()
        observeState()
    }

    /**
     * The State object last applied to the adapter. It is compared by reference, not by equality.
     */
    private var mLastConsumedState: WishListSearchViewModel.State? = null

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun observeState() {
        val observer: (WishListSearchViewModel.State) -> Unit = observer@{ state: WishListSearchViewModel.State ->
            if (mLastConsumedState != null && mLastConsumedState === state) return@observer
            mLastConsumedState = state
            // Diffs the adapter against the list built from the state, so only changed rows
            // rebind.
            mAdapter.applyDiffUtil(state.toUiList())
            showLoading(state.isLoading)
        }
        mViewModel.state()
            .observe(viewLifecycleOwner, WishListSearchFragmentSamAndroidxLifecycleObserverClosure0(observer))
    }

    private fun showLoading(isLoading: Boolean) {
        with(mBinding) {
            // The overlay and the spinner always change together.
            loadingBackground.visibility = if (isLoading) View.VISIBLE else View.GONE
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    /*
     ||||| ||||| ||||| ||||| |||||
     | | | ||||| | | | | | | ||||| ||| |||
     Wish List - Handling wish clicks & Wish List Snack
     ||||| ||||| ||||| ||||| ||||||
     */
    private fun wishClicked(productCellItem: WishSearchProductItem) {
        // Runs only for items that have a product. resolveAddToWishList picks one of the two
        // actions: the wish-list picker dialog or toggling the default wish flag.
        productCellItem.item()?.run {
            resolveAddToWishList(
                { selectWishLists(productCellItem) },
                { changeDefaultWishListFlag(productCellItem) }
            )
        }
    }

    private fun changeDefaultWishListFlag(productCellItem: WishSearchProductItem) {
        // The callback's Boolean decides whether the snack appears. A false result changes nothing
        // on screen.
        mViewModel.changeWishFlag(productCellItem) { changeWishFlag: Boolean ->
            if (changeWishFlag) {
                showWishListSnack(productCellItem)
            }
        }
    }

    /**
     * Fades the snack in over 300 ms. Its action button opens the wish-list picker and hides the
     * snack at once. A delayed task fades it out after snackTime and then sets it to GONE.
     */
    private fun showWishListSnack(productCellItem: WishSearchProductItem) {
        mBinding.wishSnackView.root.visibility = View.VISIBLE
        val alpha = mBinding.wishSnackView.root.animate().alpha(1.0f)
        alpha.duration = 300
        alpha.start()
        mBinding.wishSnackView.actionButton.setOnClickListener {
            selectWishLists(productCellItem)
            mBinding.wishSnackView.root.visibility = View.GONE
        }
        // Wrapped in try/catch because mBinding throws once _binding is null. The fade's end
        // action is guarded the same way.
        wishSnackHandler.postDelayed({
            try {
                val alpha1 = mBinding.wishSnackView.root.animate().alpha(0.0f)
                alpha1.duration = 300
                alpha1.withEndAction {
                    try {
                        mBinding.wishSnackView.root.visibility = View.GONE
                    } catch (e1: Exception) {
                        Log.d(logTag, "Fragment already stopped; can't process on it's views")
                    }
                }.start()
            } catch (e: Exception) {
                Log.d(logTag, "Fragment already stopped; can't process on it's views")
            }
        }, snackTime)
    }

    private fun selectWishLists(productCellItem: WishSearchProductItem) {
        // Without a product there is nothing to add, so no dialog is shown.
        val product = productCellItem.item() ?: return
        // The tag includes the product id, so dialogs for different products get different tags.
        AddProductToWishListDialog.newInstance(product)
            .show(childFragmentManager, "AddProductToWishListDialog_" + product.id)
    }

    fun showProductDetails(productId: String) {
        // Only the id is set on this Product before it is passed to ProductDetailsFragment.
        val product = Product()
        product.id = productId
        NavigationUtils.navigateToFragment(navigator, ProductDetailsFragment.newInstance(product))
    }

    fun showAddToCartDialog(product: Product, navigationSource: String, position: Int) {
        // When the product has no id, the literal "ERR" is passed as the id.
        AddToCartActivity.start(this, product.displayName, product.id ?: "ERR", navigationSource = navigationSource, position = position)
    }

    fun showOverLimitAlert() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    fun showSubscriptionAlert(productId: String) {
        // The tag carries the product id; the sheet itself is created without it.
        ProductSubscriptionBottomSheet.newInstance()
            .show(childFragmentManager, "ProductSubscription_$productId")
    }

    fun showPreorderAlert() {
        PreorderProductAlert()
            .show(childFragmentManager, "PreorderProductAlert")
    }

    /**
     * A circle the width of the tapped view starts at the rect's top-left. It moves to the cart
     * section's left/top while shrinking to 0.15 and fading to 0 over 350 ms. For example, with
     * rect.left 100 and cart left 500, translationX animates from 100 to 500, assuming the root
     * lays the circle out at left 0.
     */
    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        val circleView = View.inflate(requireContext(), R.layout.circle_view, null).apply {
            x = rect.left.toFloat()
            y = rect.top.toFloat()
            val size = rect.width()
            layoutParams = ViewGroup.LayoutParams(size, size)
        }

        mBinding.root.addView(circleView)

        // Falls back to REGULAR before the state has a value. The mode selects which tab bar cart
        // section to target.
        val appMode = mViewModel.state().value?.appMode ?: Scopes.AppModeScope.AppMode.REGULAR
        val cartPosition = ActivityUtils.getAppModeRelatedTabBarCartSection(this, appMode)

        circleView
            .animate()
            .translationX(cartPosition.left.toFloat())
            .translationY(cartPosition.top.toFloat())
            .scaleX(0.15f)
            .scaleY(0.15f)
            .alpha(0f)
            .setDuration(350)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    // The fragment's view may be destroyed before the animation ends, so it goes
                    // through _binding? and not mBinding.
                    _binding?.root?.removeView(circleView)
                }
            }).start()
    }

    /**
     * The reverse of the add animation. The circle starts at the cart section at 0.15 scale, then
     * grows to full size while moving to the rect and fading out over 400 ms. Its size still comes
     * from the rect's width.
     */
    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        val appMode = mViewModel.state().value?.appMode ?: Scopes.AppModeScope.AppMode.REGULAR
        val cartPosition = ActivityUtils.getAppModeRelatedTabBarCartSection(this, appMode)

        val circleView = View.inflate(requireContext(), R.layout.circle_view, null).apply {
            x = cartPosition.left.toFloat()
            y = cartPosition.top.toFloat()
            val size = rect.width()
            layoutParams = ViewGroup.LayoutParams(size, size)
            scaleX = 0.15f
            scaleY = 0.15f
        }

        mBinding.root.addView(circleView)

        circleView
            .animate()
            .translationX(rect.left.toFloat())
            .translationY(rect.top.toFloat())
            .scaleX(1f)
            .scaleY(1f)
            .alpha(0f)
            .setDuration(400)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    // Same null-tolerant removal as in the add animation.
                    _binding?.root?.removeView(circleView)
                }
            })
            .start()
    }
}
