/*
 * Function object for background card-save results that accepts a resource and does nothing with
 * it.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse

object SaveCardInBackgroundHandler: (Resource<SuccessBooleanResponse>) -> Unit {
    override fun invoke(resource: Resource<SuccessBooleanResponse>) { }
}
