/*
 * Shows one product's details screen. The arguments stored by newInstance go into
 * ProductDetailsViewModelV5.loadData, and each State it emits drives the recycler adapter, the
 * bottom cart or reminder button and the toolbar wish-list icon. The loaded Product is kept in a
 * mutable field, and the cart, wish-list and stock-subscription actions edit it in place, so local
 * button states follow the user before the next State arrives. Carousel rows inside the adapter
 * report clicks through listener objects, which route them to add-to-cart, wish-list,
 * subscription, navigation and fly-to-cart animations. The cart comment typed in the header is
 * buffered and sent only when it differs from the loaded one.
 */
package ua.com.brisavel.app.ui.product.v5

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tunjid.androidx.navigation.Navigator
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentProductDetailsV5Binding
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.account.support.more.DeliveryInfoFragment
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToUserListDialogViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.UserWishListFragment
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.onboarding.express.ExpressOnBoardingActivity
import ua.com.brisavel.app.ui.onboarding.preorder.PreorderOnBoardingActivity
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductHeaderViewHolder
import ua.com.brisavel.app.ui.product.v5.enums.BlockType
import ua.com.brisavel.app.ui.product.v5.producer.ProducerDialogFragment
import ua.com.brisavel.app.ui.product.v5.recommendations.RecommendedProductsDialogFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.smoothScrollToBottomOfPosition
import ua.com.brisavel.app.usecases.resolveAddToWishList
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.CartButton
import ua.com.brisavel.app.widget.NumberPickerViewV5
import ua.com.brisavel.app.widget.horizontalproducts.OnMoreInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.OnProductInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.ProductItem

class ProductDetailsFragment : BaseFragment(), Navigator.TagProvider {

    /**
     * Created in onAttach, so it exists before onCreate, onViewCreated and every later callback
     * that uses it.
     */
    private lateinit var mViewModel: ProductDetailsViewModelV5
    private lateinit var mBinding: FragmentProductDetailsV5Binding
    /**
     * Last State applied by the loadData observer. It is compared by identity, so the same State
     * object delivered again is skipped. It is cleared in onDestroyView.
     */
    private var mLastConsumedState: ProductDetailsViewModelV5.State? = null
    private var adapter: ProductDetailsAdapter? = null

    /**
     * Product from the last State that carried one. Cart, wish-list and subscription handlers
     * change its counts and flags directly, and updateCartButton and canShowQuiz read them back.
     */
    internal var product: Product? = null
    private var productId: String? = null
    private var productSku: String? = null
    private var priceCategory: String? = null
    private var navigationSource: String? = null
    /**
     * Filled with getInt, which yields 0 when the key is absent, so once arguments exist this
     * holds 0 rather than null when no position was passed.
     */
    private var positionSource: Int? = null

