/*
 * Reports the cart to analytics when the service is created. It loads local cart items from the
 * billing repository, keeps those still in stock, sends them through the data repository, and
 * stops itself once that send ends in success or error. Both requests are chained on one
 * MediatorLiveData, so the second starts only from inside the first one's success handler. A
 * single observer on that mediator reacts to the final outcome. Dependencies are injected in
 * onCreate before any of this runs, because the repositories and reporter are lateinit.
 */
package ua.com.brisavel.app.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MediatorLiveData
import javax.inject.Inject
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.model.AnalyticsCartState
import ua.com.brisavel.app.model.AnalyticsCartStateItem
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.common.Reporter

class AnalyticsService : Service() {

    @Inject
    lateinit var mBilling: BillingRepository

    @Inject
    lateinit var mData: DataRepository

    @Inject
    lateinit var mReporter: Reporter

    private val logTag = logTag()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * All work begins in onCreate, so each start request is only reported. START_NOT_STICKY keeps
     * the system from recreating the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mReporter.appAction("onStartCommand", logTag)
        return START_NOT_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        // On API 26 and later a notification must belong to a channel, so the channel is created
        // before building the notification that startForeground needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "my_channel_01",
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)

            val notification = NotificationCompat.Builder(this, "my_channel_01")
                .setContentTitle("")
                .setContentText("").build()

            startForeground(1, notification)
        }
        (application as BrisaVelApp).component!!.inject(this)
        // Injection above must come first, since sendCartState reads the lateinit fields. stopSelf
        // is the callback, so the service ends once the send reports success or error.
        sendCartState { stopSelf() }
    }

    /**
     * The mediator carries one Boolean outcome: the inner handler sets it to success or error, and
     * the observer below turns that into a report and a call to finishCallback.
     */
    private fun sendCartState(finishCallback: () -> Unit) {
        mReporter.appAction("sendCartState", logTag)
        val mediator = MediatorLiveData<Resource<Boolean>>()
        mediator.addSourceAndConsumeRawResult(
            mBilling.getLocalCartItems(),
            mediator
        ) { localItemsResource ->
            when (localItemsResource.status) {
                Status.SUCCESS -> {
                    val localCartItems = localItemsResource.data ?: emptyList()
                    // Only items that are still available are reported
                    val cartState = AnalyticsCartState(ArrayList(localCartItems.mapNotNull {
                        // For example, items with availableCount 2, 0 and 5 yield two entries,
                        // each holding the product id and the cart count, not the available count.
                        if (it.availableCount > 0) {
                            AnalyticsCartStateItem(it.productId, it.count)
                        } else {
                            null
                        }
                    }))
                    mediator.addSourceAndConsumeRawResult(
                        mData.logCartState(cartState),
                        mediator
                    ) { logResource ->
                        when (logResource.status) {
                            Status.SUCCESS -> mediator.value = Resource.success(true)
                            Status.ERROR -> mediator.value =
                                Resource.error(logResource.error.orRuntimeException())
                            else -> {}
                        }
                    }
                }
                // A failed local load is only reported, and the log request is not started.
                Status.ERROR -> mReporter.appAction(
                    "sendCartState -> error loading local items",
                    logTag
                )
                else -> {}
            }
        }
        mediator.observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    mReporter.appAction(
                        "sendCartState -> success",
                        logTag
                    )
                    finishCallback()
                }
                Status.ERROR -> {
                    mReporter.appAction("sendCartState -> error", logTag)
                    Log.d(logTag, "Error sending cart state", resource.error)
                    finishCallback()
                }
                else -> {}
            }
        }
    }

}
