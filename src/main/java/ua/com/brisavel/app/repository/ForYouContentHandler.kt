/*
 * Reacts to each ForYouContent resource by starting loadForYouContentFromRemote. After a success
 * it passes false and then republishes that status and data on result; after an error it passes
 * true and leaves result untouched here. Any other status does nothing, and the remote load always
 * starts before the value is set.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.ForYouContent
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

internal class ForYouContentHandler(private val result: MediatorLiveData<Resource<ForYouContent>>,
                                    private val repository: DataRepository) : (Resource<ForYouContent>) -> Unit {
    override fun invoke(objectResource: Resource<ForYouContent>) {
        when (objectResource.status) {
            Status.SUCCESS -> {
                DataRepository.Companion.loadForYouContentFromRemote(
                    result,
                    repository,
                    false
                )
                result.value = Resource(objectResource.status, objectResource.data)
            }
            Status.ERROR -> {
                DataRepository.Companion.loadForYouContentFromRemote(result, repository, true)
            }
            else -> {
            }
        }
    }
}
