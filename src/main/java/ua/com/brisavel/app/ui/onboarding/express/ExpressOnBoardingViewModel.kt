/*
 * Loads the express pickup support phone once, at construction, and exposes it as nullable live
 * data that starts as null. A success publishes the phone from the response and an error resets it
 * to null; both are logged through the reporter, and any other status is ignored.
 */
package ua.com.brisavel.app.ui.onboarding.express

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import ua.com.brisavel.app.model.SupportPhoneResponse
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.common.Reporter

class ExpressOnBoardingViewModel @Inject constructor(val mReporter: Reporter, val mData: DataRepository)
    : BaseMvvmViewModel() {

    private val supportPhone = MutableLiveData<String?>(null)

    fun supportPhone(): LiveData<String?> = supportPhone

    init {
        loadSupportPhone()
    }

    private fun loadSupportPhone() {
        mData.getExpressPickupSupportPhone().observeUntilComplete { phoneResource ->
            when (phoneResource.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadSupportPhone -> SUCCESS", logTag)
                    // The nullable cast yields null when the data is null, so a success without
                    // data also leaves the phone null.
                    supportPhone.value = (phoneResource.data as SupportPhoneResponse?)?.supportPhone
                }
                Status.ERROR -> {
                    mReporter.appAction("loadSupportPhone -> ERROR", logTag)
                    supportPhone.value = null
                }
                else -> {
                    // ignore
                }
            }
        }
    }
}
