/*
 * Supplies an action that does nothing when it is run.
 */
package ua.com.brisavel.app.ui.login

import ua.com.brisavel.app.utils.Action

class LoginFragmentLoginWithApplicationContextClosure3 internal constructor() : Action {
    override fun run() {
    }
}
