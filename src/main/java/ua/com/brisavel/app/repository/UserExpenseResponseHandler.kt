/*
 * Publishes every user expense response through toResource without branching on status, so a
 * failure is reported only as toResource represents it.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserExpense

internal class UserExpenseResponseHandler(private val result: MediatorLiveData<Resource<UserExpense>>) :
    (ApiResponse<UserExpense>) -> Unit {
    public override fun invoke(response: ApiResponse<UserExpense>) {
        result.setValue(response.toResource())
    }
}
