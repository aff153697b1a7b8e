/*
 * A no-op Action: run returns at once without doing anything.
 */
package ua.com.brisavel.app.ui.main

import ua.com.brisavel.app.utils.Action

class MainActivityGetUserDataFromUrlClosure3 internal constructor() : Action {
    override fun run() {

    }
}
