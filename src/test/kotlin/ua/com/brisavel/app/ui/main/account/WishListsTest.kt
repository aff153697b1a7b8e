/*
 * Robolectric UI tests that drive MainActivity from the account tab into the wish lists, against a
 * backend process started once for the whole class. Each test first seeds its own user's data over
 * HTTP with SignedInShop.backend, while that user is already signed in. It then taps real views
 * and polls with waitFor until the expected fragment, dialog or text shows up, and finally checks
 * what the backend now stores. The local helpers build on one another: the overview is opened with
 * the user's wishes posted, lists are created before it loads, and the user-list menu and the name
 * dialog are then driven the same way in every test. Recreating or re-delivering intents to the
 * activity requires later lookups to use the returned activity.
 */
package ua.com.brisavel.app.ui.main.account

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.Base64
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.brisavel.app.R
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.api.cognito.CognitoService
import ua.com.brisavel.app.persistance.cache.BrisaVelCacheDataBase
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.AccountShop.row
import ua.com.brisavel.app.ui.main.account.AccountShop.tap
import ua.com.brisavel.app.ui.main.account.main.AccountFragment
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListFragmentV5
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.cart.CartShop
import ua.com.brisavel.app.ui.main.cart.dialogs.menu.DeleteDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.create.CreateWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared.SharedWishListDialog
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.WishListSearchFragment
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.UserWishListFragment
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.dialogs.DialogUserWishListMenu
import ua.com.brisavel.app.ui.main.home.SignedInShop
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.fragments
import ua.com.brisavel.app.ui.main.home.SignedInShop.openHome
import ua.com.brisavel.app.ui.main.home.SignedInShop.recreated
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.widget.NavigationBar

/** Wish lists from the account tab: wished products, the user's own lists, search, sharing, swipe actions. */
@RunWith(RobolectricTestRunner::class)
class WishListsTest {

    /**
     * Drops the cache database instance before every test, so a test never reuses the instance an
     * earlier test opened.
     */
    @Before
    fun freshCache() = BrisaVelCacheDataBase.destroyInstance()

    @After
    fun settle() = SignedInShop.settle()

    /** Opens the account tab of [guid] who wished [wishes], then the wish lists. */
    private fun openWishes(guid: String, vararg wishes: String, before: () -> Unit = {}): MainActivity {
        // The account is opened first because the wish and list requests below act as this user,
        // identified by guid.
        val main = AccountShop.openAccount(guid)
        // Each product id becomes its own POST, and all of them happen before the wish lists are
        // opened, so the overview shows them on its first load.
        wishes.forEach { backend("POST", "user/wish", """{"productId":"$it"}""") }
        // The hook runs after the user and wishes exist but before the wish-list item is tapped,
        // so any lists it creates are already there when the overview loads.
        before()
        tap(main, MenuItem.WISHLIST)
        // With no wishes, any shown overview view is enough; otherwise the wait lasts until the
        // title Golden apples is on screen, which the callers that pass wishes all produce by
        // passing p1.
        waitFor("wish lists") { shown<WishListFragmentV5>(main)?.view?.let { v -> wishes.isEmpty() || "Golden apples" in texts(v) } == true }
        return main
    }

    /**
     * The !! throws if the overview fragment is not the one shown.
     */
    private fun list(main: MainActivity): RecyclerView = shown<WishListFragmentV5>(main)!!.requireView().findViewById(R.id.rv)

    private fun createList(name: String, vararg products: String): String {
        // The id is cut out of the raw response text: for a response of
        // {"id":"abc","title":"Party"} this yields abc.
        val id = backend("POST", "user/createUserWishList", """{"listName":"$name"}""").substringAfter("\"id\":\"").substringBefore('"')
        // Every product gets its own request that names only this one list.
        products.forEach { backend("POST", "user/addProductToUserLists", """{"productId":"$it","listIds":["$id"]}""") }
        return id
    }

    @Test
    fun userListOpensWithItsProducts() {
        // The list's product p9 is what shows up as Milk 2.5% 900 ml, which the wait below looks
        // for.
        val main = openWishes("wish-lists", "p1") { createList("Party", "p9") }
        row(list(main), "Party").performClick()
        waitFor("user list") { shown<UserWishListFragment>(main)?.view?.let { "Milk 2.5% 900 ml" in texts(it) } == true }
    }

