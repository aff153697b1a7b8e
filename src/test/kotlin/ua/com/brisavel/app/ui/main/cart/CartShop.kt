/*
 * Drives the cart tab for tests of a signed-in user. openCart seeds the cart through the catalog
 * view model with products fetched from the test backend, clicks the cart section and polls until
 * the list has a finished total row and one product row per seeded pair. The read helpers (list,
 * items, item, loaded) all reach into the fragment's rvContent RecyclerView and its CartAdapter
 * list, so the fragment's view must exist when they run. tap, pickup and placeOrder build on them:
 * scroll a row into view, idle the main looper so its holder is bound, click, then wait with
 * waitFor until the dialogs and the cart reach the next state. placeOrder first waits for the
 * order button to become activated.
 */
package ua.com.brisavel.app.ui.main.cart

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.api.cognito.CognitoService
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter
import ua.com.brisavel.app.ui.main.cart.adapter.data.BaseCartRvItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutAddressItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.TotalItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.callback.CheckoutCallbackDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.CheckoutDeliveryDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.pickup.CheckoutPickupFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.phone.CheckoutPhoneDialog
import ua.com.brisavel.app.ui.main.cart.result.OrderConfirmationActivity
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsViewModel
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.openHome
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.widget.NavigationBar

/** Tests of the cart tab of a signed-in user (SignedInShop) on the backend stand-in. */
internal object CartShop {

    /** Puts [items] (product id to count) into the cart as the catalog does, with the backend's product, then opens the cart tab once it has loaded. */
    fun openCart(guid: String, vararg items: Pair<String, Double>): CartFragment {
        val app = ApplicationProvider.getApplicationContext<BrisaVelApp>()
        // Sets the cart-demo flag in the app preferences before home opens, so it is already set
        // when the cart tab first appears.
        PreferenceSource(I18n.getAppPrefs(app), CognitoService(app)).cartDemoShown = true
        val main = openHome(guid)
        // The view model comes from the activity's own factory, so items go into the cart through
        // the catalog's add-to-cart call.
        val catalog = main.viewModelFactory.create(CatalogProductsViewModel::class.java)
        // Each id is fetched as JSON from data/product/wish/{id} and parsed with Gson into
        // Product; the count is a Double, so "p9" to 3.0 adds three of p9.
        items.forEach { (id, count) -> catalog.addToCartSilently(Gson().fromJson(backend("GET", "data/product/wish/$id"), Product::class.java), count) }
        main.navigationBar.getSectionView(NavigationBar.Section.CART).performClick()
        // The wait ends only when the shown CartFragment is loaded and the product rows, available
        // or unavailable and never totals, number as many as the seeded pairs; openCart(g, "p9" to
        // 10.0, "p4" to 1.0) waits for two such rows.
        waitFor("cart") { shown<CartFragment>(main)?.let { loaded(it) && items(it).count { i -> i !is TotalItem && i.viewType in products } == items.size } == true }
        return shown<CartFragment>(main)!!
    }

    /**
     * Both view types count as product rows, so an out-of-stock product still satisfies openCart's
     * row count.
     */
    private val products = setOf(CartAdapter.ViewType.CART_PRODUCT.value, CartAdapter.ViewType.CART_PRODUCT_UNAVAILABLE.value)

    /**
     * A cart with no TotalItem is never loaded; otherwise some total must have stopped loading and
     * the progress bar must not be visible, and both must hold.
     */
    fun loaded(cart: CartFragment) = items(cart).any { it is TotalItem && !it.loading } &&
        cart.requireView().findViewById<View>(R.id.progressBar).visibility != View.VISIBLE

    /**
     * Reads the adapter's backing list, so rows are seen even when they are scrolled off screen.
     */
    fun items(cart: CartFragment): List<BaseCartRvItem> = (list(cart).adapter as CartAdapter).list

    /**
     * requireView throws when the fragment has no view, so every helper here must run while the
     * cart is attached.
     */
    fun list(cart: CartFragment): RecyclerView = cart.requireView().findViewById(R.id.rvContent)

    /**
     * single() throws when there is no row of type T or more than one, so it suits rows that
     * appear once, such as the total or the address row.
     */
    inline fun <reified T : BaseCartRvItem> item(cart: CartFragment): T = items(cart).filterIsInstance<T>().single()

