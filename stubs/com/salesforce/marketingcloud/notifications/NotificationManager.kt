// Stands in for the Marketing Cloud NotificationManager/NotificationMessage: the push read back from the intent it opened.
package com.salesforce.marketingcloud.notifications

import android.content.Intent

class NotificationMessage(val id: String, val title: String?, val alert: String?, val url: String?)

object NotificationManager {

    /** The Marketing Cloud push ("_m" extra) that opened [intent], or null. */
    @JvmStatic
    fun extractMessage(intent: Intent): NotificationMessage? {
        val extras = intent.extras ?: return null
        val id = extras.getString("_m") ?: return null
        return NotificationMessage(id, extras.getString("title"), extras.getString("alert"), extras.getString("_od"))
    }
}
