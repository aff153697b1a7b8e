/*
 * Shows the products of one past order from the sales history and lets the user add them to the
 * cart one at a time or all at once. The fragment takes a SalesHistoryByDate from its arguments,
 * hands it to DetailedHistoryOrderViewModel once, then renders each State the view model emits
 * into the toolbar, the product list and the "add all" button. Cell events from ProductsAdapter go
 * through a listener that checks the product id. Each event then opens the details screen, starts
 * AddToCartActivity for a result, or calls the view model's silent add/remove methods. When the
 * user comes back from the details screen, the cart line of the product opened there is read again
 * and its list item is refreshed.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.HistoryLog
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.FragmentDetailedHistoryOrderBinding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.SalesHistoryByDate
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.wrappers.UiResource
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ProductUiModel
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.listProducts.ProductViewHolder
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.listProducts.ProductsAdapter
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NavigationBar

/**
 * Screen for one order from the history; it must be built through newInstance so that its
 * arguments hold the order.
 */
@Suppress("CascadeIf")
class DetailedHistoryOrderFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; code that may run after the view is gone
     * reads this field with safe calls.
     */
    private var _binding: FragmentDetailedHistoryOrderBinding? = null

    /**
     * Obtained in onViewCreated from the base fragment's viewModelFactory, so it survives view
     * recreation and keeps the loaded order.
     */
    private lateinit var mViewModel: DetailedHistoryOrderViewModel
    /**
     * Last State rendered by observeState. It is used to skip a State object that was already
     * rendered, and to find the previous visibility of the "all added" message.
     */
    private var mLastConsumedState: DetailedHistoryOrderViewModel.State? = null

    private var mAdapter: ProductsAdapter? = null

    /**
     * Non-null view only between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val mBinding get() = _binding!!
    /**
     * Callback of the cell that started AddToCartActivity. The launcher result consumes it and
     * then drops it.
     */
    private var lastAddToCartCallback: ((Double) -> Unit)? = null

    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * being created, which the Activity Result API requires.
     */
    private val addToCartLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                @Suppress("NAME_SHADOWING")
                val result = result.data!!
                if (result.extras != null) {
                    // Bundle.getDouble gives 0.0 when "result_count" is missing, so the callback
                    // can receive 0.0.
                    val incrementStep = result.extras?.getDouble("result_count")
                    lastAddToCartCallback?.invoke(incrementStep ?: 1.0)
                }
            }
            // Cleared after every result, OK or not, so a stale cell callback is never invoked by
            // a later launch.
            lastAddToCartCallback = null
        }
    /**
     * Backing list of the product adapter. It is refilled in place with clear/addAll and is never
     * reassigned.
     */
    val data: MutableList<ProductsAdapter.Item> = mutableListOf()

    companion object {
        private const val ARGS_HISTORY = "history"

        // The order is stored as a Serializable argument, so it is still there when the system
        // recreates the fragment.
        fun newInstance(item: SalesHistoryByDate) = DetailedHistoryOrderFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARGS_HISTORY, item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailedHistoryOrderBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this, viewModelFactory)[DetailedHistoryOrderViewModel::class.java]
        // The view model outlives the view, so it is seeded only when it has no arguments yet;
        // otherwise each view recreation would feed the order in again.
        if (!mViewModel.hasArguments()) mViewModel.onArgumentsReceived(
            requireArguments().getSerializable(ARGS_HISTORY) as SalesHistoryByDate
        )
        initUI()
    }

    override fun onResume() {
        super.onResume()
        // Applies any cart change made on the product details screen, which returns here through
        // onResume.
        checkPostponedCartChangesProduct()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initUI() {
        // Debounced click, so a quick double tap does not go back twice.
        mBinding.toolbarBack.setDebouncedOnClickListener { requireActivity().onBackPressed() }
        // The adapter is built over the shared data list. observeState later fills that list and
        // notifies the adapter.
        mAdapter = ProductsAdapter(requireContext(), data)
        mAdapter?.vibratorCallback = { duration, effect ->
            VibratorUtil.vibrate(requireActivity(), duration, effect)
        }
        mBinding.btnAddAllToCart.setDebouncedOnClickListener {
            // updateCartBtn activates the button only for AVAILABLE, so taps during LOADING or
            // other states do nothing.
            if (mBinding.btnAddAllToCart.isActivated) {
                mViewModel.addAllToCart()
            }
        }
        mBinding.goToCartButton.setDebouncedOnClickListener {
            val activity = requireActivity()
            // Navigation to the cart tab happens only when the host is MainActivity; under any
            // other host the tap is ignored.
            if (activity is MainActivity) {
                activity.navigateFromExternalToSection(NavigationBar.Section.CART)
            }
        }
        // Every cell interaction that needs a product id passes through withValidProductItem
        // first.
        mAdapter?.contractProduct = object : ProductViewHolder.OnProductCellInteractionListener {

            // Runs block with the item when its entity id is set. Otherwise it shows an
            // IllegalStateException through ActivityUtils.showError and returns null. Because it
            // is inline, a bare return inside block leaves the calling listener method.
            private inline fun <R> withValidProductItem(
                item: ProductUiModel,
                block: (ProductUiModel) -> R
            ): R? {
                return if (item.entity.id == null) {
                    val exception =
                        IllegalStateException("ProductUiModel does not contain Product object or it's id is null!")
                    ActivityUtils.showError(requireActivity(), exception)
                    null
                } else {
                    block(item)
                }
            }

            // Opens the details screen with the cell position and a fixed source label; the
            // product id is remembered so it can be refreshed on resume.
            override fun onProductCellItemClicked(item: ProductUiModel, position: Int) {
                withValidProductItem(item) { productUiModel ->
                    showProductDetailsScreen(
                        item = productUiModel,
                        navigationSource = "catalog_orders_history",
                        positionSource = position
                    )
                }
            }

            // Subscription to a product goes to the view model; any dialog comes back later
            // through eventSubscription.
            override fun onProductCellItemRemindClicked(item: ProductUiModel, position: Int) {
                withValidProductItem(item) { productUiModel ->
                    mViewModel.onSubscribeClick(productUiModel)
                }
            }

            // Opens the quantity picker in AddToCartActivity. Its result reaches the wrapper
            // object passed as callback, which holds the cell callback, this fragment, the
            // position and the item.
            override fun onProductCellItemAddToCartButtonClicked(
                item: ProductUiModel,
                position: Int,
                callback: (Double) -> Unit
            ) {
                withValidProductItem(item) { productUiModel ->
                    if (mViewModel.canItemBeBlockedByBL() && productUiModel.entity.preOrder == true) {
                        showPreorderAlert()
                    } else {
                        // The id is non-null here because withValidProductItem checked it just
                        // before.
                        addToCart(
                            productName = productUiModel.entity.displayName,
                            productId = productUiModel.entity.id!!,
                            priceCategory = "none",
                            navigationSource = "catalog_orders_history",
                            position = position,
                            callback = DetailedHistoryOrderFragmentInitUIOnProductCellItemAddToCartButtonClickedClosure5x1x1(
                                callback,
                                this@DetailedHistoryOrderFragment,
                                position,
                                productUiModel
                            )
                        )
                    }
                }
            }

            // Same flow as the button handler above, with a different callback wrapper around the
            // cell callback.
            override fun onProductCellItemAddToCartWeighted(
                item: ProductUiModel,
                position: Int,
                callback: (Double) -> Unit
            ) {
                withValidProductItem(item) { productUiModel ->
                    if (mViewModel.canItemBeBlockedByBL() && productUiModel.entity.preOrder == true) {
                        showPreorderAlert()
                    } else {
                        addToCart(
                            productName = productUiModel.entity.displayName,
                            productId = productUiModel.entity.id!!,
                            priceCategory = "none",
                            navigationSource = "catalog_orders_history",
                            position = position,
                            callback = DetailedHistoryOrderFragmentInitUIOnProductCellItemAddToCartWeightedClosure5x1x1(
                                callback,
                                this@DetailedHistoryOrderFragment,
                                position,
                                productUiModel
                            )
                        )
                    }
                }
            }

            // Adds without opening the picker, using the item's current cartCount. It then copies
            // the cart fields into the list and, when the cell gave its bounds, vibrates and plays
            // the fly-to-cart animation.
            override fun onProductCellItemAddToCartSilently(
                item: ProductUiModel,
                position: Int,
                viewRect: Rect?
            ) {
                withValidProductItem(item) {
                    // The inline return below leaves this whole method, so a refused preorder
                    // skips the list update, the analytics event and the animation.
                    if (mViewModel.canItemBeBlockedByBL() && item.entity.preOrder == true) {
                        showPreorderAlert()
                        return
                    }
                    // A null cartCount is sent as 1.0.
                    addToCartSilently(
                        product = item.entity,
                        count = item.entity.cartCount ?: 1.0
                    )
                }
                (data[position] as? ProductUiModel)?.apply {
                    // The cast skips entries at this position that are not products. For a
                    // product, the cart count and in-cart flag of the clicked item are copied onto
                    // the list entry.
                    this.entity.cartCount = item.entity.cartCount
                    this.entity.inCart = item.entity.inCart
                    // The analytics event gets the list entry's entity and position.
                    logFirebaseEvent(
                        "add_to_cart",
                        DetailedHistoryOrderFragmentInitUIOnProductCellItemAddToCartSilentlyClosure5x2x1(
                            this.entity,
                            position
                        )
                    )
                }
                // No bounds means no vibration and no animation; the cart change itself has
                // already been sent.
                if (viewRect != null) {
                    VibratorUtil.vibrate(
                        requireActivity(),
                        VibratorUtil.Duration.DURATION_25,
                        VibratorUtil.Effect.ONE_SHOT
                    )
                    createAndPlayInstantAddToCartAnimation(viewRect)
                }
            }

            override fun onProductCellItemRemoveFromCartSilently(
                item: ProductUiModel,
                position: Int,
                viewRect: Rect?
            ) {
                // Unlike the silent add, every step here (removal, list sync and animation) runs
                // only for an item with an id.
                withValidProductItem(item) {
                    removeFromCartSilently(product = item.entity)
                    (data[position] as? ProductUiModel)?.apply {
                        // it is the validated clicked item; its cart fields overwrite the list
                        // entry at the same position.
                        this.entity.cartCount = it.entity.cartCount
                        this.entity.inCart = it.entity.inCart
                    }
                    if (viewRect != null) {
                        createAndPlayInstantRemoveFromCartAnimation(viewRect)
                    }
                }
            }

            // Reached when a cell cannot go above its stock; only a dialog is shown.
            override fun onProductCellItemReachedStockLimit(item: ProductUiModel, position: Int) {
                showOverLimitAlert()
            }
        }
        mBinding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvOrders.adapter = mAdapter

        // getContentIfNotHandled returns the event once, so the bottom sheet is not shown again
        // when the observer receives the same wrapper a second time.
        mViewModel.eventSubscription().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { event ->
                if (event.showDialog) {
                    // The tag includes the product id, so each product gets its own tag in the
                    // child fragment manager.
                    ProductSubscriptionBottomSheet
                        .newInstance()
                        .show(
                            childFragmentManager,
                            "ProductSubscription_" + event.item.entity.id.toString()
                        )
                }
            }
        }

        observeState()

    }

    private fun observeState() {
        // Renders each State: toolbar texts, list or spinner, the cart button on success, the
        // bottom frame and the "all added" message.
        mViewModel.state().observe(viewLifecycleOwner) { state: DetailedHistoryOrderViewModel.State ->
            val lastConsumedState = mLastConsumedState
            // The test is by reference (!==), so re-delivery of the same State object is skipped,
            // while a new object with equal content is rendered again.
            if (lastConsumedState == null || lastConsumedState !== state) {
                mBinding.toolbarDate.text = state.title
                mBinding.toolbarTime.text = state.subTitle
                // Initial and Loading hide the list behind the first-load spinner. Success swaps
                // in the new products. Error shows the error and keeps any older data.
                when (state.products) {
                    is UiResource.Initial,
                    is UiResource.Loading -> {
                        mBinding.progressFirstLoad.visibility = View.VISIBLE
                        mBinding.rvOrders.visibility = View.GONE
                    }
                    is UiResource.Success -> {
                        mBinding.progressFirstLoad.visibility = View.GONE
                        mBinding.rvOrders.visibility = View.VISIBLE
                        data.clear()
                        data.addAll(state.products.data)
                        // Full rebind, because the whole list was replaced.
                        mAdapter?.notifyDataSetChanged()
                        // The cart button is updated only on Success; in the other states it keeps
                        // its last look.
                        updateCartBtn(state.cartBtnState)
                    }
                    is UiResource.Error -> {
                        val error = state.products.error
                        // Base errors (as decided by handleBaseErrors) are handled there. Other
                        // errors are shown unless the resource is marked consumed, so one error is
                        // not shown twice.
                        if (!handleBaseErrors(error) && !state.products.isConsumed) showError(error)
                        // When the error carries the previous products, the list is restored to
                        // them rather than left as it was.
                        state.products.oldData?.let {
                            data.clear()
                            data.addAll(it)
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                }

                // The white frame behind the bottom controls stays visible while either the
                // add-all button is active or the message is shown.
                showBottomGradient(state.isAddAllToCartButtonActive ||
                        state.isAllProductAddedMessageVisible)

                // On the first render there is no previous state, so prevState is null and counts
                // as false; a message that starts visible still animates in.
                showAddedMessage(
                    show = state.isAllProductAddedMessageVisible,
                    prevState = lastConsumedState?.isAllProductAddedMessageVisible
                )

                // Stored last, so the next emission compares against the State just drawn.
                mLastConsumedState = state
            }
        }
    }


    private fun showBottomGradient(show: Boolean) {
        mBinding.cartBtnWhiteFrame.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Animates only on a change of the message's visibility. Previous false or null and show true
     * plays the entrance; previous true and show false plays the exit; an unchanged value does
     * nothing. Safe calls on _binding let end actions run harmlessly after the view is destroyed.
     */
    private fun showAddedMessage(show: Boolean, prevState: Boolean?) {
        val animationDuration: Long = 150

        // Each part is first sent to transparent (and offset, for the frame and icon) at the
        // default duration, then made visible and animated in. The frame takes 200 ms; the text
        // and cart button take 150 ms after a 50 ms delay; the icon takes 150 - 50 = 100 ms after
        // 50 ms.
        if (show && !(prevState ?: false)) {
            // Show animation start
            _binding?.addedMessageFrame?.animate()
                ?.translationY(50f)
                ?.alpha(0f)
                ?.withEndAction {
                    // The frame becomes visible only after it is transparent and 50 px low, so it
                    // slides up as it fades in.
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
                        ?.setDuration(animationDuration)
                        ?.setStartDelay(50)
                        ?.start()
                }
                ?.start()
            _binding?.goToCartButton?.animate()
                ?.alpha(0f)
                ?.withEndAction {
                    _binding?.goToCartButton?.visibility = View.VISIBLE
                    _binding?.goToCartButton?.animate()
                        ?.alpha(1f)
                        ?.setDuration(animationDuration)
                        ?.setStartDelay(50)
                        ?.start()
                }
                ?.start()
            _binding?.addedMessageIcon?.animate()
                ?.alpha(0f)
                ?.translationX(-20f)
                ?.withEndAction {
                    // The icon starts 20 px to the left and slides back to 0 while fading in.
                    _binding?.addedMessageIcon?.visibility = View.VISIBLE
                    _binding?.addedMessageIcon?.animate()
                        ?.alpha(1f)
                        ?.translationX(0f)
                        ?.setDuration(animationDuration - 50)
                        ?.setStartDelay(50)
                        ?.start()
                }
                ?.start()
        } else if (!show && (prevState ?: false)) {
            // Hide animation start
            _binding?.addedMessageFrame?.animate()
                ?.alpha(0f)
                ?.setDuration(animationDuration)
                ?.withEndAction {
                    // The frame fades out over 150 ms and then leaves the layout.
                    _binding?.addedMessageFrame?.visibility = View.GONE
                }
                ?.start()

            _binding?.addedMessageIcon?.animate()
                ?.alpha(0f)
                ?.setDuration(animationDuration - 50)
                ?.withEndAction {
                    // This end action targets addedMessageFrame, not the icon, so the icon stays
                    // VISIBLE at zero alpha.
                    _binding?.addedMessageFrame?.visibility = View.GONE
                }
                ?.start()
            _binding?.addedMessageText?.animate()
                ?.alpha(0f)
                ?.setDuration(animationDuration - 50)
                ?.withEndAction {
                    _binding?.addedMessageText?.visibility = View.GONE
                }
                ?.start()
            _binding?.goToCartButton?.animate()
                ?.alpha(0f)
                ?.setDuration(animationDuration - 50)
                ?.withEndAction {
                    _binding?.goToCartButton?.visibility = View.GONE
                }
                ?.start()
        }
    }

    /**
     * Maps the view model's button state to the view. HIDDEN and DONE remove the button. LOADING
     * shows it, not activated, with only the progress bar. AVAILABLE shows it activated with text
     * and icon. Any other value shows it not activated with text and icon.
     */
    private fun updateCartBtn(btnState: DetailedHistoryOrderViewModel.CartBtnState) {

        val showBtn =
            btnState != DetailedHistoryOrderViewModel.CartBtnState.HIDDEN &&
                    btnState != DetailedHistoryOrderViewModel.CartBtnState.DONE

        val showProgress =
            btnState == DetailedHistoryOrderViewModel.CartBtnState.LOADING

        mBinding.btnAddAllToCart.visibility = if (showBtn) View.VISIBLE else View.GONE
        // The activated flag is what the click listener in initUI checks before calling
        // addAllToCart.
        mBinding.btnAddAllToCart.isActivated = btnState == DetailedHistoryOrderViewModel.CartBtnState.AVAILABLE
        mBinding.btnAddAllToCartText.visibility = if (showBtn && !showProgress) View.VISIBLE else View.GONE
        mBinding.btnAddAllToCartIcon.visibility = if (showBtn && !showProgress) View.VISIBLE else View.GONE
        mBinding.btnAddAllToCartProgressBar.visibility = if (showProgress) View.VISIBLE else View.GONE

        // DONE gets its own label even though the button is gone in that state; every other state
        // gets the add-all label.
        mBinding.btnAddAllToCartText.text = when (btnState) {
            DetailedHistoryOrderViewModel.CartBtnState.DONE -> getString(R.string.home_product_quiz_animation_label)
            else -> getString(R.string.add_all_to_cart)
        }

    }

    private fun showProductDetailsScreen(
        item: ProductUiModel,
        navigationSource: String,
        positionSource: Int
    ) {
        // Opens the details screen through the base fragment's navigator, with the source label
        // and cell position for that screen.
        NavigationUtils.navigateToFragment(
            navigator,
            ProductDetailsFragment.newInstance(
                product = item.entity,
                navigationSource = navigationSource,
                positionSource = positionSource
            )
        )
        // An item without an id is remembered as "Undefined"; checkPostponedCartChangesProduct
        // then matches no product id against that value.
        postponeCartChangesCheckForProduct(item.entity.id ?: "Undefined")
    }

    /**
     * Remembers the cell callback, then starts AddToCartActivity only when a network is available.
     * Without a network a toast is shown and no activity starts.
     */
    private fun addToCart(
        productName: String?,
        productId: String,
        priceCategory: String?,
        navigationSource: String,
        position: Int,
        callback: (Double) -> Unit
    ) {
        HistoryLog.d(
            logTag,
            "addToCart(productName:$productName, productId:$productId, priceCategory:$priceCategory)"
        )
        // Stored before launching, so the launcher's result handler can find the callback whenever
        // the result arrives.
        lastAddToCartCallback = callback
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            AddToCartActivity.startForResult(
                parent = this,
                productName = productName.orEmpty(),
                productId = productId,
                launcher = addToCartLauncher,
                navigationSource = navigationSource,
                position = position
            )
        } else {
            ActivityUtils.showToast(requireActivity(), getString(R.string.error_no_network))
        }
    }

    private fun addToCartSilently(product: Product, count: Double) {
        // Logged through HistoryLog before the view model is asked to add the product.
        HistoryLog.d(logTag, "addToCartSilently(product:${product.id})")
        mViewModel.addToCartSilently(product, count)
    }

    private fun removeFromCartSilently(product: Product) {
        HistoryLog.d(logTag, "removeFromCartSilently(product:${product.id})")
        mViewModel.removeFromCartSilently(product)
    }

    /**
     * Puts a circle view at the cell's bounds, sized as a square of the rect's width. It then
     * moves toward the cart section of the tab bar, shrinks to 15 % and fades over 350 ms, and is
     * removed from the root when done.
     */
    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        val view = View.inflate(requireContext(), R.layout.circle_view, null)
        view.x = rect.left.toFloat()
        view.y = rect.top.toFloat()
        val rectSize = rect.width()
        view.layoutParams = ViewGroup.LayoutParams(rectSize, rectSize)
        mBinding.root.addView(view)
        val cartSectionRect = ActivityUtils.getAppModeRelatedTabBarCartSection(
            this@DetailedHistoryOrderFragment,
            mViewModel.currentAppMode
        )
        view.animate().translationX(cartSectionRect.left.toFloat())
            .translationY(cartSectionRect.top.toFloat()).scaleX(0.15f).scaleY(0.15f).alpha(0f)
            .setDuration(350).setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Safe call, because the animation can end after onDestroyView has cleared the
                    // binding.
                    _binding?.root?.removeView(view)
                }
            })
            .start()
    }

    /**
     * Reverse of the add animation: the circle starts at the cart section at 15 % scale and moves
     * toward the cell's bounds over 400 ms, growing to full size as it fades out.
     */
    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        val cartSectionRect = ActivityUtils.getAppModeRelatedTabBarCartSection(
            this@DetailedHistoryOrderFragment,
            mViewModel.currentAppMode
        )
        val view = View.inflate(requireContext(), R.layout.circle_view, null)
        view.x = cartSectionRect.left.toFloat()
        view.y = cartSectionRect.top.toFloat()
        val rectSize = rect.width()
        view.layoutParams = ViewGroup.LayoutParams(rectSize, rectSize)
        view.scaleX = 0.15f
        view.scaleY = 0.15f
        mBinding.root.addView(view)
        view.animate().translationX(rect.left.toFloat())
            .translationY(rect.top.toFloat()).scaleX(1f).scaleY(1f).alpha(0f)
            .setDuration(400).setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    _binding?.root?.removeView(view)
                }
            })
            .start()
    }

    /**
     * Dialog with the maximum-value message and a single OK button that only closes it.
     */
    private fun showOverLimitAlert() {
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)
            .create().show()
    }
    /**
     * Shown instead of adding when a preorder item may be blocked.
     */
    fun showPreorderAlert() {
        PreorderProductAlert().show(childFragmentManager, "PreorderProductAlert")
    }

    /*
     * Id of a product opened on the details screen, whose cart state may change there.
     * On resume the cart item is read for it and the matching adapter item is updated.
     * The field is reset to null right after, so the update is applied only once.
     */
    private var postponedCartChangesCheckProduct: String? = null

    /**
     * Only one product is remembered; opening another details screen replaces the id.
     */
    private fun postponeCartChangesCheckForProduct(productId: String) {
        postponedCartChangesCheckProduct = productId
    }

    /**
     * Runs on every resume. When an id is pending, it observes the view model's cart line for it.
     * On a SUCCESS with data, it finds the product in the adapter's list, copies count, stock
     * subscription and comment onto it, and redraws that row.
     */
    private fun checkPostponedCartChangesProduct() {
        postponedCartChangesCheckProduct?.let { productId ->
            mViewModel.getCartItemByProductId(productId)
                .observe(viewLifecycleOwner) {
                    // Non-success statuses and a missing cart line leave the list item as it is.
                    if (it.status == Status.SUCCESS) {
                        if (it.data == null) {
                            return@observe
                        }
                        val cartCount = it.data.count
                        val subscribedOnStock = it.data.subscribedOnStock
                        val comment = it.data.comment
                        // indexOfFirst yields -1 when no product has this id, and the result is
                        // null when there is no adapter; both cases skip the update.
                        val productPosition: Int? = mAdapter?.data?.indexOfFirst { item ->
                            item is ProductUiModel &&
                                    item.entity.id == productId
                        }
                        if (productPosition != null && productPosition != -1) {
                            val productUiModel = data[productPosition] as? ProductUiModel
                            productUiModel?.entity?.apply {
                                // inCart is derived from the count: a count of 2.0 gives true and
                                // 0.0 gives false.
                                this.inCart = cartCount > 0
                                this.cartCount = cartCount
                                this.subscribedOnStock = subscribedOnStock
                                this.cartComment = comment
                            }
                            mAdapter?.notifyItemChanged(productPosition)
                        }
                    }
                }
        }
        // Cleared right after the observer is registered, so later resumes do not register another
        // one for the same product.
        postponedCartChangesCheckProduct = null
    }

    private fun logAddToCartEvent(product: Product) {}
}