    /** Opens the user list [name] and taps [item] in its menu. */
    private fun userListMenu(main: MainActivity, name: String, item: Int): View {
        row(list(main), name).performClick()
        // The wait checks the title of the opened list, not just that a list fragment exists, so
        // the menu below belongs to the list named name.
        waitFor("user list") { shown<UserWishListFragment>(main)?.view?.findViewById<TextView>(R.id.title)?.text == name }
        val view = shown<UserWishListFragment>(main)!!.requireView()
        view.findViewById<View>(R.id.menuButton).performClick()
        waitFor("menu") { shown<DialogUserWishListMenu>(main) != null }
        // item is a view id inside the menu dialog, for example R.id.renameSurface; the list view
        // is returned so callers can later read its refreshed title.
        shown<DialogUserWishListMenu>(main)!!.requireView().findViewById<View>(item).performClick()
        return view
    }

    /** Names the list in the shown create/rename dialog. */
    private fun nameList(main: MainActivity, name: String) {
        // The dialog appears asynchronously after the tap that asked for it, so it is awaited
        // before its fields are used.
        waitFor("name dialog") { shown<CreateWishListDialog>(main) != null }
        val dialog = shown<CreateWishListDialog>(main)!!.requireView()
        dialog.findViewById<EditText>(R.id.etName).setText(name)
        dialog.findViewById<View>(R.id.saveBtn).performClick()
    }

    @Test
    fun userListPutsItsOrderableProductsIntoTheCart() {
        val app = ApplicationProvider.getApplicationContext<BrisaVelApp>()
        // Set through the preferences before the activity is opened, so the screens that read it
        // already find it set.
        PreferenceSource(I18n.getAppPrefs(app), CognitoService(app)).cartDemoShown = true
        // The list holds p9 and p4; after add-all the cart must show Milk 2.5% 900 ml but not
        // Strawberries 250 g, so only part of the list may reach the cart.
        val main = openWishes("wish-cart", "p1") { createList("Party", "p9", "p4") }
        row(list(main), "Party").performClick()
        waitFor("user list") { shown<UserWishListFragment>(main)?.view?.let { "Milk 2.5% 900 ml" in texts(it) } == true }
        shown<UserWishListFragment>(main)!!.requireView().findViewById<View>(R.id.btnAddAllToCart).performClick()
        // The visible cart badge proves the add has landed before the tab is switched.
        waitFor("cart badge") { main.findViewById<View>(R.id.cartBadge).isShown }
        main.navigationBar.getSectionView(NavigationBar.Section.CART).performClick()
        waitFor("cart") { shown<CartFragment>(main)?.view?.let { "Milk 2.5% 900 ml" in texts(it) } == true }
        assertFalse("Strawberries 250 g" in texts(shown<CartFragment>(main)!!.requireView()))
    }

    @Test
    fun productTakenOutOfTheCartInTheCartTabLeavesTheWishedCellWithoutItsCount() {
        val app = ApplicationProvider.getApplicationContext<BrisaVelApp>()
        PreferenceSource(I18n.getAppPrefs(app), CognitoService(app)).cartDemoShown = true
        val main = openWishes("wish-cart-out", "p1", "p9")
        row(list(main), "Milk 2.5% 900 ml").findViewById<View>(R.id.btnAddToCart).performClick()
        // Its picker closes by itself, then the cell shows the one in the cart.
        waitFor("in the cart") { inCart(row(list(main), "Milk 2.5% 900 ml")) == "1" }
        main.navigationBar.getSectionView(NavigationBar.Section.CART).performClick()
        waitFor("cart") { shown<CartFragment>(main)?.let { CartShop.loaded(it) && "Milk 2.5% 900 ml" in texts(it.requireView()) } == true }
        // With the count at 1, minus on the cart row opens DeleteDialog rather than lowering the
        // count, as the next wait expects.
        row(CartShop.list(shown<CartFragment>(main)!!), "Milk 2.5% 900 ml").findViewById<View>(R.id.pickerMinusBtn).performClick()
        waitFor("delete dialog") { shown<DeleteDialog>(main) != null }
        shown<DeleteDialog>(main)!!.requireView().findViewById<View>(R.id.deleteBtnSurface).performClick()
        waitFor("cart emptied") { shown<CartFragment>(main)?.let { CartShop.loaded(it) && "Milk 2.5% 900 ml" !in texts(it.requireView()) } == true }
        main.navigationBar.getSectionView(NavigationBar.Section.ACCOUNT).performClick()
        // Back on the account tab, the wished cell must lose its count entirely (inCart returns
        // null) rather than show 0.
        waitFor("out of the cart") { shown<WishListFragmentV5>(main) != null && inCart(row(list(main), "Milk 2.5% 900 ml")) == null }
    }

