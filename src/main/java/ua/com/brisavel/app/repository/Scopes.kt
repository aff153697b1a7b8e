/*
 * Keeps in-memory state for the checkout, user, order-dump and app-mode flows, with one nullable
 * slot per ScopeKey inside a single injected instance. Callers read a slot with getOrOpenScope,
 * which creates a default scope when the slot is empty. They replace a slot by passing a modified
 * immutable data class to updateScope, and clear it with closeScope so the next read starts from
 * defaults again. getCheckoutModeScopeKey reads the app-mode slot to choose which of the three
 * checkout slots the current flow uses.
 */
package ua.com.brisavel.app.repository

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.model.AddressComponents
import ua.com.brisavel.app.model.DeliveryZone
import ua.com.brisavel.app.model.MapAddress
import ua.com.brisavel.app.model.PaymentType
import ua.com.brisavel.app.model.PlaceAutocompleteSuggestion
import ua.com.brisavel.app.model.TimeSlot
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.UserLevelV2
import ua.com.brisavel.app.persistance.data.addresses.HistoryAddressEntity
import ua.com.brisavel.app.persistance.data.addresses.UserAddressEntity
import ua.com.brisavel.app.ui.main.cart.data.CallbackMethod
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.cart.utils.OrderDataDump

/**
 * Every injection point gets this same instance, so the slots below are shared state for the whole
 * object graph.
 */
