/*
 * Produces fake order-history pages. load returns a LiveData right away and fills it from a
 * background thread after a delay, so callers observe it like a real paged request.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistory.demo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ua.com.brisavel.app.model.wrappers.Resource
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter

class DemoRepository {
    fun load(
            page: Int,
            size: Int
    ): LiveData<Resource<List<OrdersHistoryAdapter.Item>>> {
        val data = MutableLiveData<Resource<List<OrdersHistoryAdapter.Item>>>()

        // Simulates a slow network page load on a background thread
        val thread = Thread {
            Thread.sleep(700)

            val list = ArrayList<OrdersHistoryAdapter.Item>()
            // Pages are zero-based, so page 2 with size 10 yields ids 20 to 29 with texts "21" to
            // "30".
            for (i in (page * size) until (page + 1) * size) {
                list.add(DemoUiModel(i, (i + 1).toString()))
            }

            // postValue is required here because this runs off the main thread.
            data.postValue(Resource.Success(list))
        }

        thread.start()

        return data
    }
}
