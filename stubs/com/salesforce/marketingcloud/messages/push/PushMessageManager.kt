// Stands in for the Marketing Cloud PushMessageManager: shows a Marketing Cloud push and keeps it in the inbox.
package com.salesforce.marketingcloud.messages.push

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import java.util.Date

/** A Marketing Cloud push ("_m" message id, "title", "alert", "_od" url) opens the app with its data as extras. */
class PushMessageManager internal constructor(private val context: Context, private val inbox: InboxMessageManager) {

    fun handleMessage(message: RemoteMessage): Boolean {
        val data = message.data
        val id = data["_m"] ?: return false
        inbox.add(InboxMessage(id, data["title"], data["alert"], data["_od"], Date()))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return true
        data.forEach { (key, value) -> launch.putExtra(key, value) }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        if (Build.VERSION.SDK_INT >= 26) manager.createNotificationChannel(NotificationChannel(CHANNEL, "Marketing", android.app.NotificationManager.IMPORTANCE_DEFAULT))
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(data["title"])
            .setContentText(data["alert"])
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id.hashCode(), launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        manager.notify(id.hashCode(), notification)
        return true
    }

    private companion object {
        const val CHANNEL = "marketing_cloud"
    }
}
