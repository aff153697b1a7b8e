/*
 * Produces PaymentViewModel instances from four providers, for the user repository, billing
 * repository, push repository and cognito source. get() resolves all four once per call and passes
 * them, in that order, to newInstance, which calls the view model constructor, so each call gives
 * a new view model.
 */
package ua.com.brisavel.app.ui.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.BillingRepository;
import ua.com.brisavel.app.repository.PushRepository;
import ua.com.brisavel.app.repository.UserRepository;
import ua.com.brisavel.app.repository.source.CognitoSource;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<UserRepository> userProvider;

  private final Provider<BillingRepository> billingProvider;

  private final Provider<PushRepository> pushProvider;

  private final Provider<CognitoSource> cognitoProvider;

  /**
   * The providers are only stored here, so a null one is not detected until get() dereferences it.
   */
  public PaymentViewModel_Factory(final Provider<UserRepository> userProvider,
      final Provider<BillingRepository> billingProvider,
      final Provider<PushRepository> pushProvider,
      final Provider<CognitoSource> cognitoProvider) {
    this.userProvider = userProvider;
    this.billingProvider = billingProvider;
    this.pushProvider = pushProvider;
    this.cognitoProvider = cognitoProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Argument evaluation is left to right, so the user provider is asked first, and if one
    // provider throws, the rest are skipped.
    return newInstance(userProvider.get(), billingProvider.get(), pushProvider.get(), cognitoProvider.get());
  }

  public static PaymentViewModel_Factory create(final Provider<UserRepository> userProvider,
      final Provider<BillingRepository> billingProvider,
      final Provider<PushRepository> pushProvider,
      final Provider<CognitoSource> cognitoProvider) {
    return new PaymentViewModel_Factory(userProvider, billingProvider, pushProvider, cognitoProvider);
  }

  public static PaymentViewModel newInstance(final UserRepository user,
      final BillingRepository billing, final PushRepository push, final CognitoSource cognito) {
    return new PaymentViewModel(user, billing, push, cognito);
  }
}
