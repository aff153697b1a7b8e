/*
 * Tests that write to and read from the cart database through DefaultLocalDataBaseSource. Each
 * test first clears all data, because the database is shared within the process. Every call
 * returns LiveData, which the await helper turns into a value by observing it and running the main
 * looper until something arrives.
 */
package ua.com.brisavel.app.persistance

import android.os.Looper
import androidx.lifecycle.LiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.source.DefaultLocalDataBaseSource

/** The cart's Room database, through the source the billing repository uses. */
@RunWith(RobolectricTestRunner::class)
class CartDataBaseTest {
    private val cart = DefaultLocalDataBaseSource()

    @Test fun storesReadsAndHidesZeroCountItems() {
        cart.forceDeleteAllData().await() // the database outlives earlier tests in this process
        val apple = Product(id = "p1", name = "Apple", price = 12.5, allowToOrder = true)
        // count and comment are wrapped with asStatefulUpdate before they are passed to addToCart.
        cart.addToCart(apple, count = 3.0.asStatefulUpdate(), comment = "ripe".asStatefulUpdate()).await()
        // Added through the list overload with piecedItem = false, this product is stored with
        // count 0.1 and no comment, as the next assert shows.
        cart.addToCart(listOf(Product(id = "p2", price = 40.0, piecedItem = false, allowToOrder = true))).await()

        // Sorted by id so the assert does not depend on the order the rows are read in.
        val items = cart.getCartItems().await().data!!.sortedBy { it.productId }
        assertEquals(listOf(Triple("p1", 3.0, "ripe"), Triple("p2", 0.1, null)), items.map { Triple(it.productId, it.count, it.comment) })

        // Count 0 takes an item out of the cart without deleting its row.
        cart.updateCartItemCount("p1", 0.0).await()
        assertEquals(listOf("p2"), cart.getCartItems().await().data!!.map { it.productId })
        // The raw read still returns both rows, p1 with count 0 and p2.
        assertEquals(2, cart.getRawCartItems().await().data!!.size)
    }

    @Test fun weighedItemCountsAsOneInTheCartCount() {
        cart.forceDeleteAllData().await()
        cart.addToCart(Product(id = "p1", name = "Apple", price = 12.5, allowToOrder = true), count = 2.0.asStatefulUpdate()).await()
        cart.addToCart(listOf(Product(id = "p2", price = 40.0, piecedItem = false, allowToOrder = true))).await()
        // Apple with count 2 adds 2 and the weighed p2 adds 1, giving 3 rather than 2.1.
        assertEquals(3, cart.getCartItemsCount().await())
    }

    /**
     * The observer is never removed. A null value counts as "not yet", so LiveData that emits null
     * ends in "no value" after 5 seconds. Each round sleeps 5 ms and then runs the main looper so
     * posted values are delivered.
     */
    private fun <T> LiveData<T>.await(): T {
        var result: T? = null
        observeForever { result = it }
        val until = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < until) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result ?: error("no value")
    }
}