    /** Taps the row showing the first [T] of the list. */
    inline fun <reified T : BaseCartRvItem> tap(cart: CartFragment) {
        val rv = list(cart)
        // If no row is a T, indexOfFirst gives -1, no holder is found and the !! below throws.
        val i = items(cart).indexOfFirst { it is T }
        rv.scrollToPosition(i)
        // Idling the main looper lets the scroll lay out and bind the row; without it an
        // off-screen row would have no view holder yet.
        shadowOf(Looper.getMainLooper()).idle()
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /**
     * The cast holds only while the cart is hosted by MainActivity.
     */
    fun main(cart: CartFragment) = cart.requireActivity() as MainActivity

    /** Opens the delivery row and saves pickup from the store, then waits for the cart to load the pickup slots. */
    fun pickup(cart: CartFragment) {
        tap<CheckoutAddressItem>(cart)
        waitFor("delivery dialog") { shown<CheckoutDeliveryDialog>(main(cart)) != null }
        // Tab index 1 of the dialog's TabLayout is the one that shows CheckoutPickupFragment,
        // which the next wait checks.
        shown<CheckoutDeliveryDialog>(main(cart))!!.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        waitFor("pickup tab") { shown<CheckoutPickupFragment>(main(cart)) != null }
        shown<CheckoutPickupFragment>(main(cart))!!.requireView().findViewById<View>(R.id.saveBtn).performClick()
        // After pickup the address row's description holds the resource id of the pickup-details
        // string, not a String as after courier checkout.
        waitFor("pickup in the cart") { shown<CheckoutDeliveryDialog>(main(cart)) == null && loaded(cart) &&
            item<CheckoutAddressItem>(cart).description == R.string.checkout_dialog_delivery_method_pickup_details }
    }

    /** Orders the cart: saves a phone when asked (until one is saved), closes the callback offer (once an install), confirms; returns MainActivity with the confirmation's result handed back. */
    fun placeOrder(cart: CartFragment): MainActivity {
        val main = main(cart)
        val order = cart.requireView().findViewById<View>(R.id.cartOrderBtn)
        // The button stays inactive below the backend's minimum order, so this wait needs enough
        // in the cart; 271.5 against a 300 minimum never activates it.
        waitFor("order button") { order.isActivated }
        // Each pass presses the order button and waits for a phone dialog, a callback dialog or a
        // started-for-result activity; a phone dialog is filled and saved, a callback dialog is
        // dismissed, and the pass that finds neither leaves the loop.
        while (true) {
            press(order)
            waitFor("next step") { shown<CheckoutPhoneDialog>(main) != null || shown<CheckoutCallbackDialog>(main) != null ||
                shadowOf(main).peekNextStartedActivityForResult() != null }
            val phone = shown<CheckoutPhoneDialog>(main)?.requireView()
            if (phone != null) {
                phone.findViewById<EditText>(R.id.etPhone).setText("+380501112233")
                waitFor("phone valid") { phone.findViewById<View>(R.id.saveBtn).isActivated }
                phone.findViewById<View>(R.id.saveBtn).performClick()
            } else {
                // dismiss returns Unit, so the Elvis breaks only when no callback dialog is shown,
                // which after the wait above means the confirmation activity was started.
                shown<CheckoutCallbackDialog>(main)?.dismiss() ?: break
            }
            // Both dialogs must be gone and the cart reloaded before the next press, or the press
            // could land while the cart is still updating.
            waitFor("dialog closed") { shown<CheckoutPhoneDialog>(main) == null && shown<CheckoutCallbackDialog>(main) == null && loaded(cart) }
        }
        // Takes the confirmation intent off the queue of activities started for result.
        val confirm = startedForResult(main, OrderConfirmationActivity::class.java)
        // Builds the confirmation activity from that intent and taps its confirm button, so that
        // screen runs its own handling of the order.
        Robolectric.buildActivity(OrderConfirmationActivity::class.java, confirm).setup().get().findViewById<View>(R.id.confirmBtn).performClick()
        // Hands RESULT_OK back to MainActivity as the confirmation's result for that intent,
        // letting MainActivity go on after the order.
        shadowOf(main).receiveResult(confirm, Activity.RESULT_OK, null)
        return main
    }

    // Taps again only after the app's click debounce has passed
    private fun press(view: View) {
        // idleFor moves the paused looper's clock forward by one second, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    fun startedForResult(from: Activity, type: Class<*>): Intent {
        // Compares the fully qualified class name of the next intent started for result; peeking
        // leaves it queued.
        waitFor(type.simpleName) { shadowOf(from).peekNextStartedActivityForResult()?.intent?.component?.className == type.name }
        // nextStartedActivityForResult removes the intent from the queue, so a second call would
        // get the one after it.
        return shadowOf(from).nextStartedActivityForResult.intent
    }
}
