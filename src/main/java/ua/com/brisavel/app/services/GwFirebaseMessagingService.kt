/*
 * Takes each incoming FCM message, logs its notification fields and data pairs, and passes it to
 * the handler that matches the type returned by getPushType. After that type-specific step, every
 * message is also given to the Marketing Cloud push manager once the app has initialized that SDK.
 * AccountNotificationsService is then told that a push arrived, and the superclass handler runs
 * last.
 */
package ua.com.brisavel.app.services

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.messaging.PushMessageHandler.Companion.getPushType
import ua.com.brisavel.app.messaging.PushMessageHandler.DefaultPush
import ua.com.brisavel.app.messaging.PushMessageHandler.MarketingCloudPush
import ua.com.brisavel.app.messaging.PushMessageHandler.OrderPush
import ua.com.brisavel.app.messaging.PushMessageHandler.ProductPush
import ua.com.brisavel.app.messaging.PushMessageHandler.PushType
import ua.com.brisavel.app.utils.logTag

/**
 * Handles Firebase push notification messages on the device.
 */
class GwFirebaseMessagingService: FirebaseMessagingService() {

    private val logTag = logTag()

    companion object {
        // Android keys a notification channel's user settings by its id, so these strings must
        // stay the same once channels exist on a device.
        const val ORDER_NOTIFICATIONS_CHANNEL_ID = "order_notifications"
        const val PRODUCT_NOTIFICATIONS_CHANNEL_ID = "product_notifications"
        const val DEFAULT_NOTIFICATIONS_CHANNEL_ID = "default_notifications"
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        Log.d(logTag, "onMessageReceived")
        msg.apply {
            Log.d(logTag, "Notification title: ${notification?.title}")
            Log.d(logTag, "Notification body: ${notification?.body}")
            for (it in data.entries) {
                Log.d(logTag, "Data: [${it.key}: ${it.value}]")
            }
            // ORDER and ORDER_PAYMENT use the same builder, and the payment case passes true;
            // SF_MC_PUSH only stores the push parameters and shows nothing here.
            when (getPushType(this)) {
                PushType.ORDER -> OrderPush.createAndShowOrderNotification(this@GwFirebaseMessagingService, msg)
                PushType.ORDER_PAYMENT -> OrderPush.createAndShowOrderNotification(this@GwFirebaseMessagingService, msg, true)
                PushType.PRODUCT -> ProductPush.createAndShowProductNotification(this@GwFirebaseMessagingService, msg)
                PushType.DEFAULT -> DefaultPush.createAndShowNotification(this@GwFirebaseMessagingService, msg)
                PushType.SF_MC_PUSH -> MarketingCloudPush.savePushParams(this@GwFirebaseMessagingService, this)
            }
        }

        (application as? BrisaVelApp)?.initMarketingCloudSdk {
            // This block runs only if the application is a BrisaVelApp (otherwise the safe cast
            // gives null) and only when initMarketingCloudSdk invokes it, whatever type the
            // message had.
            SFMCSdk.requestSdk { sfmcSdk ->
                    sfmcSdk.mp { module ->
                        module.pushMessageManager.handleMessage(msg)
                    }
            }
        }
        // If no instance exists, the foreground callback is skipped.
        AccountNotificationsService.instance?.onPushReceivedInForeground()
        super.onMessageReceived(msg)
    }
}
