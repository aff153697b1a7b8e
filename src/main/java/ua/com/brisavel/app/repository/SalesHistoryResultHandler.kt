/*
 * Publishes each sales history resource it receives into result as is, without filtering out
 * loading or error states.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.model.SalesHistoryResponse
import ua.com.brisavel.app.model.Resource

internal class SalesHistoryResultHandler(
    private val result: MediatorLiveData<Resource<SalesHistoryResponse>>
) : (Resource<SalesHistoryResponse>) -> Unit {

    override fun invoke(resource: Resource<SalesHistoryResponse>) {
        result.value = resource
    }
}
