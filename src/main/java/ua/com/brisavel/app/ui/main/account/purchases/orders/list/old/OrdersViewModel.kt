/*
 * Converts the billing repository's paged orders into LiveData of calculated order pages and
 * passes sign-out through to the Cognito source. Each getOrders call builds a fresh
 * MediatorLiveData fed by one repository request, so every page request gets its own stream.
 * Successful results are mapped order by order, errors are rewrapped, and other statuses are not
 * forwarded.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.old

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrdersPage
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.utils.toCalculated
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.orRuntimeException

class OrdersViewModel @Inject constructor(
    billing: BillingRepository,
    cognito: CognitoSource,
) : ViewModel() {

    private var billing: BillingRepository? = billing
    private var cognito: CognitoSource? = cognito

    fun signOut() { cognito?.signOut() }

    fun getOrders(page: Int, size: Int): LiveData<Resource<CalculatedOrdersPage>> {
        val data = MediatorLiveData<Resource<CalculatedOrdersPage>>()
        data.addSourceAndConsumeRawResult(billing!!.getOrders(page, size), data) { resource ->
            when(resource.status) {
                Status.SUCCESS -> {
                    resource.data.run {
                        if (this != null) {
                            // totalCount is copied unchanged and the orders are converted one by
                            // one in the same order, so a remote page of 3 orders becomes a
                            // calculated page of 3 orders.
                            val call = CalculatedOrdersPage(totalCount, orders.map { it.toCalculated() })
                            data.value = Resource(Status.SUCCESS, call, null)
                        } else {
                            Log.d(TAG, "getOrders() -> accept: remote items is empty")
                            data.value = Resource(Status.SUCCESS, null, null)
                        }
                    }
                }
                // Any status other than SUCCESS or ERROR falls through to the empty branch below
                // and sets no value.
                Status.ERROR -> { data.value = Resource.error(resource.error.orRuntimeException()) }
                else -> {}
            }
        }
        return data
    }

    companion object {
        private const val TAG = "OrdersViewModel"
    }
}
