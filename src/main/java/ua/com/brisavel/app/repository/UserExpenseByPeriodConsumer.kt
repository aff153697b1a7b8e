/*
 * Fetches the user's expenses for one period once a token arrives. A fresh answer is optionally
 * cached and then published. On failure, a previously cached result held in the shared reference
 * is republished, and only when there is none does it fall back to a logout or no-data error.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserExpense
import ua.com.brisavel.app.model.cache.UserExpenseCache
import ua.com.brisavel.app.model.enums.DataSource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class UserExpenseByPeriodConsumer(private val result: MediatorLiveData<Resource<UserExpense>>,
                                  private val repository: UserRepository,
                                  private val period: String,
                                  private val shouldIgnoreCache: Boolean,
                                  private val previousCachedResult: AtomicReference<Resource<UserExpense>>
) : Consumer<String> {
    override fun accept(token: String) {
        result.addSource(repository.brisavelApi.getUserExpenseByPeriod(token, I18n.lastKnownLanguageForRequest, period)) { response ->
            if (response.isSuccessful) {
                // Caching is skipped on forced refreshes. The key is fixed, so the period is
                // stored inside the cached value.
                if (!shouldIgnoreCache) {
                    repository.cache.put(
                            "user_expense_by_period",
                            UserExpenseCache(period, response.body!!),
                            repository.cache.DELAY_USER_EXPENSE_BY_PERIOD,
                            UserExpenseCache::class.java.canonicalName!!
                    )
                }
                val resource = response.toResource()
                // Marks the published result as freshly fetched rather than taken from cache.
                resource.source = DataSource.URL
                result.postValue(resource)
            } else {
                val resource = previousCachedResult.get()
                // Order matters: a stored earlier result wins even over a 401, so an expired token
                // with cached data still shows that data.
                when {
                    resource != null -> result.postValue(resource)
                    response.code == 401 -> {
                        result.setValue(Resource.error(NeedToLogOutException()))
                    }
                    else -> {
                        result.postValue(Resource.error(NoSuchDataException(), null))
                        // Only this last branch sends a bug report, after the error is posted.
                        repository.collectAndSendDataForBugReport(response, token, response.error, null)
                    }
                }
            }
        }
    }
}
