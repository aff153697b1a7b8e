/*
 * Shows the home feed of info blocks in a RecyclerView and renders each new ForYouViewModel state
 * into ForYouContentAdapter through a diff. onAttach creates the view model, onCreateView inflates
 * the binding, and onViewCreated calls initUI before observeState. initUI wires every adapter
 * callback and starts command observation. Taps on products, banners, catalogs, payment reminders
 * and time slots become navigation, dialogs, or cart, stock-subscription and wish-list calls on
 * the view model, whose LiveData results are observed on the view lifecycle. The binding, the
 * scroll-to-top action and the last consumed state exist only between onCreateView and
 * onDestroyView, so late animation and snack callbacks wrap their binding access in try/catch.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tunjid.androidx.navigation.Navigator

import kohii.v1.exoplayer.Kohii

import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.HistoryLog
import ua.com.brisavel.app.databinding.FragmentForYouBinding
import ua.com.brisavel.app.model.BannersCarouselInfoBlock
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.HomeStructureItem
import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.enums.InfoblockType
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.main.home.offer.OfferDetailsFragment
import ua.com.brisavel.app.ui.main.home.offers.OffersFragment
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.animator.ForYouRvItemAnimator
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.RectVideoViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.layout.PreCachingLayoutManager
import ua.com.brisavel.app.ui.main.home.timeslots.BottomDialogAvailableTimeSlotsV5
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.smoothScrollToTopOfPosition
import ua.com.brisavel.app.usecases.resolveAddToWishList
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.hide
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.setupErrorStateView
import ua.com.brisavel.app.utils.show
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NavigationBar
import ua.com.brisavel.app.widget.horizontalproducts.OnMoreInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.OnProductInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.ProductItem

/**
 * This class is responsible to present the screen of 'For You' section
 */
class ForYouFragment : BaseFragment() {

    /**
     * Assigned in onAttach, so it is ready before any view callback; reading it before onAttach
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ForYouViewModel

    /**
     * Non-null only from onCreateView until onDestroyView; it is cleared there so the destroyed
     * view hierarchy is not retained.
     */
    private var _binding: FragmentForYouBinding? = null
    /**
     * Throws NullPointerException outside the view's lifetime, which is why delayed end actions
     * and handler runnables below catch exceptions around it.
     */
    private val mBinding get() = _binding!!

    /**
     * Created once per fragment instance and kept across view recreation; initUI reassigns its
     * Kohii instance and all listeners each time a new view is built.
     */
    private var contentAdapter: ForYouContentAdapter = ForYouContentAdapter()

    /**
     * Set in initUI; while it is null, isVideoSoundEnabled reports false and volume changes are
     * not saved.
     */
    private var prefs: SharedPreferences? = null

    /**
     * The last state passed to the adapter, compared by reference in observeState;
     * showTimeSlotsDialog also reads it. Clearing it in onDestroyView lets the state that LiveData
     * replays to a new view be rendered again.
     */
    private var mLastConsumedState: ForYouViewModel.State? = null

    /**
     * Autoscroll related logic
     */
    private var scrollToTopAction: (() -> Unit)? = null

    /**
     * For resolving and consuming AddToCartScreen's result
     */
    private var lastAddToCartCallback: ((count: Double) -> Unit)? = null

