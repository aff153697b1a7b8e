/*
 * Robolectric tests that sign a user in with SignedInShop.openHome, open MainActivity on the home
 * tab, and drive the ForYou feed list, its dialogs and the fragments it opens against a
 * BackendServer shared by the whole class. The server starts once before the class and stops after
 * it, and each test signs in a different guid. Every lookup polls with waitFor, which idles the
 * main looper in 100 ms steps until its condition holds or 20 seconds pass. The helpers feed,
 * holder and pages find the feed list, a bound row of a given holder type, and the HTML loaded
 * into web views.
 */
package ua.com.brisavel.app.ui.main.home

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.chip.ChipGroup
import kohii.v1.exoplayer.Kohii
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.openHome
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.ui.main.home.language.BottomDialogLanguage
import ua.com.brisavel.app.ui.main.home.offer.OfferDetailsFragment
import ua.com.brisavel.app.ui.main.home.offers.OffersFragment
import ua.com.brisavel.app.ui.main.home.tabs.foryou.ForYouFragment
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.RectVideoViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.SnapBannersCarouselViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.TimeSlotViewHolder
import ua.com.brisavel.app.ui.main.home.timeslots.BottomDialogAvailableTimeSlotsV5

/** The home tab of a signed-in user on the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Runs after every test, so that work still pending from this test does not land in the next
     * test's sign-in.
     */
    @After
    fun settle() = SignedInShop.settle()

    @Test
    fun feedShowsTheShopsCarouselsAndProducts() {
        val main = openHome("home-feed")
        val feed = feed(main)
        // texts scrolls the feed to every adapter position, so rows below the screen are read too,
        // and waitFor repeats this until the carousels have loaded.
        waitFor("carousels") { "Fresh from local farms" in texts(feed) }
        assertTrue(texts(feed).containsAll(listOf("Golden apples", "Bestsellers", "New arrivals")))
    }

    @Test
    fun nearestSlotOpensTheSlotsOfEachShipment() {
        val main = openHome("home-slots")
        // Rows whose title is hidden are skipped; the first bound TimeSlotViewHolder with a
        // visible title is the one tapped.
        val row = holder<TimeSlotViewHolder>(feed(main)) { it.itemView.findViewById<View>(R.id.title).isVisible() }
        row.itemView.performClick()
        // While the dialog or its view is absent the safe-call chain yields null, which is not
        // false, so waiting goes on until layoutLoading exists and is hidden.
        waitFor("slots dialog") { shown<BottomDialogAvailableTimeSlotsV5>(main)?.view?.findViewById<View>(R.id.layoutLoading)?.isVisible() == false }
        val dialog = shown<BottomDialogAvailableTimeSlotsV5>(main)!!.requireView()
        // No order yet, so the feed offers pickup: its days and slots are listed.
        assertTrue(dialog.findViewById<ChipGroup>(R.id.chipGroupDates).childCount > 0)
        assertTrue(dialog.findViewById<RecyclerView>(R.id.rvSlots).adapter!!.itemCount > 0)
        // Delivery needs the address of a last order: none, so no slots.
        dialog.findViewById<View>(R.id.navFirstText).performClick()
        // The visible noSlotsText shows that the delivery result has arrived, so the empty count
        // below is not read too early.
        waitFor("delivery") { dialog.findViewById<View>(R.id.noSlotsText).isVisible() }
        assertEquals(0, dialog.findViewById<RecyclerView>(R.id.rvSlots).adapter!!.itemCount)
    }

    @Test
    fun personalOffersOpenAnOfferWithItsProducts() {
        val main = openHome("home-offers")
        // Until the user's offers come, the carousel holds skeleton banners.
        val offers = holder<SnapBannersCarouselViewHolder>(feed(main)) { "Personal offers" in texts(it.itemView) && pages(it.itemView).any { p -> "offerId=" in p } }
        // The carousel's own button, not the more-cell's inner one of the same id.
        (offers.itemView as ViewGroup).children.first { it.id == R.id.moreActionButton }.performClick()
        // OffersFragment counts as shown only once it is resumed.
        waitFor("offers") { shown<OffersFragment>(main) != null }
        // Waits for at least one laid-out banner, then takes the WebView whose loaded HTML names
        // offerId=o1; first throws if no laid-out banner has it.
        val web = shown<OffersFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.rv).let { rv ->
            waitFor("offer banners") { rv.childCount > 0 }
            (0 until rv.childCount).map { rv.getChildAt(it).findViewById<WebView>(R.id.webView) }
                .first { "offerId=o1" in shadowOf(it).lastLoadDataWithBaseURL.data }
        }
        // A tap on the banner's link: o1 is the weekend sale.
        val link = Regex("href=\"([^\"]+)\"").find(shadowOf(web).lastLoadDataWithBaseURL.data)!!.groupValues[1]
        // The href is the first one in the banner's HTML, and it is handed straight to the WebView
        // client as a tapped link would be.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link)
        // Bananas appearing means the offer's products have loaded; == true covers the null while
        // the fragment or its view is absent.
        waitFor("offer details") { shown<OfferDetailsFragment>(main)?.view?.let { "Bananas" in texts(it) } == true }
        assertTrue(texts(shown<OfferDetailsFragment>(main)!!.requireView()).containsAll(listOf("Weekend sale", "Cucumbers")))
    }

    @Test
    fun userWithoutLanguageIsAskedAndKeepsTheAppsOne() {
        // With language null, the user data posted to the backend carries no userLocalization
        // field.
        val main = openHome("home-language", language = null)
        waitFor("language dialog") { shown<BottomDialogLanguage>(main) != null }
        shown<BottomDialogLanguage>(main)!!.requireView().findViewById<View>(R.id.btnOk).performClick()
        waitFor("dismissed") { shown<BottomDialogLanguage>(main) == null }
        // Reads the user back from the backend with the signed-in token until the language the app
        // used is saved.
        waitFor("language saved") { "\"userLocalization\":\"en\"" in backend("GET", "user/data") }
    }

    @Test
    fun videoBlockIsBoundToItsPlayerAndTheUserTurnsSoundOn() {
        val main = openHome("home-video")
        val home = shown<ForYouFragment>(main)!!
        val video = holder<RectVideoViewHolder>(feed(main)) { "From the farm to your door" in texts(it.itemView) }
        val player = video.itemView.findViewById<PlayerView>(R.id.videoView)
        // Looks up the playback bound to the PlayerView container through the fragment's Kohii
        // manager, polling until the block has been bound.
        waitFor("playback") { Kohii[home].register(home).playbacks[player] != null }
        val playback = Kohii[home].register(home).playbacks[player]!!
        assertTrue(playback.media.uri.toString().endsWith("/video/v1.mp4"))
        // Sound is off until the user turns it on; the choice is kept for every video cell.
        assertTrue(playback.volumeInfo.mute)
        video.itemView.findViewById<View>(R.id.soundLayout).performClick()
        assertFalse(playback.volumeInfo.mute)
        // The default false makes the assertion fail if the key was never written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("VIDEO_SOUND_ENABLED", false))
    }

    @Test
    fun feedThatFailsToLoadOnRefreshShowsTheErrorWithARetry() {
        val main = openHome("home-refresh-error")
        waitFor("carousels") { "Fresh from local farms" in texts(feed(main)) }
        // Taken before the refresh; the same view is checked once the failed load reaches the UI.
        val error = shown<ForYouFragment>(main)!!.requireView().findViewById<View>(R.id.errorStateView)
        // The backend goes away, so the refreshed feed's content fails to load.
        server.stop()
        try {
            // Calls the layout's refresh listener directly, as a finished pull would.
            SignedInShop.pullToRefresh(shown<ForYouFragment>(main)!!.requireView().findViewById(R.id.swipeRefresh))
            waitFor("error") { error.findViewById<TextView>(R.id.message).text.toString() == main.getString(R.string.error_for_you) }
            assertTrue(error.isVisible() && error.findViewById<View>(R.id.btnRetry).hasOnClickListeners())
        } finally {
            // Assigns the new server so that stopBackend stops the running one; startBackend also
            // sets brisavel.baseUrl to the new server's url.
            server = SignedInShop.startBackend()
        }
    }

    /**
     * Throws if ForYouFragment is not resumed.
     */
    private fun feed(main: MainActivity): RecyclerView = shown<ForYouFragment>(main)!!.requireView().findViewById(R.id.rv)

    /**
     * On each poll scans every adapter position, scrolling to it and idling the main looper so its
     * row is bound, and keeps the first holder of type T that passes ready; if position 3 is a T
     * failing ready, the scan goes on to 4.
     */
    private inline fun <reified T : RecyclerView.ViewHolder> holder(rv: RecyclerView, crossinline ready: (T) -> Boolean): T {
        var found: T? = null
        waitFor(T::class.java.simpleName) {
            found = (0 until (rv.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                rv.scrollToPosition(i)
                shadowOf(android.os.Looper.getMainLooper()).idle()
                (rv.findViewHolderForAdapterPosition(i) as? T)?.takeIf(ready)
            }
            found != null
        }
        return found!!
    }

    /**
     * Collects, depth first, the data last loaded into every WebView under view; web views that
     * loaded nothing add no entry.
     */
    private fun pages(view: View): List<String> = when (view) {
        is WebView -> listOfNotNull(shadowOf(view).lastLoadDataWithBaseURL?.data)
        is ViewGroup -> view.children.flatMap { pages(it) }.toList()
        else -> emptyList()
    }

    /**
     * INVISIBLE and GONE both count as not visible.
     */
    private fun View.isVisible() = visibility == View.VISIBLE

    companion object {
        /**
         * Shared by every test in the class and reassigned by the refresh-error test.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = SignedInShop.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
