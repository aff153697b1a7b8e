/*
 * Robolectric tests of the catalog tab, run on a tall screen so long lists lay out in one view.
 * Before each test a fresh user with a random guid is signed in through the Cognito
 * custom-challenge flow, and that user's id token authorises the HTTP calls that seed orders and
 * profile data on the backend. Each test builds MainActivity with an ActivityController, moves
 * through the screens via the navigator's current fragment, and polls with waitFor. Private
 * helpers walk the view tree by text or id and climb to the nearest ancestor with a click
 * listener, because labels are often not themselves clickable. The backend's URL goes into the
 * brisavel.baseUrl system property once per class, before any activity is built.
 */
package ua.com.brisavel.app.ui.main.catalog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.api.cognito.CognitoService
import ua.com.brisavel.app.databinding.ProductCellItemBinding
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.catalog.catalog.CatalogFragment
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.CatalogCategoriesFragment
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.DetailedHistoryOrderFragment
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.main.catalog.search2.SearchFragmentV2
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.SearchAdapter
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchDynamicEntityItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchHistoryTitle
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchProductItem
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.widget.NavigationBar
import ua.com.brisavel.app.widget.horizontalproducts.HorizontalProductsView
import ua.com.brisavel.app.widget.horizontalproducts.ProductViewHolder
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor

