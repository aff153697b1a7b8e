/*
 * Exposes the repository's shipping and payment info blocks as LiveData and offers sign-out
 * through the Cognito source. Each read of infoBlocks calls getShippingAndPaymentInfo again and
 * returns the LiveData that call gives back.
 */
package ua.com.brisavel.app.ui.main.account.support.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SimpleInfoBlock
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class DeliveryInfoViewModel @Inject constructor(
    private val data: DataRepository,
    private val cognito: CognitoSource
) : ViewModel() {

    val infoBlocks: LiveData<Resource<List<SimpleInfoBlock>>>
        get() = data.getShippingAndPaymentInfo()

    fun signOut() {
        cognito.signOut()
    }
}