    /** The count a wished product's row shows on its cart button, null while it shows none. */
    private fun inCart(row: View): String? = row.findViewById<View>(R.id.btnCartValueView).takeIf { it.visibility == View.VISIBLE }
        ?.let { row.findViewById<TextView>(R.id.btnCartValueText).text.toString() }

    @Test
    fun newListIsCreatedFromThePlusButtonWithAUniqueName() {
        // Weekend already exists, so naming the new list Weekend again has to end up saved as
        // Weekend2.
        val main = openWishes("wish-create", "p1") { createList("Weekend") }
        main.findViewById<View>(R.id.addButton).performClick()
        nameList(main, "Weekend")
        waitFor("list saved") { "\"title\":\"Weekend2\"" in backend("GET", "user/getUserWishLists") }
        // The result is unused; only the lookup of the Weekend2 row in the overview matters here.
        row(list(main), "Weekend2")
    }

    @Test
    fun userListIsRenamedFromItsMenu() {
        val main = openWishes("wish-rename", "p1") { createList("Party", "p9") }
        val view = userListMenu(main, "Party", R.id.renameSurface)
        nameList(main, "Birthday")
        // view is the list screen returned by userListMenu, so the title is read on the same
        // screen that opened the menu.
        waitFor("renamed") { view.findViewById<TextView>(R.id.title).text == "Birthday" }
        // The server copy must carry the new title as well, not just the screen.
        assertTrue("\"title\":\"Birthday\"" in backend("GET", "user/getUserWishLists"))
    }

    @Test
    fun userListMenuOpenAtRotationClosesAndRenamesWhenOpenedAgain() {
        val main = openWishes("wish-menu-recreate", "p1") { createList("Party", "p9") }
        row(list(main), "Party").performClick()
        waitFor("user list") { shown<UserWishListFragment>(main)?.view?.findViewById<TextView>(R.id.title)?.text == "Party" }
        shown<UserWishListFragment>(main)!!.requireView().findViewById<View>(R.id.menuButton).performClick()
        waitFor("menu") { shown<DialogUserWishListMenu>(main) != null }
        // recreated returns the new activity; from here on every lookup must go through again,
        // since main belongs to the destroyed one.
        val again = recreated(main)
        waitFor("user list again") { shown<UserWishListFragment>(again)?.view?.findViewById<TextView>(R.id.title)?.text == "Party" }
        // The menu that was open before recreation must not come back on its own.
        waitFor("menu closed") { fragments(again).none { it is DialogUserWishListMenu } }
        // Taken only after the recreation, so the title check below reads the new activity's view.
        val view = shown<UserWishListFragment>(again)!!.requireView()
        view.findViewById<View>(R.id.menuButton).performClick()
        waitFor("menu again") { shown<DialogUserWishListMenu>(again) != null }
        shown<DialogUserWishListMenu>(again)!!.requireView().findViewById<View>(R.id.renameSurface).performClick()
        nameList(again, "Birthday")
        waitFor("renamed") { view.findViewById<TextView>(R.id.title).text == "Birthday" }
    }

    @Test
    fun userListIsSharedByItsLink() {
        // Assigned inside the hook, because createList runs there, during openWishes.
        var id = ""
        val main = openWishes("wish-share", "p1") { id = createList("Party", "p9") }
        userListMenu(main, "Party", R.id.shareSurface)
        // Sharing starts an activity, which the shadow records instead of launching.
        waitFor("share") { shadowOf(main).peekNextStartedActivity() != null }
        // The started intent is a chooser, so the actual share intent is taken from its
        // EXTRA_INTENT.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text must end in the list's path, carrying the id that createList returned.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("userWishList?id=$id"))
    }

    @Test
    fun deletedUserListLeavesTheOverviewAndTheServer() {
        val main = openWishes("wish-drop", "p1") { createList("Party", "p9") }
        userListMenu(main, "Party", R.id.deleteSurface)
        waitFor("overview") { shown<WishListFragmentV5>(main)?.view?.let { "Party" !in texts(it) } == true }
        // Party was the user's only list, so after the delete the server answers with an empty
        // array.
        waitFor("deleted") { backend("GET", "user/getUserWishLists") == "[]" }
    }