@Singleton
class Scopes
@Inject
constructor() {

    // Sealed, so CheckoutScope, UserScope, OrderDumpScope and AppModeScope in this class are its
    // only implementations.
    sealed interface Scope

    // Immutable snapshot of one checkout form; callers change it by copying it and passing the
    // copy to updateScope. A fresh instance has TELEGRAM callback, DELIVERY method, EMPTY flow
    // address, 0.0 coordinates and a 0 timestamp.
    data class CheckoutScope(
        val phoneNumber: String? = null,
        val phoneNumberReceiver: String? = null,
        val callbackMethod: CallbackMethod = CallbackMethod.TELEGRAM,
        val callbackMethodSelectedByUser: Boolean = false,
        val telegramUsername: String? = null,
        val telegramUsernameSelectedByUser: Boolean = false,
        val telegramWarningShown: Boolean = false,
        val deliveryMethod: DeliveryMethod = DeliveryMethod.DELIVERY,
        val flowAddress: FlowPreferredAddress = FlowPreferredAddress.EMPTY,
        val selectedAddressSuggestion: PlaceAutocompleteSuggestion? = null,
        val selectedHistoryAddress: HistoryAddressEntity? = null,
        val foundAddress: MapAddress? = null,
        val lastAddress: MapAddress? = null,
        val selectedUserAddressEntity: UserAddressEntity? = null,
        val customAddressComponents: AddressComponents? = null,
        val checkoutUserInputAddress: String? = null,
        val checkoutAddress: String? = null,
        val checkoutLat: Double = 0.0,
        val checkoutLng: Double = 0.0,
        val checkoutAddressComment: String? = null,
        val deliveryZone: DeliveryZone? = null,
        val checkoutAddressId: String? = null,
        val customAddressLat: Double = 0.0,
        val customAddressLng: Double = 0.0,
        val paymentType: PaymentType? = null,
        val timeSlot: TimeSlot? = null,
        val orderSlot: TimeSlot? = null,
        val timeSlotTimestamp: Long = 0,
        val timeSlotUpdatedDueToOutOfDate: Boolean = false,
        val checkoutComment: String? = null,
        val expressState: Boolean = false,
        val preorderFlag: Boolean = false,
        val preorderFastIds: List<String>? = null
    ) : Scope{
        enum class CheckoutField {
            PHONE,
            ADDRESS,
            CALLBACK,
            TIME_SLOT
        }

        // Records which address source the flow is using; a fresh scope starts at EMPTY.
        enum class FlowPreferredAddress {
            SAVED_USER_ADDRESS,
            LAST_ADDRESS,
            FOUND_ADDRESS,
            HISTORY_ADDRESS,
            SUGGESTION,
            FLOW_FINAL,
            FLOW_FINAL_CUSTOM,
            FROM_ORDER,
            EMPTY
        }

        companion object {
            const val TIME_SLOT_LIFE_TIME = 60_000
        }

        // Prints only a subset of the fields: the telegram fields, customAddressComponents,
        // orderSlot, expressState and the preorder fields are left out. equals and hashCode still
        // cover every constructor field, and any new field must be added here by hand to show up
        // in logs.
        override fun toString(): String{
            return "CheckoutScope(" +
                   "phoneNumber=$phoneNumber, " +
                   "phoneNumberReceiver=$phoneNumberReceiver, " +
                   "callbackMethod=$callbackMethod, " +
                   "callbackMethodSelectedByUser=$callbackMethodSelectedByUser, " +
                   "deliveryMethod=$deliveryMethod, " +
                   "flowAddress=$flowAddress, " +
                   "selectedAddressSuggestion=$selectedAddressSuggestion, " +
                   "selectedHistoryAddress=$selectedHistoryAddress, " +
                   "foundAddress=$foundAddress, " +
                   "lastAddress=$lastAddress, " +
                   "selectedUserAddressEntity=$selectedUserAddressEntity, " +
                   "checkoutUserInputAddress=$checkoutUserInputAddress, " +
                   "checkoutAddress=$checkoutAddress, " +
                   "checkoutLat=$checkoutLat, " +
                   "checkoutLng=$checkoutLng, " +
                   "checkoutAddressComment=$checkoutAddressComment, " +
                   "deliveryZone=$deliveryZone, " +
                   "checkoutAddressId=$checkoutAddressId, " +
                   "customAddressLat=$customAddressLat, " +
                   "customAddressLng=$customAddressLng, " +
                   "paymentType=$paymentType, " +
                   "timeSlot=$timeSlot, " +
                   "timeSlotTimestamp=$timeSlotTimestamp, " +
                   "timeSlotUpdatedDueToOutOfDate=$timeSlotUpdatedDueToOutOfDate, " +
                   "checkoutComment=$checkoutComment" +
                   ")"
        }

        // The checkout setters log this form, so each assignment writes only flowAddress to the
        // log.
        fun toCompactString(): String{
            return "CheckoutScope(flowAddress=$flowAddress)"
        }
    }

    data class UserScope(
        val info: UserData? = null,
        val level: UserLevelV2? = null
    ) : Scope

    // shouldConfirmEditCancellation defaults to true, so it is set again whenever this scope is
    // opened fresh or reopened after closeScope.
    data class OrderDumpScope(
        val orderDataDump: OrderDataDump? = null,
        val shouldConfirmEditCancellation: Boolean = true
    ) : Scope

    // A missing or reset app mode is REGULAR, which getCheckoutModeScopeKey maps to CartCheckout.
    data class AppModeScope(
        val appMode: AppMode = AppMode.REGULAR
    ) : Scope {
        enum class AppMode {
            REGULAR,
            ORDER_EDIT,
            EXPRESS_PICKUP
        }
    }

    // Each key has its own private slot, and every when over this enum is exhaustive. A new key
    // therefore needs a branch in getOrOpenScope, updateScope, closeScope and openScope.
    enum class ScopeKey {
        CartCheckout,
        OrderCheckout,
        ExpressPickupCheckout,
        OrderDump,
        AppMode,
        User
    }

    // All three checkout setters log under the same tag, so the log line does not say which slot
    // changed.
    private var mCartCheckout: CheckoutScope? = null
        set(value) {
            field = value
            Log.d("CheckoutScopeSetter", value?.toCompactString() ?: "null")
        }

    private var mOrderCheckout: CheckoutScope? = null
        set(value) {
            field = value
            Log.d("CheckoutScopeSetter", value?.toCompactString() ?: "null")
        }

    private var mExpressPickupCheckout: CheckoutScope? = null
        set(value) {
            field = value
            Log.d("CheckoutScopeSetter", value?.toCompactString() ?: "null")
        }

    // These slots have plain setters and write no log lines.
    private var mUser: UserScope? = null
    private var mOrderDump: OrderDumpScope? = null
    private var mAppMode: AppModeScope? = null

    // Returns the slot for key, first filling it through openScope if it is null. After that the
    // !! cannot fail, because openScope has just assigned that same slot.
    fun <T : Scope> getOrOpenScope(key: ScopeKey): T {
        val scope: Scope = when (key) {
            ScopeKey.CartCheckout -> {
                if (mCartCheckout == null) openScope(key)
                mCartCheckout
            }

            ScopeKey.OrderCheckout -> {
                if (mOrderCheckout == null) openScope(key)
                mOrderCheckout
            }

            ScopeKey.ExpressPickupCheckout -> {
                if (mExpressPickupCheckout == null) openScope(key)
                mExpressPickupCheckout
            }

            ScopeKey.OrderDump -> {
                if (mOrderDump == null) openScope(key)
                mOrderDump
            }

            ScopeKey.AppMode -> {
                if (mAppMode == null) openScope(key)
                mAppMode
            }

            ScopeKey.User -> {
                if (mUser == null) openScope(key)
                mUser
            }
        }!!

        // T is erased at runtime, so a wrong type argument is not caught here. For example,
        // getOrOpenScope<UserScope>(ScopeKey.AppMode) throws ClassCastException at the caller,
        // where the AppModeScope is used as a UserScope.
        @Suppress("UNCHECKED_CAST")
        return scope as T
    }

    fun updateScope(
        key: ScopeKey,
        newScope: Scope
    ) {
        // The result is discarded and the slot is overwritten below. For an empty checkout slot,
        // this call first stores and logs a default scope, then the assignment logs again.
        getOrOpenScope<Scope>(key)
        when (key) {
            ScopeKey.CartCheckout -> {
                // If newScope is not the type this key expects, the cast throws before the
                // assignment. The slot then keeps whatever getOrOpenScope left there, which is a
                // default scope if it was empty.
                mCartCheckout = newScope as CheckoutScope
            }

            ScopeKey.OrderCheckout -> {
                mOrderCheckout = newScope as CheckoutScope
            }

            ScopeKey.ExpressPickupCheckout -> {
                mExpressPickupCheckout = newScope as CheckoutScope
            }

            ScopeKey.OrderDump -> {
                mOrderDump = newScope as OrderDumpScope
            }

            ScopeKey.AppMode -> {
                mAppMode = newScope as AppModeScope
            }

            ScopeKey.User -> {
                mUser = newScope as UserScope
            }
        }
    }

    // After this, the next getOrOpenScope for the key returns a new default scope. The checkout
    // slots log "null" here.
    fun closeScope(key: ScopeKey) {
        when (key) {
            ScopeKey.CartCheckout -> mCartCheckout = null
            ScopeKey.OrderCheckout -> mOrderCheckout = null
            ScopeKey.ExpressPickupCheckout -> mExpressPickupCheckout = null
            ScopeKey.OrderDump -> mOrderDump = null
            ScopeKey.AppMode -> mAppMode = null
            ScopeKey.User -> mUser = null
        }
    }

    // Overwrites the slot without checking it, so only call it when the slot is null, as
    // getOrOpenScope does.
    private fun openScope(key: ScopeKey) {
        when (key) {
            ScopeKey.CartCheckout -> {
                mCartCheckout = CheckoutScope()
            }

            ScopeKey.OrderCheckout -> {
                mOrderCheckout = CheckoutScope()
            }

            // Express pickup starts as PICKUP with expressState true, unlike the other two
            // checkout slots.
            ScopeKey.ExpressPickupCheckout -> {
                mExpressPickupCheckout = CheckoutScope(
                    deliveryMethod = DeliveryMethod.PICKUP,
                    expressState = true
                )
            }

            ScopeKey.OrderDump -> {
                mOrderDump = OrderDumpScope()
            }

            ScopeKey.AppMode -> {
                mAppMode = AppModeScope()
            }

            ScopeKey.User -> {
                mUser = UserScope()
            }
        }
    }

    // Reading AppMode opens it if needed. With no app mode set yet, the mode is REGULAR and the
    // result is CartCheckout, while ORDER_EDIT gives OrderCheckout.
    fun getCheckoutModeScopeKey() =
        when (getOrOpenScope<AppModeScope>(ScopeKey.AppMode).appMode) {
            AppModeScope.AppMode.ORDER_EDIT -> ScopeKey.OrderCheckout
            AppModeScope.AppMode.EXPRESS_PICKUP -> ScopeKey.ExpressPickupCheckout
            AppModeScope.AppMode.REGULAR -> ScopeKey.CartCheckout
        }
}
