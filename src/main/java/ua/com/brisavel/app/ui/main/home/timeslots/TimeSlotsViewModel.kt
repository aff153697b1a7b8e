/*
 * Builds the delivery time-slot list by chaining three lookups inside one MediatorLiveData. The
 * lookups are the user's last delivery order, then the delivery zone for that order's coordinates,
 * then that zone's time slots. Each stage is attached only after the previous one succeeds, and a
 * failure at any stage ends as an error value on the same mediator. The last order's address is
 * kept for addressString. Pick-up slots come straight from the data repository.
 */
package ua.com.brisavel.app.ui.main.home.timeslots

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.DeliveryZone
import ua.com.brisavel.app.model.Orders
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult

class TimeSlotsViewModel @Inject constructor(
        private val mBilling: BillingRepository,
        private val mData: DataRepository,
        private val mCognito: CognitoSource) : ViewModel() {

    /**
     * Set by loadTimeSlotsDelivery once a last order is found, even when that order has no
     * coordinates. It stays null until then.
     */
    internal var address: String? = null

    fun signOut() = mCognito.signOut()

    /**
     * This is a getter, so each read asks the billing repository for a new LiveData.
     */
    private val lastUserOrder: LiveData<Resource<Orders>>
        get() = mBilling.getLastOrder(ShipmentType.DELIVERY)

    internal fun getDeliveryZone(lat: String, lng: String): LiveData<Resource<DeliveryZone>> =
            mData.getDeliveryZone(lat, lng)

    internal fun getTimeSlotsDelivery(deliveryZone: String): LiveData<Resource<List<TimeSlots>>> =
            mData.getDeliveryTimeSlots(deliveryZone)

    /**
     * Each call returns a new mediator. Its value is only the final slots or an error, never the
     * order or zone.
     */
    fun loadTimeSlotsDelivery(): LiveData<Resource<List<TimeSlots>>> {

        val data = MediatorLiveData<Resource<List<TimeSlots>>>()

        data.addSourceAndConsumeRawResult(lastUserOrder, data) { lastOrderResource ->

            when (lastOrderResource.status) {

                // At every stage, a status other than SUCCESS or ERROR leaves data unchanged.
                Status.SUCCESS -> {

                    // Only the first order is used. A null result, a null list or an empty list
                    // all go to the NoLastOrderException branch below.
                    lastOrderResource.data
                            ?.orders?.getOrNull(0)
                            ?.let { order ->

                                address = order.deliveryDestination?.address

                                // Both lat and lng are required. If either is missing, the result
                                // is the same NoLastOrderException as having no order.
                                if (order.deliveryDestination?.lat != null && order.deliveryDestination.lng != null) {

                                    data.addSourceAndConsumeRawResult(getDeliveryZone(order.deliveryDestination.lat, order.deliveryDestination.lng), data) { deliveryZoneResource ->

                                        when (deliveryZoneResource.status) {
                                            Status.SUCCESS -> {

                                                // A zone that loads without an id ends the chain
                                                // with a RuntimeException error, and no slots are
                                                // requested.
                                                deliveryZoneResource.data?.id?.let { id ->
                                                    data.addSourceAndConsumeRawResult(getTimeSlotsDelivery(id), data) { slotsResource ->
                                                        when (slotsResource.status) {
                                                            Status.SUCCESS -> {
                                                                data.value = slotsResource
                                                            }
                                                            Status.ERROR -> {
                                                                data.value = Resource.from(slotsResource)
                                                            }
                                                            else -> {
                                                            }
                                                        }
                                                    }
                                                } ?: run {
                                                    data.value = Resource.error(RuntimeException("Can not get delivery zone id"))
                                                }

                                            }
                                            Status.ERROR -> {
                                                data.value = Resource.from(deliveryZoneResource)
                                            }
                                            else -> {

                                            }
                                        }
                                    }
                                } else {
                                    data.value = Resource.error(NoLastOrderException())
                                }
                            }
                            ?: run {
                                data.value = Resource.error(NoLastOrderException())
                            }
                }

                Status.ERROR -> {
                    // A failed order lookup is reported as NoLastOrderException, and its own error
                    // is not passed on.
                    data.value = Resource.error(NoLastOrderException())
                }
                else -> {

                }
            }
        }

        return data
    }

    /**
     * This is also a getter, so each loadTimeSlotsPickUp call gets a new LiveData.
     */
    private val timeSlotsPickUp: LiveData<Resource<List<TimeSlots>>>
        get() = mData.getPickUpTimeSlots()

    fun loadTimeSlotsPickUp() = timeSlotsPickUp

    /**
     * Shows "..." while address is null, for example before the last order loads or when the order
     * has no destination.
     */
    val addressString: String
        get() = address ?: "..."
}
