/*
 * Runs cart scenarios under Robolectric against a BackendServer started once for the class through
 * SignedInShop, each test passing its own guid to openCart. Tests work through CartShop: seed the
 * cart, tap rows, dialog buttons and the order button, poll with waitFor until the cart reloads,
 * then assert on the adapter's rows or on backend responses. The private helper row scrolls a row
 * into view and returns its item view, and openMapOnFoundAddress drives the courier address search
 * up to the map screen. SignedInShop.settle runs after every test.
 */
package ua.com.brisavel.app.ui.main.cart

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.main.cart.CartShop.item
import ua.com.brisavel.app.ui.main.cart.CartShop.items
import ua.com.brisavel.app.ui.main.cart.CartShop.loaded
import ua.com.brisavel.app.ui.main.cart.CartShop.main
import ua.com.brisavel.app.ui.main.cart.CartShop.openCart
import ua.com.brisavel.app.ui.main.cart.CartShop.tap
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutAddressItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.BaseCartRvItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutTimeSlotItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCardItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCartHeaderMinPrice
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductUnavailableItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.TotalItem
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.CheckoutDeliveryDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.CheckoutAddressFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map.CheckoutMapFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.menu.CartStockDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.menu.DeleteDialog
import ua.com.brisavel.app.ui.main.cart.result.accepted.OrderAcceptedActivity
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor

