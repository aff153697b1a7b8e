/*
 * Backs the account screen by keeping one State in LiveData and replacing it through copy whenever
 * personal info, the user level or the menu arrive. On creation it builds the menu, loads personal
 * info and level (from the user scope when cached, otherwise from the repository), subscribes to
 * the notifications service to mirror the unread count, and starts an expense request. The result
 * of each observeUntilComplete is handed to addOnClearAction. notifyFragmentResumed reloads
 * notifications on every resume, and reloads level and info on resumes after the first.
 */
package ua.com.brisavel.app.ui.main.account.main

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

import org.threeten.bp.format.DateTimeFormatter

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.UserLevelV2
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.services.AccountNotificationsService
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.level.data.isCurrentLevelHasNextLevel
import ua.com.brisavel.app.ui.main.account.level.data.isCurrentLevelHasPreviousLevel
import ua.com.brisavel.app.ui.main.account.level.data.needToKeepLevel
import ua.com.brisavel.app.ui.main.account.main.adapter.data.AccountMenuItem
import ua.com.brisavel.app.ui.main.account.main.adapter.data.BaseAccountMenuItem
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuSectionDivider
import ua.com.brisavel.app.ui.main.account.stats.StatsViewModel
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.TimeUtil
import ua.com.brisavel.app.utils.common.Reporter

