/*
 * Renders the shopping cart, order-edit and express-pickup screens from CartViewModel state and
 * forwards every user action back to that view model. Data flows one way: the view model's state
 * LiveData reaches observeState, which turns it into adapter rows with state.toUiList, diffs them
 * in, and toggles buttons, overlays and empty placeholders; adapter, swipe and button callbacks
 * call back into mViewModel. The fragment also passes itself to mViewModel.observeCommands, and
 * its public show, scroll and navigation methods open dialogs, activities and other fragments.
 * mLastConsumedState is shared by the observer, the price totals in askConfirmation and every
 * scroll-to-index method. Order matters: onAttach creates the view model before onCreateView uses
 * it, and initSwipeController must run before the decoration and ItemTouchHelper dereference
 * swipeController.
 */
package ua.com.brisavel.app.ui.main.cart

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logBeginCheckoutProcessFirebaseEvent
import ua.com.brisavel.app.databinding.CartV5FragmentBinding
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.purchases.PurchasesFragment
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.widget.OrderNavigationBar
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToUserListDialogViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter
import ua.com.brisavel.app.ui.main.cart.adapter.data.BaseCartRvItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductUnavailableItem
import ua.com.brisavel.app.ui.main.cart.adapter.swipecontroller.CartSwipeControllerActionListener
import ua.com.brisavel.app.ui.main.cart.adapter.swipecontroller.CartSwipeControllerV5
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CartProductUnavailableViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CartProductViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CartTotalViewHolder
import ua.com.brisavel.app.ui.main.cart.data.OrderButtonState
import ua.com.brisavel.app.ui.main.cart.dialogs.alert.CartNetworkErrorAlertDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.alert.CartTimeSlotAlertDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.callback.CheckoutCallbackDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.CheckoutDeliveryDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.CheckoutPaymentTypeDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.phone.CheckoutPhoneDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time.CheckoutTimeSlotsDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.menu.CartContextMenuDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.menu.CartStockDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.menu.DeleteDialog
import ua.com.brisavel.app.ui.main.cart.preorder.PreorderPaymentActivity
import ua.com.brisavel.app.ui.main.cart.result.OrderConfirmationActivity
import ua.com.brisavel.app.ui.main.cart.result.accepted.OrderAcceptedActivity
import ua.com.brisavel.app.ui.main.cart.utils.asPoorProduct
import ua.com.brisavel.app.ui.main.cart.utils.asPoorProductItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.smoothScrollToTopOfPosition
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NavigationBar

@Suppress("TooManyFunctions")
class CartFragment : BaseFragment() {

