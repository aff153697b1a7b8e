/*
 * Sorts incoming push messages into types and turns each into either a system notification or a
 * launch of MainActivity with a Bundle of extras. getPushType classifies a RemoteMessage by its
 * data keys, or a Bundle by its "action" value. DefaultPush, ProductPush and OrderPush each have
 * two paths: createAndShow…Notification posts a notification whose tap intent carries the title,
 * text, notification id and type-specific extras, and handle…Message reads such extras from a
 * Bundle and calls MainActivity.start. The key constants are shared by the writing and reading
 * sides, so renaming one breaks both. MarketingCloudPush keeps three push values in
 * SharedPreferences until they are read once.
 */
package ua.com.brisavel.app.messaging

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import java.util.Random
import ua.com.brisavel.app.R
import ua.com.brisavel.app.messaging.PushMessageHandler.DefaultPush.Companion.MESSAGE_TEXT
import ua.com.brisavel.app.messaging.PushMessageHandler.DefaultPush.Companion.MESSAGE_TITLE
import ua.com.brisavel.app.messaging.PushMessageHandler.DefaultPush.Companion.NOTIFICATION_ID
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.main.MainActivity

class PushMessageHandler {

    /**
     * getPushType returns these values, and only its RemoteMessage overload can return SF_MC_PUSH.
     */
    enum class PushType {
        SF_MC_PUSH,
        DEFAULT,
        ORDER,
        ORDER_PAYMENT,
        PRODUCT
    }

