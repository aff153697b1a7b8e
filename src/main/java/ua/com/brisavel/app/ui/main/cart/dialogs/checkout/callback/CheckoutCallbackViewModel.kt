/*
 * Backs the checkout callback dialog by keeping the chosen callback method in memory and queuing
 * view commands that the dialog runs once it observes them. The starting method and any saved
 * Telegram username come from the checkout scope. Choosing a method changes only the in-memory
 * value until onMethodSave copies it into the scope, while saveUserName writes the username into
 * the scope straight away.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.callback

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.main.cart.data.CallbackMethod
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.logTag

class CheckoutCallbackViewModel @Inject constructor(
    private val mReporter: Reporter,
    private val mScopes: Scopes
) : ViewModel() {

    private val mCommands = ViewCommandProcessor<CheckoutCallbackDialog>()
    private val logTag = logTag()

    /**
     * Set from the scope in init before any command reads it; afterwards only onMethodSelected
     * changes it.
     */
    private var selectedMethod: CallbackMethod? = null

    init {
        with(mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())) {
            selectedMethod = callbackMethod
            // Only a saved, non-blank username is pushed into the dialog's field; null or blank
            // pushes nothing.
            telegramUsername?.let { if (it.isNotBlank()) mCommands.enqueue { (this as CheckoutCallbackDialog).setPreviouslySavedTelegramUsername(telegramUsername ?: "") } }
        }
        // Commands queued here wait in the processor until the dialog calls observeCommands, so
        // the initial selection and hint still reach it.
        updateMethodSelectionUI()
        checkTelegramUserNameHint()
    }

    fun observeCommands(owner: LifecycleOwner, view: CheckoutCallbackDialog) =
        mCommands.observe(owner, view)

    /**
     * Asks the dialog to fill in a username only while Telegram is selected and the stored name is
     * null or blank; a non-blank stored name leaves the field as it is.
     */
    fun checkTelegramUserNameHint() {
        with(mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())) {
            telegramUsername?.let {
                if (selectedMethod == CallbackMethod.TELEGRAM && it.isBlank()) fillInTelegramUserName()
            } ?: run {
                if (selectedMethod == CallbackMethod.TELEGRAM) fillInTelegramUserName()
            }
        }
    }

    //method
    fun onMethodSelected(method: CallbackMethod) {
        mReporter.userAction("onMethodSelected: $method", logTag)
        selectedMethod = method
        updateMethodSelectionUI()
        checkTelegramUserNameHint()
    }

    /**
     * Replaces the scope with a copy holding the current selection and marks it as chosen by the
     * user; other scope fields carry over unchanged.
     */
    fun onMethodSave() {
        with(mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())) {
            mScopes.updateScope(
                mScopes.getCheckoutModeScopeKey(), copy(
                    callbackMethod = selectedMethod!!,
                    callbackMethodSelectedByUser = true
                )
            )
        }
    }

    //userName
    fun saveUserName(nameToSave: String) {
        // Same copy-and-replace pattern as onMethodSave, flagging the username as user-entered.
        with(mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())) {
            mScopes.updateScope(
                mScopes.getCheckoutModeScopeKey(), copy(
                    telegramUsername = nameToSave,
                    telegramUsernameSelectedByUser = true
                )
            )
        }
    }

    //commands
    private fun updateMethodSelectionUI() {
        mCommands.enqueue {
            (this as CheckoutCallbackDialog).setMethodSelection(selectedMethod!!)
        }
    }

    private fun fillInTelegramUserName() {
        mCommands.enqueue {
            (this as CheckoutCallbackDialog).fillInTelegramUserName()
        }
    }

}
