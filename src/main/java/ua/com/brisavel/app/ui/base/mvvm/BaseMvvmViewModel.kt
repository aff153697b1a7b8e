package ua.com.brisavel.app.ui.base.mvvm

import androidx.lifecycle.ViewModel
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.utils.logTag

open class BaseMvvmViewModel: ViewModel() {

    /**
     * For logging
     */
    val logTag = logTag()

    /**
     * Actions run in the order they were added, once, when the ViewModel is cleared.
     */
    private val onClearActions: MutableList<() -> Unit> = mutableListOf()

    protected fun addOnClearAction(action: () -> Unit) {
        onClearActions.add(action)
    }

    override fun onCleared() {
        // Cleanup runs before super.onCleared(); an exception in one action stops the rest.
        onClearActions.forEach { it.invoke() }
        super.onCleared()
    }

    /**
     * Handles base errors: signs out on [NeedToLogOutException].
     *
     * Returns true if the error is handled and won't be handled by next chains, false otherwise
     */
    protected fun handleBaseErrors(error: Throwable, cognito: CognitoSource): Boolean {
        if (error is NeedToLogOutException) {
            cognito.signOut()
            return true
        }

        return false
    }
}
