/*
 * Drives MainActivity under Robolectric to the product details screen, either by tapping a product
 * cell in the For You feed or by opening the home with a product link. It then taps rows of the
 * details list to check the producer dialog, the wish list, similar products, the express
 * on-boarding and the delivery rules. Every step reads texts from the view tree through
 * SignedInShop helpers and waits on a waitFor condition; details() and row() share that waiting.
 * One backend runs for the whole class, and SignedInShop.settle runs after each test.
 */
package ua.com.brisavel.app.ui.product

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.support.more.DeliveryInfoFragment
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.openHome
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.ui.main.home.tabs.foryou.ForYouFragment
import ua.com.brisavel.app.ui.onboarding.express.ExpressOnBoardingActivity
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductDeliveryViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductExpressInfoViewHolder
import ua.com.brisavel.app.ui.product.v5.producer.ProducerDialogFragment
import ua.com.brisavel.app.ui.product.v5.recommendations.RecommendedProductsDialogFragment

/** Product details, opened from the home feed and from a deep link, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest {

    /**
     * Runs after every test, while the backend started in startBackend keeps running until the
     * class ends.
     */
    @After
    fun settle() = SignedInShop.settle()

    @Test
    fun productFromTheFeedShowsPriceCharacteristicsAndProducer() {
        val main = openHome("product-feed")
        val feed = shown<ForYouFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor("carousel") { "Fresh from local farms" in texts(feed) }
        // The product cell sits in a nested list: first the feed row holding the carousel title,
        // then the row of that row's rvProducts list that shows the product name.
        val cell = row(feed) { "Fresh from local farms" in texts(it) }.findViewById<RecyclerView>(R.id.rvProducts)
            .let { rv -> row(rv) { "Golden apples" in texts(it) } }
        cell.performClick()
        val details = details(main) { "Golden apples" in it }
        // The price is matched as a substring, so any text containing 54 counts, such as a
        // formatted price with a currency sign.
        waitFor("price and producer") { texts(details).any { "54" in it } && "Green Valley Farm" in texts(details) }

        row(details.findViewById(R.id.rvContent)) { "Green Valley Farm" in texts(it) }.performClick()
        waitFor("producer") { shown<ProducerDialogFragment>(main)?.view?.let { "Golden apples" in texts(it) } == true }
        // The founding year is read from the dialog's yearFoundation view only after the dialog
        // shows the product.
        assertEquals("1998", shown<ProducerDialogFragment>(main)!!.requireView().findViewById<TextView>(R.id.yearFoundation).text.toString())
    }

    @Test
    fun deepLinkedProductGoesToTheWishListAndShowsSimilarOnes() {
        val main = openHome("product-link", Uri.parse("https://brisavel.com.ua/product?productId=p1"))
        val details = details(main) { "Golden apples" in it }
        details.findViewById<View>(R.id.toolbarBookmark).performClick()
        // The bookmark tap is checked on the backend: the wish list response must name the
        // product.
        waitFor("wish list") { "Golden apples" in backend("GET", "user/firstFiveWishes") }

        // The similar block's look-all caption takes the tap (actionButton has none).
        row(details.findViewById(R.id.rvContent)) { it.findViewById<View>(R.id.tvLookAll)?.visibility == View.VISIBLE }
            .findViewById<View>(R.id.tvLookAll).performClick()
        // The dialog counts as loaded only once its rv adapter has at least one item; a missing
        // dialog, view, list or adapter counts as zero.
        waitFor("recommendations") { (shown<RecommendedProductsDialogFragment>(main)?.view?.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) > 0 }
        assertTrue(main.getString(R.string.product_details_similar_title) in texts(shown<RecommendedProductsDialogFragment>(main)!!.requireView()))
    }

    @Test
    fun expressInfoOfAnExpressProductOpensTheExpressOnBoarding() {
        val main = openHome("product-express", Uri.parse("https://brisavel.com.ua/product?productId=p1"))
        val rv = details(main) { "Golden apples" in it }.findViewById<RecyclerView>(R.id.rvContent)
        // Rows are picked by view holder type rather than text, so the test does not depend on the
        // express block's wording.
        row(rv) { rv.getChildViewHolder(it) is ProductExpressInfoViewHolder }.performClick()
        // Reads the next activity that MainActivity started, as recorded by Robolectric's shadow;
        // the activity itself is not launched.
        waitFor("express on-boarding") { shadowOf(main).peekNextStartedActivity()?.component?.className == ExpressOnBoardingActivity::class.java.name }
    }

    @Test
    fun deliveryRowOpensTheShippingAndPaymentRules() {
        val main = openHome("product-delivery", Uri.parse("https://brisavel.com.ua/product?productId=p1"))
        val rv = details(main) { "Golden apples" in it }.findViewById<RecyclerView>(R.id.rvContent)
        row(rv) { rv.getChildViewHolder(it) is ProductDeliveryViewHolder }.performClick()
        waitFor("delivery rules") { shown<DeliveryInfoFragment>(main)?.view?.let { "Free, from any of our stores." in texts(it) } == true }
    }

    /**
     * Returns the ProductDetailsFragment's root view once its texts pass loaded; the !! assumes
     * the fragment is still shown after the wait.
     */
    private fun details(main: MainActivity, loaded: (List<String>) -> Boolean): View {
        waitFor("product details") { shown<ProductDetailsFragment>(main)?.view?.let { loaded(texts(it)) } == true }
        return shown<ProductDetailsFragment>(main)!!.requireView()
    }

    /** The first bound row of [rv] that [match]es, scrolled into view. */
    private fun row(rv: RecyclerView, match: (View) -> Boolean): View {
        var found: View? = null
        waitFor("row") {
            // Each pass scrolls to every adapter position in turn and idles the main looper, so
            // the holder for that position is bound before it is looked up; an unbound position
            // would give no holder. The first matching item view wins, and an empty or missing
            // adapter gives no match for that pass.
            found = (0 until (rv.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                rv.scrollToPosition(i)
                shadowOf(Looper.getMainLooper()).idle()
                rv.findViewHolderForAdapterPosition(i)?.itemView?.takeIf(match)
            }
            found != null
        }
        return found!!
    }

    companion object {
        /**
         * Set in startBackend before any test runs and stopped in stopBackend after all of them.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = SignedInShop.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
