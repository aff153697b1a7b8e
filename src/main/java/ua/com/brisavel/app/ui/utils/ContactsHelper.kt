/*
 * Opens a messenger chat from a deep link, and falls back to the app's store page when the link
 * cannot be opened. ContactsHelper binds click handlers to views found inside fragmentView. The
 * companion functions build a throwaway View only to reach a Context, then run openContact. Both
 * paths handle WhatsApp by simply trying its link. For other apps they first confirm the package
 * is installed and that some activity resolves the link. Every failure branch ends in
 * openPlayMarket.
 */
package ua.com.brisavel.app.ui.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View

import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * The Context and PackageManager are taken once from the given view and reused by every handler.
 */
class ContactsHelper(private val fragmentView: View) {

    private val context: Context = fragmentView.context
    private val pm: PackageManager = context.packageManager

    // Messenger app package ids and their deep links
    companion object {
        const val WHATSAPP_ID = "com.whatsapp"
        const val WHATSAPP_LINK = "whatsapp://send?phone=380000000000"
        const val MESSENGER_ID = "com.facebook.orca"
        const val MESSENGER_LINK = "https://m.me/example.shop"
        const val TELEGRAM_ID = "org.telegram.messenger"
        const val TELEGRAM_LINK = "tg://resolve?domain=example_shop_bot"

        fun openTelegram(context: Context) {
            ContactsHelper(View(context)).openContact(TELEGRAM_LINK, TELEGRAM_ID)
        }

        fun openWhatsApp(context: Context) {
            ContactsHelper(View(context)).openContact(WHATSAPP_LINK, WHATSAPP_ID)
        }

        fun openMessenger(context: Context) {
            ContactsHelper(View(context)).openContact(MESSENGER_LINK, MESSENGER_ID)
        }
    }

    /**
     * Looks up itemId inside fragmentView and attaches a debounced click handler; the !! throws if
     * no view with that id exists. clickLogger is called once per click, whether the chat or the
     * store opened.
     */
    fun setupMenuItem(itemId: Int, data: String, appId: String, clickLogger: ClickLogger? = null) {
        fragmentView.findViewById<View>(itemId)!!.setDebouncedOnClickListener {
            // WhatsApp skips the install check: the link is fired directly, and a missing handler
            // sends the user to the store.
            if (appId == WHATSAPP_ID) {
                val sendIntent = Intent(Intent.ACTION_VIEW)
                sendIntent.data = Uri.parse(data)
                try {
                    context.startActivity(sendIntent)
                    clickLogger?.logClick()
                    return@setDebouncedOnClickListener
                } catch (exc: ActivityNotFoundException) {
                    openPlayMarket(appId)
                    clickLogger?.logClick()
                    return@setDebouncedOnClickListener
                }
            }
            if (appInstalledOrNot(appId)) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(data)
                // Even with the package present the link may have no handler, so resolution is
                // checked before starting it.
                if (intent.resolveActivity(pm) != null) {
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        openPlayMarket(appId)
                    }
                } else {
                    openPlayMarket(appId)
                }
            } else {
                openPlayMarket(appId)
            }
            clickLogger?.logClick()
        }
    }

    /**
     * Tries the store app's market scheme first, then the web store page; if neither can be
     * handled, the click does nothing.
     */
    private fun openPlayMarket(appId: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$appId")
            context.startActivity(intent)
        } catch (notFoundException: android.content.ActivityNotFoundException) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$appId")
                context.startActivity(intent)
            } catch (_ : android.content.ActivityNotFoundException) {
                // neither the store app nor a browser can handle the link
            }
        }
    }

    /**
     * Takes a package name; getPackageInfo throws NameNotFoundException for unknown packages,
     * which becomes false.
     */
    private fun appInstalledOrNot(uri: String): Boolean {
        return try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Follows the same decision path as the setupMenuItem handler, but runs immediately and
     * without logging.
     */
    fun openContact(data: String, appId: String){
        if (appId == WHATSAPP_ID) {
            val sendIntent = Intent(Intent.ACTION_VIEW)
            sendIntent.data = Uri.parse(data)
            try {
                context.startActivity(sendIntent)
            } catch (exc: ActivityNotFoundException) {
                openPlayMarket(appId)
            }
            return
        }
        if (appInstalledOrNot(appId)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(data)
            if (intent.resolveActivity(pm) != null) {
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    openPlayMarket(appId)
                }
            } else {
                openPlayMarket(appId)
            }
        } else {
            openPlayMarket(appId)
        }
    }

    /**
     * Callback invoked after each handled menu click.
     */
    interface ClickLogger {
        fun logClick()
    }
}