/** The cart tab's jobs: items synced with the backend, row actions, comments, express pickup, courier and pickup checkout. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    @After
    fun settle() = SignedInShop.settle()

    @Test
    fun filledCartIsPricedAndLimitedByTheBackend() {
        // Milk p9 costs 42.5 and eggs p14 cost 72, as the comment below works out.
        val cart = openCart("cart-fill", "p9" to 3.0, "p14" to 2.0)
        // Comparing sets of title and count pairs ignores row order.
        assertEquals(setOf("Milk 2.5% 900 ml" to 3.0, "Free-range eggs, 10 pcs" to 2.0),
            items(cart).filterIsInstance<ProductItem>().map { it.title to it.count }.toSet())
        // 3 × 42.5 + 2 × 72 = 271.5 stays below the backend's minimum order of 300
        assertEquals(cart.getString(R.string.cart_main_button_next_disabled, "300"),
            cart.requireView().findViewById<TextView>(R.id.cartOrderBtnText).text.toString())
        // With 271.5 under 300 the order button stays inactive.
        assertFalse(cart.requireView().findViewById<View>(R.id.cartOrderBtn).isActivated)
    }

    @Test
    fun unavailableItemIsRemovedBeforeTheOrder() {
        // p4 comes back as the unavailable row checked next.
        val cart = openCart("cart-stock", "p9" to 10.0, "p4" to 1.0)
        assertEquals("Strawberries 250 g", item<ProductUnavailableItem>(cart).title)
        // A pickup choice is made first; the order press after it opens CartStockDialog for the
        // unavailable row.
        CartShop.pickup(cart)
        cart.requireView().findViewById<View>(R.id.cartOrderBtn).performClick()
        waitFor("stock dialog") { shown<CartStockDialog>(main(cart)) != null }
        shown<CartStockDialog>(main(cart))!!.requireView().findViewById<View>(R.id.deleteBtnSurface).performClick()
        // Waits for the reload with no unavailable row, leaving only the milk.
        waitFor("removed") { loaded(cart) && items(cart).none { it is ProductUnavailableItem } }
        assertEquals(listOf("Milk 2.5% 900 ml"), items(cart).filterIsInstance<ProductItem>().map { it.title })
    }

    @Test
    fun courierCheckoutTakesTheFoundAddressWithItsZoneAndSlot() {
        // 10 × 42.5 = 425 clears the 300 minimum, so the cart can go on to checkout.
        val cart = openCart("cart-courier", "p9" to 10.0)
        openMapOnFoundAddress(cart)
        shown<CheckoutMapFragment>(main(cart))!!.requireView().findViewById<View>(R.id.saveBtn).performClick()
        // A non-null time slot shows the cart fetched a slot for the chosen address.
        waitFor("address in the cart") { shown<CheckoutDeliveryDialog>(main(cart)) == null && loaded(cart) &&
            item<CheckoutTimeSlotItem>(cart).timeSlot != null }
        val address = item<CheckoutAddressItem>(cart)
        assertEquals(DeliveryMethod.DELIVERY.stringRes, address.title)
        // For courier delivery the description is a String that begins with the chosen address, so
        // the cast holds here.
        assertTrue((address.description as String).startsWith("Khreshchatyk St, 22"))
        // The city-centre zone prices the delivery; a known zone hides the missing-address note
        assertFalse(item<TotalItem>(cart).showDeliveryErrorMessage)
        assertNotNull(item<TotalItem>(cart).deliveryPrice)
    }

    @Test
    fun commentBeingTypedStaysWhenTheMapIsMoved() {
        val cart = openCart("cart-map-comment", "p9" to 10.0)
        openMapOnFoundAddress(cart)
        // Looked up afresh on every call and null-safe, so a wait can poll whichever map fragment
        // is shown at that moment.
        fun save() = shown<CheckoutMapFragment>(main(cart))?.view?.findViewById<View>(R.id.saveBtn)
        val screen = shown<CheckoutMapFragment>(main(cart))!!.requireView()
        var map: GoogleMap? = null
        // The map arrives in a callback, so the test waits until it is set before moving the
        // camera.
        screen.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        waitFor("map ready") { map != null }
        // A comment begun earlier; the user comes back to the field and goes on typing
        val details = screen.findViewById<EditText>(R.id.etDetails)
        details.setText("Entrance")
        assertTrue(details.requestFocus())
        details.setText("Entrance 2, code 15")
        val centre = LatLng(50.4475, 30.5230)
        // Moving the camera makes the app place a marker at the new centre and enable save again,
        // which the next wait checks before the comment is read.
        map!!.animateCamera(CameraUpdateFactory.newLatLng(centre))
        waitFor("place at the new centre") { map!!.markers.any { it.position == centre } && save()!!.let { it.isActivated && it.isClickable } }
        // The text typed before the map moved must survive the map's update.
        assertEquals("Entrance 2, code 15", details.text.toString())
    }

    @Test
    fun pickupCheckoutTakesTheStoreAndItsSlot() {
        // 10 × 42.5 = 425 is above the minimum, so pickup can be completed.
        val cart = openCart("cart-pickup", "p9" to 10.0)
        CartShop.pickup(cart)
        assertEquals(DeliveryMethod.PICKUP.stringRes, item<CheckoutAddressItem>(cart).title)
        assertNotNull(item<CheckoutTimeSlotItem>(cart).timeSlot)
    }

    @Test
    fun swipedRowIsDeletedByItsButton() {
        val cart = openCart("cart-swipe", "p9" to 3.0, "p14" to 2.0)
        val rv = CartShop.list(cart)
        val row = row<ProductItem>(cart, "Milk 2.5% 900 ml")
        // The swipe distance is 44 dp in pixels; at density 2.0 that is 88.
        SignedInShop.swipeOpenAndTap(rv, row, 44 * rv.resources.displayMetrics.density)
        // Only the eggs row remains once the milk row is deleted.
        waitFor("deleted") { loaded(cart) && items(cart).filterIsInstance<ProductItem>().map { it.title } == listOf("Free-range eggs, 10 pcs") }
    }

    @Test
    fun countDownToZeroAsksBeforeDeleting() {
        val cart = openCart("cart-zero", "p9" to 3.0, "p14" to 1.0)
        // Eggs start at a count of 1, so minus would take them to zero, and the app asks with
        // DeleteDialog first.
        row<ProductItem>(cart, "Free-range eggs, 10 pcs").findViewById<View>(R.id.pickerMinusBtn).performClick()
        waitFor("delete dialog") { shown<DeleteDialog>(main(cart)) != null }
        shown<DeleteDialog>(main(cart))!!.requireView().findViewById<View>(R.id.deleteBtnSurface).performClick()
        waitFor("deleted") { loaded(cart) && items(cart).filterIsInstance<ProductItem>().map { it.title } == listOf("Milk 2.5% 900 ml") }
    }

    @Test
    fun heartPutsTheItemOnTheWishList() {
        val cart = openCart("cart-wish", "p9" to 3.0)
        row<ProductItem>(cart, "Milk 2.5% 900 ml").findViewById<View>(R.id.btnAddToWishList).performClick()
        // Compared with true because inWishList can be null.
        waitFor("wished") { item<ProductItem>(cart).inWishList == true }
        // The backend's first-five-wishes answer must report one wished product.
        assertTrue("\"totalCount\":1" in backend("GET", "user/firstFiveWishes"))
    }

    @Test
    fun itemCommentGoesWithTheOrder() {
        // Six of p1 keep the cart above the minimum so placeOrder can activate the order button.
        val cart = openCart("cart-comment", "p1" to 6.0)
        val comment = row<ProductItem>(cart).findViewById<EditText>(R.id.etComment)
        comment.setText("Ripe ones, please")
        // The Done editor action is what saves the comment; the wait below sees it come back from
        // the reload.
        comment.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor("comment saved") { loaded(cart) && item<ProductItem>(cart).comment == "Ripe ones, please" }
        CartShop.pickup(cart)
        val main = CartShop.placeOrder(cart)
        // Once the confirmation result is handed back, MainActivity starts OrderAcceptedActivity.
        waitFor("accepted") { shadowOf(main).peekNextStartedActivity()?.component?.className == OrderAcceptedActivity::class.java.name }
        // Taking the intent off the queue, its "order" extra is a serialized Order whose number is
        // used to query the backend.
        val number = (shadowOf(main).nextStartedActivity.getSerializableExtra("order") as Order).number!!
        // The stored order must carry the item comment.
        assertTrue("\"comment\":\"Ripe ones, please\"" in backend("GET", "billing/order?orderNumber=$number"))
    }

    @Test
    fun expressCardOpensTheExpressCartOfExpressItems() {
        // A cart with milk and p18 shows an express card row.
        val cart = openCart("cart-express", "p9" to 3.0, "p18" to 1.0)
        row<ExpressCardItem>(cart).findViewById<View>(R.id.proceedButton).performClick()
        // Identity, not equality, tells the new express CartFragment apart from the original one.
        waitFor("express cart") { shown<CartFragment>(main(cart))?.let { it !== cart && loaded(it) } == true }
        val express = shown<CartFragment>(main(cart))!!
        assertEquals(cart.getString(R.string.cart_title_express_pickup), express.requireView().findViewById<TextView>(R.id.title).text.toString())
        // Only the milk row is carried into the express cart.
        assertEquals(listOf("Milk 2.5% 900 ml"), items(express).filterIsInstance<ProductItem>().map { it.title })
        // 3 × 42.5 stays below the minimum order
        item<ExpressCartHeaderMinPrice>(express)
    }

    /** Scrolls to the first [T] row (the product titled [title] if given) and returns it. */
    /** Courier address search: finds Khreshchatyk, takes the first prediction and waits for the map's save button. */
    private fun openMapOnFoundAddress(cart: CartFragment) {
        // Tapping the address row opens the courier address search.
        tap<CheckoutAddressItem>(cart)
        waitFor("address search") { shown<CheckoutAddressFragment>(main(cart)) != null }
        val search = shown<CheckoutAddressFragment>(main(cart))!!.requireView()
        search.findViewById<EditText>(R.id.etAddressInput).setText("Khreshchatyk")
        val found = search.findViewById<RecyclerView>(R.id.rv)
        // Waits until the predictions list has at least one laid-out row.
        waitFor("predictions") { found.childCount > 0 }
        // Taps the first prediction, which opens the map.
        found.getChildAt(0).performClick()
        // The map counts as ready only when its save button is both activated and clickable.
        waitFor("map") { shown<CheckoutMapFragment>(main(cart))?.view?.findViewById<View>(R.id.saveBtn)?.let { it.isActivated && it.isClickable } == true }
    }

    /**
     * When title is given each T row is cast to ProductItem, so this form suits only product rows;
     * no match gives -1 and the !! throws.
     */
    private inline fun <reified T : BaseCartRvItem> row(cart: CartFragment, title: String? = null): View {
        val i = items(cart).indexOfFirst { it is T && (title == null || (it as ProductItem).title == title) }
        CartShop.list(cart).scrollToPosition(i)
        // Idling binds the scrolled-to row so its view holder exists.
        shadowOf(Looper.getMainLooper()).idle()
        return CartShop.list(cart).findViewHolderForAdapterPosition(i)!!.itemView
    }

    companion object {
        /**
         * Set once in startBackend and shared by every test of the class.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = SignedInShop.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
