/*
 * Backs the billing facade with a DisposableBillingRepository and adds two operations: copying a
 * list of order items into the cart and wiping that repository's data. addOrderProducts starts one
 * addToCart call per item and counts completions, so that it emits a single success once all of
 * them have finished.
 */
package ua.com.brisavel.app.ui.main.cart.source

import androidx.lifecycle.MediatorLiveData

import javax.inject.Inject

import ua.com.brisavel.app.model.OrderItem
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.persistance.special.statefulIgnore
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.ui.main.cart.utils.asPoorProduct
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.toJson

class OrderBillingSource @Inject constructor(
    private val mBilling: DisposableBillingRepository
) : BillingSource(mBilling) {
    /**
     * The count is always sent as an update, while a null comment or quiz result is passed as
     * statefulIgnore rather than as an update; the quiz result is first serialized with
     * toJson(true).
     */
    fun addOrderProducts(items: List<OrderItem>): MediatorLiveData<Resource<Boolean>> {
        val liveData = MediatorLiveData<Resource<Boolean>>()
        // Shared by all completion callbacks and compared with items.size to find the last one:
        // with three items, the third completion raises it to 3 and triggers success. For an empty
        // list no call is made, and the returned LiveData never receives a value.
        var counter = 0
        for (product in items) {
            mBilling.addToCart(
                product = product.asPoorProduct(),
                comment = product.comment?.asStatefulUpdate() ?: statefulIgnore(),
                count = product.count.asStatefulUpdate(),
                quiz = product.quizResult
                    ?.toJson(true)
                    ?.asStatefulUpdate()
                    ?: statefulIgnore()
            )
                .observeUntilComplete {
                    // success is reported once every item has been processed
                    ++counter
                    if (counter == items.size) liveData.value = Resource.success(true)
                }
        }
        // Returned before the adds finish, so callers must observe it to learn when they are done.
        return liveData
    }

    fun forceDeleteAllData() = mBilling.forceDeleteAllData()
}
