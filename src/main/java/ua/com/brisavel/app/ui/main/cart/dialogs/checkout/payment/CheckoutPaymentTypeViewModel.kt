/*
 * Loads the payment types allowed for the checkout's shipment type, holds the visible list and the
 * checked position in one LiveData State, and writes the chosen type back into the checkout scope.
 * Construction starts loadData, which sets loading, reads the shipment type and the stored payment
 * type from the checkout scope, and observes the wrapped repository result until complete. Success
 * keeps only available types and picks the checked row, while errors reach the dialog through the
 * command queue. Item clicks move checkedIndex, and done stores that item before enqueuing exit.
 * mState starts with a non-null State, which every !! read relies on.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ua.com.brisavel.app.model.PaymentType
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.adapter.data.PaymentRvItem
import ua.com.brisavel.app.ui.main.cart.utils.getShipmentType
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete

class CheckoutPaymentTypeViewModel @Inject constructor(
    private val mReporter: Reporter,
    private val mData: DataRepository,
    private val mScopes: Scopes
) : ViewModel() {

    data class State(
        val isLoading: Boolean = false,
        val checkedIndex: Int = 0,
        val items: List<PaymentType>? = null
    ) {
        /**
         * Each item becomes a row titled with its title or an empty string, checked only at
         * checkedIndex; null items give an empty list.
         */
        fun toUiList() = items?.mapIndexed { i, paymentType ->
            PaymentRvItem(paymentType.title ?: "", i == checkedIndex, paymentType)
        } ?: emptyList()
    }

    private val logTag = logTag()
    private val mCommands = ViewCommandProcessor<CheckoutPaymentTypeDialog>()
    private val mState = MutableLiveData(State())

    // ---------------------------------------- CONSTRUCTOR   -------------------------------------- //
    // region

    init {
        loadData()
    }

    // endregion

    // ---------------------------------------- OBSERVERS   ---------------------------------------- //
    // region

    fun observeCommands(owner: LifecycleOwner, view: CheckoutPaymentTypeDialog) {
        mCommands.observe(owner, view)
    }

    fun state(): LiveData<State> {
        return mState
    }

    // endregion

    // ---------------------------------------- PRIVATE METHODS   ---------------------------------- //
    // region

    private fun loadData() {
        setLoading(true)
        val model = this
        // The scope is cast to CheckoutScope, so the key is expected to map to that scope type.
        val checkoutScope = mScopes.getOrOpenScope(key = mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope
        getPaymentTypes(checkoutScope.getShipmentType()).observeUntilComplete { paymentTypes ->
            when (paymentTypes.status) {
                Status.SUCCESS -> {
                    val currentPayment: PaymentType? = checkoutScope.paymentType
                    paymentTypes.data?.let { data ->
                        val currentState = mState.value!!
                        // Only available types are shown; fall back to the first one if the stored type is missing
                        val checkedIndex: Int = if (currentPayment == null)
                            // The index is searched in the available-only list that becomes items,
                            // so it matches the rows shown; a stored type that is not available
                            // gives -1, fails the range check and falls back to 0.
                            0 else data.paymentTypes.filter { it.available == true }.indexOfFirst { it.type == currentPayment.type }
                                .takeIf { it in 0..data.paymentTypes.lastIndex } ?: 0
                        model.mState.value =
                            currentState.copy(isLoading = false, checkedIndex = checkedIndex, items = data.paymentTypes.filter { it.available == true })
                    } ?: mCommands.enqueue {
                        mReporter.appAction("Broken payment types data", logTag)
                        baseHandleError(RuntimeException("Broken payment types data"))
                    }
                }
                // Without an error object a bare RuntimeException is passed so the dialog still
                // gets an error to handle.
                Status.ERROR -> mCommands.enqueue {
                    mReporter.appAction("loadData -> ERROR", logTag)
                    baseHandleError(paymentTypes.error ?: RuntimeException())
                }
                else -> {
                }
            }
        }
    }

    /**
     * The lambda sets a value only for SUCCESS and ERROR, so other statuses from the repository
     * are not forwarded to the observer in loadData.
     */
    private fun getPaymentTypes(shipmentType: ShipmentType): LiveData<Resource<PaymentTypes>> {
        val result = MediatorLiveData<Resource<PaymentTypes>>()
        result.addSourceAndConsumeRawResult(
            getRemotePaymentTypes(shipmentType),
            result
        ) { rawResource ->
            when (rawResource.status) {
                Status.SUCCESS -> result.value = Resource.success(rawResource.data)
                Status.ERROR -> result.value = Resource.error(rawResource.error ?: RuntimeException("Can not get remote payment types"))
                else -> {
                }
            }
        }
        return result
    }

    private fun getRemotePaymentTypes(shipmentType: ShipmentType): LiveData<Resource<PaymentTypes>> {
        return mData.getPaymentTypesV2(shipmentType)
    }

    /**
     * The current scope is copied with only paymentType replaced and stored back under the same
     * checkout key.
     */
    private fun updateScopeWithSelectedType(paymentType: PaymentType) {
        val checkoutScope = mScopes.getOrOpenScope(key = mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope
        mScopes.updateScope(
            mScopes.getCheckoutModeScopeKey(),
            checkoutScope.copy(paymentType = paymentType)
        )
    }

    private fun setLoading(isLoading: Boolean) {
        // Copying keeps checkedIndex and items while only the flag changes.
        mState.value!!.apply { mState.value = copy(isLoading = isLoading) }
    }

    // endregion

    // ---------------------------------------- PUBLIC METHODS   ----------------------------------- //
    // region

    fun onItemClicked(item: PaymentRvItem) {
        mState.value!!.let { state ->
            val paymentType = item.paymentType
            // Matching is by type, not by object; null items give 0, and a type not in the list
            // gives -1, which onDoneClicked treats as the first item.
            val index: Int = state.items?.indexOfFirst { it.type == paymentType.type } ?: 0
            mState.value = state.copy(checkedIndex = index)
        }
    }

    fun onDoneClicked() {
        // With null or empty items nothing is stored and the dialog stays open.
        mState.value!!.items?.takeIf { it.isNotEmpty() }?.let {
            val state = mState.value!!
            // A negative index selects the first item, so checkedIndex -1 stores items[0].
            updateScopeWithSelectedType(it[if (state.checkedIndex < 0) 0 else state.checkedIndex])
            // Exit is enqueued only after the scope update, so the selection is stored before the
            // dialog closes.
            mCommands.enqueue { exit() }
        }
    }

    // endregion

}