class AccountViewModelV2 @Inject constructor(private val mReporter: Reporter,
                                             private val mUser: UserRepository,
                                             private val mNotificationsService: AccountNotificationsService,
                                             private val mScopes: Scopes) : BaseMvvmViewModel() {

    /**
     * Starts with a non-null default State, which every mState.value!!.copy below relies on; each
     * update replaces the whole State, so observers see one new value per change.
     */
    private val mState = MutableLiveData(State())
    fun state(): LiveData<State> = mState
    var shouldSkipInitialLoad: Boolean = true

    /**
     * Each inner list is one menu section; toMenuUiList puts a divider between sections, so these
     * four sections get three dividers.
     */
    private fun initMenuItems() {
        mState.value = mState.value!!.copy(
            menuItems = listOf(
                listOf(MenuItem.ORDERS, MenuItem.WISHLIST),
                listOf(MenuItem.PERSONAL_DATA, MenuItem.PREFERENCES, MenuItem.CREDIT_CARDS),
                listOf(MenuItem.SETTINGS, MenuItem.SUPPORT, MenuItem.INFO),
                listOf(MenuItem.SHARE)
            )
        )
    }

    // The first resume follows the initial load from init, so only later resumes reload level and info
    fun notifyFragmentResumed() {
        // Runs on every resume, including the first one that skips the level and info reload.
        mNotificationsService.forceReload()
        if (!shouldSkipInitialLoad) {
            forceReloadLevel()
            loadPersonalInfo()
        }
        // Cleared only after the check, so the first call skips the reload and every later call
        // performs it.
        shouldSkipInitialLoad = false
    }

    /**
     * Keeps observeAccountNotifications from registering the same observer twice.
     */
    private var notificationsObserving = false
    private val notificationsCount = MutableLiveData(0)
    fun getAccountNotificationsCount(): LiveData<Int> = notificationsCount

    /**
     * Registered with observeForever, so it updates the unread count regardless of any lifecycle
     * until it is removed in the clear action.
     */
    private val notificationsObserver =
        Observer<AccountNotificationsService.State> {
            notificationsCount.value = it.allUnreadNotifications()
        }

    /**
     * initMenuItems runs first so the later copy calls keep the menu; loads that hit the scope
     * cache update the state synchronously here.
     */
    init {
        initMenuItems()
        loadPersonalInfo()
        loadUserLevel()
        observeAccountNotifications()
        loadUserExpense()
    }

    private fun observeAccountNotifications() {
        if (!notificationsObserving) {
            mNotificationsService.state().observeForever(notificationsObserver)
            notificationsObserving = true
            mReporter.appAction("observeAccountNotifications -> observer added", logTag)
        }
        // A clear action is added on every call, even when the observer was already present; the
        // flag check turns every action after the first removal into a no-op.
        addOnClearAction {
            if (notificationsObserving) {
                mNotificationsService.state().removeObserver(notificationsObserver)
                notificationsObserving = false
                mReporter.appAction("observeAccountNotifications -> observer removed", logTag)
            }
        }
    }

    private fun loadPersonalInfo() {
        mReporter.appAction("loadPersonalInfo", logTag)
        val userScope = mScopes.getOrOpenScope(Scopes.ScopeKey.User) as Scopes.UserScope
        // Cached info is used only when it is present and reports isValid; otherwise it is
        // fetched. Only SUCCESS changes the state, and ERROR is just logged, so the previous user
        // value stays.
        if (userScope.info != null && userScope.info!!.isValid) {
            mReporter.appAction("loadPersonalInfo -> get from scope", logTag)
            mState.value = mState.value!!.copy(user = userScope.info)
        } else {
            mReporter.appAction("loadPersonalInfo -> get from repository", logTag)
            addOnClearAction(
                getPersonalInfo().observeUntilComplete { userResource ->
                    if (userResource.status == Status.SUCCESS) {
                        mReporter.appAction("loadPersonalInfo -> get from repository SUCCESS", logTag)
                        mState.value = mState.value!!.copy(user = userResource.data)
                    }
                    if (userResource.status == Status.ERROR) {
                        mReporter.appAction("loadPersonalInfo -> get from repository ERROR", logTag)
                    }
                }
            )
        }
    }

    private fun loadUserLevel() {
        mReporter.appAction("loadUserLevel", logTag)
        val userScope = mScopes.getOrOpenScope(Scopes.ScopeKey.User) as Scopes.UserScope
        // Unlike personal info, a cached level is used without any validity check.
        if (userScope.level != null) {
            mReporter.appAction("loadUserLevel -> get from scope", logTag)
            mState.value = mState.value!!.copy(userLevel = userScope.level)
        } else {
            // As with personal info, only SUCCESS writes the level; other statuses leave the state
            // unchanged.
            addOnClearAction(
                getUserLevel().observeUntilComplete { levelResource ->
                    if (levelResource.status == Status.SUCCESS) {
                        mReporter.appAction("loadUserLevel -> get from repository SUCCESS", logTag)
                        mState.value = mState.value!!.copy(userLevel = levelResource.data)
                    }
                    if (levelResource.status == Status.ERROR) {
                        mReporter.appAction("loadUserLevel -> get from repository ERROR", logTag)
                    }
                }
            )
        }
    }

    /**
     * The forced result is not written to the state; on success loadUserLevel runs again and takes
     * the level from the user scope if one is there, else requests it from the repository.
     */
    private fun forceReloadLevel() {
        addOnClearAction(
            mUser.forceGetUserLevel().observeUntilComplete { levelResource ->
                if (levelResource.status == Status.SUCCESS) {
                    loadUserLevel()
                }
            }
        )
    }

    private fun getPersonalInfo(): LiveData<Resource<UserData>> {
        return mUser.getPersonalInfo()
    }

    private fun getUserLevel(): LiveData<Resource<UserLevelV2>> {
        return mUser.getUserLevelV2()
    }

    /**
     * The callback is empty, so this class starts the request for the current month but stores
     * nothing from it.
     */
    private fun loadUserExpense() {
        addOnClearAction(
            mUser.getUserExpenseByPeriod(StatsViewModel.getCurrentMonth(), isLatestPeriod = true)
                .observeUntilComplete { }
        )
    }

    data class State(
        val user: UserData? = null,
        val userLevel: UserLevelV2? = null,
        val menuItems: List<List<MenuItem>> = emptyList()
    ) {
        /**
         * Returns "..." until user info is loaded; the first name is lowercased with the root
         * locale, then its first character is title-cased with the default locale, e.g. "IVAN"
         * becomes "Ivan".
         */
        fun userName(): String {
            if (user == null) return "..."
            return StringBuilder().append(
                user.firstName
                    ?.toLowerCase(Locale.ROOT)
                    ?.replaceFirstChar { char ->
                        if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                    }
            ).toString()
        }

        fun userLevel() = userLevel?.level?.title

        // Color resources are stored as #AARRGGBB; dropping the opaque alpha prefix gives #RRGGBB
        fun backgroundColor(context: Context) = when {
            // GOLD is tested before BLACK and both tests are case-sensitive substring matches; any
            // other title, or no level, falls back to green.
            this.userLevel?.level?.title?.contains("GOLD") == true ->
                context.resources.getString(R.color.level_gold).replace("#ff", "#")
            this.userLevel?.level?.title?.contains("BLACK") == true ->
                context.resources.getString(R.color.level_black).replace("#ff", "#")
            else ->
                context.resources.getString(R.color.level_green).replace("#ff", "#")
        }

        /**
         * A date that fails to parse makes the !! throw; the exception is logged and null
         * returned. A missing date yields null without an exception. The pattern gives an unpadded
         * day, the full month name in the last known locale and a four-digit year.
         */
        fun getLevelConfirmationDate(): String? {
            return try {
                userLevel?.levelConfirmationDate?.let { TimeUtil.parseZonedDateTime(it)!! }
                    ?.format(DateTimeFormatter.ofPattern("d MMMM yyyy", I18n.lastKnownLocale))
            } catch (exc: Exception) {
                Log.e(logTag(), "Error", exc)
                null
            }
        }

        /**
         * With no next level nothing is left. When the level must be kept, the target is the
         * current level amount, otherwise the next level amount; e.g. target 1000 and balance
         * 400.4 give 600.
         */
        fun amountLeft(): Int {
            return if (userLevel?.level?.nextLevel == null) 0 else {
                if (userLevel.needToKeepLevel()) {
                    (userLevel.level.amount - userLevel.levelBalance).roundToInt()
                } else {
                    (userLevel.level.nextLevel.amount - userLevel.levelBalance).roundToInt()
                }
            }
        }

        /**
         * Uses the same target as amountLeft: 600 left of 1000 gives 100 - 60 = 40 percent.
         */
        fun progressPercent(): Int =
            if (userLevel?.level?.nextLevel == null) 0
            else 100 - ((amountLeft() * 100).toDouble() / levelMaxAmount()).roundToInt()

        private fun levelMaxAmount(): Int {
            // The fallback of 1 keeps the divisor nonzero; progressPercent already returns 0 in
            // this case.
            if (userLevel?.level?.nextLevel == null) return 1
            return if (userLevel.needToKeepLevel())
                userLevel.level.amount.roundToInt()
            else
                userLevel.level.nextLevel.amount.roundToInt()
        }

        /**
         * The keep-level text takes priority over the reach-next-level text; with neither case,
         * null is returned.
         */
        fun getTextForCabinetLevelTitle(context: Context): String? {
            var title: String? = null
            if (userLevel.needToKeepLevel()) {
                title = userLevel?.level?.title
                title = context.getString(R.string.cabinet_level_statistic_title_save_level, title)
            } else {
                if (userLevel?.level?.nextLevel != null) {
                    title = context.getString(
                        R.string.cabinet_level_statistic_title_reach_level,
                        userLevel.level.nextLevel.title
                    )
                }
            }
            return title
        }

        fun isProgressVisible(): Boolean {
            // && binds tighter than ||, so progress shows when there is a next level and the
            // balance reaches its minVisibilityAmount, or when the level must be kept; the !!
            // dereferences run only after isCurrentLevelHasNextLevel returns true.
            return (userLevel.isCurrentLevelHasNextLevel()
                    && userLevel!!.levelBalance >= userLevel.level!!.nextLevel!!.minVisibilityAmount
                    || userLevel.needToKeepLevel())
        }

        fun isConfirmationDateVisible(): Boolean {
            return userLevel.isCurrentLevelHasPreviousLevel()
        }

        /**
         * Sections of sizes 2, 3, 3 and 1 give 9 items and 3 dividers, 12 entries in all; an empty
         * menu gives an empty list.
         */
        fun toMenuUiList(): List<BaseAccountMenuItem> {
            val res = mutableListOf<BaseAccountMenuItem>()
            menuItems.forEachIndexed { index, items ->
                res.addAll(items.map { AccountMenuItem(it) })
                if (index != menuItems.lastIndex) res.add(MenuSectionDivider())
            }
            return res
        }
    }
}
