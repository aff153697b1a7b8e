/*
 * Given a token, this requests products related to one product in the last known request language.
 * It publishes them into a shared MediatorLiveData after the repository merges the recommendations
 * with the cart. A 401 becomes a logout error and is not reported. Any other failure becomes a
 * NoSuchDataException error and is sent for bug reporting together with the token.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.RecommendationsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class RelatedProductsConsumer(private val result: MediatorLiveData<Resource<RecommendationsResponse>>,
                              private val repository: DataRepository,
                              private val product: String) : Consumer<String> {

    override fun accept(token: String) {
        result.addSource(
            repository.brisavelApi.getRelatedProducts(
                token,
                I18n.lastKnownLanguageForRequest,
                product
            )
        ) { response: ApiResponse<RecommendationsResponse> ->
            if (response.isSuccessful) {
                // The merged LiveData remains a source of result, so its later emissions keep
                // updating the value after this callback ends.
                result.addSource(repository.mergeRecommendationsWithCart(response.toResource())) { mergedRecommendations ->
                    result.value = mergedRecommendations
                }
            } else {
                if (response.code == 401) {
                    result.value = Resource.error(NeedToLogOutException(), null)
                } else {
                    result.value = Resource.error(NoSuchDataException(), null)
                    // The error is set before the report is sent.
                    repository.sendDataForBugReport(response, token, response.error, null)
                }
            }
        }
    }
}
