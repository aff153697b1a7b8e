/*
 * Holds and refreshes the state of a spending statistics screen that shows either one month or all
 * time, as a chart or a list. Construction stamps the current month into State, then starts two
 * parallel loads: personal info, which supplies the account creation date, and the expense data
 * for the selected period. Every user action logs through the Reporter, replaces the immutable
 * State with a copy in the LiveData, and reloads expenses when the period changes. One-off UI work
 * such as dialogs, errors and success notices is queued as commands for StatsFragment, which must
 * subscribe through observeCommands to receive them.
 */
package ua.com.brisavel.app.ui.main.account.stats

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.random.Random
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Expense
import ua.com.brisavel.app.model.ExpenseCategory
import ua.com.brisavel.app.model.ExpenseSubCategory
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.UserExpense
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.utils.toMoneyFormatInteger
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.common.Reporter

class StatsViewModel @Inject constructor(private val mReporter: Reporter,
                                         private val mUser: UserRepository) : BaseMvvmViewModel() {
    companion object {
        /**
         * Produces the month key in the same "yyyy-MM" shape that onMonthSelected builds, so
         * loadData can compare the two strings to tell whether the selected month is the current
         * one.
         */
        fun getCurrentMonth(): String = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM", I18n.lastKnownLocale))
    }

    /**
     * When set, this runs after every successful expense load in place of the default success
     * command, and it is not cleared after running, so it keeps firing on later reloads too.
     */
    var lastOnSuccessCallback: (() -> Unit)? = null

    /**
     * Commands wait in this processor until a StatsFragment observes them through observeCommands.
     */
    private val mCommands = ViewCommandProcessor<StatsFragment>()

    /**
     * Starts from a default State, so the value is never null and the many value!! reads in this
     * class hold; LiveData requires these value writes to happen on the main thread.
     */
    private val mState = MutableLiveData(State())
    fun state(): LiveData<State> = mState

    // Identifies the most recent expense request; responses from older requests are ignored.
    private var mLoadGeneration = 0

    init {
        // The month has to be set before loadData, because loadData reads it to choose the period
        // to request.
        mState.value = mState.value!!.copy(month = getCurrentMonth())
        loadUserData()

        loadData()
    }

    /**
     * Immutable snapshot of the screen; amount mirrors data.amount on success and is reset to 0.0
     * together with data on error.
     */
    data class State(val loading: Boolean = false,
                     val firstRequestLoaded: Boolean = false,
                     val dateCreated: String? = null,
                     val month: String? = null,
                     val amount: Double = 0.0,
                     val viewPresentation: ViewPresentation = ViewPresentation.MONTH,
                     val mode: Mode = Mode.CHART,
                     val data: UserExpense? = null) {
        /**
         * The loading indicator is suppressed during the very first request, because
         * firstRequestLoaded only turns true once a response arrives.
         */
        fun needToShowLoading(): Boolean = firstRequestLoaded && loading

        val biggestPurchaseAmount: String
            get() {
                // With no data yet, this shows a formatted 0.0 followed by the hryvnia sign.
                return "${(data?.maxPurchaseAmount ?: 0.0).toMoneyFormatInteger()} ₴"
            }

        val isEmptyState: Boolean
            get() = data?.expense?.categories?.isEmpty() ?: true && !loading

        val firstPurchaseDate: String
            get() {
                var zonedDateTime: ZonedDateTime? = null

                try {
                    // A null or badly formatted date makes parse throw, the exception is caught,
                    // and zonedDateTime stays null, which produces the "---" text below.
                    zonedDateTime = ZonedDateTime.parse(data?.firstPurchaseDate, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX", I18n.lastKnownLocale))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (zonedDateTime == null) return "---"

                return try {
                    zonedDateTime.format(DateTimeFormatter.ofPattern("d MMMM yyyy", I18n.lastKnownLocale))
                } catch (e: Exception) {
                    "---"
                }
            }

        /**
         * Returns "" for the all-time view and null when no month is set; otherwise it returns the
         * localized month name from R.array.monthName followed by the year.
         */
        fun getMonthText(context: Context): String? {
            if (viewPresentation != ViewPresentation.MONTH) return ""
            if (month == null) return null

            return try {
                // The day "-01" is appended so the "yyyy-MM" key can be parsed as a full
                // LocalDate.
                val localDate = LocalDate.parse(month + "-01", DateTimeFormatter.ofPattern("yyyy-MM-dd", I18n.lastKnownLocale))
                val year = localDate.year
                // monthValue is 1-based while the array is 0-based, so month 4 reads index 3.
                val monthName = context.resources.getStringArray(R.array.monthName)[localDate.monthValue - 1]
                "$monthName $year"
            } catch (e: Exception) {
                e.printStackTrace()
                // If parsing fails or the array is too short, the raw month key is shown instead.
                month
            }
        }
    }

    /**
     * Only onMonthSelectorClicked reads dateCreated, and it uses it as the earliest month the
     * selector offers.
     */
    private fun loadUserData() {
        addOnClearAction(mUser.getPersonalInfo().observeUntilComplete { userRes ->
            when (userRes.status) {
                // A missing dateCreated and an error both store the same fixed timestamp; its
                // layout matches the pattern parsed in onMonthSelectorClicked, so the selector can
                // still open.
                Status.SUCCESS -> mState.value = mState.value!!.copy(dateCreated = (userRes.data as UserData?)?.dateCreated ?: "2018-01-01T01:01:01.376+02:00")
                Status.ERROR -> mState.value = mState.value!!.copy(dateCreated = "2018-01-01T01:01:01.376+02:00")
                else -> {}
            }
        })
    }

    /**
     * Called at construction and whenever the period or month changes; each call starts a new
     * request and leaves older ones running, but only the latest one may update the state.
     */
    fun loadData() {
        setLoading(true)

        // A null month means all time; getExpenseData relies on this to choose the repository
        // call.
        val month = if (mState.value!!.viewPresentation == ViewPresentation.MONTH) mState.value!!.month else null
        // Example: if the user switches presentation twice quickly, the calls get generations 1
        // and 2, and when response 1 arrives it fails the check below, so loading stays true until
        // response 2 lands.
        val generation = ++mLoadGeneration

        // isLatestPeriod is true only when the selected month equals the current month; in the
        // all-time view month is null, so it is false. The subscription returned by
        // observeUntilComplete is registered with addOnClearAction.
        addOnClearAction(getExpenseData(month, month == getCurrentMonth()).observeUntilComplete { expenseResource ->
            if (generation != mLoadGeneration) return@observeUntilComplete
            when (expenseResource.status) {
                Status.SUCCESS -> {
                    // Both loading and firstRequestLoaded are set in the same copy, so from now on
                    // needToShowLoading can return true for later reloads.
                    mState.value = mState.value!!.copy(loading = false, firstRequestLoaded = true, amount = expenseResource.data?.amount ?: 0.0, data = expenseResource.data)

                    // invoke() returns Unit, which is never null, so the let branch runs only when
                    // no callback is set.
                    lastOnSuccessCallback?.invoke() ?: let {
                        mCommands.enqueue(StatsViewModelLoadDataLambdaLambdaInlinedEnqueueClosure4x2x1())
                    }
                }
                Status.ERROR -> {
                    // A NeedToLogOutException is routed to handleError, and any other error gets a
                    // generic command; in both cases the state below drops the data and stops
                    // loading.
                    if (expenseResource.error is NeedToLogOutException) handleError(expenseResource.error.orRuntimeException())
                    else mCommands.enqueue(StatsViewModelLoadDataLambdaInlinedEnqueueClosure4x1(this))
                    mState.value = mState.value!!.copy(loading = false, firstRequestLoaded = true, amount = 0.0, data = null)
                }
                else -> {}
            }
        })
    }

    /**
     * Every request is logged under the same action label, and the date is included in it.
     */
    private fun getExpenseData(date: String?, isLatestPeriod: Boolean): LiveData<Resource<UserExpense>> {
        mReporter.appAction("getMonthData(date=$date)", logTag)

        if (date == null) return mUser.getUserExpenseAllTime()
        return mUser.getUserExpenseByPeriod(date, isLatestPeriod)
    }

    fun observeCommands(owner: LifecycleOwner, view: StatsFragment) {
        mCommands.observe(owner, view)
    }

    /**
     * Toggles between the two Mode values without reloading, because both modes show the same
     * data.
     */
    fun switchMode() {
        mReporter.userAction("switchMode", logTag)
        mState.value = mState.value!!.copy(mode = if (mState.value!!.mode == Mode.CHART) Mode.LIST else Mode.CHART)
    }

    /**
     * Choosing the presentation that is already active does nothing, so no duplicate request is
     * made.
     */
    fun switchPresentation(viewPresentation: ViewPresentation) {
        mReporter.userAction("switchPresentation($viewPresentation)", logTag)
        if (mState.value!!.viewPresentation == viewPresentation) return
        mState.value = mState.value!!.copy(viewPresentation = viewPresentation)
        loadData()
    }

    /**
     * The month is zero-padded to two digits, so month 3 becomes "03", matching the
     * getCurrentMonth format; the same month is reloaded even if it is picked again.
     */
    fun onMonthSelected(year: Int, month: Int) {
        mReporter.userAction("onMonthSelected(y: $year, m: $month)", logTag)
        mState.value = mState.value!!.copy(month = "$year-${String.format("%02d", month)}")
        loadData()
    }

    /**
     * The all-time view has no month to pick, so the click is ignored before anything is logged.
     */
    fun onMonthSelectorClicked() {
        if (mState.value!!.viewPresentation == ViewPresentation.ALL_TIME) return

        mReporter.userAction("onMonthSelectorClicked", logTag)

        // These AtomicReferences serve as nullable holders that the enqueued command receives; any
        // value still null after the parsing below means that part failed.
        val selectedMonth = AtomicReference<Int?>()
        val selectedYear = AtomicReference<Int?>()
        val fistPurchaseMonth = AtomicReference<Int?>()
        val fistPurchaseYear = AtomicReference<Int?>()

        try {
            // A null month turns into the text "null-01", which fails to parse and leaves the
            // selected values unset.
            val monthDate = LocalDate.parse(mState.value!!.month + "-01", DateTimeFormatter.ofPattern("yyyy-MM-dd", I18n.lastKnownLocale))
            selectedYear.set(monthDate.year)
            selectedMonth.set(monthDate.monthValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The fistPurchase values are taken from the account creation date, not from any
            // expense data; this pattern expects milliseconds and an offset such as +02:00.
            val createdDate = ZonedDateTime.parse(mState.value!!.dateCreated, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", I18n.lastKnownLocale))
            fistPurchaseMonth.set(createdDate.monthValue)
            fistPurchaseYear.set(createdDate.year)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The selector is shown only when both the selected month and the account creation date are known
        if (selectedMonth.get() != null && selectedYear.get() != null && fistPurchaseMonth.get() != null && fistPurchaseYear.get() != null) {
            // The arguments are passed as month, year for the selection but as year, month for the
            // fistPurchase values.
            mCommands.enqueue(StatsViewModelOnMonthSelectorClickedInlinedEnqueueClosure(selectedMonth, selectedYear, fistPurchaseYear, fistPurchaseMonth))
        }
    }

    /**
     * The error is not handled here; it is wrapped in a command and handed to the fragment to deal
     * with.
     */
    private fun handleError(t: Throwable) {
        mCommands.enqueue(StatsViewModelHandleErrorInlinedEnqueueClosure(t))
    }

    /**
     * Only toggles the flag; loadData clears it again when its latest request responds.
     */
    private fun setLoading(loading: Boolean) {
        mState.value = mState.value!!.copy(loading = loading)
    }

    private fun mockMonthData(): UserExpense {
        val cat = listOf(ExpenseCategory(catalogId = "123-456-789",
                title = "Cheese",
                amount = 140_000.0,
                percent = 14.0,
                subCategories = ArrayList(listOf(
                        ExpenseSubCategory(catalogId = "111-111-000",
                                title = "Camembert",
                                amount = 5_000.0,
                                percent = 3.57),
                        ExpenseSubCategory(catalogId = "111-111-001",
                                title = "Feta",
                                amount = 50_000.0,
                                percent = 35.7),
                        ExpenseSubCategory(catalogId = "111-111-002",
                                title = "Mozzarella",
                                amount = 85_000.0,
                                percent = 60.7)))),
                ExpenseCategory(catalogId = "123-789-789",
                        title = "Wine",
                        amount = 400_000.0,
                        percent = 40.0,
                        subCategories = ArrayList(listOf(
                                ExpenseSubCategory(catalogId = "111-111-999",
                                        title = "Red",
                                        amount = 120_000.0,
                                        percent = 30.0),
                                ExpenseSubCategory(catalogId = "111-111-998",
                                        title = "White",
                                        amount = 50_000.0,
                                        percent = 12.5),
                                ExpenseSubCategory(catalogId = "111-111-997",
                                        title = "Other",
                                        amount = 230_000.0,
                                        percent = 0.3),
                                ExpenseSubCategory(catalogId = "111-1134terf1-997",
                                        title = "Other2",
                                        amount = 230_000.0,
                                        percent = 8.0),
                                ExpenseSubCategory(catalogId = "111-fghfd111-997",
                                        title = "Other3",
                                        amount = 230_000.0,
                                        percent = 99.5),
                                ExpenseSubCategory(catalogId = "111-1113354f-997",
                                        title = "Other4",
                                        amount = 230_000.0,
                                        percent = 6.5),
                                ExpenseSubCategory(catalogId = "111-11rg5hbt1-997",
                                        title = "Other5",
                                        amount = 230_000.0,
                                        percent = 16.5),
                                ExpenseSubCategory(catalogId = "111-111-9ergf4597",
                                        title = "Other6",
                                        amount = 230_000.0,
                                        percent = 0.1),
                                ExpenseSubCategory(catalogId = "1degreg11-111-997",
                                        title = "Other7",
                                        amount = 230_000.0,
                                        percent = 33.5),
                                ExpenseSubCategory(catalogId = "111-111-9nmkoil97",
                                        title = "Other8",
                                        amount = 230_000.0,
                                        percent = 3.5),
                                ExpenseSubCategory(catalogId = "111-111-9rthjm797",
                                        title = "Other9",
                                        amount = 230_000.0,
                                        percent = 57.5),
                                ExpenseSubCategory(catalogId = "111-tgg111-fhree997",
                                        title = "Other10",
                                        amount = 230_000.0,
                                        percent = 22.5),
                                ExpenseSubCategory(catalogId = "1gghjtrj11-111-9jhk97",
                                        title = "Other11",
                                        amount = 230_000.0,
                                        percent = 9.5),
                                ExpenseSubCategory(catalogId = "111-11pjhdddddd1-997",
                                        title = "Other12",
                                        amount = 230_000.0,
                                        percent = 57.5),
                                ExpenseSubCategory(catalogId = "111-11aaasdasdasd1-997",
                                        title = "Other13",
                                        amount = 230_000.0,
                                        percent = 57.5),
                                ExpenseSubCategory(catalogId = "111-111-967iighmnrt97",
                                        title = "Other14",
                                        amount = 230_000.0,
                                        percent = 57.5),
                                ExpenseSubCategory(catalogId = "111-fgghdeerdtf111-997",
                                        title = "Other15",
                                        amount = 230_000.0,
                                        percent = 57.5)
                        ))),
                ExpenseCategory(catalogId = "789-789-789",
                        title = "Beer",
                        amount = 60_000.0,
                        percent = 6.0,
                        subCategories = ArrayList(listOf(
                                ExpenseSubCategory(catalogId = "111-111-999",
                                        title = "Dark",
                                        amount = 30_000.0,
                                        percent = 30.0),
                                ExpenseSubCategory(catalogId = "111-111-998",
                                        title = "Light",
                                        amount = 20_000.0,
                                        percent = 12.5),
                                ExpenseSubCategory(catalogId = "111-111-997",
                                        title = "Blanche",
                                        amount = 10_000.0,
                                        percent = 57.5)
                        ))),
                ExpenseCategory(catalogId = "666-789-789",
                        title = "Other",
                        amount = 370_000.0,
                        percent = 37.0,
                        subCategories = null),
                ExpenseCategory(catalogId = "789-789-789",
                        title = "Meat",
                        amount = 30_000.0,
                        percent = 3.0,
                        subCategories = ArrayList(listOf(
                                ExpenseSubCategory(catalogId = "111-111-999",
                                        title = "Fresh",
                                        amount = 15_000.0,
                                        percent = 10.0),
                                ExpenseSubCategory(catalogId = "111-111-998",
                                        title = "Tasty",
                                        amount = 33_000.0,
                                        percent = 7.5),
                                ExpenseSubCategory(catalogId = "111-111-997",
                                        title = "Other",
                                        amount = 90_000.0,
                                        percent = 80.5)
                        )))
        )

        return UserExpense(maxPurchaseAmount = 123_000.0,
                amount = Random.nextDouble(13000.0, 1000000.0),
                maxPurchaseDate = "2021-11-23T14:13:51",
                firstPurchaseDate = "2021-11-23T14:13:51",
                expense = Expense(categories = ArrayList(cat.shuffled())))

    }

    /**
     * MONTH requests a single month through getUserExpenseByPeriod, and ALL_TIME requests
     * everything through getUserExpenseAllTime.
     */
    enum class ViewPresentation {
        MONTH, ALL_TIME
    }

    /**
     * Only switchMode changes this value, and it flips between CHART and LIST.
     */
    enum class Mode {
        CHART, LIST
    }
}
