/*
 * A stateless singleton callback over a Resource of SuccessBooleanResponse whose body takes no
 * action on its argument.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse

object ChangeDefaultCardResourceHandler : (Resource<SuccessBooleanResponse>) -> Unit {
    override fun invoke(response: Resource<SuccessBooleanResponse>) {
    }
}
