/*
 * A Throwable consumer that ignores the error it receives.
 */
package ua.com.brisavel.app.ui.main

import ua.com.brisavel.app.utils.Consumer

class MainActivityLoadPersonalInfoClosure2 internal constructor() : Consumer<Throwable> {
    override fun accept(t: Throwable) {

    }
}
