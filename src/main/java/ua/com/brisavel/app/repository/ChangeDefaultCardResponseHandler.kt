/*
 * A stateless singleton observer for change-default-card API replies; its body takes no action on
 * the reply it receives.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.SuccessBooleanResponse

object ChangeDefaultCardResponseHandler : (ApiResponse<SuccessBooleanResponse>) -> Unit {
    override fun invoke(response: ApiResponse<SuccessBooleanResponse>) {
    }
}
