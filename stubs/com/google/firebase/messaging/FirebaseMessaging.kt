// Stands in for firebase-messaging (FirebaseMessaging, FirebaseMessagingService, RemoteMessage).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** The registration token is generated once per process. */
class FirebaseMessaging private constructor() {
    /**
     * Unlike a real FCM token, which survives app restarts until it is rotated, this one is new in
     * each process.
     */
    private val registrationToken = UUID.randomUUID().toString().replace("-", "")

    val token: Task<String>
        get() = Tasks.forResult(registrationToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}

/** A push as FCM delivers it: "gcm.n."/"gcm.notification." extras are the notification, other extras the data. */
class RemoteMessage(extras: Bundle) {

    class Notification(val title: String?, val body: String?)

    val data: Map<String, String> = extras.keySet()
        .filter { key -> !key.startsWith("google.") && !key.startsWith("gcm.") && key !in setOf("from", "message_type", "collapse_key") }
        .mapNotNull { key -> extras.getString(key)?.let { key to it } }
        .toMap()

    val notification: Notification? = notificationField(extras, "title").let { title ->
        val body = notificationField(extras, "body")
        if (title == null && body == null) null else Notification(title, body)
    }

    private fun notificationField(extras: Bundle, name: String) =
        extras.getString("gcm.n.$name") ?: extras.getString("gcm.notification.$name")
}

/** Receives pushes as com.google.firebase.MESSAGING_EVENT intents started on the service. */
abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    /**
     * This stub never calls it, unlike the real service, which calls it whenever a new
     * registration token is issued.
     */
    open fun onNewToken(token: String) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_MESSAGING_EVENT) onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
    }
}
