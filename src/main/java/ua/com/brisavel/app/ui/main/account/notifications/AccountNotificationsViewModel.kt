/*
 * Drives an account notifications screen with two tabs: inbox news messages and service
 * notifications. All screen data lives in one immutable State held in a MutableLiveData, and each
 * change replaces it with a copy of the current value; LiveData.value must be set on the main
 * thread. At construction, cached unread counters are copied from the notifications service, then
 * loadAll starts both list requests together and joins their results in loadAllCheckCompletion.
 * User actions (refresh, mark read, delete, clicks) call the repository or service, then reload or
 * patch State. Anything the fragment must act on is queued as a view command and delivered through
 * observeCommands.
 */
package ua.com.brisavel.app.ui.main.account.notifications

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import org.threeten.bp.format.DateTimeFormatter
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.ServiceNotification
import ua.com.brisavel.app.model.ServiceNotificationsResponse
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.enums.ServiceNotificationType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.services.AccountNotificationsService
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.notifications.adapter.data.BaseNotificationItem
import ua.com.brisavel.app.ui.main.account.notifications.adapter.data.EmptyItem
import ua.com.brisavel.app.ui.main.account.notifications.adapter.data.NotificationItem
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.TimeUtil
import ua.com.brisavel.app.utils.common.Reporter