    class DefaultPush {
        companion object {
            /**
             * Used both as a remote data key and as an extra key. When the remote data lacks it,
             * the notification paths store "err" instead.
             */
            const val NOTIFICATION_ID = "notificationId"

            const val MESSAGE_TEXT = "msg_text"
            const val MESSAGE_TITLE = "msg_title"

            /**
             * Needs the MESSAGE_TEXT key, while the title is optional. The activity must be
             * non-null, because launchMainScreen dereferences it with !!.
             */
            fun handleDefaultMessage(messageBundle: Bundle?, activity: Activity?) {
                messageBundle ?: return

                val messageFields = messageBundle.keySet()
                messageFields.forEach {
                    Log.d(logTag, "PUSH_FIELD: $it")
                }

                // containsKey is true even when the key maps to null, so a null text still passes
                // this check.
                if (!messageBundle.containsKey(MESSAGE_TEXT)) {
                    Log.d(
                        logTag,
                        "Message does not contain 'MESSAGE_TEXT' field. Can not handle such message"
                    )
                    return
                }

                val messageTitle = messageBundle.getString(MESSAGE_TITLE)
                val messageText = messageBundle.getString(MESSAGE_TEXT)

                launchMainScreen(activity, messageTitle, messageText)
            }

            /**
             * Takes the title and body from the notification payload and only the id from the data
             * map. For example, data without "notificationId" gives the id "err".
             */
            fun createAndShowNotification(context: Context, remoteMessage: RemoteMessage?) {
                remoteMessage ?: return
                createAndShowNotification(
                    context,
                    remoteMessage.notification?.title,
                    remoteMessage.notification?.body,
                    remoteMessage.data.getOrDefault(NOTIFICATION_ID, "err")
                )
            }

            /**
             * Copies only non-null values, so a null title leaves the key absent rather than
             * stored as null.
             */
            private fun launchMainScreen(activity: Activity?, title: String?, text: String?) {
                val bundle = Bundle().apply {
                    title?.also { putString(MESSAGE_TITLE, title) }
                    text?.also { putString(MESSAGE_TEXT, text) }
                }

                // A null activity throws NullPointerException here.
                MainActivity.start(activity!!, bundle)
            }

            private fun createAndShowNotification(
                context: Context,
                title: String?,
                message: String?,
                notificationId: String?
            ) {
                // Runs before every post so that the "default_notifications" channel exists on API
                // 26+ before the builder uses it.
                createNotificationChannel(context)

                // Unlike the product and order paths, this intent sets no launch flags.
                val intent = Intent(context, MainActivity::class.java)

                // These are the same keys that handleDefaultMessage reads back.
                intent.putExtra(MESSAGE_TITLE, title)
                intent.putExtra(MESSAGE_TEXT, message)
                intent.putExtra(NOTIFICATION_ID, notificationId)

                // The channel id must match the id in createNotificationChannel. A null title
                // falls back to the app name, and a null body becomes an empty line.
                val builder = NotificationCompat.Builder(context, "default_notifications")
                    .setSmallIcon(R.drawable.ic_geese)
                    .setContentTitle(title ?: context.getString(R.string.app_name))
                    .setContentText(message ?: "")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(
                        PendingIntent.getActivity(
                            context,
                            Random().nextInt(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    )

                // A random notification id posts a new notification each time instead of replacing
                // the last one. The same id would replace an earlier one.
                NotificationManagerCompat.from(context).notify(Random().nextInt(), builder.build())
            }

            private fun createNotificationChannel(context: Context) {
                // Notification channels exist only from API 26 (O). Below that, this step does
                // nothing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    val name = context.getString(R.string.notifications_channel_default)
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val channel = NotificationChannel(
                        "default_notifications", name, importance
                    )
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                            as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }

    }

    class ProductPush {
        companion object {
            /**
             * Read from the remote data when a notification is built and from the Bundle when a
             * message is handled.
             */
            const val PRODUCT_ID = "product_id"

            /**
             * A missing NOTIFICATION_ID is only logged. A missing or empty product id stops the
             * method before anything is launched.
             */
            fun handleProductMessage(messageBundle: Bundle?, activity: Activity?) {
                messageBundle ?: return

                val messageFields = messageBundle.keySet()
                messageFields.forEach {
                    Log.d(logTag, "PUSH_FIELD: $it")
                }

                if (!messageBundle.containsKey(NOTIFICATION_ID)) {
                    Log.e(
                        logTag,
                        "Message does not contain 'NOTIFICATION_ID' field. It can lead to data integrity issues."
                    )
                }
                // This is null when the key is absent, and launchProductScreen then leaves the key
                // out.
                val notificationId = messageBundle.getString(NOTIFICATION_ID)

                if (!messageBundle.containsKey(PRODUCT_ID)) {
                    Log.e(
                        logTag,
                        "Message does not contain 'PRODUCT_ID' field. Can not handle such message"
                    )
                    return
                }
                val productId = messageBundle.getString(PRODUCT_ID)
                // Catches a key that is present but holds null or "".
                if (productId.isNullOrEmpty()) {
                    Log.e(
                        logTag,
                        "Message contains 'PRODUCT_ID' field but the value is empty. Can not handle such message"
                    )
                    return
                }

                val messageTitle = messageBundle.getString(MESSAGE_TITLE)
                val messageText = messageBundle.getString(MESSAGE_TEXT)

                launchProductScreen(activity, productId, messageTitle, messageText, notificationId)
            }

            /**
             * The id travels inside a Product object under "product_obj", not under PRODUCT_ID.
             * putSerializable requires Product to be Serializable.
             */
            private fun createProductBundle(productId: String?): Bundle {
                return Bundle().apply {
                    putBoolean("force_show_product", true)
                    val productInfo = Product()
                    productInfo.id = productId
                    putSerializable("product_obj", productInfo)
                }
            }

            private fun launchProductScreen(
                activity: Activity?,
                productId: String?,
                title: String?,
                text: String?,
                notificationId: String?
            ) {
                // The title, text and id are added on top of the product extras, and only when
                // they are non-null.
                val bundle = createProductBundle(productId).apply {
                    title?.also { putString(MESSAGE_TITLE, it) }
                    text?.also { putString(MESSAGE_TEXT, it) }
                    notificationId?.also { putString(NOTIFICATION_ID, it) }
                }
                MainActivity.start(activity!!, bundle)
            }

            /**
             * data[PRODUCT_ID] may be null. The private overload then posts nothing.
             */
            fun createAndShowProductNotification(context: Context, remoteMessage: RemoteMessage?) {
                remoteMessage ?: return
                createAndShowProductNotification(
                    context,
                    remoteMessage.notification?.title,
                    remoteMessage.notification?.body,
                    remoteMessage.data[PRODUCT_ID],
                    remoteMessage.data.getOrDefault(NOTIFICATION_ID, "err")
                )
            }

            private fun createAndShowProductNotification(
                context: Context,
                title: String?,
                message: String?,
                productId: String?,
                notificationId: String?
            ) {
                // Without a product id, no channel is created and no notification is shown.
                if (productId.isNullOrEmpty()) {
                    return
                }
                createProductNotificationChannel(context)

                val intent = Intent(context, MainActivity::class.java)
                // On tap, the existing task is cleared and MainActivity starts as the root of a
                // new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // putExtras copies the bundle's entries into the intent at the top level, next to
                // the three extras added below.
                intent.putExtras(createProductBundle(productId))

                intent.putExtra(MESSAGE_TITLE, title)
                intent.putExtra(MESSAGE_TEXT, message)
                intent.putExtra(NOTIFICATION_ID, notificationId)

                // Uses its own "product_notifications" channel. PRIORITY_DEFAULT matches the
                // channel's IMPORTANCE_DEFAULT for older releases.
                val builder = NotificationCompat.Builder(context, "product_notifications")
                    .setSmallIcon(R.drawable.ic_geese)
                    .setContentTitle(title ?: context.getString(R.string.app_name))
                    .setContentText(message ?: "")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setContentIntent(
                        PendingIntent.getActivity(
                            context,
                            Random().nextInt(),
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    )

                // Random id again, so product notifications stack rather than replace each other.
                NotificationManagerCompat.from(context).notify(Random().nextInt(), builder.build())
            }

            /**
             * Recreating an existing channel id does not reset settings the user has changed for
             * it.
             */
            private fun createProductNotificationChannel(context: Context) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val name = context.getString(R.string.notifications_channel_products)
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val channel = NotificationChannel(
                        "product_notifications", name, importance
                    )
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                            as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }
    }

    class OrderPush {
        companion object {
            /**
             * Written into the launch bundle and read from both the remote data and the Bundle.
             */
            const val ORDER_NUMBER = "order_number"
            const val SHOW_PAYMENT = "show_payment"

            /**
             * showPayment defaults to false and is passed unchanged into the launch bundle. For
             * example, handleOrderMessage(bundle, activity, true) sets SHOW_PAYMENT to true.
             */
            fun handleOrderMessage(messageBundle: Bundle?, activity: Activity?, showPayment: Boolean = false) {
                messageBundle ?: return

                val messageFields = messageBundle.keySet()
                messageFields.forEach {
                    Log.d(logTag, "PUSH_FIELD: $it")
                }

                if (!messageBundle.containsKey(NOTIFICATION_ID)) {
                    Log.e(
                        logTag,
                        "Message does not contain 'NOTIFICATION_ID' field. It can lead to data integrity issues."
                    )
                }
                // This may be null. launchOrderScreen then leaves the key out.
                val notificationId = messageBundle.getString(NOTIFICATION_ID)

                if (!messageBundle.containsKey(ORDER_NUMBER)) {
                    Log.e(
                        logTag,
                        "Message does not contain 'ORDER_NUMBER' field. Can not handle such message"
                    )
                    return
                }
                val orderId = messageBundle.getString(ORDER_NUMBER)
                // A key holding null or "" aborts here, just as a missing key does above.
                if (orderId.isNullOrEmpty()) {
                    Log.e(
                        logTag,
                        "Message contains 'ORDER_NUMBER' field but the value is empty. Can not handle such message"
                    )
                    return
                }

                val messageTitle = messageBundle.getString(MESSAGE_TITLE)
                val messageText = messageBundle.getString(MESSAGE_TEXT)

                launchOrderScreen(activity, orderId, messageTitle, messageText, showPayment, notificationId)
            }

            /**
             * All three entries are always written, so SHOW_PAYMENT is present even when it is
             * false.
             */
            private fun createOrderBundle(orderId: String?, showPayment: Boolean = false): Bundle {
                return Bundle().apply {
                    putBoolean("force_show_order", true)
                    putString(ORDER_NUMBER, orderId)
                    putBoolean(SHOW_PAYMENT, showPayment)
                }
            }

            /**
             * notificationId has no default after the defaulted showPayment, so callers must pass
             * every argument up to it.
             */
            private fun launchOrderScreen(
                activity: Activity?,
                orderId: String?,
                title: String?,
                text: String?,
                showPayment: Boolean = false,
                notificationId: String?
            ) {
                val bundle = createOrderBundle(orderId, showPayment).apply {
                    title?.also { putString(MESSAGE_TITLE, it) }
                    text?.also { putString(MESSAGE_TEXT, it) }
                    notificationId?.also { putString(NOTIFICATION_ID, it) }
                }
                MainActivity.start(activity!!, bundle)
            }

            /**
             * The order number comes from data[ORDER_NUMBER], and the notification id falls back
             * to "err".
             */
            fun createAndShowOrderNotification(context: Context, remoteMessage: RemoteMessage?, showPayment: Boolean = false) {
                remoteMessage ?: return
                createAndShowOrderNotification(
                    context,
                    remoteMessage.notification?.title,
                    remoteMessage.notification?.body,
                    remoteMessage.data[ORDER_NUMBER],
                    showPayment,
                    remoteMessage.data.getOrDefault(NOTIFICATION_ID, "err")
                )
            }

            private fun createAndShowOrderNotification(
                context: Context,
                title: String?,
                message: String?,
                orderId: String?,
                showPayment: Boolean = false,
                notificationId: String?
            ) {
                // A null or empty order number posts nothing.
                if (orderId.isNullOrEmpty()) {
                    return
                }
                createOrderNotificationChannel(context)

                val intent = Intent(context, MainActivity::class.java)
                // Same launch behaviour as the product path: the existing task is cleared on tap.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Order extras go in first, and the title, text and id are added at the same top
                // level.
                intent.putExtras(createOrderBundle(orderId, showPayment))

                intent.putExtra(MESSAGE_TITLE, title)
                intent.putExtra(MESSAGE_TEXT, message)
                intent.putExtra(NOTIFICATION_ID, notificationId)

                // Uses the "order_notifications" channel, which has high priority and
                // IMPORTANCE_HIGH.
                val builder = NotificationCompat.Builder(context, "order_notifications")
                    .setSmallIcon(R.drawable.ic_geese)
                    .setContentTitle(title ?: context.getString(R.string.app_name))
                    .setContentText(message ?: "")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(
                        PendingIntent.getActivity(
                            context,
                            Random().nextInt(),
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    )

                // Each order push gets a random id, so several can be shown at once.
                NotificationManagerCompat.from(context).notify(Random().nextInt(), builder.build())
            }

            /**
             * Uses the same API 26 guard as the other two channel helpers.
             */
            private fun createOrderNotificationChannel(context: Context) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    val name = context.getString(R.string.notifications_channel_orders)
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val channel = NotificationChannel(
                        "order_notifications", name, importance
                    )
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                            as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }
    }

    class MarketingCloudPush {

        companion object {
            /**
             * These are the keys used both in the preferences file and in the map that
             * retrieveLastPushParams returns.
             */
            const val SF_MC_PUSH_TITLE = "sf_mc_push_title"
            const val SF_MC_PUSH_MESSAGE = "sf_mc_push_message"
            const val SF_MC_PUSH_TRIGGER_URL = "sf_mc_push_trigger_url"

            /**
             * A dedicated preferences file, so clear() in clearLastPushParams removes only these
             * values.
             */
            private const val PREFS_NAME = "sf_mc_push_dl_tmp_cache"

            /**
             * Saves only pushes that carry a "_od" data key. A push saved later overwrites the one
             * stored earlier.
             */
            fun savePushParams(context: Context, remoteMessage: RemoteMessage?) {
                remoteMessage ?: return

                // Only the key's presence is checked here. An empty value is stored and later
                // rejected by retrieveLastPushParams.
                if (remoteMessage.data.entries.find { it.key == "_od" } == null) {
                    Log.d(logTag, "This SFMC push does not contain deep link")
                    return
                }

                try {
                    // The remote keys "title", "alert" and "_od" are stored under the SF_MC_PUSH_*
                    // names.
                    val title = remoteMessage.data["title"]
                    val message = remoteMessage.data["alert"]
                    val triggerDeepLink = remoteMessage.data["_od"]

                    // The first apply is Kotlin's scope function filling the editor. The trailing
                    // apply() is the Editor's asynchronous write.
                    context.applicationContext.getSharedPreferences(
                        PREFS_NAME,
                        MODE_PRIVATE
                    ).edit().apply {
                        putString(SF_MC_PUSH_TITLE, title)
                        putString(SF_MC_PUSH_MESSAGE, message)
                        putString(SF_MC_PUSH_TRIGGER_URL, triggerDeepLink)
                    }.apply()
                } catch (e: Exception) {
                    Log.d(logTag, "Error occurred when trying to handle SF MC push")
                }
            }

            /**
             * Hands out the saved values once: it clears the preferences on both the null and the
             * success path, so a second call returns null until the next save. The title and
             * message in the map may be null.
             */
            fun retrieveLastPushParams(context: Context): HashMap<String, String?>? {
                val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                val title = prefs.getString(SF_MC_PUSH_TITLE, null)
                val message = prefs.getString(SF_MC_PUSH_MESSAGE, null)
                val triggerDeepLink = prefs.getString(SF_MC_PUSH_TRIGGER_URL, null)

                // A missing or empty link counts as nothing saved. The leftover title and message
                // are discarded as well.
                if (triggerDeepLink.isNullOrEmpty()) {
                    clearLastPushParams(context)
                    return null
                }

                val result = HashMap<String, String?>().apply {
                    put(SF_MC_PUSH_TITLE, title)
                    put(SF_MC_PUSH_MESSAGE, message)
                    put(SF_MC_PUSH_TRIGGER_URL, triggerDeepLink)
                }

                // The map is built before the clear, so the values it returns are not affected.
                clearLastPushParams(context)

                return result
            }

            /**
             * Errors are logged and swallowed, so callers of retrieveLastPushParams never see
             * them.
             */
            private fun clearLastPushParams(context: Context) {
                try {
                    context.applicationContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                        .edit()
                        .clear()
                        .apply()
                } catch (e: Exception) {
                    Log.d(logTag, "Error occurred when trying to clear SF MC last push params")
                }
            }
        }
    }

    companion object {
        /**
         * The "action" key and the three values that getPushType maps to types. Any other value
         * gives DEFAULT.
         */
        private const val ACTION = "action"
        private const val ACTION_ORDER_PAYMENT = "order_payment"
        private const val ACTION_OPEN_PRODUCT = "open_product"
        private const val ACTION_OPEN_ORDER = "open_order"

        /**
         * The nested push classes use this tag in their logs.
         */
        private val logTag = PushMessageHandler::class.java.simpleName

        /**
         * Looks only at "action". For example, "open_order" gives ORDER, "foo" gives DEFAULT, and
         * a null value becomes "" through getString's default and so gives DEFAULT.
         */
        fun getPushType(pushBundle: Bundle?): PushType {
            pushBundle ?: return PushType.DEFAULT

            return if (pushBundle.containsKey(ACTION))
                when (pushBundle.getString(ACTION, "")) {
                    ACTION_ORDER_PAYMENT -> PushType.ORDER_PAYMENT
                    ACTION_OPEN_PRODUCT -> PushType.PRODUCT
                    ACTION_OPEN_ORDER -> PushType.ORDER
                    else -> PushType.DEFAULT
                }
            else PushType.DEFAULT
        }

        fun getPushType(remoteMessage: RemoteMessage?): PushType {
            remoteMessage ?: return PushType.DEFAULT

            // The marketing-key check runs first. For example, data {"_m": "x", "action":
            // "open_order"} gives SF_MC_PUSH, not ORDER.
            if (remoteMessage.data.entries.any { it.key == "_h" || it.key == "_m" || it.key == "_r" || it.key == "_sid" }) {
                return PushType.SF_MC_PUSH
            }

            // Without an "action" key the result is DEFAULT. Otherwise its value is matched below,
            // and a null value falls to else, giving DEFAULT.
            val action = remoteMessage.data.entries.find { it.key == ACTION } ?: return PushType.DEFAULT
            return when (remoteMessage.data.entries.find { it.key == ACTION }?.value) {
                ACTION_ORDER_PAYMENT -> {
                    PushType.ORDER_PAYMENT
                }
                ACTION_OPEN_PRODUCT -> {
                    PushType.PRODUCT
                }
                ACTION_OPEN_ORDER -> {
                    PushType.ORDER
                }
                else -> PushType.DEFAULT
            }
        }
    }
}
