/*
 * Handles the delivery-possibility result while initial checkout data is being built. If delivery
 * is not possible and there are preorder fast ids, it clears the last order destination and queues
 * an outside-delivery-area error for the CartFragment. It then subscribes the result LiveData to
 * the user's personal info. When that info arrives, it publishes a success map made of the
 * last-order fields and the user's phone.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.DeliveryDestination
import ua.com.brisavel.app.model.DeliveryPossible
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult

class CartViewModelGetInitialCheckoutDataClosure1x1(
    private val preorderFastIdsSize: Int,
    private val lastOrderDestination: AtomicReference<DeliveryDestination?>,
    private val viewModel: CartViewModel,
    private val result: MediatorLiveData<Resource<Map<String, Any?>>>,
    private val lastOrderPhone: String?,
    private val lastOrderPaymentType: Int?,
    private val lastCommunicationType: String?,
    private val lastUsername: String?
) : (Resource<DeliveryPossible>) -> Unit {
    override fun invoke(deliveryPossible: Resource<DeliveryPossible>) {
        // A null data value and an isPossible of false both count as not possible. A
        // preorderFastIdsSize of 0 skips this branch and keeps the destination.
        if (deliveryPossible.data?.isPossible != true && preorderFastIdsSize > 0) {
            // After this reset, every last_order_address entry in the map below is null.
            lastOrderDestination.set(null)

            viewModel.mCommands.enqueue(object : Command<Any> {
                override fun execute(view: Any) {
                    (view as CartFragment).showErrorAlert(R.string.checkout_map_error_outside_delivery_area)
                }
            })
        }

        // The map is built only when personal info arrives, so it reads lastOrderDestination at
        // that moment.
        result.addSourceAndConsumeRawResult(viewModel.mUser.getPersonalInfo(), result) { resource ->
            var userPhone: String? = null
            // Personal info without data leaves user_phone null.
            resource.data?.run {
                userPhone = phone
            }
            result.value = Resource.success(
                mapOf(
                    Pair("last_order_phone", lastOrderPhone),
                    Pair("user_phone", userPhone),
                    Pair("last_order_address", lastOrderDestination.get()?.address),
                    Pair("last_order_address_lat", lastOrderDestination.get()?.lat),
                    Pair("last_order_address_lng", lastOrderDestination.get()?.lng),
                    Pair("last_order_address_comment", lastOrderDestination.get()?.orientation),
                    Pair("last_order_address_id", lastOrderDestination.get()?.id),
                    Pair("last_order_payment_type", lastOrderPaymentType),
                    Pair("last_order_callback", lastCommunicationType),
                    Pair("last_username", lastUsername)
                )
            )
        }
    }
}