    override val stableTag: String
        get() = System.nanoTime().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read once per fragment instance. Each key is optional, and a missing
        // string key leaves its field null.
        if (arguments != null) {
            productId = requireArguments().getString(ARGS_PRODUCT_ID)
            productSku = requireArguments().getString(ARGS_PRODUCT_SKU)
            priceCategory = requireArguments().getString(ARGS_PRICE_CATEGORY)
            navigationSource = requireArguments().getString(NAVIGATION_SOURCE)
            positionSource = requireArguments().getInt(POSITION_SOURCE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding stays assigned after the view is destroyed, so delayed callbacks further
        // down wrap their view access in try/catch instead of checking it.
        mBinding = FragmentProductDetailsV5Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onStop() {
        // Applies to the activity's window as a whole: the window neither resizes nor pans for the
        // keyboard, and the keyboard starts hidden when the window takes focus.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        super.onStop()
    }

    override fun onPause() {
        // Sends any changed comment before the fragment leaves the foreground. It also drops a
        // pending snack fade-out so that it cannot run against views of a paused screen.
        saveComment()
        wishSnackHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter and buttons are set up in initUI before loadData starts
        // delivering States that are applied to them.
        initWishListHint()
        initUI()
        observeCommands()
        loadData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this, viewModelFactory)[ProductDetailsViewModelV5::class.java]
    }

    override fun onResume() {
        super.onResume()

        // The same mode as in onStop is set again on every resume, so the screen keeps its
        // keyboard behaviour whatever another screen changed meanwhile.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )

        // Both click listeners are set again on each resume and replace the earlier ones.
        mBinding.toolbarBack.setDebouncedOnClickListener { requireActivity().onBackPressed() }
        mBinding.toolbarBookmark.setDebouncedOnClickListener { changeWishFlagForCurrentProduct() }

        // When the user comes back to this screen, the bookmark icon returns only if a State with
        // a product was already applied.
        if (mLastConsumedState?.product() != null) {
            mBinding.toolbarBookmark.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this reset, a recreated view re-observing the same LiveData would receive the
        // same State object, fail the identity check in loadData and stay empty.
        mLastConsumedState = null
    }

    override fun onBack(): Boolean {
        (navigator.previous as? UserWishListFragment)?.notifyWithProductChanges(mViewModel.state().value!!.product())
        return super.onBack()
    }

    override fun contentErrorView(): ErrorStateLayoutBinding = mBinding.errorStateView

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun loadData() {
        // Each new State is applied in a fixed order: loading flag, product and cart button,
        // adapter rows, cart button mode, then the lock flag.
        mViewModel.loadData(productId, productSku, priceCategory, navigationSource, positionSource)
            .observe(viewLifecycleOwner, ProductDetailsFragmentSamAndroidxLifecycleObserverClosure0 { state: ProductDetailsViewModelV5.State ->
                if (mLastConsumedState == null || mLastConsumedState !== state) {
                    mLastConsumedState = state
                    // Refreshed from every applied State, so saveComment compares the typed text
                    // against the comment the last State carried.
                    lastCommentFromState = state.product()?.cartComment

                    showLoading(state.isLoading)
                    onGetProductSuccess(state.product())
                    // The adapter diffs the State's row list against its current rows instead of
                    // rebinding every row.
                    adapter?.applyDiffUtil(state.toList())

                    // Any app mode other than REGULAR puts the cart button into ORDER_EDIT.
                    updateCartButtonMode(
                        if (state.appMode == Scopes.AppModeScope.AppMode.REGULAR)
                            CartButton.ButtonMode.DEFAULT
                        else
                            CartButton.ButtonMode.ORDER_EDIT
                    )

                    updateCartButtonLock(state.isBlockedByBL())
                }
            })
    }

    private fun subscribe() {
        if (product == null) return
        // Deactivating the remind button makes its click handler ignore taps. A second request
        // therefore cannot start until the success or error branch activates it again.
        mBinding.remindBtn.isActivated = false
        mViewModel.subscribeOnProductInStock(product!!)
            .observe(
                viewLifecycleOwner, ResourceObserver<Boolean>(
                    { t: Boolean? ->
                        if (t != null && t == true) {
                            product?.subscribedOnStock = true
                        }
                        updateCartButton(CartButtonState.REMINDER)
                        mBinding.remindBtn.isActivated = true
                    },
                    { t: Throwable ->
                        Log.e(logTag, "Error occurred", t)
                        // On failure the button returns to REMINDER with the flag unchanged and
                        // becomes clickable again.
                        ActivityUtils.showError(requireActivity(), t)
                        updateCartButton(CartButtonState.REMINDER)
                        mBinding.remindBtn.isActivated = true
                    },
                    {
                        // The third callback shows the spinner state while the request runs.
                        updateCartButton(CartButtonState.REMINDER_LOADING)
                    }
                )
            )
    }

    private fun unsubscribe() {
        if (product == null) return
        // Works like subscribe: the button is blocked during the request and re-enabled on success
        // or error. Only a true result clears the subscription flag.
        mBinding.remindBtn.isActivated = false
        mViewModel.unsubscribeFromProductInStock(product!!)
            .observe(
                viewLifecycleOwner, ResourceObserver<Boolean>(
                    { t ->
                        if (t == true) {
                            product?.subscribedOnStock = false
                        }
                        updateCartButton(CartButtonState.REMINDER)
                        mBinding.remindBtn.isActivated = true
                    },
                    { t ->
                        Log.e(logTag, "Error occurred", t)
                        ActivityUtils.showError(requireActivity(), t)
                        updateCartButton(CartButtonState.REMINDER)
                        mBinding.remindBtn.isActivated = true
                    },
                    {
                        updateCartButton(CartButtonState.REMINDER_LOADING)
                    }
                )
            )
    }

    private fun changeWishFlagForCurrentProduct() {
        // Ignored until onGetProductSuccess has applied a product, so taps made during the first
        // load do nothing.
        if (!dataLoaded) {
            return
        }

        val product = product ?: return
        // resolveAddToWishList receives both paths, opening the list picker or toggling the
        // default list, and picks one of them.
        product.resolveAddToWishList(
            onSelectLists = { selectWishLists(this.product!!) },
            onAddToDefaultWishList = { changeDefaultWishFlagForCurrentProduct() }
        )
    }

    private fun changeDefaultWishFlagForCurrentProduct() {
        val product = product ?: return

        // The current wish flag decides whether to remove or add. The local flag and the icon
        // change only after the request succeeds.
        if (product.inWishList) {
            mViewModel.removeFromBookmarks(this.product!!)
                .observe(
                    this,
                    ResourceObserver<Boolean>(
                        {
                            Log.d(logTag, "CartItem with id [${this.product?.id!!}] removed from bookmarks.")
                            this.product!!.inWishList = false
                            updateBookmarkButton(this.product!!.inWishList)
                        },
                        {
                            it?.printStackTrace()
                            // A NeedToLogOutException signs the user out and opens the login
                            // screen. Any other error only shows a toast.
                            if (it is NeedToLogOutException) {
                                mViewModel.signOut()
                                LoginActivity.start(requireActivity())
                            } else {
                                Toast.makeText(context, R.string.error_removing_from_wish_list, Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
                )
        } else {
            // Tagged with the same "product_card" list name that the analytics events on this
            // screen use.
            mViewModel.addToBookmarks(this.product!!, itemListNameStr = "product_card")
                .observe(
                    this,
                    ResourceObserver<Boolean>(
                        {
                            Log.d(logTag, "CartItem with id [${this.product?.id!!}] added to bookmarks.")
                            this.product!!.inWishList = true
                            updateBookmarkButton(this.product!!.inWishList)
                            // The snack with the list-picker action appears only after an add,
                            // never after a removal.
                            showWishListSnack(this.product!!)
                        },
                        {
                            it?.printStackTrace()
                            if (it is NeedToLogOutException) {
                                mViewModel.signOut()
                                LoginActivity.start(requireActivity())
                            } else {
                                Toast.makeText(context, R.string.error_adding_to_wish_list, Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
                )
        }
    }

    private fun selectWishLists(product: Product) {
        val dialog = AddProductToWishListDialog.newInstance(product)
        // The tag includes the product id, so dialogs opened for different products get different
        // tags.
        dialog.show(childFragmentManager, "AddProductToWishListDialog_${product.id}")
    }

    /**
     * Latest text from the header comment field. It is filled with the loaded comment when nothing
     * has been typed yet.
     */
    private var lastCommentString: String? = null
    /**
     * Comment carried by the last applied State; saveComment checks the typed text against it.
     */
    private var lastCommentFromState: String? = null

    private fun saveComment() {
        // A request is sent only when a product exists, the typed text is non-null and it differs
        // from the State's comment. For example, a State comment of null and the typed text "ring
        // first" sends an update. Identical text sends nothing.
        if (product != null && lastCommentString != lastCommentFromState) {
            lastCommentString?.let {
                mViewModel.updateCartComment(product!!, lastCommentString!!)
            }
        }
    }

    private fun isPiecedItem(): Boolean {
        // With no product loaded this reports a pieced item, which puts the picker into integer
        // mode.
        val product = product ?: return true
        if (product.piecedItem) return true
        return false
    }

    override fun onKeyBoardOpened(isOpen: Boolean) {
        super.onKeyBoardOpened(isOpen)
        Log.d(logTag, "onKeyBoardOpened:$isOpen")
        // While the keyboard is open, the bottom button and gradient are hidden so they don't
        // cover the input.
        if (isOpen) {
            mBinding.addToCartBtn.visibility = View.GONE
            mBinding.bottomGradient.visibility = View.INVISIBLE
        } else {
            // On close, field focus is cleared and the last button state is applied again. For
            // NORMAL this brings the cart button back through showCartButtonWithAnimation. The
            // REMINDER states don't touch it, so it stays hidden.
            adapter?.clearEtFocus()
            lastButtonState?.let { updateCartButton(it) }
        }
    }

    fun initUI() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Read once when the UI is built. It only decides whether the adapter gets the engineer
        // command handler further down.
        val shouldAddNotAvailableIfNone = prefs?.getBoolean("PREF_ADD_UNAVAILABLE_PRODUCTS", false) ?: false

        // Everything at the bottom stays hidden until onGetProductSuccess picks a state from the
        // loaded product.
        updateCartButton(CartButtonState.HIDDEN)

        mBinding.addToCartBtn.setOnButtonInteractionListener(
            object : NumberPickerViewV5.NumberPickerChangeListener {
                override fun onNumberChanges(newValue: Double, oldValue: Double) {
                    // A positive value adds with that exact count. Zero, or anything below it,
                    // removes the product from the cart.
                    if (newValue > 0) {
                        addToCartSilently(newValue)
                    } else {
                        removeFromCart()
                    }
                }

                override fun onNumberOverLimit() {
                    showOverLimitAlert()
                }

                override fun onValueClicked(currentValue: Double) {
                    // These listeners assume a State with a product is already applied, since the
                    // cart button only appears after one.
                    val product = mLastConsumedState!!.product()!!
                    // The preorder alert takes precedence. The quiz opens only when canShowQuiz
                    // allows it.
                    if (mViewModel.isPreorderAlertBlockingAddingToCart(product)) {
                        showPreorderAlert()
                        return
                    }

                    if (canShowQuiz()) {
                        showQuiz()
                    }
                }

                override fun onLockedPickerClicked() {
                    val product = mLastConsumedState!!.product()!!
                    if (mViewModel.isPreorderAlertBlockingAddingToCart(product)) {
                        showPreorderAlert()
                        return
                    }
                    // Unlike onValueClicked, a locked picker always opens the quiz once the
                    // preorder check passes.
                    showQuiz()
                }
            },
            object : CartButton.InteractionListener {
                override fun onAddActionPerformed(count: Double?) {
                    val product = mLastConsumedState!!.product()!!
                    if (mViewModel.isPreorderAlertBlockingAddingToCart(product)) {
                        showPreorderAlert()
                        return
                    }
                    // The cart button must pass a non-null count here.
                    addToCartSilently(count!!)
                }

                override fun onAddActionRequested() {
                    val product = mLastConsumedState!!.product()!!
                    if (mViewModel.isPreorderAlertBlockingAddingToCart(product)) {
                        showPreorderAlert()
                        return
                    }
                    showQuiz()
                }

                override fun onRemoveActionPerformed() {
                    removeFromCart()
                }
            }
        )

        mBinding.remindBtn.apply {
            // Activated is the idle state. subscribe and unsubscribe clear it while their request
            // runs.
            isActivated = true
            setDebouncedOnClickListener {
                // The event is logged before the activation check, so taps made during a pending
                // request are still logged.
                logFirebaseEvent("out_of_stock", ProductDetailsFragmentInitUIClosure3x1(this@ProductDetailsFragment))
                if (isActivated) {
                    // The local subscription flag picks the direction: a subscribed product
                    // unsubscribes, any other product subscribes.
                    if (product?.subscribedOnStock == true) {
                        unsubscribe()
                    } else {
                        subscribe()
                    }
                }
            }
        }

        adapter = ProductDetailsAdapter().apply {
            commentInputListener = (object : ProductHeaderViewHolder.CommentInputListener {
                override fun onTextChanged(text: String?) {
                    // Only buffered here. The server is updated later by saveComment.
                    lastCommentString = text
                }

                override fun onRequestFocus(contentHeightBeforeEditText: Int) {
                    Log.d(logTag, "onRequestFocus")
                    // Runs only when the adapter reports a header row position.
                    this@ProductDetailsFragment.adapter?.getProductHeaderPosition()?.let { _productHeaderPosition ->
                        Log.d(logTag, "onRequestFocus -> $_productHeaderPosition")
                        // The keyboard height last registered for the activity sets how far the
                        // header must move up.
                        val smoothScrollBoundary = ActivityUtils.getLastRegisteredKeyboardHeight(requireActivity())

                        // The correction is the keyboard height minus a fixed allowance: 48+64+8 =
                        // 120 dp below Android R, 8+64+72 = 144 dp from R on. With an 800 px
                        // keyboard and 120 dp = 360 px, scrollBy below moves the list 440 px.
                        val smoothScrollCorrection: Int =
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                -smoothScrollBoundary + dpToPx(48) + dpToPx(64) + dpToPx(8)
                            } else {
                                -smoothScrollBoundary + dpToPx(8) + dpToPx(64) + dpToPx(72)
                            }

                        // The list first smooth-scrolls so the header's bottom is in view. The
                        // correction is applied 150 ms later, after that scroll has had time to
                        // settle.
                        mBinding.rvContent.smoothScrollToBottomOfPosition(_productHeaderPosition, 50)
                        android.os.Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // The delayed runnable can fire after the view is gone, so a
                                // failure is only logged.
                                try {
                                    mBinding.rvContent.scrollBy(0, -smoothScrollCorrection)
                                } catch (e: Exception) {
                                    Log.e(logTag, "Can not scroll rv: fragment already disposed.")
                                }
                            },
                            100 + 50
                        )
                    }
                }

                override fun onDoneAction(view: EditText?) {
                    UiUtils.hideKeyboard(requireActivity(), view)
                    // Pressing Done hides the keyboard and sends the comment at once, without
                    // waiting for pause or drag.
                    saveComment()
                }
            })

            onCatalogClickListener = { catalogId, catalogName ->
                showLoading(true)
                mViewModel.getCatalogType(catalogId)
                    .observe(
                        viewLifecycleOwner,
                        ResourceObserver(
                            ProductDetailsFragmentInitUIClosure4x2x1(this@ProductDetailsFragment, catalogId, catalogName),
                            ProductDetailsFragmentInitUIClosure4x2x2(this@ProductDetailsFragment)
                        )
                    )
            }

            onProducerClickListener = { producerId, producerName ->
                ProducerDialogFragment.newInstance(producerId, producerName)
                    .show(childFragmentManager, "DLG_PRODUCER")
            }

            onDeliveryRulesClickListener = {
                NavigationUtils.navigateToFragment(navigator, DeliveryInfoFragment())
            }

            onExpressInfoClickListener = { showExpressOnBoarding() }

            onPreorderInfoClickListener = { showPreorderOnBoarding() }

            // Set only when the preference is on. It vibrates and then opens the add-to-cart flow.
            // Otherwise the adapter gets null.
            onEngineerCommandListener = (
                if (shouldAddNotAvailableIfNone) {
                    {
                        VibratorUtil.vibrate(requireActivity(), VibratorUtil.Duration.DURATION_200, VibratorUtil.Effect.TRIPLE_SHOT)
                        showQuiz()
                    }
                } else null
            )

            onProductsMoreInteractionListener = (
                object : OnMoreInteractionListener {
                    override fun onMoreCellItemClicked(blockTag: Any?) {
                        // Only the SIMILAR and RELATED blocks open the full list, using the lists
                        // cached in the view model. Any other tag is ignored.
                        if (blockTag == BlockType.SIMILAR) {
                            logFirebaseEvent("item_carousel_similar_select_all")

                            val cachedSimilarProducts = mViewModel.getCachedSimilarProducts()
                            showRecommendedProductsDialog(
                                title = R.string.product_details_similar_title,
                                productsList = cachedSimilarProducts,
                                blockType = blockTag as BlockType
                            )
                        } else if (blockTag == BlockType.RELATED) {
                            logFirebaseEvent("item_carousel_people_buy_select_all")

                            val cachedRelatedProducts = mViewModel.getCachedRelatedProducts()
                            showRecommendedProductsDialog(
                                title = R.string.product_details_related_title,
                                productsList = cachedRelatedProducts,
                                blockType = blockTag as BlockType
                            )
                        }
                    }
                }
            )

            onProductInteractionListener = (object : OnProductInteractionListener {
                // Runs the block only for an item whose product and product id are non-null.
                // Otherwise it shows an error and returns null. Because it is inline, a bare
                // return inside the block leaves the enclosing listener method, as the preorder
                // checks below do.
                private inline fun <R> withValidProductItem(productItem: ProductItem, block: (ProductItem) -> R): R? =
                    if (productItem.product() != null && productItem.product()!!.id != null) {
                        block.invoke(productItem)
                    } else {
                        ActivityUtils.showError(requireActivity(), RuntimeException("ProductItem does not contain Product object!"))
                        null
                    }

                override fun onProductCellItemClicked(productItem: ProductItem, position: Int, blockTag: Any?) {
                    // No validation here. A non-BlockType tag becomes a null block, and
                    // showProductDetails skips placeholder ids itself.
                    showProductDetails(productItem.id, position, blockTag as? BlockType)
                }

                override fun onProductCellItemRemindClicked(productItem: ProductItem, position: Int, blockTag: Any?) {
                    // The item's own subscription flag decides between subscribing and
                    // unsubscribing.
                    withValidProductItem(productItem) {
                        productItem.product()?.let { product ->
                            changeSubscriptionFlagInCarousel(
                                product = product,
                                subscribed = productItem.subscribedOnStock
                            )
                        }
                    }
                }

                override fun onProductCellItemAddToCartButtonClicked(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                    callback: (Double) -> Unit
                ) {
                    withValidProductItem(productItem) {
                        if (mViewModel.isPreorderAlertBlockingAddingToCart(productItem.product()!!)) {
                            showPreorderAlert()
                            return
                        }

                        // The navigation source is the block's list name, or an empty string when
                        // the tag is not a BlockType.
                        addToCartFromCarousel(
                            productName = productItem.title,
                            productId = productItem.id,
                            navigationSource = (blockTag as? BlockType)?.itemListName ?: "",
                            position = position,
                            callback = ProductDetailsFragmentInitUIOnProductCellItemAddToCartButtonClickedClosure4x9x1x1(callback)
                        )
                    }
                }

                override fun onProductCellItemAddToCartWeighted(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                    callback: (Double) -> Unit
                ) {
                    withValidProductItem(productItem) {
                        if (mViewModel.isPreorderAlertBlockingAddingToCart(productItem.product()!!)) {
                            showPreorderAlert()
                            return
                        }

                        // The weighted path does not add directly; it opens the add-to-cart
                        // activity through showQuiz once the preorder check passes.
                        showQuiz()
                    }
                }

                override fun onProductCellItemAddToCartSilently(
                    productItem: ProductItem,
                    position: Int,
                    viewRect: Rect?,
                    blockTag: Any?
                ) {
                    withValidProductItem(productItem) {
                        if (mViewModel.isPreorderAlertBlockingAddingToCart(productItem.product()!!)) {
                            showPreorderAlert()
                            return
                        }

                        // Adds one unit when the item carries no cart count.
                        addToCartSilentlyFromCarousel(
                            product = productItem.product()!!,
                            count = productItem.cartCount ?: 1.0,
                            sourceBlock = blockTag as? BlockType,
                            position = position
                        )
                        // The fly-to-cart animation plays only when the cell passed its on-screen
                        // rect.
                        viewRect?.let {
                            createAndPlayInstantAddToCartAnimation(it)
                        }
                    }
                }

                override fun onProductCellItemRemoveFromCartSilently(
                    productItem: ProductItem,
                    position: Int,
                    viewRect: Rect?,
                    blockTag: Any?
                ) {
                    withValidProductItem(productItem) {
                        // Removal skips the preorder check and always runs for a valid item.
                        removeFromCartSilentlyFromCarousel(
                            product = productItem.product()!!,
                            sourceBlock = blockTag as? BlockType
                        )
                        viewRect?.let {
                            createAndPlayInstantRemoveFromCartAnimation(it)
                        }
                    }
                }

                override fun onProductCellItemReachedStockLimit(productItem: ProductItem, position: Int, blockTag: Any?) {
                    showOverLimitAlert()
                }

                override fun onProductCellItemAddToWishListClicked(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                    callback: (Boolean) -> Unit
                ) {
                    withValidProductItem(productItem) {
                        // Only the default arguments of onWishClickedFromCarousel are overridden
                        // here. The result goes through the carousel wish flow.
                        onWishClickedFromCarousel(productItem, position, blockTag as? BlockType)
                    }
                }
            })
        }

        mBinding.rvContent.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.rvContent.adapter = adapter

        (mBinding.rvContent.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        mBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // -2 is not one of RecyclerView's scroll states (0, 1, 2), so the first reported state
            // always passes the duplicate check.
            var oldState = -2

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == oldState) return
                oldState = newState
                // When a drag starts, the focused comment field loses focus and the comment is
                // sent.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The keyboard is hidden only when clearEtFocus returns a view for it.
                    adapter?.clearEtFocus()?.let {
                        UiUtils.hideKeyboard(requireActivity(), it)
                    }
                    saveComment()
                }
            }
        })
    }

    private fun updateCartButtonMode(mode: CartButton.ButtonMode) {
        mBinding.addToCartBtn.buttonMode = mode
    }

    private fun updateCartButtonLock(isLocked: Boolean) {
        mBinding.addToCartBtn.isBlockedByBL = isLocked
    }

    /**
     * Last value passed to updateCartButton. onKeyBoardOpened applies it again when the keyboard
     * closes.
     */
    private var lastButtonState: CartButtonState? = null

    private fun updateCartButton(state: CartButtonState) {
        // Recorded before the switch, so even HIDDEN is restored after the keyboard closes.
        lastButtonState = state

        return when (state) {
            CartButtonState.HIDDEN -> {
                mBinding.bottomGradient.visibility = View.GONE
                mBinding.remindBtn.visibility = View.GONE
                mBinding.tvRemindBtnText.visibility = View.GONE
                mBinding.addToCartBtn.visibility = View.GONE
                // A hidden button is also marked inactive, so no picker state is left behind.
                mBinding.addToCartBtn.buttonState = CartButton.ButtonState.INACTIVE
            }
            CartButtonState.NORMAL -> {
                mBinding.bottomGradient.visibility = View.VISIBLE
                mBinding.remindBtn.visibility = View.GONE
                mBinding.tvRemindBtnText.visibility = View.GONE
                // With a cart count of 2.0 the button shows the picker. A count of 0.0, a null
                // count or no product shows the plain add action.
                mBinding.addToCartBtn.buttonState = (
                    when {
                        product != null && product?.cartCount != null -> {
                            val count = product?.cartCount!!
                            if (count > 0) CartButton.ButtonState.PICKER else CartButton.ButtonState.ACTIVE
                        }
                        else -> CartButton.ButtonState.ACTIVE
                    }
                )
                showCartButtonWithAnimation()
            }
            // The reminder states change only the remind views and the gradient. The cart button
            // keeps whatever visibility it had.
            CartButtonState.REMINDER -> {
                mBinding.bottomGradient.visibility = View.VISIBLE
                mBinding.btnRemindPreLoader.visibility = View.GONE
                mBinding.remindBtn.visibility = View.VISIBLE
                mBinding.tvRemindBtnText.visibility = View.VISIBLE
                mBinding.tvRemindBtnText.setText(
                    if (product != null && product?.subscribedOnStock == false) {
                        R.string.product_remind
                    } else {
                        R.string.product_reminded
                    }
                )
                mBinding.tvRemindBtnText.alpha =
                    if (product != null && product?.subscribedOnStock == false) 1F else 0.5F
            }
            CartButtonState.REMINDER_LOADING -> {
                mBinding.bottomGradient.visibility = View.VISIBLE
                mBinding.remindBtn.visibility = View.VISIBLE
                mBinding.tvRemindBtnText.visibility = View.INVISIBLE
                // The spinner is shown while the remind text keeps its space, so the button size
                // does not change.
                mBinding.btnRemindPreLoader.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Set once the first product is applied. It gates the toolbar wish toggle.
     */
    private var dataLoaded = false

    private fun updateBookmarkButton(inWishList: Boolean) {
        mBinding.toolbarBookmark.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), if (inWishList) R.drawable.ic_heart_product_full else R.drawable.ic_heart_product_empty)
        )
    }

    private fun onWishClickedFromCarousel(productItem: ProductItem, position: Int? = null, blockType: BlockType? = null) {
        // Items without a product do nothing. Otherwise the same list-or-default choice as for the
        // main product applies, with the item's own wish flag.
        productItem.product()?.let { product ->
            product.resolveAddToWishList(
                onSelectLists = { selectWishLists(productItem.product()!!) },
                onAddToDefaultWishList = {
                    changeBookmarkFlagFromCarousel(
                        product = productItem.product()!!,
                        inWishList = productItem.inWishList,
                        position = position,
                        blockType = blockType
                    )
                }
            )
        }
    }

    private fun changeBookmarkFlagFromCarousel(product: Product, inWishList: Boolean, position: Int?, blockType: BlockType?) {
        // Offline taps show a generic error and send no request.
        if (NetworkUtils.isNetworkAvailable(requireContext()).inverted()) {
            ActivityUtils.showError(requireActivity(), RuntimeException())
            return
        }

        (if (inWishList) {
            // The item's current flag picks the direction. The carousel item itself is not updated
            // here.
            mViewModel.removeFromBookmarks(product)
        } else {
            mViewModel.addToBookmarks(
                product = product,
                position = position,
                blockType = blockType
            )
        }).observe(
            viewLifecycleOwner,
            ResourceObserver(
                {
                    Log.d(logTag, "Changing wish list flag for item ${product.id} performed")
                    // The snack with the list-picker action follows an add, never a removal.
                    if (!inWishList) {
                        showWishListSnack(product)
                    }
                },
                {
                    Log.e(logTag, "Error changing bookmark flag", it)
                    if (it != null) {
                        // Every error is recorded in Crashlytics before being shown or turned into
                        // a sign-out.
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                    if (it is NeedToLogOutException) {
                        mViewModel.signOut()
                        LoginActivity.start(requireActivity())
                    } else {
                        ActivityUtils.showToast(activity!!, activity!!.getString(R.string.error_general))
                    }
                }
            )
        )
    }

    private fun onGetProductSuccess(product: Product?) {
        // States without a product leave the screen unchanged, so loading States do not reset the
        // buttons.
        if (product == null) return

        this.product = product
        // Wish toggles are accepted from here on.
        dataLoaded = true

        mBinding.toolbarBookmark.visibility = View.VISIBLE

        // Null counts count as zero and a null allowToOrder as false.
        val inStock = (product.availableCount ?: 0.0) > 0.0
        val withPrice = product.price > 0.0
        val allowedToSell = product.allowToOrder ?: false
        // Examples: allowToOrder true, 3.0 available and price 120.0 give NORMAL. The same with
        // price 0.0 gives HIDDEN. With no available count it gives REMINDER. allowToOrder false
        // gives HIDDEN whatever the stock.
        val cartButtonState = when {
            !allowedToSell                              -> CartButtonState.HIDDEN
            allowedToSell && inStock && withPrice       -> CartButtonState.NORMAL
            allowedToSell && inStock && !withPrice      -> CartButtonState.HIDDEN
            allowedToSell && !inStock                   -> CartButtonState.REMINDER
            else                                        -> CartButtonState.HIDDEN
        }

        // Set before updateCartButton, so the button already knows whether the picker is locked
        // when it appears.
        mBinding.addToCartBtn.lockedPickerMode = canShowQuiz()
        updateCartButton(cartButtonState)
        mBinding.addToCartBtn.applyNumberPickerParams {
            // A pieced item gets an integer picker, with the product's unit as suffix.
            it.integer = isPiecedItem()
            it.postfix = product.unit ?: ""
            // A pieced item is capped at its available count, for example 5.0 gives at most 5. A
            // missing count gives 1.0. Any other item is capped at 10.0.
            it.maxValue = if (isPiecedItem()) (product.availableCount ?: 1.0) else 10.0
            it.minValue = 0.0
            it.vibratorCallback = ProductDetailsFragmentOnGetProductSuccessClosure1x1(this@ProductDetailsFragment)
        }

        // The picker starts at the current cart count, or at 0 when the product is not in the
        // cart.
        mBinding.addToCartBtn.setPickerValue(product.cartCount ?: 0.0)

        mBinding.loadingView.visibility = View.INVISIBLE

        updateBookmarkButton(product.inWishList)

        // A comment already typed is kept. Only an empty buffer is filled from the product.
        if (lastCommentString.isNullOrEmpty()) {
            lastCommentString = product.cartComment
        }
        // The hint shows until hideWishListHint records it as shown.
        if (!mViewModel.isWishListHintShown()) {
            showWishListHint()
        }
    }

    /**
     * Keeps the entrance animation to a single run per fragment instance.
     */
    private var cartButtonAlreadyShown = false

    private fun showCartButtonWithAnimation() {
        if (cartButtonAlreadyShown) {
            // Later calls only make the button visible and slide it back if the keyboard handling
            // or the first run left it offset.
            if (mBinding.addToCartBtn.visibility != View.VISIBLE) {
                mBinding.addToCartBtn.visibility = View.VISIBLE
            }
            if (mBinding.addToCartBtn.translationY != 0F) {
                mBinding.addToCartBtn.animate().translationY(0F).start()
            }
        } else {
            cartButtonAlreadyShown = true
            mBinding.addToCartBtn
                .animate()
                .translationY(dpToPx(100).toFloat())
                .withEndAction {
                    mBinding.addToCartBtn.visibility = View.VISIBLE
                    SpringAnimation(mBinding.addToCartBtn, DynamicAnimation.TRANSLATION_Y, 0F)
                        .apply {
                            // Stiffness 200 with damping ratio 0.5 is underdamped, so the button
                            // overshoots its resting place once before settling.
                            spring.stiffness = 200F
                            spring.dampingRatio = 0.5F
                            start()
                        }
                }
                .start()
        }
    }

    fun showLoading(show: Boolean) {
        // Hiding uses GONE here, while onGetProductSuccess hides the same view with INVISIBLE.
        mBinding.loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showRecommendedProductsDialog(
        @StringRes title: Int,
        productsList: List<Product>,
        blockType: BlockType
    ) {
        RecommendedProductsDialogFragment
            .newInstance(title, productsList, blockType)
            .show(childFragmentManager, "RecommendedProductsDialogFragment")
    }

    /**
     * How long the wish snack stays before fading out, in milliseconds.
     */
    private val snackTime: Long = 3000L
    /**
     * Main-thread handler that onPause clears, so a pending fade-out does not run after pausing.
     */
    private val wishSnackHandler = android.os.Handler(Looper.getMainLooper())

    private fun showWishListSnack(product: Product) {
        mBinding.wishSnackView.root.visibility = View.VISIBLE
        // The snack fades in over 300 ms.
        mBinding.wishSnackView.root.animate().alpha(1F).apply {
            duration = 300L
            start()
        }

        mBinding.wishSnackView.actionButton.setOnClickListener {
            // The action opens the list picker and hides the snack at once. The scheduled fade-out
            // still runs later.
            selectWishLists(product)
            mBinding.wishSnackView.root.visibility = View.GONE
        }

        // After 3000 ms the snack fades out over 300 ms and is then removed from layout.
        wishSnackHandler.postDelayed(
            {
                // By the time this runs the screen may be gone, so view access failures are only
                // logged.
                try {
                    mBinding.wishSnackView.root.animate().alpha(0F).apply {
                        duration = 300L
                        withEndAction {
                            try {
                                mBinding.wishSnackView.root.visibility = View.GONE
                            }
                            catch (e: Exception) {
                                Log.d(logTag, "Fragment already stopped; can't process on it's views")
                            }
                        }
                        start()
                    }
                }
                catch (e: Exception) {
                    Log.d(logTag, "Fragment already stopped; can't process on it's views")
                }
            },
            snackTime
        )
    }

    private fun canShowQuiz(): Boolean {
        // No product means no quiz. An item without a quiz that is sold in pieces cannot use it.
        // Any other product can, for example a weighted item without a quiz.
        val product = product ?: return false
        if (!product.hasQuiz && product.piecedItem) return false
        return true
    }

    private val currentProductAddToCartLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null && result.data!!.extras != null) {
                // Bundle.getDouble returns 0.0 when the key is missing, so this is null only when
                // extras are null, which the check above rules out.
                val resultVolume: Double? = result.data?.extras?.getDouble("result_count")
                val resultTastes: String? = result.data?.extras?.getString("result_quiz")
                val resultComment: String? = result.data?.extras?.getString("result_comment")

                // The view model applies the quantity, quiz answer and comment, and the next State
                // refreshes the screen.
                mViewModel.updateProductState(resultVolume, resultTastes, resultComment)
            }
        }

    private fun showQuiz() {
        // At least one id is required: the argument id or the loaded product's id.
        if (productId == null && product?.id == null) {
            ActivityUtils.showError(requireActivity(), RuntimeException("productId is null"))
            return
        }

        // Offline, only a toast is shown and no activity starts.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            currentProductAddToCartLauncher.let {
                // The argument id wins over the product's id. The check above makes sure one of
                // them is non-null, so the final literal is never used.
                AddToCartActivity.startForResult(
                    parent = this,
                    productName = product?.displayName ?: "",
                    productId = productId ?: product?.id ?: "err",
                    launcher = it,
                    navigationSource = "product_card",
                    position = -1
                )
            }
        } else {
            ActivityUtils.showToast(requireActivity(), getString(R.string.error_no_network))
        }
    }

