/*
 * Holds one State with two unread counts in a LiveData. forceReload refills the counts from the
 * push repository and from the Marketing Cloud inbox manager. Every inbox read or change goes
 * through inbox, which hands the block the SDK's inbox manager once SFMCSdk.requestSdk and the mp
 * module call back. Changes post success and then call forceReload, so the counts follow. The
 * constructor stores the object in the companion, so callers outside injection reach the latest
 * one created.
 */
package ua.com.brisavel.app.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.ServiceNotificationType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete

/**
 * Counts the user's unread notifications: the service ones from the server and the Marketing Cloud
 * inbox messages.
 */
@Singleton
class AccountNotificationsService @Inject constructor(
    private val mReporter: Reporter,
    private val mPushes: PushRepository
) {

    /**
     * allUnreadNotifications is the sum of the two counts, e.g. 2 service plus 3 inbox gives 5.
     */
    data class State(val serviceNotificationsCount: Int = 0, val inboxNotificationsCount: Int = 0) {
        fun allUnreadNotifications() = serviceNotificationsCount + inboxNotificationsCount
    }

    private val logTag = logTag()
    /**
     * Starts as State() with both counts at 0, and every write below is a copy of the current
     * value, so the !! reads have a value to copy.
     */
    private val mState = MutableLiveData(State())

    init {
        instance = this
    }

    fun state(): LiveData<State> = mState

    fun forceReload() {
        mReporter.appAction("forceReload", logTag)
        // Only ORDER-type service notifications are counted. A resource that is not SUCCESS leaves
        // the old count in place, while a SUCCESS with null data sets the count to 0.
        mPushes.getServiceNotificationsCount(listOf(ServiceNotificationType.ORDER)).observeUntilComplete { resource ->
            if (resource.status == Status.SUCCESS) {
                mState.value = mState.value!!.copy(serviceNotificationsCount = resource.data?.unreadNotifications ?: 0)
            }
        }
        // postValue can be called from any thread. The copy reads mState.value at the moment the
        // SDK calls back.
        inbox { manager -> mState.postValue(mState.value!!.copy(inboxNotificationsCount = manager.unreadMessageCount)) }
    }

    fun onPushReceivedInForeground() = forceReload()

    /**
     * Each read of this property builds a new LiveData. It gets the inbox message list once, when
     * the SDK answers, and it has no loading or error state.
     */
    val sfInboxMessages: LiveData<Resource<List<InboxMessage>>>
        get() = MutableLiveData<Resource<List<InboxMessage>>>().also { data ->
            inbox { data.postValue(Resource.success(it.messages)) }
        }

    fun clearSfInboxMessages(): LiveData<Resource<Boolean>> = changeInbox { it.markAllMessagesDeleted() }

    fun readAllSfInboxMessages(): LiveData<Resource<Boolean>> = changeInbox { it.markAllMessagesRead() }

    /**
     * Runs the change first, then posts success and reloads both counts. If the SDK never calls
     * back, the returned LiveData keeps no value.
     */
    private fun changeInbox(change: (InboxMessageManager) -> Unit): LiveData<Resource<Boolean>> =
        MutableLiveData<Resource<Boolean>>().also { data ->
            inbox {
                change(it)
                data.postValue(Resource.success(true))
                forceReload()
            }
        }

    private fun inbox(block: (InboxMessageManager) -> Unit) =
        SFMCSdk.requestSdk { sdk -> sdk.mp { module -> block(module.inboxMessageManager) } }

    companion object {
        /** The created service, for pushes that arrive outside the Dagger graph. */
        var instance: AccountNotificationsService? = null
            @JvmName("instance") get
            private set

        fun getInstance() = instance
    }
}
