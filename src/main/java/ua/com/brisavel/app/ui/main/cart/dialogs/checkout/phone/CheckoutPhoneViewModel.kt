/*
 * Backs the checkout phone dialog: it checks the sender phone and, when enabled, the receiver
 * phone, turns the confirm button on or off through queued view commands, and stores the
 * normalized numbers in the checkout scope. At construction it fills State from numbers already in
 * the checkout scope. For the sender phone only, it falls back to an asynchronous lookup of the
 * last delivery order's phone, then the profile phone, and raises isLoading while that runs.
 * selectedPhone and selectedPhoneReceiver are written only by validation, so onPhoneInput must run
 * before onPhoneSave or empty strings get saved.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.phone

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.utils.FieldUtils
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete

class CheckoutPhoneViewModel @Inject constructor(
        private val mUser: UserRepository,
        private val mBilling: BillingRepository,
        private val mReporter: Reporter,
        private val mScopes: Scopes,
        private val mPreferences: PreferenceSource
) : ViewModel() {

    private val mCommands = ViewCommandProcessor<CheckoutPhoneDialog>()
    private val mState: MutableLiveData<State> = MutableLiveData(State())
    private val mLogTag = this.logTag()
    /**
     * Holds the international form of the last sender number that passed checkPhone; failed
     * conversions and rejected digit-only input set it back to null.
     */
    private var selectedPhone: String? = null
    private var selectedPhoneReceiver: String? = null

    init {
        getScopePhoneOrGetPreferred()
        getScopePhoneReceiverOrGetPreferred()
    }

    fun observeCommands(owner: LifecycleOwner, view: CheckoutPhoneDialog) {
        mCommands.observe(owner, view)
    }

    fun state() = mState as LiveData<State>

    /**
     * Confirm is enabled only when the sender phone is valid and, if the receiver field is on, the
     * receiver phone is valid too. Turning the receiver off clears selectedPhoneReceiver, so
     * onPhoneSave then stores an empty receiver.
     */
    fun onPhoneInput(phone: String?, phoneReceiver: String?, isEnabledReceiver: Boolean) {
        mReporter.userAction("onPhoneInput (%s)".format(phone), mLogTag)
        checkPhone(phone) { validPhone ->
            if (validPhone) {
                if (isEnabledReceiver) {
                    checkPhoneReceiver(phoneReceiver) { validPhoneReceiver ->
                        mCommands.enqueue { setConfirmButtonActivated(validPhoneReceiver) }
                    }
                } else {
                    selectedPhoneReceiver = null
                    mCommands.enqueue { setConfirmButtonActivated(true) }
                }
            } else {
                mCommands.enqueue { setConfirmButtonActivated(false) }
            }
        }
    }

    fun onPhoneSave() {
        mReporter.userAction("onPhoneSave -> $selectedPhone", mLogTag)
        // Null selections are stored as empty strings in the scope and in the preference.
        savePhoneToScope(selectedPhone ?: "", selectedPhoneReceiver ?: "")
        mPreferences.lastSavedDeliveryPhone = selectedPhone ?: ""
    }

    /**
     * Two input shapes are accepted. Either the text already passes the full check and is all
     * digits once the plus is removed, or it is digits only and passes the full check after a plus
     * is added. For example, a digits-only input that fails the first check is tried again with a
     * leading plus. The callback is called synchronously, exactly once, on every path.
     */
    private fun checkPhone(phone: String?, callback: ((Boolean) -> Unit)) {
        if (!phone.isNullOrEmpty()) {
            if (FieldUtils.isPhoneValidFullCheck(phone)) {
                // Input that passes the full check but still has non-digits after the plus is
                // removed is rejected here, and selectedPhone keeps its previous value.
                if (FieldUtils.containsOnlyDigits(FieldUtils.removePlusFromPhoneNumber(phone))) {
                    try {
                        selectedPhone = FieldUtils.getInternationalPhone(phone)
                        callback.invoke(true)
                    } catch (e: Exception) {
                        selectedPhone = null
                        mReporter.appAction("checkPhone ($phone) -> Error. ${e.localizedMessage}", mLogTag)
                        callback.invoke(false)
                    }
                } else {
                    callback.invoke(false)
                }
            } else if (FieldUtils.containsOnlyDigits(phone)) {
                val phoneWithPlus = FieldUtils.addPlusToPhoneNumber(phone)
                if (FieldUtils.isPhoneValidFullCheck(phoneWithPlus)) {
                    // Here selectedPhone is set before the callback runs; a conversion error is
                    // reported and the field cleared.
                    try {
                        selectedPhone = FieldUtils.getInternationalPhone(phoneWithPlus)
                        callback.invoke(true)
                    } catch (e: Exception) {
                        selectedPhone = null
                        mReporter.appAction("checkPhone ($phone) -> Error. ${e.localizedMessage}", mLogTag)
                        callback.invoke(false)
                    }
                } else {
                    selectedPhone = null
                    callback.invoke(false)
                }
            } else {
                selectedPhone = null
                callback.invoke(false)
            }
        } else {
            // Empty input is rejected without changing selectedPhone.
            callback.invoke(false)
        }
    }

    /**
     * Follows the same rules as checkPhone but writes selectedPhoneReceiver, and it also clears
     * that field when the input is empty. Its error log uses the checkPhone label.
     */
    private fun checkPhoneReceiver(phone: String?, callback: ((Boolean) -> Unit)) {
        if (!phone.isNullOrEmpty()) {
            if (FieldUtils.isPhoneValidFullCheck(phone)) {
                if (FieldUtils.containsOnlyDigits(FieldUtils.removePlusFromPhoneNumber(phone))) {
                    try {
                        selectedPhoneReceiver = FieldUtils.getInternationalPhone(phone)
                        callback.invoke(true)
                    } catch (e: Exception) {
                        selectedPhoneReceiver = null
                        mReporter.appAction("checkPhone ($phone) -> Error. ${e.localizedMessage}", mLogTag)
                        callback.invoke(false)
                    }
                } else {
                    callback.invoke(false)
                }
            } else if (FieldUtils.containsOnlyDigits(phone)) {
                val phoneWithPlus = FieldUtils.addPlusToPhoneNumber(phone)
                if (FieldUtils.isPhoneValidFullCheck(phoneWithPlus)) {
                    try {
                        selectedPhoneReceiver = FieldUtils.getInternationalPhone(phoneWithPlus)
                        callback.invoke(true)
                    } catch (e: Exception) {
                        selectedPhoneReceiver = null
                        mReporter.appAction("checkPhone ($phone) -> Error. ${e.localizedMessage}", mLogTag)
                        callback.invoke(false)
                    }
                } else {
                    selectedPhoneReceiver = null
                    callback.invoke(false)
                }
            } else {
                selectedPhoneReceiver = null
                callback.invoke(false)
            }
        } else {
            selectedPhoneReceiver = null
            callback.invoke(false)
        }
    }

    /**
     * The receiver is only taken from the scope, with no fallback lookup, so
     * preferredPhoneReceiver stays null when the scope has none.
     */
    private fun getScopePhoneReceiverOrGetPreferred() {
        getPhoneReceiverFromScope()?.let {
            mState.value = mState.value!!.run { copy(preferredPhoneReceiver = it) }
        }
    }

    private fun getScopePhoneOrGetPreferred() {
        // The let block yields Unit when the scope has a phone, so the elvis fallback runs only
        // when the scope phone is null.
        getPhoneFromScope()?.let {
            mState.value = mState.value!!.run { copy(preferredPhone = it) }
        } ?: getPreferredPhone().observeUntilComplete { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("getPreferredPhone.observeUntilComplete -> SUCCESS", mLogTag)
                    mState.value = mState.value!!.run {
                        // The last order's phone wins; the profile phone is used only when that
                        // entry is null.
                        copy(preferredPhone = res.data?.get(P_LAST_ORDER_PHONE) ?: res.data?.get(P_USER_PHONE))
                    }
                }
                // On error preferredPhone is left as it was, and loading is still cleared below.
                Status.ERROR -> mReporter.appAction("getPreferredPhone.observeUntilComplete -> ERROR", mLogTag)
                else -> {}
            }
            // Reached for every status this observer receives, not only success.
            setLoading(false)
        }
    }

    /**
     * Sets isLoading before the request begins; getScopePhoneOrGetPreferred turns it off. The
     * profile source is added only inside the last-order callback, so the two requests run one
     * after the other and the map is emitted once both have answered.
     */
    private fun getPreferredPhone(): LiveData<Resource<Map<String, String?>>> {
        mReporter.appAction("getPreferredPhone", mLogTag)
        setLoading(true)
        return MediatorLiveData<Resource<Map<String, String?>>>().also { result ->
            result.addSourceAndConsumeRawResult(mBilling.getLastOrder(ShipmentType.DELIVERY), result) { lastOrderRes ->
                val lastOrderPhone = lastOrderRes.data?.orders?.getOrNull(0)?.phone
                // If the order list is missing or empty, getOrNull(0) makes lastOrderPhone null
                // instead of throwing.
                mReporter.appAction("getPreferredPhone -> lastOrderPhone: $lastOrderPhone", mLogTag)
                result.addSourceAndConsumeRawResult(mUser.getPersonalInfo(), result) { userDataRes ->
                    val userPhone = userDataRes.data?.phone
                    mReporter.appAction("getPreferredPhone -> userPhone: $userPhone", mLogTag)
                    result.value = Resource.success(
                            mapOf(P_LAST_ORDER_PHONE to lastOrderPhone,
                                    P_USER_PHONE to userPhone)
                    )
                }
            }
        }
    }

    private fun getPhoneFromScope(): String? {
        // getOrOpenScope creates the checkout scope for the current mode key if none exists, so
        // this never returns a null scope, only a null number.
        return (mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())).phoneNumber
    }

    private fun getPhoneReceiverFromScope(): String? {
        return (mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())).phoneNumberReceiver
    }

    private fun savePhoneToScope(phone: String, phoneReceiver: String) {
        // copy keeps the scope's other fields and replaces only the two phone numbers.
        mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey()).let { scope ->
            mScopes.updateScope(mScopes.getCheckoutModeScopeKey(), scope.copy(phoneNumber = phone, phoneNumberReceiver = phoneReceiver))
        }
    }

    private fun setLoading(loading: Boolean) {
        // The non-null assertion relies on mState starting with State() and never being set to
        // null.
        mState.value = mState.value!!.run { copy(isLoading = loading) }
    }

    /**
     * Immutable snapshot for the dialog. Every update goes through copy, so fields that are not
     * changed keep their current values.
     */
    data class State(
            val preferredPhone: String? = null,
            val preferredPhoneReceiver: String? = null,
            val isLoading: Boolean = false
    )

    companion object {
        /**
         * Keys of the map built in getPreferredPhone. They are used only inside this class.
         */
        private const val P_LAST_ORDER_PHONE = "last_order_phone"
        private const val P_USER_PHONE = "user_phone"
    }
}
