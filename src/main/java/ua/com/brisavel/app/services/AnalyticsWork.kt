/*
 * Performs the same cart report as a WorkManager background task. It loads local cart items, keeps
 * those with availableCount above zero, and sends them through the data repository by chaining
 * both requests on one MediatorLiveData. doWork injects dependencies first, because sendCartState
 * reads the lateinit repositories and reporter. It then starts the chain and returns
 * Result.success() without waiting for the report's outcome.
 */
package ua.com.brisavel.app.services

import android.content.Context
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.work.Worker
import androidx.work.WorkerParameters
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

class AnalyticsWork(val appContext: Context, params: WorkerParameters) :
    Worker(appContext, params) {

    @Inject
    lateinit var mBilling: BillingRepository

    @Inject
    lateinit var mData: DataRepository

    @Inject
    lateinit var mReporter: Reporter

    private val logTag = logTag()

    override fun doWork(): Result {
        (appContext as BrisaVelApp).component!!.inject(this)
        // The callback is empty, and the result returned below does not depend on whether the send
        // succeeds.
        sendCartState {}
        return Result.success()
    }

    /**
     * Observers on the mediator see one final Boolean: success when the log request succeeds, or
     * an error built from the log request's failure.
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
                        // An item with availableCount 0 is dropped; one with availableCount 3 and
                        // count 1 becomes an entry with count 1.
                        if (it.availableCount > 0) {
                            AnalyticsCartStateItem(it.productId, it.count)
                        } else {
                            null
                        }
                    }))
                    // Started only inside the success branch, so cart state is never sent when
                    // local items fail to load.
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
                Status.ERROR -> mReporter.appAction(
                    "sendCartState -> error loading local items",
                    logTag
                )
                else -> {}
            }
        }
        // Both outcomes end in finishCallback, so the caller's callback runs once the mediator
        // receives success or error.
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
