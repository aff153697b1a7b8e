/*
 * View model that forwards bug report text to UserRepository, called by BaseFragment's crash
 * handler.
 */
package ua.com.brisavel.app.ui.base

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ua.com.brisavel.app.repository.UserRepository

class BaseFragmentViewModel @Inject constructor(private var user: UserRepository) : ViewModel() {

    fun sendBugReport(message: String) {
        user.sendBugReport(message)
    }
}
