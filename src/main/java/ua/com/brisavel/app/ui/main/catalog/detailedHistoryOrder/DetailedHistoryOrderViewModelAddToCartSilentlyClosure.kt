/*
 * When invoked, detaches the stored observer from the stored MediatorLiveData, so that observer
 * gets no further updates from it.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.model.Resource

internal class DetailedHistoryOrderViewModelAddToCartSilentlyClosure(
    private val liveData: MediatorLiveData<Resource<Boolean>>,
    private val observer: Observer<Resource<Boolean>>)
    : () -> Unit {
    override fun invoke() {
        liveData.removeObserver(observer)
    }
}
