/*
 * Turns each migrate-version API response into a Resource with toResource and publishes it as
 * result's value, replacing any earlier value.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.MigrateVersion
import ua.com.brisavel.app.model.Resource

internal class MigrateVersionResponseHandler(private val result: MediatorLiveData<Resource<MigrateVersion>>) :
    (ApiResponse<MigrateVersion>) -> Unit {

    override fun invoke(migrateVersionApiResponse: ApiResponse<MigrateVersion>) {
        result.value = migrateVersionApiResponse.toResource()
    }
}
