package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.ForYouContent
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

/**
 * Reacts to a prior load's status by starting a remote For You load, passing false after success
 * and true after an error.
 */
internal class ForYouContentHandler(private val result: MediatorLiveData<Resource<ForYouContent?>>,
                                    private val repository: DataRepository) : (Resource<Any>) -> Unit {
    override fun invoke(objectResource: Resource<Any>) {
        when (objectResource.status) {
            Status.SUCCESS -> {
                DataRepository.Companion.loadForYouContentFromRemote(
                    result,
                    repository,
                    false
                )
                // The cast assumes the successful data is a ForYouContent or null; any other type
                // throws here.
                result.value = Resource(objectResource.status, objectResource.data as ForYouContent?)
            }
            // No value is set on error; result changes only through the remote load.
            Status.ERROR -> {
                DataRepository.Companion.loadForYouContentFromRemote(result, repository, true)
            }
            else -> {
            }
        }
    }
}
