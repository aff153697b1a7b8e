/*
 * Supplies WishListViewModelV5 instances to Dagger from six dependencies: a reporter, the user
 * repository, the regular and disposable billing repositories, the push repository and scopes. The
 * factory keeps one javax.inject provider per dependency and resolves them only when get() is
 * called. It then forwards the values to newInstance, which runs the view model constructor.
 * Unlike the older wish list factory, it takes a Reporter instead of a Cognito source and puts
 * scopes last rather than first.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.BillingRepository;
import ua.com.brisavel.app.repository.DisposableBillingRepository;
import ua.com.brisavel.app.repository.PushRepository;
import ua.com.brisavel.app.repository.Scopes;
import ua.com.brisavel.app.repository.UserRepository;
import ua.com.brisavel.app.utils.common.Reporter;

@SuppressWarnings("WeakerAccess")
public final class WishListViewModelV5_Factory implements Factory<WishListViewModelV5> {
  /**
   * The provider fields are final and are assigned once, in the same order as the constructor
   * parameters.
   */
  private final Provider<Reporter> mReporterProvider;
  private final Provider<UserRepository> mUserProvider;
  private final Provider<BillingRepository> mRegularBillingRepositoryProvider;
  private final Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider;
  private final Provider<PushRepository> mPushesProvider;
  private final Provider<Scopes> mScopesProvider;

  public WishListViewModelV5_Factory(
      Provider<Reporter> mReporterProvider,
      Provider<UserRepository> mUserProvider,
      Provider<BillingRepository> mRegularBillingRepositoryProvider,
      Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider,
      Provider<PushRepository> mPushesProvider,
      Provider<Scopes> mScopesProvider) {
    this.mReporterProvider = mReporterProvider;
    this.mUserProvider = mUserProvider;
    this.mRegularBillingRepositoryProvider = mRegularBillingRepositoryProvider;
    this.mDisposableBillingRepositoryProvider = mDisposableBillingRepositoryProvider;
    this.mPushesProvider = mPushesProvider;
    this.mScopesProvider = mScopesProvider;
  }

  @Override
  public WishListViewModelV5 get() {
    // Arguments are resolved left to right, reporter first and scopes last. If a provider throws,
    // the providers after it are not resolved and no view model is built.
    return newInstance(
        mReporterProvider.get(),
        mUserProvider.get(),
        mRegularBillingRepositoryProvider.get(),
        mDisposableBillingRepositoryProvider.get(),
        mPushesProvider.get(),
        mScopesProvider.get());
  }

  public static WishListViewModelV5_Factory create(
      Provider<Reporter> mReporterProvider,
      Provider<UserRepository> mUserProvider,
      Provider<BillingRepository> mRegularBillingRepositoryProvider,
      Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider,
      Provider<PushRepository> mPushesProvider,
      Provider<Scopes> mScopesProvider) {
    return new WishListViewModelV5_Factory(
        mReporterProvider,
        mUserProvider,
        mRegularBillingRepositoryProvider,
        mDisposableBillingRepositoryProvider,
        mPushesProvider,
        mScopesProvider);
  }

  /**
   * Builds the view model from values that are already resolved, so it can be called directly when
   * no providers are involved.
   */
  public static WishListViewModelV5 newInstance(
      Reporter mReporter,
      UserRepository mUser,
      BillingRepository mRegularBillingRepository,
      DisposableBillingRepository mDisposableBillingRepository,
      PushRepository mPushes,
      Scopes mScopes) {
    return new WishListViewModelV5(
        mReporter,
        mUser,
        mRegularBillingRepository,
        mDisposableBillingRepository,
        mPushes,
        mScopes);
  }
}
