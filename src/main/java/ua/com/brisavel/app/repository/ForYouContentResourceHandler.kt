/*
 * Reacts to a cached For You content resource by choosing how to load the remote copy. A cached
 * success is published and the remote copy is fetched only to refresh the cache. A cached error
 * triggers a remote load whose answer is published. Other statuses do nothing.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.ForYouContent
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

class ForYouContentResourceHandler(private val result: MediatorLiveData<Resource<ForYouContent>>,
                                   private val repository: UserRepository
) : Function1<Resource<ForYouContent>, Unit> {

    // Cached content is shown at once and refreshed quietly; without it the remote answer is published
    override fun invoke(objectResource: Resource<ForYouContent>) {
        when (objectResource.status) {
            Status.SUCCESS -> {
                // The remote fetch starts before the cached value is published, and false keeps
                // its response out of result.
                UserRepository.getForYouContentLoadFromRemote(result, repository, false)
                // The resource is rebuilt with the same status and the data cast to non-null, so a
                // success with null data would throw.
                result.value = Resource(objectResource.status, objectResource.data as ForYouContent)
            }
            Status.ERROR -> {
                // True lets the remote response replace the error as the visible result.
                UserRepository.getForYouContentLoadFromRemote(result, repository, true)
            }
            else -> {

            }
        }
    }
}
