/*
 * Deletes the user wish list with the stored id when accept receives its string and posts a
 * Boolean Resource to the target. Unlike the other delete consumers, it has no 401 branch and
 * sends no bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.orRuntimeException

class DeleteUserWishListConsumer(
    private val target: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val id: String
) : Consumer<String> {

    override fun accept(t: String) {
        target.addSource(
            repository.brisavelApi.deleteUserWishList(
                t,
                I18n.lastKnownLanguageForRequest,
                id
            )
        ) {
            if (it.isSuccessful) {
                target.value = Resource.success(true)
            } else {
                // Any unsuccessful response, 401 included, becomes an error Resource built from
                // it.error via orRuntimeException, with null data.
                target.value = Resource.error(it.error.orRuntimeException(), null)
            }
        }
    }

}
