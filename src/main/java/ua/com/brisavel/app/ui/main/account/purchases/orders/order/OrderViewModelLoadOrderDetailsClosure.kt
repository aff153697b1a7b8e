/*
 * Reacts to the payment-types result for an order. On success it attaches the address-details
 * source to the same result mediator, and that source's success attaches the support-phone source.
 * Only success of the phone stage posts success true. An error at any stage posts that error and
 * goes no further, while other statuses leave the mediator unchanged. All stages write to one
 * mediator, so its observers see a single combined outcome.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrder
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.orRuntimeException

// Chains the loading steps: payment types, then address details, then the support phone
internal class OrderViewModelLoadOrderDetailsClosure(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val viewModel: OrderViewModel,
    private val order: CalculatedOrder
) : (Resource<Boolean>) -> Unit {
    /**
     * Each later stage is started only from the previous stage's success branch, so the three
     * loads run one after another and never in parallel.
     */
    override fun invoke(paymentTypesResource: Resource<Boolean>) {
        when (paymentTypesResource.status) {
            Status.SUCCESS -> {
                result.addSourceAndConsumeRawResult(
                    source = viewModel.loadAddressDetails(order.order),
                    result = result,
                    consumerCallback = { addressResource: Resource<Boolean> ->
                        when (addressResource.status) {
                            Status.SUCCESS -> result.addSourceAndConsumeRawResult(
                                source = viewModel.loadSupportPhone(order.order),
                                result = result,
                                consumerCallback = { phoneResource: Resource<Boolean> ->
                                    when (phoneResource.status) {
                                        Status.SUCCESS -> result.value = Resource.success(true)
                                        Status.ERROR -> result.value = Resource.error(phoneResource.error.orRuntimeException())
                                        else -> Unit
                                    }
                                }
                            )
                            // If the address stage fails, the support-phone load is never started.
                            Status.ERROR -> result.value = Resource.error(addressResource.error.orRuntimeException())
                            else -> Unit
                        }
                    }
                )
            }
            Status.ERROR -> result.value = Resource.error(paymentTypesResource.error.orRuntimeException())
            else -> Unit
        }
    }
}