    /**
     * Registered during construction because the Activity Result API requires registration before
     * the fragment reaches STARTED; the result is routed to whichever callback addToCart stored
     * last.
     */
    private val addToCartLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null && result.data?.extras != null) {
            // Bundle.getDouble returns 0.0 for a missing key, so the 1.0 fallback below is used
            // only when this safe-call chain itself yields null.
            val resultCount = result.data?.extras?.getDouble("result_count")
            lastAddToCartCallback?.invoke(resultCount ?: 1.0)
        }
        // Cleared after every result, including cancellations, so a later result can never reach a
        // callback from an earlier product.
        lastAddToCartCallback = null
    }

    // for wish list snack
    private val snackTime: Long = 3000
    /**
     * Posts the delayed fade-out of the wish-list snack on the main thread; onPause removes
     * whatever is still pending.
     */
    private val wishSnackHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentForYouBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onPause() {
        // Drops a pending snack fade-out so it does not run while the fragment is paused or after
        // its view is gone.
        wishSnackHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding and the view-bound lambda are released after super, and the consumed state is
        // reset so the next view starts from an empty comparison.
        _binding = null
        scrollToTopAction = null
        mLastConsumedState = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observeState()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment and built by the factory supplied by BaseFragment, so the same
        // instance survives view recreation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ForYouViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including a return from a pushed screen or from
        // AddToCartActivity.
        viewModel.notifyFragmentResumed()
    }

    /**
     * Only the message and the retry action reach the error view; the trailing block hides the
     * error view again.
     */
    override fun onContentError(errorIllustration: Int, errorMessage: Int, retryText: Int, doOnRetry: (() -> Unit) -> Unit) {
        mBinding.errorStateView.setupErrorStateView(errorMessage = errorMessage, doOnRetry = doOnRetry) {
            mBinding.errorStateView.hide()
        }.show()
    }

    private fun initUI() {
        // On the first display after a cold launch the list is faded to transparent and shifted 25
        // px down, then fades and slides back over 500 ms. Resetting the flag limits this to one
        // fragment per process launch.
        if (BrisaVelApp.brisaVelApp.coldLaunch) {
            mBinding.rv.animate()
                .alpha(0F)
                .translationY(25F)
                .withEndAction {
                    // The end action can fire after the view is destroyed, when mBinding throws;
                    // the failure is only logged.
                    try {
                        mBinding.rv.animate().alpha(1F).translationY(0F).setDuration(500).start()
                    } catch (e: Exception) {
                        Log.d(logTag, "Error occurred", e)
                    }
                }
                .start()
            BrisaVelApp.brisaVelApp.coldLaunch = false
        } else {
            // Undoes any alpha left over from an interrupted entry animation.
            mBinding.rv.animate().alpha(1F).start()
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

        mBinding.rv.apply {
            // The manager is given extra layout space of twice the real display height, which
            // includes system bars; a 2400-pixel tall display gives 4800.
            val manager = PreCachingLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            val display = (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val point = Point()
            display.getRealSize(point)
            manager.setExtraLayoutSpace(point.y * 2)
            // Prefetch and a view cache of 10 keep recently scrolled-off holders ready to reattach
            // without rebinding.
            manager.isItemPrefetchEnabled = true
            manager.initialPrefetchItemCount = 10
            layoutManager = manager
            setItemViewCacheSize(10)
            // With change animations off, diff updates rebind a changed cell in place instead of
            // cross-fading between two holders.
            itemAnimator = ForYouRvItemAnimator().apply { supportsChangeAnimations = false }
            adapter = contentAdapter
            // Registers the fragment with Kohii and adds this RecyclerView as a bucket, the
            // container Kohii watches to control video playback; the adapter gets the same
            // instance for its video holders.
            val kohii = Kohii[this@ForYouFragment]
            kohii.register(this@ForYouFragment).addBucket(this)
            contentAdapter.kohii = kohii
            // URLs whose last path segment is "offer" belong to the main banner. When finish is
            // true they open as a deep link; otherwise the offerId query value is checked first,
            // e.g. ".../offer?offerId=42" checks "42", and a missing parameter checks "". Any
            // other URL opens as a deep link at once.
            contentAdapter.webViewUrlHandler = { url, finish, didFail ->
                val offerUrl = url.toUri()
                val isForMainBanner = offerUrl.lastPathSegment == "offer"
                if (isForMainBanner) {
                    if (finish) {
                        (requireActivity() as? MainActivity)?.handleDeepLink(url.toUri())
                    } else {
                        val offerId = offerUrl.getQueryParameter("offerId") ?: ""
                        // The loading view stays visible until the infoblock check result is
                        // handled.
                        showLoading(true)
                        checkInfoblockType(offerId, ForYouFragmentInitUIClosure4x1(this@ForYouFragment, didFail, offerId))
                    }
                } else {
                    (requireActivity() as? MainActivity)?.handleDeepLink(url.toUri())
                }
            }
            // Stores the video sound flag in default shared preferences under
            // "VIDEO_SOUND_ENABLED", so the last chosen volume state applies to every video cell
            // and to later launches.
            contentAdapter.volumeStateChangeListener = (object : RectVideoViewHolder.VolumeStateChangeListener {
                override fun retrieveVolumeEnabledFlag(): Boolean = isVideoSoundEnabled()

                override fun notifyVolumeStateChanged(enabled: Boolean) {
                    // apply writes asynchronously; the in-memory value is visible to
                    // isVideoSoundEnabled at once.
                    prefs?.edit()?.putBoolean("VIDEO_SOUND_ENABLED", enabled)?.apply()
                }
            })
            contentAdapter.onProductInteractionListener = (object : OnProductInteractionListener {
                // Runs block only when the item wraps a product with an id; otherwise it shows an
                // error and returns null without calling block.
                private fun <R> withValidProductItem(productItem: ProductItem, block: (ProductItem)-> R): R? {
                    if (productItem.product()?.id != null) {
                        return block(productItem)
                    }
                    ActivityUtils.showError(requireActivity(), RuntimeException("ProductItem does not contain Product object!"))
                    return null
                }
                override fun onProductCellItemClicked(productItem: ProductItem, position: Int, blockTag: Any?) {
                    // Passes the item id, not the product's; the loading placeholder id "skeleton"
                    // is filtered in showProductDetails.
                    showProductDetails(productItem.id)
                }

                override fun onProductCellItemRemindClicked(productItem: ProductItem, position: Int, blockTag: Any?) {
                    productItem.product()?.takeIf { it.id != null }?.let {
                        // The item's current subscribedOnStock decides the direction: true
                        // unsubscribes, false subscribes.
                        changeSubscriptionFlag(it, productItem.subscribedOnStock, position)
                    } ?: ActivityUtils.showError(requireActivity(), RuntimeException("ProductItem does not contain Product object!"))
                }

                override fun onProductCellItemAddToCartButtonClicked(productItem: ProductItem, position: Int, blockTag: Any?, callback: (count: Double) -> Unit) {
                    productItem.product()
                        ?.id?.let {
                            // The full add-to-cart screen is used here, always with price category
                            // "none" and an empty navigation source; the cell callback is wrapped
                            // so it runs when the screen returns RESULT_OK.
                            addToCart(productItem.title, productItem.id, "none", "", position, ForYouFragmentInitUIOnProductCellItemAddToCartButtonClickedClosure6x1x1(callback))
                        } ?: ActivityUtils.showError(requireActivity(), RuntimeException("ProductItem does not contain Product object!"))
                }

                override fun onProductCellItemAddToCartSilently(
                    productItem: ProductItem,
                    position: Int,
                    viewRect: Rect?,
                    blockTag: Any?
                ) {
                    withValidProductItem(productItem) {
                        // The !! cannot fail here because withValidProductItem has already checked
                        // product()?.id; a null cartCount adds 1.0, and a block tag that is not a
                        // String is sent as null.
                        addToCartSilently(it.product()!!, it.cartCount ?: 1.0,blockTag as? String)
                        // The flying-circle animation plays only when the cell supplied its
                        // on-screen bounds.
                        viewRect?.let { createAndPlayInstantAddToCartAnimation(it) }
                    }
                }

                override fun onProductCellItemAddToCartWeighted(productItem: ProductItem, position: Int, blockTag: Any?, callback: (count: Double) -> Unit) {
                    productItem.product()
                        ?.id
                        ?.let {
                            // Weighted products take the same path as the add-to-cart button, with
                            // the result callback wrapped the same way.
                            addToCart(
                                productItem.title,
                                productItem.id,
                                "none",
                                "",
                                position,
                                ForYouFragmentInitUIOnProductCellItemAddToCartWeightedClosure6x1x1(callback)
                            )
                        }
                        ?: ActivityUtils.showError(requireActivity(), RuntimeException("ProductItem does not contain Product object!"))
                }

                override fun onProductCellItemRemoveFromCartSilently(
                    productItem: ProductItem,
                    position: Int,
                    viewRect: Rect?,
                    blockTag: Any?
                ) {
                    withValidProductItem(productItem) {
                        // Same validation as the silent add; the reverse animation runs only when
                        // bounds are given.
                        removeFromCartSilently(it.product()!!, blockTag as? String)
                        viewRect?.let { createAndPlayInstantRemoveFromCartAnimation(it) }
                    }
                }

                override fun onProductCellItemReachedStockLimit(productItem: ProductItem, position: Int, blockTag: Any?) {
                    showOverLimitAlert()
                }

                // The id check mirrors the other handlers; the actual toggle or list choice
                // happens in wishClicked.
                override fun onProductCellItemAddToWishListClicked(productItem: ProductItem, position: Int, blockTag: Any?, callback: (isInWishList: Boolean) -> Unit) {
                    productItem.product()
                        ?.id
                        ?.let { wishClicked(productItem, position)}
                        ?: ActivityUtils.showError(requireActivity(), RuntimeException("ProductItem does not contain Product object!"))
                }
            })
            contentAdapter.onProductsMoreInteractionListener = (object : OnMoreInteractionListener {
                override fun onMoreCellItemClicked(blockTag: Any?) {
                    // The block tag is expected to be Pair(infoBlockId, catalogTitle); any other
                    // tag, or a pair whose members are not both Strings, is ignored.
                    val more = blockTag as? Pair<*, *>
                    more?.let {
                        val catalogTitle = it.second as? String
                        val infoBlockId = it.first as? String
                        if (catalogTitle != null && infoBlockId != null) {
                            showInfoBlockProducts(catalogTitle, infoBlockId)
                        }
                    }
                }
            })
            // A null order is ignored; otherwise the app switches to the ACCOUNT section and
            // passes the order on.
            contentAdapter.onPaymentReminderClickListener = setOnPaymentReminderClickListener@{ order ->
                order ?: return@setOnPaymentReminderClickListener
                (requireActivity() as? MainActivity)?.navigateFromExternalToSection(
                    NavigationBar.Section.ACCOUNT, ForYouFragmentInitUIClosure8x1(this@ForYouFragment, order))
            }
            // The first argument is logged, and only the banner and block content are used for
            // navigation.
            contentAdapter.onBannersMoreInteractionListener = { infoBlockTitle, productBanner, content ->
                Log.d(logTag, "Banners MORE button clicked. InfoBlockId: $infoBlockTitle")
                showOffersFragment(productBanner, content)
            }
            contentAdapter.onTimeSlotClickListener = { showTimeSlotsDialog() }
            // A catalog tap shows loading, then resolves the catalog type before navigating; the
            // error path of checkCatalogType hides the loading view.
            contentAdapter.onCatalogClickListener = { categoryId ->
                showLoading(true)
                checkCatalogType(categoryId, ForYouFragmentInitUIClosure11x1(this@ForYouFragment))
            }
            // Haptic feedback from cells is forwarded with the intensity and amplitude they
            // request.
            contentAdapter.vibratorCallback = { intensity, amplitude ->
                VibratorUtil.vibrate(requireActivity(), intensity, amplitude)
            }
            // Held as a lambda that is cleared in onDestroyView, so scrollToTop does nothing when
            // there is no view.
            scrollToTopAction = { mBinding.rv.smoothScrollToTopOfPosition(0) }
        }
        mBinding.swipeRefresh.apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.tomato_two))
            // The spinner is hidden immediately; the refreshed content arrives as a new state
            // through observeState.
            setOnRefreshListener {
                isRefreshing = false
                viewModel.onSwipeRefresh()
            }
        }
        observeCommands()
    }

    private fun observeCommands() {
        // Commands are bound to the view lifecycle, so they stop with onDestroyView and are
        // observed again with the next view.
        viewModel.observeCommands(viewLifecycleOwner, this)
    }

    /**
     * Internal so helper callbacks outside this class can toggle the loading overlay.
     */
    internal fun showLoading(show: Boolean) {
        mBinding.loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Observes only the current state of View
     * For any side effects and/or actions caused by the [State] we use protocol commands,
     * which are consumed by [observeCommands] method
     */
    private fun observeState() {
        // Identity check: a re-emitted identical state object is skipped, while a new but equal
        // object is still diffed. A NeedToLogOutException short-circuits rendering; other errors
        // are shown, but the state's content is still rendered.
        viewModel.state().observe(viewLifecycleOwner, { state ->
            if (mLastConsumedState == null || mLastConsumedState !== state) {
                mLastConsumedState = state
                mBinding.swipeRefresh.isRefreshing = false
                if (state.error != null && state.error is NeedToLogOutException) {
                    viewModel.signOut()
                    LoginActivity.start(requireActivity())
                } else {
                    if (state.error != null) {
                        ActivityUtils.showError(requireActivity(), state.error)
                    }
                    // Image URLs of the new state are handed to Glider before the adapter receives
                    // the list.
                    Glider.preload(state.imageUrls(), requireContext())
                    // applyDiffUtil updates only the cells that differ from the previous list.
                    contentAdapter.applyDiffUtil(state.toList())
                }
            }
        })
    }

    /**
     * Each call observes a fresh LiveData from the view model. On error the loading view is hidden
     * and the error is shown wrapped with context; a null error only hides loading.
     */
    private fun checkCatalogType(
        productCategoryId: String,
        checkCallback: (catalogType: CatalogType, category: CatalogCategory) -> Unit
    ) {
        viewModel
            .getCatalogForCheck(productCategoryId)
            .observe(
                viewLifecycleOwner,
                ResourceObserver(
                    ForYouFragmentCheckCatalogTypeClosure(checkCallback, this),
                    { error ->
                        showLoading(false)
                        error?.let {
                            ActivityUtils.showError(
                                requireActivity(),
                                RuntimeException("Can not check catalog type", it)
                            )
                        }
                    }
                )
            )
    }

    /**
     * Unlike checkCatalogType, no separate error handler is attached here; the result and any
     * failure go to the wrapped callback.
     */
    private fun checkInfoblockType(offerId: String, checkCallback: (InfoblockType?, Offer?) -> Unit) {
        viewModel
            .getInfoblockForCheck(offerId)
            .observe(
                viewLifecycleOwner,
                ForYouFragmentSamAndroidxLifecycleObserverClosure0(ForYouFragmentCheckInfoblockTypeClosure(checkCallback))
            )
    }

    private fun showTimeSlotsDialog() {
        // Falls back to DELIVERY when no state has been consumed yet or the state has no
        // nearest-slot type.
        val selectedDeliveryType = mLastConsumedState?.getDeliveryTypeForNearestTimeSlot() ?: ShipmentType.DELIVERY
        // Shown on the child fragment manager, so the dialog is tied to this fragment.
        BottomDialogAvailableTimeSlotsV5.newInstance(selectedDeliveryType).show(childFragmentManager, "DLG_AVAILABLE_SLOTS")
    }

    /**
     * Opens the info block's product list; internal so the helper callbacks can call it.
     */
    internal fun showInfoBlockProducts(catalogTitle: String, infoBlockId: String) {
        NavigationUtils.navigateToFragment(
            navigator as Navigator,
            CatalogProductsFragmentV5.newInstance(
                BlockType.CATALOG_INFO_BLOCK,
                catalogTitle,
                infoBlockId
            )
        )
    }

    /**
     * Used after an infoblock check to open one offer under the common offer title.
     */
    internal fun showOfferWithDetails(offer: Offer) {
        NavigationUtils.navigateToFragment(
            navigator as Navigator,
            OfferDetailsFragment.newInstance(offer,
                getString(R.string.common_offer_title)
            )
        )
    }

    /**
     * Opens the full banner list for a carousel block, with productBanner passed through as given.
     */
    private fun showOffersFragment(
        productBanner: String?,
        infoBlockContent: HomeStructureItem<BannersCarouselInfoBlock>
    ) {
        NavigationUtils.navigateToFragment(
            navigator as Navigator,
            OffersFragment.newInstance(infoBlockContent, productBanner)
        )
    }

    /**
     * Shows [ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment]
     *
     * @param productId - the identifier of a product to show details about
     */
    private fun showProductDetails(productId: String?) {
        // Cells still showing the loading placeholder carry this id, so taps on them open nothing.
        if (productId == "skeleton") return // do nothing if there is skeleton placeholder
        // Only the id is set; the details screen receives a Product carrying nothing else.
        val product = Product().apply { id = productId }
        NavigationUtils.navigateToFragment(
            navigator as Navigator,
            ProductDetailsFragment.newInstance(product)
        )
    }

    private fun showOverLimitAlert() {
        // The OK button has no listener, so it only dismisses the dialog.
        val alert = AlertDialog.Builder(context)
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)
        alert.create().show()
    }

    /**
     * Delegates a call to [viewModel] to perform changing current
     * stock subscription state of the product.
     *
     * @param product - the product which subscription state should be changed
     * @param subscribed - shows whether the product is already subscribed on stock or not
     * @param position - position of HomeCell in main list
     */
    private fun changeSubscriptionFlag(product: Product, subscribed: Boolean, position: Int) {
        HistoryLog.d(logTag, "changeSubscriptionFlag(id:${product.id}, subscribed:$subscribed, position:$position)")
        // Offline requests end here with an error, before any view model call or bottom sheet.
        if (NetworkUtils.isNetworkAvailable(requireContext()).inverted()) {
            ActivityUtils.showError(requireActivity(), RuntimeException())
            return
        }

        // Unsubscribing happens silently; subscribing also shows the subscription bottom sheet,
        // tagged with the product id so each product gets its own tag.
        val subscriptionOrDeleteAction = if (subscribed) {
            viewModel.unsubscribeFromStockSilently(product)
        }
        else {
            ProductSubscriptionBottomSheet.newInstance().show(
                childFragmentManager, "ProductSubscription_" + product.id)
            viewModel.subscribeOnStockSilently(product)
        }

        // Success is only logged. A NeedToLogOutException signs out and opens login; any other
        // error shows a generic toast.
        subscriptionOrDeleteAction.observe(
            viewLifecycleOwner,
            ResourceObserver(
                Consumer { result: Boolean? ->
                    Log.d(logTag, "Changing subscription flag for item ${product.id} performed")
                },
                { it ->
                    Log.e(logTag, "Error changing bookmark flag", it)
                    if (it is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(requireActivity())
                    }
                    else {
                        ActivityUtils.showToast(activity!!, activity!!.getString(R.string.error_general))
                    }
                })
        )
    }

    /**
     * Shows AddToCartScreen.
     *
     * @param productName - name of selected product
     * @param productId - id of current product
     * @param priceCategory - name of current product category
     * @param navigationSource - feature (section/screen/group/cell) from where AddToCartScreen was opened
     * @param sectionPosition - position of feature from where catalog was opened
     * @param callback - handler of AddToCartScreen's result
     */
    private fun addToCart(
        productName: String,
        productId: String,
        priceCategory: String,
        navigationSource: String,
        sectionPosition: Int,
        callback: (count: Double) -> Unit
    ) {
        HistoryLog.d(logTag, "addToCart(productName:$productName, productId:$productId, priceCategory:$priceCategory)")
        // The callback is stored before the launch so the launcher result can reach it. When
        // offline it stays stored until the next result or the next call replaces it.
        lastAddToCartCallback = callback
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            // The activity is launched through addToCartLauncher, so its result arrives in the
            // handler registered above.
            AddToCartActivity.startForResult(
                this,
                productName,
                productId,
                launcher = addToCartLauncher,
                navigationSource = navigationSource,
                position = sectionPosition
            )
        } else {
            // Offline taps show only a toast; no screen opens.
            ActivityUtils.showToast(requireActivity(), getString(R.string.error_no_network))
        }
    }

    /**
     * No screen is opened; the view model changes the cart, and the source block tag may be null.
     */
    private fun addToCartSilently(product: Product, count: Double, sourceBlock: String? = null) {
        HistoryLog.d(logTag, "addToCartSilently(product:${product.id})")
        viewModel.addToCartSilently(product, count, sourceBlock)
    }

    /**
     * Mirrors addToCartSilently for removal, with the same optional source block tag.
     */
    private fun removeFromCartSilently(product: Product, sourceBlock: String? = null) {
        HistoryLog.d(logTag, "removeFromCartSilently(product:${product.id})")
        viewModel.removeFromCartSilently(product, sourceBlock)
    }

    private fun wishClicked(productItem: ProductItem, position: Int) {
        // resolveAddToWishList chooses between opening the wish-list picker and toggling the
        // default list, which uses the item's current inWishList.
        productItem.product()?.let { product ->
            product.resolveAddToWishList(
                { selectWishLists(productItem) },
                {
                    changeDefaultWishListFlag(
                        productItem,
                        productItem.product()!!,
                        productItem.inWishList,
                        position
                    )
                }
            )
        }
    }

    private fun showWishListSnack(productItem: ProductItem) {
        // Fades in over 300 ms; its action opens the list picker and hides the snack at once.
        // After snackTime (3000 ms) a 300 ms fade-out runs, ending in GONE.
        mBinding.wishSnackView.root.visibility = View.VISIBLE
        mBinding.wishSnackView.root.animate()
            .alpha(1F)
            .setDuration(300L)
            .start()
        mBinding.wishSnackView.actionButton.setOnClickListener {
            selectWishLists(productItem)
            mBinding.wishSnackView.root.visibility = View.GONE
        }
        wishSnackHandler.postDelayed({
            // The runnable may run after the view is gone, so binding access is guarded and
            // failures are only logged.
            try {
                mBinding.wishSnackView.root.animate()
                    .alpha(0F)
                    .setDuration(300L)
                    .withEndAction {
                        try {
                            mBinding.wishSnackView.root.visibility = View.GONE
                        } catch (e: Exception) {
                            Log.d(logTag, "Fragment already stopped; can't process on it's views")
                        }
                    }
                    .start()
            } catch (e: Exception) {
                Log.d(logTag, "Fragment already stopped; can't process on it's views")
            }
        }, snackTime)
    }

    private fun selectWishLists(productItem: ProductItem) {
        // Items without a product do nothing.
        val product = productItem.product() ?: return
        AddProductToWishListDialog.newInstance(product)
            .show(childFragmentManager, "AddProductToWishListDialog_" + product.id)
    }

    /**
     * Delegates a call to [viewModel] to perform changing current
     * wish link state sending data to server.
     *
     * @param product - the product which bookmark state should be changed
     * @param inWishList - show whether that link in wish list or not
     * @param position - position of HomeCell in main list
     */
    private fun changeDefaultWishListFlag(
        productItem: ProductItem,
        product: Product,
        inWishList: Boolean,
        position: Int
    ) {
        HistoryLog.d(logTag, "changeBookmarkFlag(id:${product.id}, inWishList:$inWishList, position:$position)")
        // Offline requests stop here with an error, before any server call.
        if (NetworkUtils.isNetworkAvailable(requireContext()).inverted()) {
            ActivityUtils.showError(requireActivity(), RuntimeException())
            return
        }

        // true removes from the default list, false adds to it.
        val wishListChangedAction = if (inWishList)
            viewModel.removeFromBookmarks(product)
        else {
            viewModel.addToBookmarks(product)
        }

        wishListChangedAction.observe(
            viewLifecycleOwner,
            ResourceObserver(
                Consumer { result: Boolean? ->
                    Log.d(logTag, "Changing wish list flag for item ${product.id} performed")
                    // The snack that offers picking other lists appears only after a successful
                    // add, not after a removal.
                    if (!inWishList) showWishListSnack(productItem)
                },
                { it ->
                    Log.e(logTag, "Error changing bookmark flag", it)
                    // Non-null errors go to Crashlytics. A NeedToLogOutException also signs out
                    // and opens login; other errors show a generic toast.
                    if (it != null) {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                    if (it is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(requireActivity())
                    }
                    else {
                        ActivityUtils.showToast(activity!!, activity!!.getString(R.string.error_general))
                    }
                })
        )
    }

    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        // A circle_view is placed at the cell's rect as a square, width by width, on the fragment
        // root.
        val circle = View.inflate(requireContext(), R.layout.circle_view, null)
        circle.x = rect.left.toFloat()
        circle.y = rect.top.toFloat()
        val width = rect.width()
        val params = ViewGroup.LayoutParams(width, width)
        circle.layoutParams = params
        mBinding.root.addView(circle)

        // Cart tab bounds serve as the target; setting x and y above already set the translation,
        // so animating translation to the tab's left and top moves the circle, e.g. from 300 to
        // 800 on X.
        val tabBarSectionRect = ActivityUtils.getTabBarSectionRect(this, NavigationBar.Section.CART)

        // Shrinks to 15% around its center while travelling for 400 ms.
        circle.animate()
            .translationX(tabBarSectionRect.left.toFloat())
            .translationY(tabBarSectionRect.top.toFloat())
            .scaleX(0.15F)
            .scaleY(0.15F)
            .setDuration(400L)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    try {
                        // The end callback may fire after onDestroyView, when mBinding throws, so
                        // removal failure is only logged.
                        mBinding.root.removeView(circle)
                    } catch (e: Exception) {
                        Log.d(logTag, "Fragment already destroyed. Can not get binding", e)
                    }
                }
            })
            .start()
    }

    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        // The reverse of the add animation: the circle starts at the cart tab with the cell's
        // width.
        val tabBarSectionRect = ActivityUtils.getTabBarSectionRect(this, NavigationBar.Section.CART)

        val circle = View.inflate(requireContext(), R.layout.circle_view, null)
        val width = rect.width()
        val params = ViewGroup.LayoutParams(width, width)
        circle.x = tabBarSectionRect.left.toFloat()
        circle.y = tabBarSectionRect.top.toFloat()
        circle.layoutParams = params
        mBinding.root.addView(circle)

        // First it shrinks to 10% in place at the default duration, then moves to the cell while
        // growing to 85% and fading out over 200 ms.
        circle.animate()
            .scaleX(0.1F)
            .scaleY(0.1F)
            .withEndAction {
                circle.animate()
                    .translationX(rect.left.toFloat())
                    .translationY(rect.top.toFloat())
                    .scaleX(0.85F)
                    .scaleY(0.85F)
                    .alpha(0F)
                    .setDuration(200L)
                    .withEndAction {
                        // The circle is moved off screen before removal so it cannot flash at its
                        // last position. The end action can run after onDestroyView, when
                        // mBinding throws, so removal failure is only logged.
                        circle.x = -(circle.width * 2).toFloat()
                        try {
                            mBinding.root.removeView(circle)
                        } catch (e: Exception) {
                            Log.d(logTag, "Fragment already destroyed. Can not get binding", e)
                        }
                    }
                    .start()
            }
            .start()
    }

    private fun isVideoSoundEnabled(): Boolean {
        // false when the key was never written or prefs is not initialised yet.
        return prefs?.getBoolean("VIDEO_SOUND_ENABLED", false) ?: false
    }

    /**
     * Public entry point for the host; it does nothing until initUI has run or after the view is
     * destroyed.
     */
    fun scrollToTop() {
        scrollToTopAction?.invoke()
    }
}
