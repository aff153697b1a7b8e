package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import javax.inject.Inject
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.cart.exception.CartTimeSlotsException
import ua.com.brisavel.app.ui.main.cart.utils.isAbleToLoadDeliveryZone
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.common.Reporter

class CartViewModel : BaseMvvmViewModel() {

    private var mOrder: Order? = null

    @Inject internal lateinit var mScopes: Scopes
    @Inject internal lateinit var mPreferences: PreferenceSource
    @Inject internal lateinit var mReporter: Reporter

    // holders for data
    private lateinit var initialCheckoutDataBuffer: InitialCheckoutData

    companion object

    internal fun loadTimeSlot(): MediatorLiveData<Resource<Boolean>> {
        mReporter.appAction("loadTimeSlot", getLogTag())
        val timeSlotLd = MediatorLiveData<Resource<Boolean>>()

        // safely bail out if no delivery zone is known for a delivery
        val resolvedDeliveryMethod =
            (mScopes.getOrOpenScope(getModeScopeKey()) as Scopes.CheckoutScope).deliveryMethod
        // A delivery with no known zone has no slots to request, so the stage succeeds at once
        // without a network call. Reading initialCheckoutDataBuffer before it is assigned throws
        // UninitializedPropertyAccessException.
        if (resolvedDeliveryMethod == DeliveryMethod.DELIVERY
            && initialCheckoutDataBuffer.deliveryZone == null
        ) {
            mReporter.appAction("loadTimeSlot -> delivery zone is null, no address specified, skipping stage; SUCCESS", getLogTag())
            timeSlotLd.value = Resource.success(true)
            return timeSlotLd
        }

        val slotsLd = when (resolvedDeliveryMethod) {
            DeliveryMethod.PICKUP -> getTimeSlotPickUp(mOrder?.number)
            DeliveryMethod.DELIVERY -> getTimeSlotDelivery(initialCheckoutDataBuffer.deliveryZone?.id ?: "ERROR", mOrder?.number)
        }
        // Each call creates a fresh MediatorLiveData, so observers only see the result of their
        // own request.
        timeSlotLd.addSourceAndConsumeRawResult(slotsLd, timeSlotLd) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadTimeSlot -> SUCCESS", getLogTag())
                    val slots = result.data
                    val scopeUserSelectedTimeSlot = (mScopes.getOrOpenScope(getModeScopeKey()) as Scopes.CheckoutScope).timeSlot
                    // This is the first available slot in list order across all groups. For
                    // example, with groups [[busy, busy], [busy, free10, free12]] it gives free10.
                    val firstAvailableTimeSlot = slots?.find { it.slots?.any { it.isAvailable == true } == true }?.slots?.firstOrNull { it.isAvailable == true }
                    // The slot the user picked earlier is kept only if it is still offered and
                    // still available. Otherwise this is null.
                    val firstAvailableAndScopeSetUserTimeSlot = slots?.find { it.slots?.any { it.sameAs(scopeUserSelectedTimeSlot) } == true }?.slots?.firstOrNull { it.sameAs(scopeUserSelectedTimeSlot) && it.isAvailable == true }
                    // If neither slot exists, every slot is full. The stored choice is cleared so
                    // a stale slot is not submitted, and an error is emitted even though the
                    // request succeeded.
                    if (firstAvailableTimeSlot == null && firstAvailableAndScopeSetUserTimeSlot == null) {
                        mReporter.appAction("loadTimeSlot -> SUCCESS(but with critical logic error)", getLogTag())
                        initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(availableTimeSlotsPickUp = null)
                        updateScopeTimeSlot(null)
                        timeSlotLd.value = Resource.error(CartTimeSlotsException("Error loading first available time slot"))
                    } else {
                        // The buffer is immutable and replaced through copy, so each field update
                        // builds a new instance.
                        initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(
                                availableTimeSlotsPickUp = firstAvailableTimeSlot,
                                availableTimeSlotsDelivery = firstAvailableAndScopeSetUserTimeSlot)
                        timeSlotLd.value = Resource.success(true)
                    }
                }
                Status.ERROR -> {
                    mReporter.appAction("loadTimeSlot -> ERROR", getLogTag())
                    // Any earlier slot choice is dropped when slots fail to load, so it cannot
                    // outlive the list it came from.
                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(availableTimeSlotsPickUp = null)
                    updateScopeTimeSlot(null)
                    timeSlotLd.value = Resource.from(result)
                }
            }
        }

        return timeSlotLd
    }

    private fun canLoadDeliveryZone(): Boolean {
        val checkoutScope = mScopes.getOrOpenScope(getModeScopeKey()) as Scopes.CheckoutScope
        // Because && binds tighter than ||, saved last-order coordinates alone allow loading a
        // zone, whatever the delivery method is.
        return (checkoutScope.deliveryMethod == DeliveryMethod.DELIVERY
                && isAbleToLoadDeliveryZone(checkoutScope))
                || initialCheckoutDataBuffer.lAddressLat != null && initialCheckoutDataBuffer.lAddressLng != null
    }

    internal fun loadDeliveryZone(): MediatorLiveData<Resource<Boolean>> {
        mReporter.appAction("loadDeliveryZone", getLogTag())
        val deliveryZoneLd = MediatorLiveData<Resource<Boolean>>()
        if (canLoadDeliveryZone()) {
            // A coordinate of exactly 0.0 in the checkout scope counts as unset, so the last-order
            // coordinate is used instead.
            val scopeLat = (mScopes.getOrOpenScope(getModeScopeKey()) as Scopes.CheckoutScope).checkoutLat.takeIf { it != 0.0 }
            val scopeLng = (mScopes.getOrOpenScope(getModeScopeKey()) as Scopes.CheckoutScope).checkoutLng.takeIf { it != 0.0 }
            // Scope coordinates take priority over last-order ones. If both are missing, 0.0 is
            // sent, which canLoadDeliveryZone is meant to prevent.
            val deliveryZoneRequestLat = scopeLat ?: initialCheckoutDataBuffer.lAddressLat ?: 0.0
            val deliveryZoneRequestLng = scopeLng ?: initialCheckoutDataBuffer.lAddressLng ?: 0.0
            deliveryZoneLd.addSourceAndConsumeRawResult(getDeliveryZone(deliveryZoneRequestLat, deliveryZoneRequestLng), deliveryZoneLd) { res ->
                when (res.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("loadDeliveryZone -> SUCCESS", getLogTag())
                        initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(deliveryZone = res.data)
                        deliveryZoneLd.value = Resource.success(true)
                    }
                    Status.ERROR -> {
                        mReporter.appAction("loadDeliveryZone -> ERROR", getLogTag())
                        deliveryZoneLd.value = Resource.from(res)
                    }
                }
            }
        } else {
            // With nothing to load, the stage reports success so callers waiting on it still
            // continue.
            deliveryZoneLd.value = Resource.success(true)
        }
        return deliveryZoneLd
    }

    fun updateLastSavedDeliveryPhone(phone: String) {
        mPreferences.lastSavedDeliveryPhone = phone
    }

    internal fun loadPreferredDataForCheckout(): MediatorLiveData<Resource<Boolean>> {
        mReporter.appAction("loadPreferredDataForCheckout", getLogTag())
        val preferredDataLd = MediatorLiveData<Resource<Boolean>>()
        preferredDataLd.addSourceAndConsumeRawResult(getInitialCheckoutData(), preferredDataLd) { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadPreferredDataForCheckout -> SUCCESS", getLogTag())

                    // a saved delivery phone takes priority over the user and last order phones
                    initialCheckoutDataBuffer =
                            initialCheckoutDataBuffer.copy(lUserPhone = if (mPreferences.lastSavedDeliveryPhone.isNullOrEmpty()) {
                                // The user's profile phone wins over the phone from the last
                                // order. Both may be absent, which leaves lUserPhone null.
                                res.data?.get("user_phone") ?: res.data?.get("last_order_phone")
                            } else {
                                mPreferences.lastSavedDeliveryPhone
                            })

                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lAddress = res.data?.get("last_order_address"))
                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lCallback = res.data?.get("last_order_callback"))
                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lUsername = res.data?.get("last_username"))

                    initialCheckoutDataBuffer =
                            initialCheckoutDataBuffer.copy(lAddressLat = try {
                                (res.data?.get("last_order_address_lat") as? String)?.toDouble()
                            } catch (e: Exception) {
                                null
                            })
                    initialCheckoutDataBuffer =
                            initialCheckoutDataBuffer.copy(lAddressLng = try {
                                (res.data?.get("last_order_address_lng") as? String)?.toDouble()
                            } catch (e: Exception) {
                                null
                            })

                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lAddressComment = res.data?.get("last_order_address_comment") as? String)
                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lAddressId = res.data?.get("last_order_address_id") as? String)
                    // Only an Int is accepted. Any other type, for example a String "2", gives
                    // null here.
                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lPaymentTypeValue = res.data?.get("last_order_payment_type") as? Int)

                    // This must run after lPaymentTypeValue is set above. It picks the last-order
                    // payment type, falls back to the first available type, and is null when no
                    // payment types were loaded.
                    initialCheckoutDataBuffer =
                            initialCheckoutDataBuffer.copy(lPaymentType =
                                                           initialCheckoutDataBuffer.paymentTypes?.paymentTypes
                                                                   ?.find { it.type == initialCheckoutDataBuffer.lPaymentTypeValue }
                                                                   ?: initialCheckoutDataBuffer.paymentTypes?.paymentTypes?.find { it.available == true })

                    preferredDataLd.value = Resource.success(true)
                }
                Status.ERROR -> {
                    mReporter.appAction("loadPreferredDataForCheckout -> ERROR", getLogTag())
                    preferredDataLd.value = Resource.from(res)
                }
            }
        }
        return preferredDataLd
    }

}
