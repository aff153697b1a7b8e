/*
 * Reacts to a finished Resource by asking the AccountNotificationsService singleton to force a
 * reload. Any status other than SUCCESS or ERROR is ignored.
 */
package ua.com.brisavel.app.ui.main

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.services.AccountNotificationsService

internal object MainActivityCheckAccountNotificationsDependentDataClosure : (Resource<SuccessBooleanResponse>) -> Unit {

    override fun invoke(resource: Resource<SuccessBooleanResponse>) {
        if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
            // The safe call skips the reload when getInstance returns null.
            AccountNotificationsService.getInstance()?.forceReload()
        }
    }
}
