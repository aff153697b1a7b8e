/*
 * Removes one product from the wish list on the server and, only after that succeeds, clears the
 * product's local wish-list flag before posting success to the target.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class DeleteFromWishListConsumer(
    private val target: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val product: Product
) : Consumer<String> {

    override fun accept(t: String) {
        target.addSource(
            repository.brisavelApi.deleteWish(
                t,
                I18n.lastKnownLanguageForRequest,
                product.id!!
            )
        ) {
            // The value from changeWishListFlagInDb is ignored, and success is posted only when
            // that LiveData emits; if it never emits, the target gets no result.
            if (it.isSuccessful) {
                // Clear the local wish-list flag before reporting success
                target.addSource(repository.changeWishListFlagInDb(product, false)) { _ ->
                    target.value = Resource.success(true)
                }
            } else if (it.code == 401) {
                // A 401 maps to NeedToLogOutException and, unlike other failures, sends no bug
                // report.
                target.value = Resource.error(NeedToLogOutException(), null)
            } else {
                target.value = Resource.error(NoSuchDataException(), null)
                repository.collectAndSendDataForBugReport(it, t, it.error, null)
            }
        }
    }

}
