/*
 * Builds SearchViewModelV2 objects on demand from seven dependency providers held as fields. The
 * providers are supplied once, either to the constructor or to the static create method, and are
 * only read later when get() runs. Each get() pulls one value from every provider, in the order
 * the view model constructor expects, and hands them to newInstance, which calls that constructor.
 * Each call therefore yields a new view model object.
 */
package ua.com.brisavel.app.ui.main.catalog.search2;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.BillingRepository;
import ua.com.brisavel.app.repository.DataRepository;
import ua.com.brisavel.app.repository.DisposableBillingRepository;
import ua.com.brisavel.app.repository.PushRepository;
import ua.com.brisavel.app.repository.Scopes;
import ua.com.brisavel.app.repository.UserRepository;
import ua.com.brisavel.app.utils.common.Reporter;

public final class SearchViewModelV2_Factory implements Factory<SearchViewModelV2> {
  /**
   * Providers are stored as given with no null check, so a null one only surfaces as a
   * NullPointerException on the first get() call.
   */
  private final Provider<Reporter> mReporterProvider;

  private final Provider<UserRepository> mUserProvider;

  private final Provider<BillingRepository> mRegularBillingRepositoryProvider;

  private final Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider;

  private final Provider<DataRepository> mDataProvider;

  private final Provider<PushRepository> mPushesProvider;

  private final Provider<Scopes> mScopesProvider;

  public SearchViewModelV2_Factory(final Provider<Reporter> mReporterProvider,
      final Provider<UserRepository> mUserProvider,
      final Provider<BillingRepository> mRegularBillingRepositoryProvider,
      final Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider,
      final Provider<DataRepository> mDataProvider, final Provider<PushRepository> mPushesProvider,
      final Provider<Scopes> mScopesProvider) {
    this.mReporterProvider = mReporterProvider;
    this.mUserProvider = mUserProvider;
    this.mRegularBillingRepositoryProvider = mRegularBillingRepositoryProvider;
    this.mDisposableBillingRepositoryProvider = mDisposableBillingRepositoryProvider;
    this.mDataProvider = mDataProvider;
    this.mPushesProvider = mPushesProvider;
    this.mScopesProvider = mScopesProvider;
  }

  @Override
  public SearchViewModelV2 get() {
    // Java evaluates the arguments left to right, so the reporter provider is asked first and the
    // scopes provider last. If any provider throws, the ones after it are not called and no view
    // model is made.
    return newInstance(mReporterProvider.get(), mUserProvider.get(), mRegularBillingRepositoryProvider.get(), mDisposableBillingRepositoryProvider.get(), mDataProvider.get(), mPushesProvider.get(), mScopesProvider.get());
  }

  public static SearchViewModelV2_Factory create(
      final Provider<Reporter> mReporterProvider,
      final Provider<UserRepository> mUserProvider,
      final Provider<BillingRepository> mRegularBillingRepositoryProvider,
      final Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider,
      final Provider<DataRepository> mDataProvider, final Provider<PushRepository> mPushesProvider,
      final Provider<Scopes> mScopesProvider) {
    return new SearchViewModelV2_Factory(mReporterProvider, mUserProvider, mRegularBillingRepositoryProvider, mDisposableBillingRepositoryProvider, mDataProvider, mPushesProvider, mScopesProvider);
  }

  /**
   * Lets a caller that already holds all seven dependencies build the view model directly,
   * skipping the providers.
   */
  public static SearchViewModelV2 newInstance(final Reporter mReporter, final UserRepository mUser,
      final BillingRepository mRegularBillingRepository,
      final DisposableBillingRepository mDisposableBillingRepository, final DataRepository mData,
      final PushRepository mPushes, final Scopes mScopes) {
    return new SearchViewModelV2(mReporter, mUser, mRegularBillingRepository, mDisposableBillingRepository, mData, mPushes, mScopes);
  }
}
