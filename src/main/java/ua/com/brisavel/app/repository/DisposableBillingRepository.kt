/*
 * Injected as one application-wide instance, this repository inherits its billing behaviour from
 * AbstractBillingRepository, built from the same sources passed to its constructor. It adds one
 * operation that wipes local data through the disposable database source. The constructor keeps
 * its own references to each source, so this subclass can reach the database source directly.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.api.BrisavelSource
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.DisposableDataBaseSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.utils.common.Reporter

/**
 * Billing repository backed by a disposable database source.
 */
@Singleton
class DisposableBillingRepository @Inject constructor(private var cognito: CognitoSource,
                                                     private var brisavelApi: BrisavelSource,
                                                     private var defaultLocalDataBaseSource: DisposableDataBaseSource,
                                                     private var prefs: PreferenceSource,
                                                     private var mReporter: Reporter) :
        AbstractBillingRepository(cognito, brisavelApi, defaultLocalDataBaseSource, prefs, mReporter) {

    /**
     * Delegates to the database source and returns its LiveData unchanged; nothing here observes
     * it, so callers must observe it to get the Boolean result.
     */
    fun forceDeleteAllData(): MediatorLiveData<Resource<Boolean>> {
        return defaultLocalDataBaseSource.forceDeleteAllData()
    }
}