/** The catalog tab's jobs, signed in against the backend and Cognito stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CatalogTest {

    @After
    fun settle() = SignedInShop.settle()

    /**
     * main is assigned by openCatalogTab and again after a recreate, while controller stays null
     * until a test builds the activity.
     */
    private val app: BrisaVelApp = ApplicationProvider.getApplicationContext()
    private lateinit var main: MainActivity
    private var controller: ActivityController<MainActivity>? = null
    /**
     * The signed-in user's id token, sent as the Authorization header by backend.
     */
    private lateinit var token: String

    @Before
    fun signedIn() {
        // Preferences are cleared first, so the previous test's stored guid and flags do not carry
        // over.
        I18n.getAppPrefs(app).edit().clear().commit()
        SignedInShop.freshData(app)
        // Signs any earlier user out before the new challenge starts.
        val cognito = CognitoService(app).apply { signOut() }
        // The random suffix gives every test its own user, so data saved on the backend by one
        // test is never seen by another.
        val guid = "catalog-" + UUID.randomUUID()
        // An empty observer keeps the returned LiveData active; its values are not read.
        cognito.getAuthenticationChallenge(guid, app, true).observeForever { }
        waitFor("challenge") { app.challengeContinuation != null }
        // The challenge is answered with the code last issued by CognitoUserPool, and it must be
        // set before continueTask resumes the flow.
        app.challengeContinuation!!.setChallengeResponse("ANSWER", CognitoUserPool.lastIssuedCode()!!)
        app.challengeContinuation!!.continueTask()
        // The session exists only after the answered challenge completes, so its token is read
        // only after this wait.
        waitFor("session") { cognito.cognitoUserSession != null }
        PreferenceSource(I18n.getAppPrefs(app), cognito).userGuid = guid
        token = cognito.cognitoUserSession!!.idToken.jwtToken
        // Seeds the user's name on the backend with the fresh token.
        backend("POST", "user/data", """{"firstName":"Taras","lastName":"Melnyk"}""")
    }

    @After
    fun closeMain() {
        // The null-safe call skips tests that never built the activity.
        controller?.pause()
    }

    @Test
    fun categoryProductsAreSortedAndFiltered() {
        openFruitProducts()

        val products = current() as CatalogProductsFragmentV5
        products.requireView().findViewById<View>(R.id.sortView).performClick()
        val sort = waitForDialog(products, "DLG_SORT")
        sort.requireView().findViewById<View>(R.id.itemCheap).performClick()
        // Cheapest-first order of the five Fruit products.
        waitFor("cheapest first") { products() == listOf("Hass avocado", "Golden apples", "Bananas", "Lemons", "Strawberries 250 g") }

        products.requireView().findViewById<View>(R.id.filterView).performClick()
        // The filter dialog is hosted by the products fragment under the tag dialog_c11.
        val filters = waitForDialog(products, "dialog_c11") as FilterDialogFragment
        waitFor("short filters") { find("Organic", filters.requireView(), prefix = true) != null }
        // Matched by prefix, so the label still matches when more text follows Organic.
        click("Organic", filters.requireView(), prefix = true)
        waitFor("filtered") { products() == listOf("Golden apples") }
        filters.requireView().findViewById<View>(R.id.tvShowResult).performClick()
        waitFor("dialog closed") { products.childFragmentManager.findFragmentByTag("dialog_c11") == null }
        // One active filter shows as 1 on the filter badge once the dialog has closed.
        assertEquals("1", products.requireView().findViewById<TextView>(R.id.tvFilterBadgeText).text.toString())
    }

    @Test
    fun sortSheetOpenAtRotationClosesAndSortsWhenOpenedAgain() {
        openFruitProducts()
        current()!!.requireView().findViewById<View>(R.id.sortView).performClick()
        waitForDialog(current()!!, "DLG_SORT")

        controller!!.recreate()
        // recreate replaces the activity, so main must be read again from the controller.
        main = controller!!.get()
        waitFor("products again") { current() is CatalogProductsFragmentV5 && current()!!.view != null }
        val products = current() as CatalogProductsFragmentV5
        // The sort sheet that was open before recreation must not come back.
        waitFor("sheet closed") { products.childFragmentManager.findFragmentByTag("DLG_SORT") == null }
        products.requireView().findViewById<View>(R.id.sortView).performClick()
        waitForDialog(products, "DLG_SORT").requireView().findViewById<View>(R.id.itemCheap).performClick()
        waitFor("cheapest first") { products() == listOf("Hass avocado", "Golden apples", "Bananas", "Lemons", "Strawberries 250 g") }
    }

    @Test
    fun searchShowsPopularResultsAndHistory() {
        openCatalogTab()
        current()!!.requireView().findViewById<View>(R.id.searchBackground).performClick()
        val popular = app.getString(R.string.search_history_title_popular)
        // The first two rows are the popular heading and then its first entry.
        waitFor("popular searches") { current() is SearchFragmentV2 && searchRows().take(2) == listOf(popular, "Golden apples") }

        current()!!.requireView().findViewById<EditText>(R.id.etQuery).setText("fruit")
        waitFor("results") { searchRows().containsAll(listOf("Fruit", "Fruit & Vegetables", "Hass avocado")) }
        // The row titled exactly Fruit is clicked, not Fruit & Vegetables, because matching is
        // exact unless prefix is set.
        click("Fruit")
        waitFor("category opened") { current() is CatalogProductsFragmentV5 }

        main.onBackPressed()
        waitFor("back in search") { current() is SearchFragmentV2 }
        current()!!.requireView().findViewById<View>(R.id.clearQuery).performClick()
        val viewed = app.getString(R.string.search_history_title_user)
        // Clearing the query shows the viewed category under the user-history heading, above the
        // popular block.
        waitFor("history") { searchRows().take(4) == listOf(viewed, "Fruit", popular, "Golden apples") }
    }

    @Test
    fun pastOrderIsOpenedAndReordered() {
        val slot = backend("GET", "data/pickupSlot?firstAvailable=true", null)
        // Cuts beginTime out of the raw JSON; a slot of {"beginTime":"10:00","endTime":"11:00"}
        // gives 10:00 here and 11:00 below.
        val from = slot.substringAfter("\"beginTime\":\"").substringBefore('"')
        val to = slot.substringAfter("\"endTime\":\"").substringBefore('"')
        // Checks out a pickup order of six p1, so the catalog tab has a past order to list.
        backend("POST", "billing/checkoutV2", """{"order":{"shipmentType":"pickup","deliveryFrom":"$from","deliveryTo":"$to","paymentType":"1"},
            "items":[{"id":"p1","count":6}]}""")
        openCatalogTab()
        // The date text itself need not be clickable; the wait lasts until some ancestor of it has
        // a click listener.
        waitFor("orders history") { find(R.id.tvDate)?.let { clickable(it) } != null }
        clickable(find(R.id.tvDate)!!)!!.performClick()
        waitFor("order products") { current() is DetailedHistoryOrderFragment && find("Golden apples") != null }

        // Add-all is clicked only once it is activated, after the order's products have loaded.
        waitFor("add all enabled") { find(R.id.btnAddAllToCart)!!.isActivated }
        find(R.id.btnAddAllToCart)!!.performClick()
        // Success means the button is gone and the added message is shown in its place.
        waitFor("added") { find(R.id.btnAddAllToCart) == null && find(R.id.addedMessageFrame) != null }
    }

    @Test
    fun leavingPastOrderWhileAnAddedProductFliesToTheCart() {
        val slot = backend("GET", "data/pickupSlot?firstAvailable=true", null)
        val from = slot.substringAfter("\"beginTime\":\"").substringBefore('"')
        val to = slot.substringAfter("\"endTime\":\"").substringBefore('"')
        backend("POST", "billing/checkoutV2", """{"order":{"shipmentType":"pickup","deliveryFrom":"$from","deliveryTo":"$to","paymentType":"1"},
            "items":[{"id":"p1","count":6},{"id":"p8","count":2}]}""")
        openCatalogTab()
        waitFor("orders history") { find(R.id.tvDate)?.let { clickable(it) } != null }
        clickable(find(R.id.tvDate)!!)!!.performClick()
        waitFor("order products") { current() is DetailedHistoryOrderFragment && find("Hass avocado") != null }

        var row = find("Hass avocado")!!
        // Climbs from the product's text to the view whose parent is rvOrders, that is, the order
        // row containing it.
        while ((row.parent as View).id != R.id.rvOrders) row = row.parent as View
        // The search for the add button stays inside that row, so another product's button cannot
        // be hit.
        find(R.id.btnAddToCart, row)!!.performClick()
        main.onBackPressed()
        waitFor("back in the catalog") { current() is CatalogFragment }
        // The fly-to-cart animation (350 ms) ends after the order screen's view is gone.
        repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The test passes when the catalog is still the current screen after the animation has
        // ended.
        assertTrue(current() is CatalogFragment)
    }

    @Test
    fun searchLoaderHidesWhenTheQueryIsTypedBackToTheSearchedOne() {
        openCatalogTab()
        current()!!.requireView().findViewById<View>(R.id.searchBackground).performClick()
        waitFor("search") { current() is SearchFragmentV2 }
        val query = current()!!.requireView().findViewById<EditText>(R.id.etQuery)
        query.setText("fruit")
        waitFor("results") { searchRows().contains("Hass avocado") && !searchLoading() }

        // Typing a longer query and then the searched one back must not leave the loader on.
        query.setText("fruits")
        query.setText("fruit")
        waitFor("loader hidden") { !searchLoading() }
        assertTrue(searchRows().contains("Hass avocado"))
    }

    @Test
    fun filterDialogClosesWhenNoFiltersWereSaved() {
        openCatalogTab()
        val catalog = current() as CatalogFragment
        // newInstance with none shows the dialog with no saved filters.
        FilterDialogFragment.newInstance("none").show(catalog.childFragmentManager, "none")
        // Runs the show transaction at once, so the dialog can be checked before it dismisses
        // itself.
        catalog.childFragmentManager.executePendingTransactions()
        assertTrue(catalog.childFragmentManager.findFragmentByTag("none") is FilterDialogFragment)
        // The dialog then removes itself without any tap.
        waitFor("dialog closed") { catalog.childFragmentManager.findFragmentByTag("none") == null }
    }

    @Test
    fun productTakenOutOfTheCartInOneBlockLeavesTheCartInTheOther() {
        openCatalogTab()
        click("Fruit & Vegetables")
        val news = app.getString(R.string.catalog_news_title)
        val bestsellers = app.getString(R.string.catalog_bestsellers_title)
        // The same product must be listed in both the news block and the bestsellers block.
        waitFor("blocks") { current() is CatalogCategoriesFragment && cell(news, "Hass avocado") != null && cell(bestsellers, "Hass avocado") != null }

        cell(news, "Hass avocado")!!.btnAddToCart.performClick()
        // Its picker closes by itself, then both blocks show the one in the cart.
        waitFor("in the cart in both blocks") { listOf(news, bestsellers).all { inCart(cell(it, "Hass avocado")!!) == "1" } }
        cell(bestsellers, "Hass avocado")!!.btnAddToCart.performClick()
        // The picker is awaited until it accepts taps, since the button first opens it.
        waitFor("picker") { cell(bestsellers, "Hass avocado")!!.numberPicker.isClickable }
        // Minus at a count of 1 takes the product out of the cart.
        cell(bestsellers, "Hass avocado")!!.numberPicker.findViewById<View>(R.id.pickerMinusBtn).performClick()
        // The other block must drop its count too, not just the block that was tapped.
        waitFor("out of the cart in the other block") { inCart(cell(news, "Hass avocado")!!) == null }
    }

    /** The count a product cell shows on its cart button, null while it shows none. */
    private fun inCart(cell: ProductCellItemBinding): String? =
        cell.btnCartValueText.text.toString().takeIf { cell.btnCartValueView.visibility == View.VISIBLE }

    private fun openCatalogTab() {
        // setup takes the activity through create, start and resume.
        controller = buildActivity(MainActivity::class.java).setup()
        main = controller!!.get()
        // Opens the catalog section directly instead of tapping the navigation bar.
        main.navigateFromExternalToSection(NavigationBar.Section.CATALOG)
        waitFor("catalog") { current() is CatalogFragment && find("Fruit & Vegetables") != null }
    }

    /** Catalog tab, then Fruit & Vegetables, then Fruit, until its five products are listed. */
    private fun openFruitProducts() {
        openCatalogTab()
        click("Fruit & Vegetables")
        waitFor("subcategories") { current() is CatalogCategoriesFragment && find("Vegetables") != null }
        click("Fruit")
        waitFor("products") { current() is CatalogProductsFragmentV5 && products().size == 5 }
    }

    private fun current(): Fragment? = main.navigator.current

    /**
     * Lists the titles of product entries only, skipping any other content the fragment holds.
     */
    private fun products(): List<String> =
        (current() as CatalogProductsFragmentV5).contentData.filterIsInstance<ProductItem>().map { it.title }

    /**
     * Maps each search row to its displayed text: headings through their string resource, null
     * product titles and unknown row types as empty strings.
     */
    private fun searchRows(): List<String> = (current()!!.requireView().findViewById<RecyclerView>(R.id.rv).adapter as SearchAdapter).list.map {
        when (it) {
            is SearchHistoryTitle -> app.getString(it.titleStringRes)
            is SearchDynamicEntityItem -> it.title
            is SearchProductItem -> it.title.orEmpty()
            else -> ""
        }
    }

    /** The cell of [product] in the block titled [block] on the current screen, scrolled into view. */
    private fun cell(block: String, product: String): ProductCellItemBinding? {
        // A depth-first walk that collects every HorizontalProductsView, without searching inside
        // one once it is found.
        fun blocks(view: View): List<HorizontalProductsView> = when (view) {
            is HorizontalProductsView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { blocks(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The first block whose title matches exactly; null when none does.
        val rv = blocks(current()!!.requireView()).firstOrNull { it.binding.blockTitle.text.toString() == block }?.binding?.rvProducts ?: return null
        return (0 until (rv.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
            rv.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            (rv.findViewHolderForAdapterPosition(i) as? ProductViewHolder)?.mBinding?.takeIf { it.title.text.toString() == product }
        }
    }

    /**
     * True while the search fragment's loading group is visible.
     */
    private fun searchLoading(): Boolean = current()!!.requireView().findViewById<View>(R.id.loadingGroup).visibility == View.VISIBLE

    private fun waitForDialog(host: Fragment, tag: String): DialogFragment {
        // Waits for the dialog's view, not just the fragment, so callers can query its views at
        // once.
        waitFor(tag) { (host.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return host.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun find(text: String, view: View = current()!!.requireView(), prefix: Boolean = false): View? = when {
        // Any view that is not visible is skipped together with its whole subtree.
        view.visibility != View.VISIBLE -> null
        // Text is trimmed before comparing, and with prefix set it only needs to start with the
        // text sought.
        view is TextView && view.text.toString().trim().let { it == text || prefix && it.startsWith(text) } -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(text, view.getChildAt(it), prefix) }
        else -> null
    }

    private fun find(id: Int, view: View? = current()?.view): View? = when {
        // A null view, for example while no current fragment has a view, gives null instead of
        // throwing.
        view == null || view.visibility != View.VISIBLE -> null
        view.id == id -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(id, view.getChildAt(it)) }
        else -> null
    }

    private fun click(text: String, view: View = current()!!.requireView(), prefix: Boolean = false) =
        clickable(find(text, view, prefix)!!)!!.performClick()

    /**
     * Walks up the parents until one has click listeners; null once it passes the root.
     */
    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view else (view.parent as? View)?.let { clickable(it) }

    private fun backend(method: String, path: String, body: String?): String =
        (URL(server.url + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            // The raw token is the whole header value.
            setRequestProperty("Authorization", token)
            // A body is written only when one is given; GET calls pass null.
            body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(it.toByteArray()) } }
            // Reading the response throws for an error status, so a failed seeding call fails the
            // test.
            inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        }

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            // Set before any activity is built, so the app sends its requests to this server.
            System.setProperty("brisavel.baseUrl", server.url)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
