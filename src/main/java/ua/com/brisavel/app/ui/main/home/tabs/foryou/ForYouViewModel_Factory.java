/*
 * Creates ForYouViewModel instances from five providers kept in final fields. Each get() call asks
 * every provider for a value, in field order, and passes the values to newInstance, which calls
 * the view model constructor, so every call returns a new view model.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.BillingRepository;
import ua.com.brisavel.app.repository.DataRepository;
import ua.com.brisavel.app.repository.PushRepository;
import ua.com.brisavel.app.repository.UserRepository;
import ua.com.brisavel.app.repository.source.CognitoSource;

public final class ForYouViewModel_Factory implements Factory<ForYouViewModel> {
  private final Provider<DataRepository> mDataProvider;

  private final Provider<UserRepository> mUserProvider;

  private final Provider<BillingRepository> mBillingProvider;

  private final Provider<PushRepository> mPushesProvider;

  private final Provider<CognitoSource> cognitoProvider;

  /**
   * Stores the providers without calling them or checking them for null, so nothing is resolved
   * until get() runs.
   */
  public ForYouViewModel_Factory(final Provider<DataRepository> mDataProvider,
      final Provider<UserRepository> mUserProvider,
      final Provider<BillingRepository> mBillingProvider,
      final Provider<PushRepository> mPushesProvider,
      final Provider<CognitoSource> cognitoProvider) {
    this.mDataProvider = mDataProvider;
    this.mUserProvider = mUserProvider;
    this.mBillingProvider = mBillingProvider;
    this.mPushesProvider = mPushesProvider;
    this.cognitoProvider = cognitoProvider;
  }

  @Override
  public ForYouViewModel get() {
    // Left-to-right evaluation means the data provider is asked first and the cognito provider
    // last, and a failure in one skips the remaining ones.
    return newInstance(mDataProvider.get(), mUserProvider.get(), mBillingProvider.get(), mPushesProvider.get(), cognitoProvider.get());
  }

  public static ForYouViewModel_Factory create(final Provider<DataRepository> mDataProvider,
      final Provider<UserRepository> mUserProvider,
      final Provider<BillingRepository> mBillingProvider,
      final Provider<PushRepository> mPushesProvider,
      final Provider<CognitoSource> cognitoProvider) {
    return new ForYouViewModel_Factory(mDataProvider, mUserProvider, mBillingProvider, mPushesProvider, cognitoProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, bypassing the providers
   * entirely.
   */
  public static ForYouViewModel newInstance(final DataRepository mData, final UserRepository mUser,
      final BillingRepository mBilling, final PushRepository mPushes,
      final CognitoSource cognito) {
    return new ForYouViewModel(mData, mUser, mBilling, mPushes, cognito);
  }
}
