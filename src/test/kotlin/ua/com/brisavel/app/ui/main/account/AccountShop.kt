package ua.com.brisavel.app.ui.main.account

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.main.AccountFragment
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.home.SignedInShop.backend
import ua.com.brisavel.app.ui.main.home.SignedInShop.openHome
import ua.com.brisavel.app.ui.main.home.SignedInShop.shown
import ua.com.brisavel.app.ui.main.home.SignedInShop.texts
import ua.com.brisavel.app.ui.main.home.SignedInShop.waitFor
import ua.com.brisavel.app.widget.NavigationBar

/** Part 8's tests: the account tab of a signed-in user (SignedInShop) on the backend stand-in. */
internal object AccountShop {

    fun openAccount(guid: String): MainActivity {
        val main = openHome(guid)
        main.navigationBar.getSectionView(NavigationBar.Section.ACCOUNT).performClick()
        waitFor("account tab") { shown<AccountFragment>(main)?.view?.findViewById<RecyclerView>(R.id.rv)?.childCount ?: 0 > 0 }
        return main
    }

    /** Taps the account menu row [item]. */
    fun tap(main: MainActivity, item: MenuItem) =
        row(shown<AccountFragment>(main)!!.requireView().findViewById(R.id.rv), main.getString(item.text)).performClick()

    /** The row of [rv] showing [text], scrolled into view. */
    fun row(rv: RecyclerView, text: String): View {
        var found: View? = null
        waitFor("row $text") {
            found = (0 until (rv.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                rv.scrollToPosition(i)
                shadowOf(Looper.getMainLooper()).idle()
                rv.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { text in texts(it) }
            }
            found != null
        }
        return found!!
    }

    /** Places a pickup order of six apples on the first free slot; returns its number. */
    fun placeOrder(): String {
        val slot = backend("GET", "data/pickupSlot?firstAvailable=true").substringAfter("\"beginTime\":\"").substringBefore('"')
        val order = backend("POST", "billing/checkoutV2",
            """{"order":{"shipmentType":"pickup","deliveryFrom":"$slot","paymentType":"1","phone":"+380501112233"},"items":[{"id":"p1","count":6}]}""")
        return order.substringAfter("\"number\":\"").substringBefore('"')
    }
}