    private fun removeFromCart() {
        // Requires a loaded product. The local count and inCart flag are zeroed right away, so
        // button states built later see an empty cart.
        mViewModel.removeFromCartSilently(product!!)
        product?.cartCount = 0.0
        product?.inCart = (product?.cartCount ?: 0.0) > 0.0
    }

    private fun removeFromCartSilentlyFromCarousel(product: Product, sourceBlock: BlockType? = null) {
        mViewModel.removeFromCartSilentlyFromCarousel(product, sourceBlock)
    }

    /**
     * Only one pending carousel callback exists; a later launch replaces an earlier one.
     */
    private var lastAddToCartCallback: ((Double) -> Unit)? = null

    private val carouselProductAddToCartLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null && result.data!!.extras != null) {
                val resultVolume: Double? = result.data?.extras?.getDouble("result_count")
                // Reports the count chosen in the add-to-cart activity to the carousel cell that
                // launched it.
                lastAddToCartCallback?.invoke(resultVolume ?: 1.0)
            }
            // Cleared for every result, including cancellation, so no cell receives a stale count.
            lastAddToCartCallback = null
        }

    private fun addToCartFromCarousel(
        productName: String,
        productId: String,
        navigationSource: String,
        position: Int,
        callback: (Double) -> Unit
    ) {
        // Stored before launching, so the launcher's result handler can reach it.
        lastAddToCartCallback = callback

        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            carouselProductAddToCartLauncher.let {
                AddToCartActivity.startForResult(
                    parent = this,
                    productName = productName,
                    productId = productId,
                    launcher = carouselProductAddToCartLauncher,
                    navigationSource = navigationSource,
                    position = position
                )
            }
        } else {
            ActivityUtils.showToast(requireActivity(), getString(R.string.error_no_network))
        }
    }

    private fun addToCartSilentlyFromCarousel(product: Product, count: Double, sourceBlock: BlockType? = null, position: Int) {
        mViewModel.addToCartSilentlyFromCarousel(product, count, sourceBlock, position)
    }

    /**
     * Requires a loaded product. The analytics event is sent before the cart call.
     */
    private fun addToCartSilently(count: Double) {
        logFirebaseEvent("add_to_cart") {
            param("items", Bundle().apply {
                product!!.sku?.let { putString("item_id", it) }
                product!!.id?.let { putString("item_guid", it) }
                putString("item_name", product!!.displayName)
                product!!.producer?.let { producer -> producer.title?.let { putString("item_brand", it) } }
                // Only the first two catalog titles are reported, as the main and second category.
                // Null entries and null titles are skipped.
                product!!.catalogsWithTitles?.let {
                    if (it.size > 0) it[0]?.let { x -> x.title?.let { y -> putString("item_category", y) } }
                    if (it.size > 1) it[1]?.let { x -> x.title?.let { y -> putString("item_category2", y) } }
                }
                putString("item_list_name", "product_card")
                putDouble("price", product!!.price)
                putDouble("quantity", count)
                // The count is sent twice under two keys with the same double value.
                putDouble("quantity_float", count)
            })
            param("item_list_name", "product_card")
            param("value", product!!.price)
            // Price and currency describe a single unit, not count times price.
            param("currency", "UAH")
        }

        // The local count and inCart flag follow the request right away. For example, a count of
        // 3.0 marks the product as in cart with 3.0.
        mViewModel.addToCartSilently(product!!, count)
        product?.cartCount = count
        product?.inCart = (product?.cartCount ?: 0.0) > 0.0
    }

    private fun showOverLimitAlert() {
        // A plain dialog with only an OK button and no extra action.
        AlertDialog
            .Builder(context)
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    private fun showProductDetails(productId: String?, position: Int?, blockType: BlockType?) {
        // Carousel placeholder cells whose id equals "skeleton" do not navigate.
        if (productId == "skeleton") return

        // The new screen gets a Product holding only an id, so its arguments carry no sku and the
        // price category "none".
        NavigationUtils.navigateToFragment(
            navigator,
            newInstance(
                product = Product().apply { id = productId },
                navigationSource = blockType?.itemListName,
                positionSource = position
            )
        )
    }

    private fun changeSubscriptionFlagInCarousel(product: Product, subscribed: Boolean) {
        // Offline taps show a generic error and send no request.
        if (NetworkUtils.isNetworkAvailable(requireContext()).inverted()) {
            ActivityUtils.showError(requireActivity(), RuntimeException())
            return
        }

        (if (subscribed) {
            // The item's flag picks the direction. Subscribing also opens the subscription bottom
            // sheet alongside the request.
            mViewModel.unsubscribeFromStockSilently(product)
        } else {
            ProductSubscriptionBottomSheet.newInstance()
                .show(childFragmentManager, "ProductSubscription_${product.id}")
            mViewModel.subscribeOnStockSilently(product)
        }).observe(
            viewLifecycleOwner,
            ResourceObserver(
                {
                    Log.d(logTag, "Changing subscription flag for item ${product.id} performed")
                },
                {
                    Log.e(logTag, "Error changing bookmark flag", it)
                    // NeedToLogOutException signs the user out and opens login. Any other error
                    // shows the general error toast.
                    if (it is NeedToLogOutException) {
                        mViewModel.signOut()
                        LoginActivity.start(requireActivity())
                    } else {
                        ActivityUtils.showToast(activity!!, activity!!.getString(R.string.error_general))
                    }
                }
            )
        )
    }

    private fun showExpressOnBoarding() {
        // Onboarding screens start as plain activities with no result.
        requireActivity().startActivity(Intent(requireContext(), ExpressOnBoardingActivity::class.java))
    }

    private fun showPreorderOnBoarding() {
        requireActivity().startActivity(Intent(requireContext(), PreorderOnBoardingActivity::class.java))
    }

    /**
     * Fade duration in milliseconds for both hint views.
     */
    private val wishListHintAnimTime = 250L

    private fun initWishListHint() {
        // Any touch on the surface hides the hint and marks it shown. Returning false lets the
        // touch continue to the views below.
        mBinding.fragmentSurface.setOnTouchListener { _, _ ->
            hideWishListHint()
            return@setOnTouchListener false
        }
    }

    private fun showWishListHint() {
        // The first animation brings alpha to 0 with the default duration. Only then is the view
        // made visible and faded in over 250 ms, so it never appears at full opacity at once.
        mBinding.wishListHint
            .animate()
            .alpha(0F)
            .withEndAction {
                mBinding.wishListHint.visibility = View.VISIBLE
                mBinding.wishListHint
                    .animate()
                    .alpha(1F)
                    .setDuration(wishListHintAnimTime)
                    .start()
            }
            .start()

        mBinding.wishListHintTriangle
            .animate()
            .alpha(0F)
            .withEndAction {
                mBinding.wishListHintTriangle.visibility = View.VISIBLE
                mBinding.wishListHintTriangle
                    .animate()
                    .alpha(1F)
                    .setDuration(wishListHintAnimTime)
                    .start()
            }
            .start()
    }

    private fun hideWishListHint() {
        // The hint is marked shown on any touch, even when it was never displayed on this screen.
        mViewModel.setWishListHintShown()

        mBinding.wishListHint
            .animate()
            .alpha(0F)
            .setDuration(wishListHintAnimTime)
            .withEndAction {
                mBinding.wishListHint.visibility = View.GONE
            }
            .start()

        mBinding.wishListHintTriangle
            .animate()
            .alpha(0F)
            .setDuration(wishListHintAnimTime)
            .withEndAction {
                mBinding.wishListHintTriangle.visibility = View.GONE
            }
            .start()
    }

    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        // A temporary circle view is added to the root at the tapped cell's rect and removed when
        // the animation ends.
        val view = View.inflate(requireContext(), R.layout.circle_view, null)

        view.x = rect.left.toFloat()
        view.y = rect.top.toFloat()
        // The circle is square, with its side equal to the rect's width.
        rect.width().let { view.layoutParams = ViewGroup.LayoutParams(it, it) }

        mBinding.root.addView(view)

        // The target is the cart section of the tab bar for the current app mode.
        val targetRect = ActivityUtils.getAppModeRelatedTabBarCartSection(this, mViewModel.mode)

        // Over 400 ms the circle moves to the target's left/top and shrinks to 15 percent of its
        // size.
        view
            .animate()
            .translationX(targetRect.left.toFloat())
            .translationY(targetRect.top.toFloat())
            .scaleX(0.15F)
            .scaleY(0.15F)
            .setDuration(400)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mBinding.root.removeView(view)
                }
            })
            .start()
    }

    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        // The reverse of the add animation: the circle starts on the cart section and flies back
        // to the tapped cell.
        val targetRect = ActivityUtils.getAppModeRelatedTabBarCartSection(this, mViewModel.mode)
        val view = View.inflate(requireContext(), R.layout.circle_view, null)

        val params = ViewGroup.LayoutParams(rect.width(), rect.width())

        view.apply {
            x = targetRect.left.toFloat()
            y = targetRect.top.toFloat()
            layoutParams = params
        }

        mBinding.root.addView(view)

        // It first shrinks to 10 percent with the default duration. Then, over 200 ms, it moves to
        // the cell while growing to 85 percent and fading out, and is removed.
        view.animate().scaleX(0.1F).scaleY(0.1F).withEndAction {
            view.animate()
                .translationX(rect.left.toFloat())
                .translationY(rect.top.toFloat())
                .scaleX(0.85F)
                .scaleY(0.85F)
                .alpha(0F)
                .setDuration(200L)
                .withEndAction {
                    view.x = -(view.width * 2).toFloat()
                    mBinding.root.removeView(view)
                }
                .start()
        }.start()
    }

    fun notifyDialogDismissed(dialog: DialogFragment, dismissAfterSuccess: Boolean, data: Any? = null) {
        // Only a wish-list dialog that ended after success and reported changed data is handled.
        // All other dismissals are ignored.
        if (dialog is AddProductToWishListDialog && dismissAfterSuccess) {
            (data as? AddProductToUserListDialogViewModel.ChangesCommit)?.let { commit ->
                if (commit.savedChangesToProduct) {
                    commit.product?.let { modifiedProduct ->
                        if (modifiedProduct.id == mViewModel.state().value!!.product()?.id) {
                            mViewModel.notifyWithProductChanges(modifiedProduct)
                        }
                    }
                }
            }
        }
    }

    private fun showPreorderAlert() {
        // Shown as a child dialog. Every add path checks isPreorderAlertBlockingAddingToCart
        // before calling this.
        PreorderProductAlert().show(childFragmentManager, "PreorderProductAlert")
    }

    /**
     * Bottom-area modes of updateCartButton: the cart button, nothing, the stock-reminder button,
     * or the reminder with a spinner.
     */
    enum class CartButtonState {
        NORMAL,
        HIDDEN,
        REMINDER,
        REMINDER_LOADING,
    }

    companion object {
        /**
         * Argument keys written by newInstance and read back in onCreate.
         */
        private const val ARGS_PRODUCT_ID = "product_id"
        private const val ARGS_PRODUCT_SKU = "product_sku"
        private const val ARGS_PRICE_CATEGORY = "price_category"
        private const val NAVIGATION_SOURCE = "navigation_source"
        private const val POSITION_SOURCE = "position_source"

        fun newInstance(
            product: Product,
            navigationSource: String? = null,
            positionSource: Int? = null
        ): ProductDetailsFragment {
            // Id and sku are written only when present. The price category is always written, with
            // "none" when the product has none. Source and position are optional.
            return ProductDetailsFragment().apply {
                arguments = Bundle().apply {
                    product.id?.let { putString(ARGS_PRODUCT_ID, it) }
                    product.sku?.let { putString(ARGS_PRODUCT_SKU, it) }
                    putString(ARGS_PRICE_CATEGORY, product.priceCategory ?: "none")
                    navigationSource?.let { putString(NAVIGATION_SOURCE, navigationSource) }
                    positionSource?.let { putInt(POSITION_SOURCE, positionSource) }
                }
            }
        }
    }
}