    @Test
    fun searchFindsWishedProductsFirstThenOthers() {
        val main = openWishes("wish-search", "p1")
        main.findViewById<View>(R.id.searchBackground).performClick()
        waitFor("search") { shown<WishListSearchFragment>(main) != null }
        val search = shown<WishListSearchFragment>(main)!!.requireView()
        search.findViewById<EditText>(R.id.etQuery).setText("Golden")
        // p1 is wished, so its title appears for a query matching it.
        waitFor("wished result") { "Golden apples" in texts(search) }
        search.findViewById<EditText>(R.id.etQuery).setText("Lemons")
        // Lemons is not wished, so it is listed under the other-results heading, and both the
        // heading and the product must be present.
        waitFor("other results") { texts(search).containsAll(listOf(main.getString(R.string.wish_other_results_title), "Lemons")) }
    }

    @Test
    fun userListIsNotLeftUnderItsLoadingCoverAfterAProductIsClosed() {
        val main = openWishes("wish-back", "p1") { createList("Party", "p9") }
        row(list(main), "Party").performClick()
        waitFor("user list") { shown<UserWishListFragment>(main)?.view?.let { "Milk 2.5% 900 ml" in texts(it) } == true }
        row(shown<UserWishListFragment>(main)!!.requireView().findViewById(R.id.rv), "Milk 2.5% 900 ml").performClick()
        waitFor("details") { shown<ProductDetailsFragment>(main)?.view?.let { "Milk 2.5% 900 ml" in texts(it) } == true }
        // Back from product details must leave the list uncovered, not merely shown.
        main.onBackPressed()
        waitFor("user list uncovered") {
            // Both conditions are needed: the product text is visible and the loading cover view
            // is not shown.
            shown<UserWishListFragment>(main)?.view?.let { "Milk 2.5% 900 ml" in texts(it) && !it.findViewById<View>(R.id.loadingBackground).isShown } == true
        }
    }

    @Test
    fun searchIsNotLeftUnderItsLoadingCoverAfterAProductIsClosed() {
        val main = openWishes("wish-search-back", "p1")
        main.findViewById<View>(R.id.searchBackground).performClick()
        waitFor("search") { shown<WishListSearchFragment>(main) != null }
        shown<WishListSearchFragment>(main)!!.requireView().findViewById<EditText>(R.id.etQuery).setText("Golden")
        waitFor("wished result") { "Golden apples" in texts(shown<WishListSearchFragment>(main)!!.requireView()) }
        row(shown<WishListSearchFragment>(main)!!.requireView().findViewById(R.id.rv), "Golden apples").performClick()
        waitFor("details") { shown<ProductDetailsFragment>(main)?.view?.let { "Golden apples" in texts(it) } == true }
        // Same back step as the user-list case, here from a product opened from the search
        // results.
        main.onBackPressed()
        waitFor("search uncovered") {
            shown<WishListSearchFragment>(main)?.view?.let { "Golden apples" in texts(it) && !it.findViewById<View>(R.id.loadingBackground).isShown } == true
        }
    }

    @Test
    fun sharedListOpensFromItsLinkAndIsSavedAsACopy() {
        // No wishes are posted, so the overview only has to be shown.
        val main = openWishes("wish-shared")
        // The list is created as another user, so this user sees it only through its shared id.
        val id = asUser("wish-owner") { createList("Picnic", "p3") }
        // A view intent with the list's share path and id is delivered to the running activity
        // rather than starting a new one.
        main.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://brisavel.com.ua/userWishList?id=$id")))
        // The shared-list dialog is found among all fragments rather than through shown, and
        // waited for until its product Lemons is visible.
        waitFor("shared list") { fragments(main).filterIsInstance<SharedWishListDialog>().firstOrNull()?.view?.let { "Lemons" in texts(it) } == true }
        fragments(main).filterIsInstance<SharedWishListDialog>().first().requireView().findViewById<View>(R.id.btnSaveWishList).performClick()
        waitFor("copy opened") { shown<UserWishListFragment>(main)?.view?.let { "Lemons" in texts(it) } == true }
        // The saved copy belongs to this user and records the original list's id as parentId.
        assertTrue("\"parentId\":\"$id\"" in backend("GET", "user/getUserWishLists"))
    }

    @Test
    fun swipeDeleteRemovesTheProductOnceTheUndoTimeIsOver() {
        val main = openWishes("wish-delete", "p1")
        // swipeAndTap swipes the row open and taps the delete button it reveals.
        swipeAndTap(list(main), "Golden apples", main.getString(R.string.wish_swipe_delete))
        // Right after the tap only the undo bar is shown; the product is still on the server.
        assertTrue(main.findViewById<View>(R.id.itemUndoActionView).isShown && "p1" in backend("GET", "user/v2/wish?page=0&size=20"))
        // Advances the main looper's clock by six seconds, which the test relies on to run past
        // the undo window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Only after that time passes does the wished-products page report zero items.
        waitFor("deleted") { "\"totalCount\":0" in backend("GET", "user/v2/wish?page=0&size=20") }
    }

