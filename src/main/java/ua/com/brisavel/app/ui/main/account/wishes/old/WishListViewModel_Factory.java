/*
 * Supplies WishListViewModel instances to Dagger from six dependencies: scopes, the user
 * repository, the regular and disposable billing repositories, the push repository and the Cognito
 * source. The constructor only stores one provider per dependency. get() resolves all six in
 * constructor-parameter order and hands them to newInstance, which calls the view model
 * constructor. create is the static entry point that wraps the providers in a factory, and
 * newInstance builds the view model from values that are already resolved.
 */
package ua.com.brisavel.app.ui.main.account.wishes.old;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.BillingRepository;
import ua.com.brisavel.app.repository.DisposableBillingRepository;
import ua.com.brisavel.app.repository.PushRepository;
import ua.com.brisavel.app.repository.Scopes;
import ua.com.brisavel.app.repository.UserRepository;
import ua.com.brisavel.app.repository.source.CognitoSource;

/**
 * Suppresses the IDE inspection that suggests narrowing the visibility of these public members.
 */
@SuppressWarnings("WeakerAccess")
public final class WishListViewModel_Factory implements Factory<WishListViewModel> {
  private final Provider<Scopes> mScopesProvider;
  private final Provider<UserRepository> mUserProvider;
  private final Provider<BillingRepository> mRegularBillingRepositoryProvider;
  private final Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider;
  private final Provider<PushRepository> mPushesProvider;
  private final Provider<CognitoSource> cognitoProvider;

  public WishListViewModel_Factory(
      Provider<Scopes> mScopesProvider,
      Provider<UserRepository> mUserProvider,
      Provider<BillingRepository> mRegularBillingRepositoryProvider,
      Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider,
      Provider<PushRepository> mPushesProvider,
      Provider<CognitoSource> cognitoProvider) {
    this.mScopesProvider = mScopesProvider;
    this.mUserProvider = mUserProvider;
    this.mRegularBillingRepositoryProvider = mRegularBillingRepositoryProvider;
    this.mDisposableBillingRepositoryProvider = mDisposableBillingRepositoryProvider;
    this.mPushesProvider = mPushesProvider;
    this.cognitoProvider = cognitoProvider;
  }

  @Override
  public WishListViewModel get() {
    // Each call resolves every provider once and builds a new view model. The argument order,
    // scopes first and Cognito source last, must stay in step with newInstance.
    return newInstance(
        mScopesProvider.get(),
        mUserProvider.get(),
        mRegularBillingRepositoryProvider.get(),
        mDisposableBillingRepositoryProvider.get(),
        mPushesProvider.get(),
        cognitoProvider.get());
  }

  public static WishListViewModel_Factory create(
      Provider<Scopes> mScopesProvider,
      Provider<UserRepository> mUserProvider,
      Provider<BillingRepository> mRegularBillingRepositoryProvider,
      Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider,
      Provider<PushRepository> mPushesProvider,
      Provider<CognitoSource> cognitoProvider) {
    return new WishListViewModel_Factory(
        mScopesProvider,
        mUserProvider,
        mRegularBillingRepositoryProvider,
        mDisposableBillingRepositoryProvider,
        mPushesProvider,
        cognitoProvider);
  }

  /**
   * The two billing repositories are passed separately, regular first and disposable second, and
   * none of the values is checked for null.
   */
  public static WishListViewModel newInstance(
      Scopes mScopes,
      UserRepository mUser,
      BillingRepository mRegularBillingRepository,
      DisposableBillingRepository mDisposableBillingRepository,
      PushRepository mPushes,
      CognitoSource cognito) {
    return new WishListViewModel(
        mScopes,
        mUser,
        mRegularBillingRepository,
        mDisposableBillingRepository,
        mPushes,
        cognito);
  }
}
