/*
 * Accepts a boolean Resource result and discards it, so invoking it has no effect.
 */
package ua.com.brisavel.app.ui.main.account.cards

import ua.com.brisavel.app.model.Resource

object DeleteTmpItemCallback : (Resource<Boolean>) -> Unit {
    override fun invoke(resource: Resource<Boolean>) {

    }
}