    @Test
    fun undoKeepsASwipeDeletedProduct() {
        val main = openWishes("wish-undo", "p1")
        swipeAndTap(list(main), "Golden apples", main.getString(R.string.wish_swipe_delete))
        // Undo is tapped before any time passes.
        main.findViewById<View>(R.id.itemUndoActionView).findViewById<View>(R.id.undoButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // After the same six seconds the product is still listed on screen and still stored on the
        // server.
        assertTrue("Golden apples" in texts(list(main)) && "p1" in backend("GET", "user/v2/wish?page=0&size=20"))
    }

    @Test
    fun swipeAddsTheProductToAUserList() {
        // Party starts empty, so a productsCount of 1 afterwards comes from this add.
        val main = openWishes("wish-add", "p1") { createList("Party") }
        swipeAndTap(list(main), "Golden apples", main.getString(R.string.wish_swipe_add_to_list))
        waitFor("add dialog") { shown<AddProductToWishListDialog>(main)?.view?.let { "Party" in texts(it) } == true }
        val dialog = shown<AddProductToWishListDialog>(main)!!.requireView()
        row(dialog.findViewById(R.id.rv), "Party").performClick()
        dialog.findViewById<View>(R.id.btnDone).performClick()
        waitFor("added") { "\"productsCount\":1" in backend("GET", "user/getUserWishLists") }
    }

    @Test
    fun userWithoutListsCreatesOneWhileAddingTheProduct() {
        val main = openWishes("wish-first", "p1")
        // With no lists yet, the add action goes straight to the name dialog, which nameList waits
        // for.
        swipeAndTap(list(main), "Golden apples", main.getString(R.string.wish_swipe_add_to_list))
        nameList(main, "Gifts")
        // The newly created list then appears in the add dialog, ready to be chosen.
        waitFor("new list in dialog") { shown<AddProductToWishListDialog>(main)?.view?.let { "Gifts" in texts(it) } == true }
        shown<AddProductToWishListDialog>(main)!!.requireView().findViewById<View>(R.id.btnDone).performClick()
        // Both the new title and a product count of 1 must be on the server.
        waitFor("added") { backend("GET", "user/getUserWishLists").let { "\"title\":\"Gifts\"" in it && "\"productsCount\":1" in it } }
    }

    /** Swipes the row showing [text] open and taps the revealed button titled [button]. */
    private fun swipeAndTap(rv: RecyclerView, text: String, button: String) {
        // The order here, add first and delete second, is the order in which the computed offsets
        // place the revealed buttons.
        val buttons = listOf(rv.context.getString(R.string.wish_swipe_add_to_list), rv.context.getString(R.string.wish_swipe_delete))
        // Each revealed button is taken to be 88 dp wide, converted to pixels.
        val width = 88 * rv.resources.displayMetrics.density
        // The offset is width × (2 − index) − width / 2: at density 1 that gives 132 px for add
        // and 44 px for delete; a button not in the list has index −1 and gives 220 px.
        SignedInShop.swipeOpenAndTap(rv, row(rv, text), width * (buttons.size - buttons.indexOf(button)) - width / 2)
    }

    /** Runs [block] against the backend as another user, [guid]. */
    private fun <T> asUser(guid: String, block: () -> T): T {
        // The user's own token is kept so it can be put back afterwards.
        val own = SignedInShop.token
        // Each token part is the URL-safe Base64 of its JSON text, without padding.
        fun part(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        // The token is three parts joined by dots: a header declaring alg none, a payload with sub
        // set to guid and exp one hour from now in epoch seconds, and the literal x as the
        // signature part.
        SignedInShop.token = part("""{"alg":"none"}""") + "." + part("""{"sub":"$guid","exp":${System.currentTimeMillis() / 1000 + 3600}}""") + ".x"
        // The finally restores the own token even when block throws, so later requests in the test
        // again act as this user.
        return try { block() } finally { SignedInShop.token = own }
    }

    companion object {
        /**
         * Set in startBackend before any test runs.
         */
        private lateinit var server: BackendServer

        /**
         * Started once for the class; every backend call in the tests goes to it.
         */
        @BeforeClass @JvmStatic
        fun startBackend() { server = SignedInShop.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
