/*
 * Holds the level screen's state in LiveData. The constructor fills the card's name, level title
 * and image from the user scope. A later init call adds the level pages and the level to show, at
 * most once per instance. The view reads state() and turns it into pages with toLevelInfoModels,
 * and commands reach the fragment through observeCommands.
 */
package ua.com.brisavel.app.ui.main.account.level

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.level.data.LevelDetails
import ua.com.brisavel.app.ui.main.account.level.data.generateAllLevelDetails
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoPage
import ua.com.brisavel.app.utils.common.Reporter

class LevelFragmentViewModel @Inject constructor(
        private val mReporter: Reporter,
        private val mScopes: Scopes,
) : BaseMvvmViewModel() {

    private val mState = MutableLiveData(State())
    fun state(): LiveData<State> = mState

    private val mCommands = ViewCommandProcessor<LevelFragment>()
    fun observeCommands(owner: LifecycleOwner, view: LevelFragment) {
        mCommands.observe(owner, view)
    }


    init {
        val scope = mScopes.getOrOpenScope(Scopes.ScopeKey.User) as Scopes.UserScope

        // First name with its first letter title-cased
        val cardName = scope.info
            ?.firstName
            ?.let {
                // Only a lowercase first character is changed, title-cased in the last known
                // locale, so "anna" becomes "Anna". An empty name stays empty, and a missing info
                // or first name shows "---".
                if (it.isNotEmpty())
                    it[0].toString().run {
                        if (it[0].isLowerCase())
                            it[0].titlecase(I18n.lastKnownLocale)
                        else
                            toString()
                    } + it.substring(1)
                else
                    it
            } ?: "---"

        val cardLevel = scope.level?.level?.title ?: "---"
        val cardImage = scope.level?.level?.backgroundImageUrl

        // The non-null assertion holds because mState is created with a default State.
        mState.value = mState.value!!.copy(
                cardName = cardName,
                cardLevel = cardLevel,
                cardImage = cardImage,
        )
    }


    private var alreadyInitialized = false

    fun init(context: Context, levelToShow: String?) {
        // Don't allow double initialization
        if (alreadyInitialized) return
        // The flag is set before the level check, so a call made while the user has no level still
        // blocks every later call.
        alreadyInitialized = true

        val user = mScopes.getOrOpenScope(Scopes.ScopeKey.User) as Scopes.UserScope

        // Without a user level, levels stays null and toLevelInfoModels returns an empty list.
        user.level?.run {
            val newState = mState.value!!.copy(
                    levels = generateAllLevelDetails(context),
                    levelToShow = levelToShow
            )

            mState.value = newState
        }
    }


    data class State(
            val levels: List<LevelDetails>? = null,
            val cardName: String = "---",
            val cardLevel: String = "---",
            val cardImage: String? = null,
            val levelToShow: String? = null,
    ) {
        /**
         * Each page pairs the user's own card level title with one level's screen title and
         * details.
         */
        fun toLevelInfoModels(): List<LevelInfoPage> = this.levels?.map {
            LevelInfoPage(cardLevel, it.screenTitle, it)
        }?: emptyList()
    }
}
