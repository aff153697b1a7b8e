/*
 * An Action that only writes a debug line under the MainActivity tag.
 */
package ua.com.brisavel.app.ui.main

import android.util.Log
import ua.com.brisavel.app.utils.Action

class MainActivityCheckEngineerOptionsClosure4 internal constructor() : Action {

    override fun run() {
        Log.d("MainActivity", "Getting token...")
    }
}