    companion object {
        /**
         * Argument keys read back in onAttach; both are written only by createWaitingForArguments.
         */
        private const val EX_PREFERRED_MODE = "ex_preferred_mode"
        private const val EX_WAIT_FOR_ARGUMENTS = "ex_wait_for_arguments"

        /**
         * Builds a cart that skips initWithDefaults in onAttach and only shows a placeholder title
         * chosen by preferredMode. The caller must then initialise the view model itself, either
         * through initOrder or through postponedExpressInitializer, as launchExpressPickupCart
         * does.
         */
        fun createWaitingForArguments(preferredMode: PreferredMode): CartFragment {
            return CartFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EX_WAIT_FOR_ARGUMENTS, true)
                    putSerializable(EX_PREFERRED_MODE, preferredMode)
                }
            }
        }

        /**
         * Used only to pick the placeholder title in onAttach; as an enum it is Serializable,
         * which putSerializable requires.
         */
        enum class PreferredMode { OrderEdit, ExpressPickup }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that may fire outside that
     * window use _binding?. rather than mBinding.
     */
    private var _binding: CartV5FragmentBinding? = null
    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView.
     */
    private val mBinding get() = _binding!!

    /**
     * Assigned in onAttach, which runs before onCreateView reads it at its first line.
     */
    internal lateinit var mViewModel: CartViewModel

    /**
     * Created with the fragment and kept across view recreation; initUI attaches it to each new
     * RecyclerView.
     */
    private val adapter = CartAdapter()

    /**
     * Last state fully rendered. It lets the observer skip an equal emission and is the source for
     * the price totals and the scroll indices, so those indices match the rows the adapter
     * actually holds.
     */
    private var mLastConsumedState: CartViewModel.State? = null

    /**
     * Set in onAttach, initOrder and initExpressPickup, and copied into the title view in
     * onResume.
     */
    private var fragmentTitle = ""

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires.
     */
    private val addToCartActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data?.extras != null) {
                // The count comes from the "result_count" extra of the returned intent.
                val resultCount = result.data?.extras?.getDouble("result_count")
                lastAddToCartCallback?.invoke(resultCount ?: 1.0)
            }
            // Cleared on every result, OK or not, so a stored callback fires at most once per
            // launch.
            lastAddToCartCallback = null
        }

    /**
     * Only RESULT_OK confirms the order; a cancelled confirmation screen leaves the cart
     * unchanged.
     */
    private val checkoutConfirmationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                mViewModel.onOrderConfirmed(requireContext())
            }
        }

    /**
     * Last comment field that gained focus. It is never cleared on focus loss, so it may point at
     * a view that is no longer focused; clearing focus on it again is harmless.
     */
    private var currentViewWithFocus: View? = null

    /**
     * Stays null until the end of initUI, so scrollToTop does nothing before the view exists.
     */
    private var scrollToTopAction: (() -> Unit)? = null

    /**
     * Read from the default shared preferences under "PREF_DEBUG_INFO", false when absent; it
     * gates the two debug hint views.
     */
    private var showDebugInfo = false

    /**
     * Must exist before the item decoration draws and before ItemTouchHelper is built, since both
     * use swipeController!!.
     */
    internal var swipeController: CartSwipeControllerV5? = null

    /**
     * Set before the fragment is shown and run once in the first onResume after it, then cleared,
     * so the express pickup setup happens only after onAttach has created the view model.
     */
    var postponedExpressInitializer: (() -> Unit)? = null
    private var lastAddToCartCallback: ((Double) -> Unit)? = null

    /**
     * Milliseconds the wish-list snack stays before fading out.
     */
    private val snackTime: Long = 3000L
    /**
     * Runs the snack's delayed hide on the main thread. The posted runnable can outlive the view,
     * which is why it guards its view access with try/catch.
     */
    private val wishSnackHandler = Handler(Looper.getMainLooper())
    /**
     * When true, the item decoration paints demo swipe buttons instead of the normal swipe
     * controller drawing. playDemo sets it, and drawDemoDecorations resets it when no product row
     * exists.
     */
    internal var drawingDemoMode = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logged on every view creation, including a recreation after returning from the back
        // stack.
        mViewModel.logViewCartFirebaseEvent()
        _binding = CartV5FragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read here rather than in onAttach, so a preference change takes effect the next time the
        // view is created.
        showDebugInfo = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("PREF_DEBUG_INFO", false)

        initUI()
    }

    /**
     * Runs before onCreateView, so both the view model and fragmentTitle are ready when the view
     * is built and resumed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Kept in the fragment's store, so it lives until the fragment is destroyed.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CartViewModel::class.java)

        // A Boolean stored with putBoolean comes back through getSerializable boxed; `as? Boolean`
        // gives null when the key is absent, so only an explicit true takes the waiting branch.
        val waitForArgs = arguments?.getSerializable(EX_WAIT_FOR_ARGUMENTS) as? Boolean
        val preferredMode = arguments?.getSerializable(EX_PREFERRED_MODE) as? PreferredMode

        if (waitForArgs == true) {
            // The OrderEdit title shows "..." in place of the order number until initOrder
            // replaces it with order.number. ExpressPickup gets its final title at once, and a
            // missing mode shows "- - -".
            fragmentTitle = when (preferredMode) {
                PreferredMode.OrderEdit -> {
                    getString(
                        R.string.cabinet_order_edit_navigation_title,
                        "..."
                    )
                }

                PreferredMode.ExpressPickup -> {
                    getString(R.string.cart_title_express_pickup)
                }

                else -> "- - -"
            }

        } else {
            // The normal cart path: the view model loads its default cart mode right away.
            mViewModel.initWithDefaults()
            fragmentTitle = getString(R.string.cart_main_navigation_title)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the postponed initializer before the title is applied below, so the express title
        // it sets is the one displayed.
        postponedExpressInitializer?.invoke()
        postponedExpressInitializer = null
        // Pairs with applyApplicationLayoutParams in onStop: pan mode is active only while this
        // fragment is resumed.
        applyFragmentLayoutParams()
        // Passes true here, whereas other calls in this class use the parameter's default.
        mViewModel.notifyFragmentResumed(true)
        mBinding.title.text = fragmentTitle
    }

    override fun onPause() {
        // Called before super.onPause, while the view model still holds the text gathered by the
        // comment fields' onTextChanged callbacks.
        mViewModel.saveAndReleaseTmpComments()
        super.onPause()
    }

    override fun onStop() {
        applyApplicationLayoutParams()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the last state ensures that the first state delivered to a recreated view is
        // rendered instead of being skipped as equal.
        mLastConsumedState = null
        _binding = null
    }

    /**
     * Steps are ordered so that the swipe controller exists before the decoration and touch helper
     * use it, adapter listeners are set before rows bind, and state observation starts only after
     * every view is configured.
     */
    private fun initUI() {

        mBinding.appModeHint.isVisible = showDebugInfo

        mBinding.preorderDebugHint.isVisible = showDebugInfo

        initSwipeController()

        setupAdapterParams()

        mBinding.rvContent.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@CartFragment.adapter
        }

        mBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only on a user drag, not on fling or settle: focus is dropped, the keyboard is
                // hidden, and any row left swiped open is closed without running its action.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    currentViewWithFocus?.clearFocus()
                    (currentViewWithFocus as? EditText)?.let {
                        UiUtils.hideKeyboard(requireActivity(), it)
                    }

                    // Silently close swiped item
                    swipeController?.resetDrawingFlags()
                }
            }
        })

        // Disable change animations
        (mBinding.rvContent.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // onDraw paints beneath the rows, so the swipe buttons appear behind a translated row.
        mBinding.rvContent.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                if (drawingDemoMode) {
                    drawDemoDecorations(c)
                } else {
                    // Relies on initSwipeController having run earlier in initUI.
                    swipeController!!.onDraw(c)
                }
            }
        })

        // The swipe controller acts as the ItemTouchHelper callback that detects swipes on rows.
        val itemTouchHelper = ItemTouchHelper(swipeController!!)
        itemTouchHelper.attachToRecyclerView(mBinding.rvContent)

        mBinding.dotsMenu.setDebouncedOnClickListener {
            // isActivated is true only when updateContextMenuButton found the state not loading
            // and discounts ready.
            if (mBinding.dotsMenu.isActivated) {
                mViewModel.onContextMenuClicked()
            }
        }

        // The button's action depends on the host: inside OrderEditActivity it closes after a 250
        // ms delay, inside MainActivity it navigates back, and in any other host it only hides the
        // keyboard.
        mBinding.closeButton.setDebouncedOnClickListener {
            currentViewWithFocus?.clearFocus()
            (currentViewWithFocus as? EditText)?.let {
                UiUtils.hideKeyboard(requireActivity(), it)
            }

            // Check activity type to finish "edit order" mode
            (requireActivity() as? OrderEditActivity)?.let {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    it.onCloseButtonPressed()
                }, 250L)
            }

            // Check activity type to back standard navigation
            if (requireActivity() is MainActivity) {
                NavigationUtils.back(navigator)
            }
        }

        mBinding.cartOrderBtn.setDebouncedOnClickListener {
            // Only OrderButtonState.ACTIVATED sets isActivated, so taps in loading or
            // minimum-price states are ignored.
            if (it.isActivated) {
                mViewModel.onOrderBtnClicked()
            }
        }

        initEmptyFragment()

        observeCommands()

        observeState()

        mBinding.swipeRefresh.run {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.tomato_two))
            setOnRefreshListener {
                // The pull spinner is dismissed immediately; loading is shown by the progress
                // overlay driven by state in showLoading.
                isRefreshing = false
                mViewModel.onSwipeRefresh()
            }
        }

        scrollToTopAction = {
            mBinding.rvContent.smoothScrollToTopOfPosition(0)
        }
    }

    /**
     * Only the delete button is handled. An unavailable row is converted with asPoorProductItem so
     * both row types reach the same view model call, and any other row type is ignored. Swipe
     * removal uses the silent variant, while a row's own remove callback calls
     * onItemRemoveActionPerformed.
     */
    private fun initSwipeController() {

        val swipeControllerActionListener = object : CartSwipeControllerActionListener {
            override fun onRightClicked(
                item: BaseCartRvItem?,
                button: CartSwipeControllerActionListener.Button
            ) {
                if (button == CartSwipeControllerActionListener.Button.BTN_DELETE) {
                    if (item is ProductItem) {
                        mViewModel.onItemRemoveSilentlyActionPerformed(item)
                    } else if (item is ProductUnavailableItem) {
                        mViewModel.onItemRemoveSilentlyActionPerformed(item.asPoorProductItem())
                    }
                }
            }
        }

        swipeController = CartSwipeControllerV5(swipeControllerActionListener, requireContext())
    }

    /**
     * Fills the empty-cart placeholder. The additional action text is set while the view stays
     * hidden.
     */
    private fun initEmptyFragment() {
        mBinding.fragmentEmptyCart.emptyListIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_cart_empty
            )
        )
        mBinding.fragmentEmptyCart.titleText.text = getString(R.string.cart_main_background_title)
        mBinding.fragmentEmptyCart.descriptionText.text =
            getString(R.string.cart_main_background_text)

        mBinding.fragmentEmptyCart.additionalAction.isGone = true
        mBinding.fragmentEmptyCart.additionalAction.text =
            getString(R.string.cart_main_background_action)

        mBinding.cartGoShoppingBtn.isActivated = true
        // The cast throws a ClassCastException outside MainActivity, for example in
        // OrderEditActivity; it is caught and logged, so the button then does nothing.
        mBinding.cartGoShoppingBtn.setDebouncedOnClickListener {
            try {
                (activity as MainActivity).navigateFromExternalToSection(NavigationBar.Section.HOME)
            } catch (e: Exception) {
                Log.e(logTag, "Exception occurred", e)
            }
        }
    }

    /**
     * Every adapter callback forwards to mViewModel. The position argument is ignored except where
     * it is passed on as the quiz or value-click position.
     */
    private fun setupAdapterParams() {
        adapter.onCartItemInteractionListener = object :
            CartProductViewHolder.OnCartItemInteractionListener {
            override fun onItemClicked(item: ProductItem, position: Int) {
                mViewModel.onCartItemClicked(item)
            }

            override fun onItemValueChanged(item: ProductItem, newValue: Double, position: Int) {
                mViewModel.onCartItemCountChanged(item, newValue)
            }

            override fun onItemValueClicked(item: ProductItem, currentValue: Double, position: Int) {
                // The empty string fills the navigation source argument, the same kind that
                // showQuiz accepts.
                mViewModel.onCartItemValueClicked(item, currentValue, "", position)
            }

            override fun onItemRemoveSilently(item: ProductItem, position: Int) {
                mViewModel.onItemRemoveActionPerformed(item)
            }

            override fun onItemReachedStockLimit(item: ProductItem, position: Int) {
                mViewModel.onItemReachedStockLimit(item)
            }

            override fun onItemAddToWishListClicked(item: ProductItem, position: Int) {
                mViewModel.onAddToWishListClicked(item)
            }

            override fun onQuizClicked(item: ProductItem, position: Int) {
                mViewModel.onQuizClicked(item, "", position)
            }
        }

        adapter.onUnavailableCartItemInteractionListener = object :
            CartProductUnavailableViewHolder.OnCartItemInteractionListener {
            override fun onItemAddToWishListClicked(item: ProductUnavailableItem, position: Int) {
                mViewModel.onAddToWishListClicked(item.asPoorProductItem())
            }

            override fun onItemClicked(item: ProductUnavailableItem, position: Int) {
                mViewModel.onCartItemClicked(item.asPoorProductItem())
            }
        }

        adapter.commentInputListener = object :
            CartProductViewHolder.CommentInputListener {
            override fun onTextChanged(item: ProductItem, position: Int, text: String?) {
                // Called on every keystroke; the view model only commits the comment on the done
                // action or on focus loss below.
                mViewModel.addToTmpCommentsMap(item, text)
            }

            override fun onDoneAction(item: ProductItem, position: Int, view: EditText?) {
                UiUtils.hideKeyboard(requireActivity(), view)
                mViewModel.onCartItemCommentTextChanged(item, view?.text.toString())
            }

            // Gaining focus records the field for later keyboard hiding, and losing focus commits
            // its text. In both cases the row is scrolled to the top of the list with a zero
            // offset, using _binding? because focus can change while the view is torn down.
            override fun onFocusChanged(item: ProductItem, v: View, position: Int, hasFocus: Boolean) {
                if (hasFocus) {
                    currentViewWithFocus = v
                }

                if (!hasFocus) {
                    val view = (v as? EditText)
                    mViewModel.onCartItemCommentTextChanged(item, view?.text.toString())
                }
                _binding?.rvContent?.let {
                    (it.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
                }
            }
        }

        // Mirrors the product comment listener for the checkout comment field in the totals row.
        adapter.checkoutCommentInputListener = object:
            CartTotalViewHolder.CommentInputListener {
            override fun onTextChanged(position: Int, text: String?) {
                mViewModel.updateTmpCheckoutCommentField(text)
            }

            override fun onDoneAction(position: Int, view: EditText?) {
                UiUtils.hideKeyboard(requireActivity(), view)
                mViewModel.onCheckoutCheckoutCommentChanged(view?.text.toString())
            }

            override fun onFocusChanged(v: View, hasFocus: Boolean, position: Int) {
                if (hasFocus) {
                    currentViewWithFocus = v
                }

                if (!hasFocus) {
                    val view = (v as? EditText)
                    mViewModel.onCheckoutCheckoutCommentChanged(view?.text.toString())
                }
                _binding?.rvContent?.let {
                    (it.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
                }
            }
        }

        adapter.checkoutClickListener = { type ->
            mViewModel.onCheckoutItemClicked(type)
        }

        // One listener serves three views, and the view id selects the action. An unknown id does
        // nothing.
        adapter.checkoutClickPhoneListener = { view ->
            when(view.id) {
                R.id.rootCheckoutItemPhone -> {
                    mViewModel.onCheckoutPhoneClicked(receivingAnother = false)
                }
    
                R.id.phoneReceivingAnother -> {
                    mViewModel.onCheckoutPhoneClicked(receivingAnother = true)
                }
                
                R.id.removeReceiving -> {
                    // After removing the other recipient's phone, notifyFragmentResumed is called
                    // with its default argument.
                    mViewModel.removePhoneReceiving()
                    mViewModel.notifyFragmentResumed()
                }
            }
        }

        adapter.onExpressButtonClickListener = {
            mViewModel.onExpressButtonClicked()
        }

        adapter.onExpressAddProductsClickListener = {
            mViewModel.onExpressAddProductsClicked()
        }

        adapter.onOrderClickListener = { orderNumber ->
            mViewModel.onActiveOrderClicked(orderNumber)
        }

        // duration and effect come from the adapter unchanged.
        adapter.vibratorCallback = { duration, effect ->
            VibratorUtil.vibrate(requireActivity(), duration, effect)
        }
    }

    private fun observeCommands() {
        // The subscription is tied to viewLifecycleOwner, so commands stop when the view is
        // destroyed and resume with a new view.
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    // Observe state changes
    private fun observeState() {
        // Rendering order: rows are diffed in first, then the overlays, buttons, menu, blocking
        // view and refresh flag are updated from the same state. The state is recorded last, as
        // the state that askConfirmation and the scroll helpers read.
        mViewModel.state().observe(
            viewLifecycleOwner,
            CartFragmentSamAndroidxLifecycleObserverClosure0 { state: CartViewModel.State ->
                if (mLastConsumedState != null && mLastConsumedState == state) {
                    return@CartFragmentSamAndroidxLifecycleObserverClosure0
                }

                val uiModels = state.toUiList()
                adapter.applyDiffUtil(uiModels)

                showLoading(state)

                updateUiState(state)

                updateOrderButton(
                    btnState = state.orderButtonState,
                    minPriceValue = state.minPrice
                )

                updateContextMenuButton(state)

                blockUi(state.demoMode)

                enableSwipeRefresh(state.isSwipeRefreshAvailable())

                updateDebugInfo()

                mLastConsumedState = state
            }
        )
    }

    private fun enableSwipeRefresh(enable: Boolean) {
        mBinding.swipeRefresh.isEnabled = enable
    }

    private fun blockUi(block: Boolean) {
        // Each call is reported through mReporter with the requested value.
        mReporter.appAction("blockUi: $block", logTag)
        // The blocking view is visible in demo mode, as passed from state.demoMode.
        mBinding.blockingView.isVisible = block
    }

    private fun showLoading(state: CartViewModel.State) {
        // Any one flag shows the overlay. For example, an empty cart that is not loading still
        // shows loadingBackground and progressBar.
        if (state.emptyCart || state.isLoading || state.isEditRequestInProgress) {
            mBinding.loadingBackground.isVisible = true
            mBinding.progressBar.isVisible = true
        } else {
            mBinding.loadingBackground.isVisible = false
            mBinding.progressBar.isVisible = false
        }
    }

    private fun updateUiState(state: CartViewModel.State) {
        // hideAll hides the dots menu in every mode, but switches the list and empty placeholder
        // only in CART mode.
        val hideAll = state.showDefaultEmptyState()

        mBinding.dotsMenu.visibility =
            if (!hideAll && state.isDotsMenuVisible) View.VISIBLE else View.INVISIBLE

        mBinding.closeButton.isVisible = state.isBackButtonVisible
        // Set visual mode
        when (state.mode) {
            // ORDER gets a cross icon and EXPRESS_PICKUP a back arrow; other modes keep whatever
            // drawable the button already shows.
            CartViewModel.Mode.ORDER -> {
                mBinding.closeButton.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_cross_v5)
                )
            }

            CartViewModel.Mode.EXPRESS_PICKUP -> {
                mBinding.closeButton.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.back)
                )
            }

            else -> {
                // ignore
            }
        }

        // In CART mode, visibility follows emptyCart and hideAll. Every other mode always shows
        // the order button and the list, and hides the empty placeholder and the go-shopping
        // button, even when there are no items.
        if (state.mode == CartViewModel.Mode.CART) {
            mBinding.cartOrderBtn.isVisible = !state.emptyCart
            mBinding.cartOrderBtnText.isVisible = !state.emptyCart
            mBinding.rvContent.isGone = hideAll
            mBinding.fragmentEmptyCart.root.isVisible = hideAll
            mBinding.cartGoShoppingBtn.isVisible = state.emptyCart
            mBinding.cartGoShoppingBtnText.isVisible = state.emptyCart

        } else {
            mBinding.cartOrderBtn.isVisible = true
            mBinding.cartOrderBtnText.isVisible = true
            mBinding.rvContent.isVisible = true
            mBinding.fragmentEmptyCart.root.isGone = true
            mBinding.cartGoShoppingBtn.isGone = true
            mBinding.cartGoShoppingBtnText.isGone = true
        }
    }

    private fun updateDebugInfo() {
        if (showDebugInfo) {
            mBinding.appModeHint.text = "APP MODE: ${mViewModel.getDebugAppMode()}"
            mBinding.preorderDebugHint.text = "PREORDER: ${mViewModel.getDebugPreorderFlag()}"
        }
    }

    private fun updateOrderButton(btnState: OrderButtonState, minPriceValue: Double) {

        // Only ACTIVATED makes the button clickable through the check in its click listener.
        mBinding.cartOrderBtn.isActivated = (btnState == OrderButtonState.ACTIVATED)

        // While loading, the button background is made fully transparent so only the progress bar
        // and the grey text below remain visible.
        mBinding.cartOrderBtn.alpha = if (btnState == OrderButtonState.LOADING) {
            0f
        } else {
            1f
        }

        mBinding.cartOrderBtnProgressBar.isVisible = (btnState == OrderButtonState.LOADING)

        // The label comes from the minimum price when that blocks the order, from the preloader
        // text while loading, and otherwise from mViewModel.cartMode rather than state.mode.
        mBinding.cartOrderBtnText.text = when (btnState) {
            OrderButtonState.DEACTIVATED_MIN_PRICE -> {
                // The price is truncated to whole units and grouped with "%,d" in the default
                // locale. Where that separator is a comma it becomes a non-breaking space, so
                // 1500.7 gives 1500, then "1,500", then "1 500" with a non-breaking space that
                // keeps the number on one line.
                val formattedPrice = "%,d".format(minPriceValue.toInt()).replace(",", "\u00A0")
                getString(R.string.cart_main_button_next_disabled, formattedPrice)
            }

            OrderButtonState.LOADING -> {
                getString(R.string.checkout_button_preloader_text)
            }

            else -> when (mViewModel.cartMode) {
                CartViewModel.Mode.ORDER -> getString(R.string.checkout_button_edit_done)
                CartViewModel.Mode.EXPRESS_PICKUP -> getString(R.string.checkout_button_express_pickup_done)
                else -> getString(R.string.cart_main_button_next)
            }
        }

        mBinding.cartOrderBtnText.setTextColor(
            if (btnState == OrderButtonState.LOADING) {
                ContextCompat.getColor(requireContext(), R.color.grayish_blue)
            } else {
                ContextCompat.getColor(requireContext(), R.color.white)
            }
        )
    }

    /**
     * The menu is active only when the state is not loading and discountsReady is true. When
     * inactive it fades to 0.1 alpha and stops taking clicks.
     */
    private fun updateContextMenuButton(state: CartViewModel.State) {
        fun activated(state: CartViewModel.State) =
            !state.isLoading && state.discountsReady

        val contextMenuActivated = activated(state)
        mBinding.dotsMenu.isClickable = contextMenuActivated
        mBinding.dotsMenu.isActivated = contextMenuActivated

        mBinding.dotsMenu.animate().alpha(if (contextMenuActivated) 1f else 0.1f)
    }

    // Commands
    fun initOrder(order: Order) {
        mViewModel.initWithOrder(order)

        fragmentTitle = requireContext().getString(R.string.cabinet_order_edit_navigation_title, order.number)
        mBinding.title.text = fragmentTitle
    }

    /**
     * Leaves the title view untouched because it runs from onResume through
     * postponedExpressInitializer, just before onResume copies fragmentTitle into the title view.
     */
    private fun initExpressPickup() {
        mViewModel.initWithExpressPickup()
        fragmentTitle = requireContext().getString(R.string.cart_title_express_pickup)
    }

    private fun postponeInitExpressPickup() {
        postponedExpressInitializer = { initExpressPickup() }
    }

    /**
     * Adds 500 ms before playDemo, which waits another 500 ms itself, so the first slide begins
     * about 1.5 s after this call once its animator start delay is counted.
     */
    fun postponeDemo(endCallback: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            playDemo(endCallback)
        }, 500)
    }

    /**
     * Pushes a new CartFragment in waiting mode rather than switching this one. The new fragment
     * initialises express pickup on its own first onResume.
     */
    fun launchExpressPickupCart() {
        val cartFragment = createWaitingForArguments(PreferredMode.ExpressPickup)
            .also {
                it.postponeInitExpressPickup()
            }

        NavigationUtils.navigateToFragment(navigator, cartFragment)
    }

    fun askConfirmation() {
        // The analytics total is the order total without delivery, clamped to 0 when null or not
        // positive, plus the preorder total or 0. For example, 250.0 and a null preorder give
        // 250.0, while -5.0 and 100.0 give 100.0.
        val totalOrderPrice = (mLastConsumedState?.calculateTotalOrderPriceWithoutDelivery().takeIf { it ?: 0.0 > 0.0 } ?: 0.0) +
                (mLastConsumedState?.calculateTotalPreorderPrice() ?: 0.0)

        logBeginCheckoutProcessFirebaseEvent(price = totalOrderPrice, currency = "UAH")

        // Totals that are null or not positive reach the confirmation screen as null. Its OK
        // result returns through checkoutConfirmationLauncher to onOrderConfirmed.
        OrderConfirmationActivity.startForResult(
            requireActivity(),
            mLastConsumedState?.calculateTotalOrderPrice().takeIf { it ?: 0.0 > 0.0 },
            mLastConsumedState?.calculateTotalPreorderPrice().takeIf { it ?: 0.0 > 0.0 },
            checkoutConfirmationLauncher
        )
    }

    fun showProductDetails(productId: String) {
        // Only the id is set; ProductDetailsFragment receives a Product with every other field
        // left at its default.
        val product = Product().also {
            it.id = productId
        }
        NavigationUtils.navigateToFragment(
            navigator,
            ProductDetailsFragment.newInstance(product)
        )
    }

    /**
     * The dialog reports the chosen menu item through callback; this fragment only hosts it in
     * childFragmentManager.
     */
    fun showCartContextMenu(callback: (CartContextMenuDialog.MenuItem) -> Unit) {
        CartContextMenuDialog.newInstance(callback)
            .show(childFragmentManager, "CartContextMenu")
    }

    fun showDeleteDialog() {
        DeleteDialog.newInstance {
            // The dialog's result is passed unchanged to the view model.
            mViewModel.onItemDeleteDialogResultReceived(it)
        }.show(childFragmentManager, "CartDeleteDialog")
    }

    fun showStockDialog() {
        CartStockDialog.newInstance {
            // Only a confirming result deletes unavailable items; a negative result is ignored.
            if (it) {
                mViewModel.deleteUnavailableItems()
            }
        }.show(childFragmentManager, "CartStockDialog")
    }

    fun showTimeSlotAlertDialog() {
        CartTimeSlotAlertDialog.newInstance().show(childFragmentManager, "CartTimeSlotAlertDialog")
    }

    /**
     * The index is computed against mLastConsumedState, so it matches the rows last given to the
     * adapter. -1 means the row is absent and nothing scrolls; otherwise the row's top is aligned
     * with the list's top.
     */
    fun scrollToTimeSlot() {
        val itemIndex = mViewModel.getTimeSlotItemIndex(mLastConsumedState)
        if (itemIndex == -1) {
            return
        }

        (mBinding.rvContent.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(itemIndex, 0)
    }

    fun scrollToToExpressHeader() {
        // Same lookup and -1 rule as scrollToTimeSlot, for the express header row.
        val itemIndex = mViewModel.getExpressHeaderItemIndex(mLastConsumedState)
        if (itemIndex == -1) {
            return
        }
        (mBinding.rvContent.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(itemIndex, 0)
    }

    fun scrollToPreorderInfo() {
        // Same lookup and -1 rule, for the preorder info row.
        val itemIndex = mViewModel.getPreorderInfoItemIndex(mLastConsumedState)
        if (itemIndex == -1) {
            return
        }

        (mBinding.rvContent.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(itemIndex, 0)
    }

    fun scrollToFirstUnavailable() {
        // Same lookup and -1 rule, for the first unavailable product row.
        val itemIndex = mViewModel.getFirstUnavailableIndex(mLastConsumedState)
        if (itemIndex == -1) {
            return
        }

        (mBinding.rvContent.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(itemIndex, 0)
    }

    fun showCheckoutDeliveryDialog() {
        CheckoutDeliveryDialog()
            .show(childFragmentManager, "CheckoutDeliveryDialog")
    }

    fun showPaymentTypeDialog() {
        CheckoutPaymentTypeDialog()
            .show(childFragmentManager, "CheckoutPaymentTypeDialog")
    }

    fun showTimeSlotsDialog() {
        CheckoutTimeSlotsDialog()
            .show(childFragmentManager, "CheckoutTimeSlotsDialog")
    }

    fun showCheckoutPhoneDialog(receivingAnother: Boolean) {
        CheckoutPhoneDialog.newInstance(receivingAnother)
            .show(childFragmentManager, "CheckoutPhoneDialog")
    }

    fun showCheckoutCallbackDialog() {
        CheckoutCallbackDialog()
            .show(childFragmentManager, "CheckoutCallbackDialog")
    }

    fun showOrder(orderNumber: String) {
        // Works only inside MainActivity. It switches to the account section, then pushes
        // PurchasesFragment with "force_show_order" and "order_number"; in any other host it does
        // nothing.
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).navigateFromExternalToSection(NavigationBar.Section.ACCOUNT) {
                val purchasesFragment = PurchasesFragment().also { fragment ->
                    fragment.arguments = Bundle().apply {
                        putBoolean("force_show_order", true)
                        putString("order_number", orderNumber)
                    }
                }

                NavigationUtils.navigateToFragment(navigator, purchasesFragment)
            }
        }
    }

    fun showCatalogInfoblock(id: String, title: String) {
        // Each host type switches to its own catalog section before pushing the info-block product
        // list; any other activity gets no navigation.
        when {
            requireActivity() is MainActivity -> {
                (requireActivity() as MainActivity).navigateFromExternalToSection(NavigationBar.Section.CATALOG) {
                    NavigationUtils.navigateToFragment(navigator, CatalogProductsFragmentV5.newInstance(BlockType.CATALOG_INFO_BLOCK, title, id))
                }
            }

            requireActivity() is OrderEditActivity -> {
                (requireActivity() as OrderEditActivity).navigateFromExternalToSection(OrderNavigationBar.Section.CATALOG) {
                    NavigationUtils.navigateToFragment(navigator, CatalogProductsFragmentV5.newInstance(BlockType.CATALOG_INFO_BLOCK, title, id))
                }
            }
        }
    }

    fun showOverLimitAlert() {
        // Uses the nullable context, not requireContext, unlike showErrorAlert below.
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    fun showQuiz(productItem: ProductItem, navigationSource: String, position: Int) {
        // The launcher delivers the quiz result to the handler registered in
        // addToCartActivityLauncher.
        AddToCartActivity.startForResult(
            parent = this@CartFragment,
            productName = productItem.title.orEmpty(),
            productId = productItem.cartItem.productId,
            fromContext = AddToCartActivity.CallContext.CART,
            launcher = addToCartActivityLauncher,
            navigationSource,
            position
        )
    }

    /**
     * Starts the preorder payment screen from this fragment; order may be null while preorder is
     * required.
     */
    fun showPreorderPaymentScreen(order: Order?, preorder: Order) {
        PreorderPaymentActivity.start(this@CartFragment, order, preorder)
    }

    fun showCheckoutSuccess(order: Order?) {
        // The order's phone is stored only when present, before the accepted screen opens.
        order?.phone?.let {
            mViewModel.updateLastSavedDeliveryPhone(it)
        }

        // Opens the accepted screen with no payment result and no preorder.
        OrderAcceptedActivity.start(
            activity = requireActivity(),
            order = order,
            paymentSuccessful = null,
            preorder = null,
        )
    }

    fun finishEditMode() {
        (requireActivity() as? OrderEditActivity)?.finishAfterSuccess()
    }

    fun showNetworkErrorAlert() {
        // The retry callback only asks the view model to try again; the dialog is tagged
        // "ERR_DLG".
        CartNetworkErrorAlertDialog.newInstance(
            callback = {
                mViewModel.onRetryButtonClicked()
            }
        ).show(childFragmentManager, "ERR_DLG")
    }

    /**
     * Shows the given string resource with a single acknowledge button that just closes the
     * dialog.
     */
    fun showErrorAlert(@StringRes errorEditOrder: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(errorEditOrder)
            .setPositiveButton(R.string.general_understand, null)
            .create()
            .show()
    }

    fun selectWishLists(productItem: ProductItem) {
        // The tag includes the product id, so dialogs for different products carry distinct tags.
        val product = productItem.cartItem.asPoorProduct()

        AddProductToWishListDialog.newInstance(product).show(
            childFragmentManager,
            "AddProductToWishListDialog_" + product.id
        )
    }

    /**
     * The snack fades in over 300 ms. Its action opens wish-list selection and hides the snack at
     * once; otherwise it fades out 300 ms after snackTime and is then set gone.
     */
    fun showWishListSnack(productItem: ProductItem) {

        mBinding.wishSnackView.root.isVisible = true
        mBinding.wishSnackView.root.animate()
            .alpha(1f)
            .setDuration(300)
            .start()

        mBinding.wishSnackView.actionButton.setOnClickListener {
            selectWishLists(productItem)
            mBinding.wishSnackView.root.isGone = true
        }

        // This runnable can run after the view is destroyed, when mBinding throws; the try/catch
        // turns that into a debug log.
        wishSnackHandler.postDelayed({
            try {
                mBinding.wishSnackView.root.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction {
                        try {
                            mBinding.wishSnackView.root.isGone = true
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

    /**
     * Demo of the swipe gesture on the first product row. If no product row exists, the demo is
     * finished immediately. Otherwise the list scrolls to that row, and 500 ms later the row
     * slides left by the button width and back while the buttons are painted beneath it.
     */
    private fun playDemo(endCallback: () -> Unit) {
        fun applyDemoSettings(position: Int, endCallback: () -> Unit) {
            // Returns without animating when the view is already gone. A null view holder, for a
            // row not yet laid out, still runs the animators but moves no view.
            val viewHolder =
                (_binding ?: return).rvContent.findViewHolderForLayoutPosition(position)
            val itemView = viewHolder?.itemView

            val leftTrAnimator = AnimatorSet()

            // Switches the decoration to drawDemoDecorations before the first frame of the slide.
            drawingDemoMode = true

            // First step animation (starts from 0 to -buttonWidth)
            val firstTransitionAnimator =
                ValueAnimator.ofFloat(0f, -swipeController!!.buttonWidth).apply {
                    // Slides from 0 to minus the button width over 500 ms after a 500 ms delay.
                    // Each frame forces RIGHT_VISIBLE and invalidates decorations so the buttons
                    // are redrawn under the moving row.
                    duration = 500
                    startDelay = 500

                    addUpdateListener { valueAnimator ->
                        // Forced to set right position to draw buttons
                        swipeController!!.forceSetButtonsShownState(CartSwipeControllerV5.ButtonsState.RIGHT_VISIBLE)
                        val translationX = valueAnimator.animatedValue as Float
                        itemView?.translationX = translationX

                        // Forced to draw.
                        try {

                            // Invalidation makes the decoration's onDraw run on this frame; the
                            // catch covers frames that arrive after the view is destroyed.
                            mBinding.rvContent.invalidateItemDecorations()
                        } catch (e: Exception) {
                            Log.d(logTag, "Can not process on binding. Fragment already destroyed", e)
                        }
                    }
                }

            // Second step animation (starts from -buttonWidth back to 0)
            val secondTransitionAnimator =
                ValueAnimator.ofFloat(-swipeController!!.buttonWidth, 0f).apply {
                    // Returns the row from minus the button width to 0 with the same 500 ms delay
                    // and duration, giving about 2 s for both steps.
                    duration = 500
                    startDelay = 500

                    addUpdateListener { valueAnimator ->
                        // Forced to set right position to draw buttons
                        swipeController!!.forceSetButtonsShownState(CartSwipeControllerV5.ButtonsState.RIGHT_VISIBLE)
                        val translationX = valueAnimator.animatedValue as Float
                        itemView?.translationX = translationX

                        // Forced to draw.
                        try {
                            mBinding.rvContent.invalidateItemDecorations()
                        } catch (e: Exception) {
                            Log.d(logTag, "Can not process on binding. Fragment already destroyed", e)
                        }
                    }
                }

            leftTrAnimator.playSequentially(
                firstTransitionAnimator, secondTransitionAnimator
            )

            // The listener receives this fragment and endCallback for the end of the whole
            // sequence.
            leftTrAnimator.addListener(
                CartFragmentPlayDemoApplyDemoSettingsClosure1x1(this, endCallback)
            )

            leftTrAnimator.start()
        }

        val firstProductIndex = mViewModel.getFirstProductIndex(mLastConsumedState)
        if (firstProductIndex == -1) {
            mViewModel.onDemoFinished()
            return
        }

        // Scrolling first gives the row a chance to be laid out before the delayed lookup by
        // layout position.
        _binding?.rvContent?.layoutManager?.scrollToPosition(firstProductIndex)

        Handler(Looper.getMainLooper()).postDelayed({
            applyDemoSettings(firstProductIndex, endCallback)
        }, 500)
    }

    /**
     * Called from the decoration's onDraw on each frame in demo mode. Without a product row it
     * finishes the demo and turns demo drawing off, so later frames use the normal swipe drawing.
     */
    private fun drawDemoDecorations(c: Canvas) {
        val firstProductIndex = mViewModel.getFirstProductIndex(mLastConsumedState)
        if (firstProductIndex == -1) {
            mViewModel.onDemoFinished()
            drawingDemoMode = false
            return
        }

        // Looks the row up by adapter position, while applyDemoSettings uses the layout position
        // of the same index; nothing is drawn when the row is not laid out.
        mBinding.rvContent.findViewHolderForAdapterPosition(firstProductIndex)?.let { viewHolder ->
            swipeController!!.forceDraw(c, viewHolder)
        }
    }

    /**
     * Pan mode keeps a focused comment field visible above the keyboard while this fragment is
     * resumed.
     */
    private fun applyFragmentLayoutParams() {
        // Set adjustment of it's own layout. Must be called in onResume method
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    /**
     * Restores ADJUST_NOTHING when the fragment stops, undoing the pan mode set in onResume.
     */
    private fun applyApplicationLayoutParams() {
        // Restore the application-wide soft input mode. Called in onStop
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    fun notifyDialogDismissed(dialog: DialogFragment, dismissAfterSuccess: Boolean, data: Any? = null) {
        // A successful wish-list dialog that returns a ChangesCommit updates only that product.
        // Data of any other type returns without action, and every other dismissal calls
        // notifyFragmentResumed with its default argument.
        if (dialog is AddProductToWishListDialog && dismissAfterSuccess) {
            val commit = data as? AddProductToUserListDialogViewModel.ChangesCommit ?: return
            commit.product?.let {
                mViewModel.notifyWithItemChanges(it)
            }
        } else {
            mViewModel.notifyFragmentResumed()
        }
    }

    fun scrollToTop() {
        // Does nothing until initUI has set scrollToTopAction; afterwards it smoothly scrolls the
        // list to position 0.
        scrollToTopAction?.invoke()
    }
}
