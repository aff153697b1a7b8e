/*
 * Supplies OfferDetailsViewModel instances through the Factory interface by combining seven
 * providers passed in at construction. get() resolves every provider once per call and forwards
 * the results by position to newInstance, which invokes the view model constructor. Each request
 * therefore produces a fresh view model, while the factory keeps no state beyond its final
 * provider fields. create is a static shorthand for the constructor, taking the same providers in
 * the same order.
 */
package ua.com.brisavel.app.ui.main.home.offer;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.BillingRepository;
import ua.com.brisavel.app.repository.DataRepository;
import ua.com.brisavel.app.repository.DisposableBillingRepository;
import ua.com.brisavel.app.repository.PushRepository;
import ua.com.brisavel.app.repository.Scopes;
import ua.com.brisavel.app.repository.UserRepository;
import ua.com.brisavel.app.repository.source.CognitoSource;

public final class OfferDetailsViewModel_Factory implements Factory<OfferDetailsViewModel> {
  /**
   * None of these fields is checked for null here, so a missing provider is only noticed when
   * get() dereferences it.
   */
  private final Provider<DataRepository> dataProvider;

  private final Provider<UserRepository> userProvider;

  private final Provider<CognitoSource> cognitoProvider;

  private final Provider<BillingRepository> mRegularBillingRepositoryProvider;

  private final Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<Scopes> mScopesProvider;

  public OfferDetailsViewModel_Factory(final Provider<DataRepository> dataProvider,
      final Provider<UserRepository> userProvider,
      final Provider<CognitoSource> cognitoProvider,
      final Provider<BillingRepository> mRegularBillingRepositoryProvider,
      final Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider,
      final Provider<PushRepository> pushRepositoryProvider,
      final Provider<Scopes> mScopesProvider) {
    this.dataProvider = dataProvider;
    this.userProvider = userProvider;
    this.cognitoProvider = cognitoProvider;
    this.mRegularBillingRepositoryProvider = mRegularBillingRepositoryProvider;
    this.mDisposableBillingRepositoryProvider = mDisposableBillingRepositoryProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.mScopesProvider = mScopesProvider;
  }

  @Override
  public OfferDetailsViewModel get() {
    // Arguments are evaluated left to right, data first and scopes last, and an exception from one
    // provider stops the rest from being asked, so no view model is built. The cognito source is
    // the third argument, before the two billing repositories, matching the constructor below.
    return newInstance(dataProvider.get(), userProvider.get(), cognitoProvider.get(), mRegularBillingRepositoryProvider.get(), mDisposableBillingRepositoryProvider.get(), pushRepositoryProvider.get(), mScopesProvider.get());
  }

  public static OfferDetailsViewModel_Factory create(final Provider<DataRepository> dataProvider,
      final Provider<UserRepository> userProvider,
      final Provider<CognitoSource> cognitoProvider,
      final Provider<BillingRepository> mRegularBillingRepositoryProvider,
      final Provider<DisposableBillingRepository> mDisposableBillingRepositoryProvider,
      final Provider<PushRepository> pushRepositoryProvider,
      final Provider<Scopes> mScopesProvider) {
    return new OfferDetailsViewModel_Factory(dataProvider, userProvider, cognitoProvider, mRegularBillingRepositoryProvider, mDisposableBillingRepositoryProvider, pushRepositoryProvider, mScopesProvider);
  }

  /**
   * Direct path for callers that already have all seven dependencies. It adds nothing beyond
   * calling the constructor, so argument order must follow the parameter list exactly.
   */
  public static OfferDetailsViewModel newInstance(final DataRepository data,
      final UserRepository user, final CognitoSource cognito,
      final BillingRepository mRegularBillingRepository,
      final DisposableBillingRepository mDisposableBillingRepository,
      final PushRepository pushRepository, final Scopes mScopes) {
    return new OfferDetailsViewModel(data, user, cognito, mRegularBillingRepository, mDisposableBillingRepository, pushRepository, mScopes);
  }
}
