/*
 * Takes a result that carries no value (Void?) and does nothing with it.
 */
package ua.com.brisavel.app.ui.login

import ua.com.brisavel.app.utils.Consumer

class LoginFragmentResourceObserverClosure internal constructor() : Consumer<Void?> {
    override fun accept(resource: Void?) {
        //NOP
    }
}
