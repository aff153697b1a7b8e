package ua.com.brisavel.app.repository

import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.api.BrisavelSource
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.DefaultLocalDataBaseSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.utils.common.Reporter

/**
 * Billing repository backed by the app's own database: the user's cart.
 */
@Singleton
class BillingRepository @Inject constructor(cognito: CognitoSource,
                                            brisavelApi: BrisavelSource,
                                            defaultLocalDataBaseSource: DefaultLocalDataBaseSource,
                                            prefs: PreferenceSource,
                                            mReporter: Reporter) :
        AbstractBillingRepository(cognito, brisavelApi, defaultLocalDataBaseSource, prefs, mReporter)
