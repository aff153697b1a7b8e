/*
 * Hosts order editing as a screen with three sections (the order cart, the catalog and the wish
 * list), each backed by its own fragment back stack in a multi-stack navigator. The navigation
 * bar, the navigator's stack-selected listener and the view model's currentSection are kept in
 * step in both directions. onCreate switches the app mode to ORDER_EDIT, picks the initial
 * section, then passes the order from the intent extras to the cart fragment after a short delay.
 * onDestroy restores REGULAR mode. Closing always goes through the view model's canGoBack check
 * before finishing.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.tunjid.androidx.navigation.MultiStackNavigator
import com.tunjid.androidx.navigation.Navigator
import com.tunjid.androidx.navigation.multiStackNavigationController
import java.io.Serializable
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ActivityOrderEditBinding
import ua.com.brisavel.app.interfaces.GlobalFragmentContext
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.widget.OrderNavigationBar
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListFragmentV5
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.menu.CartEditOrderCancelDialog
import ua.com.brisavel.app.ui.main.catalog.catalog.CatalogFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.setMarginEnd
import ua.com.brisavel.app.ui.utils.setMarginStart
import ua.com.brisavel.app.utils.keyboard.KeyboardHeightObserver
import ua.com.brisavel.app.utils.keyboard.KeyboardHeightProvider

class OrderEditActivity : BaseActivity(), KeyboardHeightObserver, Navigator.Controller {

    companion object {
        private const val EX_ORDER = "ex_order"
        /**
         * Puts the order in the intent as a Serializable extra under EX_ORDER and launches it
         * through the caller's launcher, so the caller receives the RESULT_OK that
         * finishAfterSuccess sets.
         */
        fun startEdit(
            activity: Activity,
            order: Order,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, OrderEditActivity::class.java)
            intent.putExtra(EX_ORDER, order as Serializable)
            launcher.launch(intent)
        }
    }

    private lateinit var mBinding: ActivityOrderEditBinding
    private lateinit var mViewModel: OrderEditViewModel

    private var initialSectionSelected = false
    /**
     * Keeps initOrder from handing the order over more than once; it becomes true only when the
     * delayed handoff actually runs, not when it is scheduled.
     */
    var orderInitialized = false

    /**
     * Starts at 200 dp and is replaced in onCreate by half the screen height. After that, each
     * nonzero height the keyboard reports overwrites it, so it holds the last open-keyboard size
     * even after the keyboard hides.
     */
    var lastKeyboardHeight: Int = dpToPx(200); private set
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider

    // One stack per navigation bar section, each rooted at the section's fragment
    override val navigator: MultiStackNavigator by multiStackNavigationController(
        OrderNavigationBar.Section.values().size,
        R.id.fragmentContainer,
        MultiStackNavigator.BackStackType.UniqueEntries
    ) { index ->
        when (OrderNavigationBar.Section.values().first { it.index == index }) {
            // The cart fragment is built without an order; it gets one later through initOrder.
            OrderNavigationBar.Section.ORDER -> CartFragment.createWaitingForArguments(CartFragment.Companion.PreferredMode.OrderEdit)
            OrderNavigationBar.Section.CATALOG -> CatalogFragment()
            OrderNavigationBar.Section.WISH_LIST -> WishListFragmentV5()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate. It pops the active stack, and only when nothing was
        // popped does it ask to close the screen.
        onBackPressedDispatcher.addCallback(this) {
            if (!navigator.pop()) requestClosing()
        }

        super.onCreate(savedInstanceState)

        mBinding = ActivityOrderEditBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // A non-null saved state means the navigator restores its own stacks, which decides how
        // the initial section is applied below.
        val fromRecreation = savedInstanceState != null

        mViewModel = ViewModelProvider(this, viewModelFactory).get(OrderEditViewModel::class.java)
        // Reverted to REGULAR in onDestroy, so the ORDER_EDIT mode lasts exactly as long as this
        // activity.
        mViewModel.switchAppMode(Scopes.AppModeScope.AppMode.ORDER_EDIT)
        mViewModel.observeCommands(this, this)

        lastKeyboardHeight = ActivityUtils.getHalfScreenHeight(this)

        keyboardHeightProvider = KeyboardHeightProvider(this)
        // Posted to the root view's queue, so the provider starts only after the content view has
        // been set.
        mBinding.root.post { keyboardHeightProvider.start() }

        mBinding.navigationBar.setOnSectionClickListener(object : OrderNavigationBar.OnSectionClickListener {
            override fun onSectionClick(
                section: OrderNavigationBar.Section,
                clickNature: OrderNavigationBar.ClickNature
            ) {
                // The section is stored in the view model before acting on the click, so it
                // survives recreation.
                mViewModel.currentSection = section
                processOnSectionClick(section, clickNature)
            }
        })

        // Also covers stack changes that do not come from the bar, such as back presses, by
        // mirroring them into the view model and the bar.
        navigator.setStackSelectedListener { stackIndex ->
            val section = OrderNavigationBar.Section.values().first { it.index == stackIndex }
            mViewModel.currentSection = section
            mBinding.navigationBar.syncSelectedSectionUi(section)
        }

        navigator.setTransactionModifier { transaction, incomingFragment ->
            val current = navigator.current
            // Lets the outgoing fragment adjust the transaction that brings in the next fragment,
            // but only when it implements TransactionModifier.
            if (current is Navigator.TransactionModifier) {
                current.augmentTransaction(
                    transaction,
                    incomingFragment = incomingFragment
                )
            }
        }

        // One-time trick:
        // if Activity was recreated, we can only sync the currently selected tab.
        // if not, just initialize the default/selected one by software
        mViewModel.currentSection?.let {
            if (fromRecreation) mBinding.navigationBar.syncSelectedSectionUi(it)
            else mBinding.navigationBar.requestSectionSwitch(it)
        } ?: mBinding.navigationBar.requestSectionSwitch(OrderNavigationBar.Section.ORDER)
        initialSectionSelected = true


        initOrder()

        mBinding.root.post {
            mViewModel.checkHint()
        }
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider.setKeyboardHeightObserver(this)

        // A null count is shown as 0, which hides the badge.
        mViewModel.cartItemsCount.observe(this) {
            onGetCartItemsCountSuccess(it ?: 0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detached while paused, so keyboard heights reported in the background are not recorded.
        keyboardHeightProvider.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        // The mode is reset before super.onDestroy runs.
        mViewModel.switchAppMode(Scopes.AppModeScope.AppMode.REGULAR)
        super.onDestroy()
        keyboardHeightProvider.close()
    }

    // -- CORE -- //

    private fun initOrder() {
        val order = intent.extras?.get(EX_ORDER) as? Order
        // Shows an error when the extra is missing or is not an Order.
        if (order == null) ActivityUtils.showError(this, RuntimeException("Can not retrieve order"))

        if (!orderInitialized)
            // Waits 250 ms and acts only if a CartFragment is the current fragment at that moment.
            Handler(Looper.getMainLooper()).postDelayed({
                (navigator.current as? CartFragment)?.initOrder(order!!)
                orderInitialized = true
            }, 250)
    }

    private fun processOnSectionClick(
        section: OrderNavigationBar.Section,
        nature: OrderNavigationBar.ClickNature
    ) {
        closeHint()
        // A DEFAULT click switches stacks. Any other click nature checks whether the section's
        // root fragment is on top: if it is, that fragment scrolls to top; otherwise the active
        // stack is cleared. For example, pressing CATALOG again while a product page sits above
        // CatalogFragment clears the catalog stack.
        if (nature == OrderNavigationBar.ClickNature.DEFAULT) {
            showSection(section)
        } else {
            val current = navigator.current!!

            if (current.javaClass == getSectionMappedFragmentClass(section))
                scrollBaseFragmentToTop(section)
            else
                navigator.activeNavigator.clear()
        }
    }

    // -- NAVIGATION -- //

    private fun showSection(section: OrderNavigationBar.Section) {
        navigator.show(section.index)
    }

    /**
     * Mirrors the navigator's root fragments, so the class comparison in processOnSectionClick
     * tells whether the stack is at its root.
     */
    private fun getSectionMappedFragmentClass(section: OrderNavigationBar.Section): Class<out BaseFragment> {
        return when (section) {
            OrderNavigationBar.Section.ORDER -> CartFragment::class.java
            OrderNavigationBar.Section.CATALOG -> CatalogFragment::class.java
            OrderNavigationBar.Section.WISH_LIST -> WishListFragmentV5::class.java
        }
    }

    private fun scrollBaseFragmentToTop(section: OrderNavigationBar.Section) {
        when (section) {
            OrderNavigationBar.Section.ORDER ->
                (navigator.current as? CartFragment)?.scrollToTop()
            OrderNavigationBar.Section.CATALOG ->
                (navigator.current as? CatalogFragment)?.scrollToTop()
            OrderNavigationBar.Section.WISH_LIST ->
                (navigator.current as? WishListFragmentV5)?.scrollToTop()
            else -> {
                // noop
            }
        }
    }

    /**
     * Goes through the bar instead of the navigator, so the bar's UI, the click listener and the
     * view model all update. doOnNext is handed to the bar.
     */
    fun navigateFromExternalToSection(
        section: OrderNavigationBar.Section,
        doOnNext: (() -> Unit)? = null
    ) {
        mBinding.navigationBar.requestSectionSwitch(section, doOnNext)
    }

    // -- CART ITEMS -- //

    private fun onGetCartItemsCountSuccess(count: Int) {
        // For example, a count of 3 shows "3", while 0 hides the badge.
        mBinding.navigationBar.updateBadge(
            OrderNavigationBar.Section.ORDER,
            value = count.toString(),
            showBadge = count > 0
        )
    }

    // -- KEYBOARD -- //

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // A height of 0 means the keyboard is hidden, and it is ignored so the last real height is
        // kept.
        if (height != 0) lastKeyboardHeight = height
    }

    // -- OTHER -- //

    private fun requestClosing() {
        // If the view model refuses, the activity stays open.
        if (mViewModel.canGoBack()) {
            finish()
        }
    }

    /**
     * Hides the overlay if it is shown, and always tells the view model the hint was closed.
     */
    private fun closeHint() {
        if (mBinding.hint.root.visibility == View.VISIBLE) {
            mBinding.hint.root.visibility = View.GONE
        }

        mViewModel.closeHint()
    }

    fun showCatalogHint() {
        val catSection = mBinding.navigationBar.getSectionView(OrderNavigationBar.Section.CATALOG)
        val catSectionX = catSection.x
        val catSectionW = catSection.width
        val halfDivW = dpToPx(10)
        // Centres the triangle under the catalog section. For example, with x=120 and width=100
        // (halved to 50 by integer division), and with dpToPx(10) returning 30 (halved to 15), the
        // position is 120+50-15=155.
        val position = catSectionX + catSectionW / 2 - halfDivW / 2

        // Fades the triangle out, moves it to the position, then fades it back in, with each step
        // starting in the previous step's end action.
        mBinding.hint.wishListHintTriangle.animate()
            .alpha(0f)
            .withEndAction {
                mBinding.hint.wishListHintTriangle.animate().x(position).withEndAction {
                    mBinding.hint.wishListHintTriangle.animate().alpha(1f).start()
                }.start()
            }.start()

        mBinding.hint.root.visibility = View.VISIBLE
        mBinding.hint.hintText.text = getString(R.string.order_edit_hint_catalog)
        mBinding.hint.hintView.setMarginStart(dpToPx(60))
        mBinding.hint.hintView.setMarginEnd(dpToPx(60))

        // Any touch on the overlay closes the hint and consumes the event.
        mBinding.hint.root.setOnTouchListener { _, _ ->
            closeHint()
            true
        }
    }

    fun showDiscardAllChangesDialog() {
        CartEditOrderCancelDialog
            .newInstance { cancelTriggered ->
                if (cancelTriggered) mViewModel.onDiscardOrderChangesRequested()
            }.show(supportFragmentManager, "DLG_CANCEL_EDIT")
    }

    fun onCloseButtonPressed() {
        requestClosing()
    }

    fun finishAfterSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    val navigationViewFromActivity: OrderNavigationBar
        get() = mBinding.navigationBar

    override fun onBackPressed() {
        // A GlobalFragmentContext fragment decides first, and only a true result from onBack
        // passes the press on to default handling, which runs the dispatcher callback registered
        // in onCreate. Other fragments always pass it on.
        when (val currentFragment = navigator.activeNavigator.current) {
            is GlobalFragmentContext -> {
                if (currentFragment.onBack()) {
                    super.onBackPressed()
                }
            }
            else -> super.onBackPressed()
        }
    }

}
