/*
 * Supplies an action whose run method does nothing.
 */
package ua.com.brisavel.app.ui.login

import ua.com.brisavel.app.utils.Action

class LoginActivityAuthCallbackOnSuccessClosure3 internal constructor() : Action {
    override fun run() {
    }
}
