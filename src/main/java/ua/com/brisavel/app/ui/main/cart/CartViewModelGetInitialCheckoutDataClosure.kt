/*
 * Prepares the checkout defaults from the user's most recent order and decides whether delivery is
 * possible before handing off to the next step. Phone, payment type, communication type, username
 * and delivery destination all come from the first order in the resource. If the list is missing
 * or empty, each of these is null. A delivery-possibility source is then registered on the shared
 * `result` mediator. The gathered values go to `CartViewModelGetInitialCheckoutDataClosure1x1`,
 * which receives that source's outcome.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.model.DeliveryDestination
import ua.com.brisavel.app.model.DeliveryPossible
import ua.com.brisavel.app.model.Orders
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult

internal class CartViewModelGetInitialCheckoutDataClosure(
    private val deliveryMethod: DeliveryMethod,
    private val cartViewModel: CartViewModel,
    private val deliveryLat: AtomicReference<String?>,
    private val deliveryLng: AtomicReference<String?>,
    private val result: MediatorLiveData<Resource<Map<String, Any?>>>,
    private val preorderFastIdsSize: Int
) : (Resource<Orders>) -> Unit {
    override fun invoke(lastOrderResource: Resource<Orders>) {
        // The destination is held in an `AtomicReference` so the follow-up closure shares the same
        // holder rather than a snapshot.
        val deliveryDestination = AtomicReference<DeliveryDestination?>()
        deliveryDestination.set(lastOrderResource.data?.orders?.getOrNull(0)?.deliveryDestination)
        val phone = lastOrderResource.data?.orders?.getOrNull(0)?.phone
        val paymentType = lastOrderResource.data?.orders?.getOrNull(0)?.paymentType
        val communicationType = lastOrderResource.data?.orders?.getOrNull(0)?.communicationType
        val username = lastOrderResource.data?.orders?.getOrNull(0)?.username
        // Delivery is checked remotely only for the delivery method in the cart-checkout scope.
        // Every other combination counts as deliverable.
        val deliveryPossible = if (
            deliveryMethod == DeliveryMethod.DELIVERY &&
            cartViewModel.modeScopeKey == Scopes.ScopeKey.CartCheckout
        ) {
            // Without given coordinates, fall back to the destination of the last order
            if (deliveryLat.get()!!.isEmpty() || deliveryLng.get()!!.isEmpty()) {
                // Both coordinates are overwritten together. This happens even when only one is
                // empty, so the latitude and longitude always come from the same point. The
                // caller's shared references keep these fallback values afterwards.
                deliveryLat.set(deliveryDestination.get()?.lat.toString())
                deliveryLng.set(deliveryDestination.get()?.lng.toString())
            }
            // The `!!` calls require `deliveryLat` and `deliveryLng` to hold non-null strings
            // whenever this branch runs. A null value throws here.
            cartViewModel.mData.isDeliveryPossible(deliveryLat.get()!!, deliveryLng.get()!!)
        } else {
            // An already-successful `LiveData` lets the next step run at once without a network
            // call.
            MutableLiveData(Resource(Status.SUCCESS, DeliveryPossible(true)))
        }
        // The outcome of `deliveryPossible` is routed into the same `result` mediator through the
        // 1x1 closure. That closure is therefore the only consumer of the check.
        result.addSourceAndConsumeRawResult(
            deliveryPossible,
            result,
            CartViewModelGetInitialCheckoutDataClosure1x1(
                preorderFastIdsSize,
                deliveryDestination,
                cartViewModel,
                result,
                phone,
                paymentType,
                communicationType,
                username
            )
        )
    }
}
