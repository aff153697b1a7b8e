package ua.com.brisavel.app.ui.main.account.wishes.old

import javax.inject.Inject
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel

/**
 * View model of the older wish list screen, kept bound in the graph; v5 replaced its screen.
 */
class WishListViewModel @Inject constructor(
    private val mScopes: Scopes,
    private val mUser: UserRepository,
    private val mRegularBillingRepository: BillingRepository,
    private val mDisposableBillingRepository: DisposableBillingRepository,
    private val mPushes: PushRepository,
    private val cognito: CognitoSource
) : BaseMvvmViewModel()