class AccountNotificationsViewModel @Inject constructor(
    private val mReporter: Reporter,
    private val mNotificationsService: AccountNotificationsService,
    private val mPushes: PushRepository,
) : BaseMvvmViewModel() {

    /**
     * Snapshot of the whole screen. The list fields stay null until their first successful load,
     * which lets toUiList tell "not loaded yet" apart from "loaded and empty" only through the
     * loading flag. The counts are unread totals used for tab badges.
     */
    data class State(
        val loading: Boolean = false,
        val mode: TabMode = TabMode.NEWS,
        val newsCount: Int = 0,
        val notificationsCount: Int = 0,
        val serviceNotifications: List<ServiceNotification>? = null,
        val newsNotifications: List<InboxMessage>? = null,
    ) {

        /**
         * Exposes newsCount under a second name; both always return the same value.
         */
        val newsCounter: Int get() = newsCount

        val serviceNotificationsCounter: Int get() = notificationsCount

        /**
         * Builds adapter rows for the current tab only. A tab shows the empty placeholder only
         * when its list is null or empty and no load is running, so a spinner is never shown
         * together with the placeholder.
         */
        fun toUiList(): List<BaseNotificationItem> {
            return ArrayList<BaseNotificationItem>().let { rv ->
                if (mode == TabMode.NEWS) {
                    // In NEWS mode this check is the only way rows get added, so the result holds
                    // at most the empty placeholder.
                    if (newsNotifications.isNullOrEmpty() && !loading) {
                        rv += EmptyItem(
                            title = R.string.account_news_empty_title,
                            text = R.string.account_news_empty_description
                        )
                    }
                }

                // When loading is true and serviceNotifications is null, the else branch runs, the
                // let is skipped and the tab gets no rows at all.
                if (mode == TabMode.SERVICE) {
                    if (serviceNotifications.isNullOrEmpty() && !loading) {
                        rv += EmptyItem(
                            title = R.string.account_service_notifications_empty_title,
                            text = R.string.account_service_notifications_empty_description
                        )
                    } else {
                        // Рендерим сервисные оповещения:
                        serviceNotifications?.let {
                            rv.addAll(toNotificationItems(it))
                        }
                    }
                }
                rv
            }
        }

        /**
         * Maps server notifications to rows, using fixed fallbacks for missing fields so that one
         * incomplete record never drops a row.
         */
        private fun toNotificationItems(
            notifications: List<ServiceNotification>?,
        ): List<NotificationItem> {
            if (notifications == null) {
                return emptyList()
            }

            val notificationItems: MutableList<NotificationItem> = ArrayList(notifications.size)
            // The index is used only for dividers. With three notifications, rows 0 and 1 get
            // hasDivider = true and row 2 (lastIndex) gets false.
            for ((i, notification) in notifications.withIndex()) {
                // If the date cannot be parsed, it shows as "..."; otherwise it is formatted as
                // day, full month name and year in the last known app locale. A null read flag
                // counts as unread here.
                val notificationItem = NotificationItem(
                    id = notification.id ?: "err",
                    type = NotificationItem.Type.SERVICE,
                    title = notification.text ?: "---",
                    date = TimeUtil.parseZonedDateTime(notification.date)
                        ?.format(DateTimeFormatter.ofPattern("d MMMM yyyy", I18n.lastKnownLocale))
                        ?: "...",
                    read = notification.read == true,
                    hasDivider = i != notifications.lastIndex,
                    notificationObject = notification
                )
                notificationItems.add(notificationItem)
            }
            return notificationItems
        }
    }

    /**
     * Selected tab. It is mapped from the fragment's TabSection in onTabSelected and decides which
     * list toUiList, markAllAsRead and deleteAll act on.
     */
    enum class TabMode {
        NEWS, SERVICE
    }

    /**
     * Starts with a default State, so the value!! reads throughout the class assume this field is
     * never set to null.
     */
    private val mState: MutableLiveData<State> = MutableLiveData(State())
    /**
     * Queues one-off actions for the fragment. Enqueued commands reach the fragment through
     * observeCommands.
     */
    private val mCommands = ViewCommandProcessor<AccountNotificationsFragment>()

    init {
        // Set counters:
        run {
            // Seeds the badges from whatever counts the service already holds (0 if it has no
            // state yet), so they show before the first load completes.
            val currentState = mState.value!!
            mState.value = currentState.copy(
                newsCount = mNotificationsService.state().value?.inboxNotificationsCount ?: 0,
                notificationsCount = mNotificationsService.state().value?.serviceNotificationsCount ?: 0,
            )
        }
        // Asks the shared service to refresh its own data before this screen loads its lists.
        mNotificationsService.forceReload()
        loadAll()
    }

    fun state(): LiveData<State> = mState

    /**
     * Fetches service notifications and stores them with applyServiceNotifications. The LOADING
     * status is ignored, so doOnComplete is called only on SUCCESS (true) or ERROR (false). The
     * observation handle is registered with addOnClearAction.
     */
    private fun loadServiceNotifications(doOnComplete: ((success: Boolean) -> Unit)? = null) {
        mReporter.appAction("loadServiceNotifications", logTag)
        addOnClearAction(
            getServiceNotifications().observeUntilComplete(observer = { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("loadServiceNotifications -> SUCCESS", logTag)
                        applyServiceNotifications(resource.data)
                        doOnComplete?.invoke(true)
                    }
                    Status.ERROR -> {
                        mReporter.appAction("loadServiceNotifications -> ERROR", logTag)
                        doOnComplete?.invoke(false)
                    }
                    Status.LOADING -> {
                        // Do nothing
                    }
                }
            })
        )
    }

    /**
     * Same flow as loadServiceNotifications, but for news messages taken from the notifications
     * service; on success they are stored by applyNewsNotifications.
     */
    private fun loadNews(doOnComplete: ((success: Boolean) -> Unit)? = null) {
        mReporter.appAction("loadNews", logTag)
        addOnClearAction(
            getNewsNotifications().observeUntilComplete(observer = { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("loadNews -> SUCCESS", logTag)
                        applyNewsNotifications(resource.data)
                        doOnComplete?.invoke(true)
                    }
                    Status.ERROR -> {
                        mReporter.appAction("loadNews -> ERROR", logTag)
                        doOnComplete?.invoke(false)
                    }
                    Status.LOADING -> {
                        // Do nothing
                    }
                }
            })
        )
    }

    /**
     * Sets loading, then starts both requests without waiting for either. Each request gets its
     * own callback object, built from the shared flags, this view model and completion.
     */
    internal fun loadAll(completion: ((success: Boolean) -> Unit)? = null) {
        setLoading(true)

        // Each flag starts false. loadAllCheckCompletion compares them with true, so a null flag
        // counts as neither done nor failed.
        val newsDone = AtomicReference<Boolean?>(false)
        val serviceDone = AtomicReference<Boolean?>(false)
        val newsFailed = AtomicReference<Boolean?>(false)
        val serviceFailed = AtomicReference<Boolean?>(false)

        loadNews(
            AccountNotificationsViewModelLoadAllClosure(
                newsDone, newsFailed,
                serviceDone, this,
                serviceFailed, completion
            )
        )

        loadServiceNotifications(
            AccountNotificationsViewModelLoadAllClosure2(
                serviceDone, serviceFailed,
                newsDone, this,
                newsFailed, completion
            )
        )
    }

    // Called after each part of loadAll() finishes; acts once both parts are done.
    internal fun loadAllCheckCompletion(
        newsDone: AtomicReference<Boolean?>,
        serviceDone: AtomicReference<Boolean?>,
        newsFailed: AtomicReference<Boolean?>,
        serviceFailed: AtomicReference<Boolean?>,
        completion: ((success: Boolean) -> Unit)?,
    ) {
        // If only one part has finished, nothing happens and loading stays true.
        if (newsDone.get() == true && serviceDone.get() == true) {
            setLoading(false)
            // completion gets true only when neither part failed. On any failure it is never
            // called, and a view command is queued instead.
            if (newsFailed.get() != true && serviceFailed.get() != true) {
                completion?.invoke(true)
            } else {
                mCommands.enqueue(AccountNotificationsViewModelLoadAllCheckCompletionInlinedEnqueueClosure(this))
            }
        }
    }

    // Клик по оповещению:
    private fun processServiceNotificationClick(notification: ServiceNotification?) {
        mReporter.appAction("processServiceNotificationClick($notification)", logTag)
        // The click is logged before the null check, so clicks without a ServiceNotification
        // payload are still reported.
        if (notification == null) return

        // The read request runs asynchronously. The navigation command below is queued right away,
        // without waiting for that request.
        notifyServiceMessageRead(notification)

        when (notification.extractType()) {
            ServiceNotificationType.ORDER -> {
                // If subjectId is missing, the literal "err" is passed on as the id.
                val orderId = notification.subjectId ?: "err"
                mCommands.enqueue(AccountNotificationsViewModelProcessServiceNotificationClickInlinedEnqueueClosure(orderId))
            }
            ServiceNotificationType.PRODUCT -> {
                val productId = notification.subjectId ?: "err"
                mCommands.enqueue(AccountNotificationsViewModelProcessServiceNotificationClickInlinedEnqueueClosure2(productId))
            }
            else -> { /* Do Nothing */ }
        }
    }

    /**
     * Marks a single notification as read on the server. Only on success does it patch the local
     * list, so the row changes only after the server accepts the change. A notification with a
     * null id sends nothing.
     */
    private fun notifyServiceMessageRead(notification: ServiceNotification) {
        mReporter.appAction("notifyServiceMessageRead($notification)", logTag)
        notification.id?.let { id ->
            // Отмечаем сообщение на бэкенде как прочтенное:
            addOnClearAction(
                mPushes.notifyNotificationsRead(listOf(id)).observeUntilComplete(
                    observer = { resource ->
                        when (resource.status) {
                            Status.SUCCESS -> {
                                mReporter.appAction("notifyServiceMessageRead -> SUCCESS", logTag)

                                // Refreshes the service's own counters, which are separate from
                                // this screen's State.
                                mNotificationsService.forceReload()

                                // А далее - отмечаем как прочтенное и на клиенте тоже:
                                val currentState = mState.value!!

                                // Works on a mutable copy of the list. State is replaced, never
                                // changed in place, so LiveData observers receive a new value.
                                currentState.serviceNotifications
                                    ?.toMutableList()
                                    ?.let { list ->
                                        val pos: Int = list.indexOfFirst { it.id == notification.id }
                                        val currentNotificationsCount = currentState.notificationsCount
                                        // The count is decremented but floored at zero: a count of
                                        // 3 becomes 2, and 0 stays 0.
                                        val newCount = if (currentNotificationsCount > 0) {
                                            currentNotificationsCount - 1
                                        } else {
                                            0
                                        }
                                        // If the id is no longer in the list (for example, it was
                                        // reloaded in the meantime), the state is left untouched
                                        // and newCount is discarded.
                                        if (pos != -1) {
                                            val item = list[pos]
                                            val newItem = item.copy(read = true)
                                            list[pos] = newItem

                                            mState.value = currentState.copy(
                                                notificationsCount = newCount,
                                                serviceNotifications = list
                                            )
                                        }
                                    }
                            }

                            Status.ERROR -> {
                                mReporter.appAction("notifyServiceMessageRead -> ERROR", logTag)
                            }

                            Status.LOADING -> { /* Do Nothing */ }
                        }
                    }
                )
            )
        }
    }

    /**
     * Batch version used by "mark all" on the service tab. On success it performs a full reload
     * rather than a local patch, and that reload turns loading off when it ends.
     */
    private fun notifyServiceMessagesRead(ids: List<String>) {
        mReporter.appAction("notifyServiceMessagesRead()", logTag)
        setLoading(true)
        addOnClearAction(
            mPushes.notifyNotificationsRead(ids).observeUntilComplete(
                observer = { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            mReporter.appAction("notifyServiceMessagesRead -> SUCCESS", logTag)
                            mNotificationsService.forceReload()
                            loadAll()
                        }
                        Status.ERROR -> {
                            mReporter.appAction("notifyServiceMessagesRead -> ERROR", logTag)
                            // The error becomes a view command through handleError. If the
                            // resource has no error, orRuntimeException supplies one with this
                            // message.
                            handleError(resource.error.orRuntimeException("Can not mark all notifications as read"))
                            setLoading(false)
                        }
                        Status.LOADING -> { /* Do Nothing */ }
                    }
                }
            )
        )
    }

    /**
     * Acts on the currently selected tab. Each branch has its own request and reload path.
     */
    private fun markAllAsRead() {
        mReporter.appAction("markAllAsRead", logTag)
        when (mState.value!!.mode) {
            TabMode.NEWS -> {
                markAllNewsAsRead()
            }
            TabMode.SERVICE -> {
                markAllServiceNotificationsAsRead()
            }
        }
    }

    /**
     * On success, refreshes the service and reloads both lists. On error, it reports the error and
     * clears loading.
     */
    private fun markAllNewsAsRead() {
        mReporter.appAction("markAllNewsAsRead", logTag)
        addOnClearAction(
            markAllNewsNotificationsAsRead().observeUntilComplete(
                observer = { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            mReporter.appAction("markAllNewsAsRead -> SUCCESS", logTag)
                            mNotificationsService.forceReload()
                            loadAll()
                        }
                        Status.ERROR -> {
                            mReporter.appAction("markAllNewsAsRead -> ERROR", logTag)
                            handleError(resource.error.orRuntimeException("Can not mark all inbox notifications as read"))
                            setLoading(false)
                        }
                        Status.LOADING -> { /* Do Nothing */ }
                    }
                }
            )
        )
    }

    private fun markAllServiceNotificationsAsRead() {
        mReporter.appAction("markAllServiceNotificationsAsRead", logTag)
        // Collects ids, skipping null ones. If no ids remain (or the list was never loaded), no
        // request is sent and loading is not touched.
        mState.value!!.serviceNotifications
            ?.mapNotNull { it.id }
            ?.takeIf { it.isNotEmpty() }
            ?.let { ids ->
                notifyServiceMessagesRead(ids)
            }
    }

    /**
     * Like markAllAsRead, acts on the selected tab only.
     */
    private fun deleteAll() {
        mReporter.appAction("deleteAll", logTag)
        when (mState.value!!.mode) {
            TabMode.NEWS -> {
                deleteAllNews()
            }
            TabMode.SERVICE -> {
                deleteAllServiceNotifications()
            }
        }
    }

    /**
     * Sets loading, clears the inbox messages through the service, and on success reloads both
     * lists; loadAll clears loading once both parts finish.
     */
    private fun deleteAllNews() {
        mReporter.appAction("deleteAllNews", logTag)
        setLoading(true)
        clearAllNewsNotifications().observeUntilComplete(
            observer = { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("deleteAllNews -> SUCCESS", logTag)
                        loadAll()
                    }
                    Status.ERROR -> {
                        mReporter.appAction("deleteAllNews -> ERROR", logTag)
                        setLoading(false)
                        handleError(resource.error.orRuntimeException("Can not delete all inbox notifications"))
                    }
                    Status.LOADING -> { /* Do Nothing */ }
                }
            }
        )
    }

    /**
     * Server-side counterpart of deleteAllNews: the same loading and reload handling, but through
     * the push repository.
     */
    private fun deleteAllServiceNotifications() {
        mReporter.appAction("deleteAllServiceNotifications", logTag)
        setLoading(true)
        clearAllNotifications().observeUntilComplete(
            observer = { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("deleteAllServiceNotifications -> SUCCESS", logTag)
                        loadAll()
                    }
                    Status.ERROR -> {
                        mReporter.appAction("deleteAllServiceNotifications -> ERROR", logTag)
                        setLoading(false)
                        handleError(resource.error.orRuntimeException("Can not delete all service notifications"))
                    }
                    Status.LOADING -> { /* Do Nothing */ }
                }
            }
        )
    }

    /**
     * Requests only ORDER-type notifications, so the service tab lists only those.
     */
    private fun getServiceNotifications(): LiveData<Resource<ServiceNotificationsResponse>> {
        return mPushes.getServiceNotifications(
            forTypes = listOf(ServiceNotificationType.ORDER)
        )
    }

    /**
     * Returns the service's LiveData for news messages instead of starting a separate request.
     */
    private fun getNewsNotifications(): LiveData<Resource<List<InboxMessage>>> {
        return mNotificationsService.sfInboxMessages
    }

    private fun clearAllNotifications(): LiveData<Resource<SuccessBooleanResponse>> {
        return mPushes.clearAllNotifications()
    }

    private fun clearAllNewsNotifications(): LiveData<Resource<Boolean>> {
        return mNotificationsService.clearSfInboxMessages()
    }

    private fun markAllNewsNotificationsAsRead(): LiveData<Resource<Boolean>> {
        return mNotificationsService.readAllSfInboxMessages()
    }

    /**
     * Changes only the loading flag and keeps every other State field.
     */
    private fun setLoading(loading: Boolean) {
        mState.value = mState.value!!.copy(loading = loading)
    }

    /**
     * Replaces the service list and recomputes the badge from it. Only read == false counts, so
     * for read flags [false, true, null] the count is 1. Null data sets both the list and the
     * count to their empty values.
     */
    private fun applyServiceNotifications(data: ServiceNotificationsResponse?) {
        val currentState = mState.value!!
        val serviceNotifications: List<ServiceNotification>? = data
            ?.notifications

        val serviceNotificationsCount: Int = serviceNotifications
            ?.filter { it.read == false }
            ?.size
            ?: 0

        mState.value = currentState.copy(
            notificationsCount = serviceNotificationsCount,
            serviceNotifications = serviceNotifications
        )
    }

    /**
     * News version of applyServiceNotifications: the unread count is the number of messages whose
     * read flag is false, or 0 when data is null.
     */
    private fun applyNewsNotifications(data: List<InboxMessage>?) {
        val currentState = mState.value!!
        val newsNotifications: List<InboxMessage>? = data

        val newsCount = newsNotifications
            ?.filter { !it.read }
            ?.size
            ?: 0

        mState.value = currentState.copy(
            newsCount = newsCount,
            newsNotifications = newsNotifications
        )
    }

    /**
     * Only switches the mode. Both lists are already in State, so no reload is needed and toUiList
     * simply shows the other tab.
     */
    fun onTabSelected(tabSection: AccountNotificationsFragment.TabSection) {
        mReporter.userAction("onTabSelected($tabSection)", logTag)
        mState.value = mState.value!!.copy(
            mode = when (tabSection) {
                AccountNotificationsFragment.TabSection.NEWS -> TabMode.NEWS
                AccountNotificationsFragment.TabSection.NOTIFICATIONS -> TabMode.SERVICE
            }
        )
    }

    fun onNotificationClicked(notification: NotificationItem) {
        mReporter.userAction("onNotificationClicked($notification)", logTag)
        // Only SERVICE rows react. A payload that is not a ServiceNotification becomes null
        // through the safe cast, and processServiceNotificationClick then returns early.
        when (notification.type) {
            NotificationItem.Type.SERVICE -> {
                processServiceNotificationClick(notification.notificationObject as? ServiceNotification)
            }
            else -> { /* Do Nothing */ }
        }
    }

    /**
     * Reloads both lists, whichever tab is visible.
     */
    fun onSwipeRefresh() {
        mReporter.userAction("onSwipeRefresh", logTag)
        loadAll()
    }

    fun onMarkAllAsReadClicked() {
        mReporter.userAction("onMarkAllAsReadClicked", logTag)
        markAllAsRead()
    }

    fun onDeleteAllClicked() {
        mReporter.userAction("onDeleteAllAsReadClicked", logTag)
        deleteAll()
    }

    /**
     * Binds the command queue to the fragment for the owner's lifecycle.
     */
    fun observeCommands(owner: LifecycleOwner, view: AccountNotificationsFragment) {
        mCommands.observe(owner, view)
    }

    /**
     * Errors are not stored in State. They go to the fragment as a one-off command, so they are
     * not replayed as part of the screen state.
     */
    private fun handleError(e: Throwable) {
        mCommands.enqueue(AccountNotificationsViewModelHandleErrorInlinedEnqueueClosure(e))
    }
}
