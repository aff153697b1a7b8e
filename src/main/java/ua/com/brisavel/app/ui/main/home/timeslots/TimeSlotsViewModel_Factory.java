/*
 * Produces TimeSlotsViewModel instances by resolving three providers on every get() call and
 * passing the billing, data and cognito values, in that order, to the view model constructor
 * through newInstance.
 */
package ua.com.brisavel.app.ui.main.home.timeslots;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.BillingRepository;
import ua.com.brisavel.app.repository.DataRepository;
import ua.com.brisavel.app.repository.source.CognitoSource;

public final class TimeSlotsViewModel_Factory implements Factory<TimeSlotsViewModel> {
  private final Provider<BillingRepository> mBillingProvider;

  private final Provider<DataRepository> mDataProvider;

  private final Provider<CognitoSource> mCognitoProvider;

  public TimeSlotsViewModel_Factory(final Provider<BillingRepository> mBillingProvider,
      final Provider<DataRepository> mDataProvider,
      final Provider<CognitoSource> mCognitoProvider) {
    this.mBillingProvider = mBillingProvider;
    this.mDataProvider = mDataProvider;
    this.mCognitoProvider = mCognitoProvider;
  }

  @Override
  public TimeSlotsViewModel get() {
    // Each call resolves all three providers again and returns a new view model. An exception from
    // an earlier provider prevents the later ones from being asked.
    return newInstance(mBillingProvider.get(), mDataProvider.get(), mCognitoProvider.get());
  }

  public static TimeSlotsViewModel_Factory create(final Provider<BillingRepository> mBillingProvider,
      final Provider<DataRepository> mDataProvider,
      final Provider<CognitoSource> mCognitoProvider) {
    return new TimeSlotsViewModel_Factory(mBillingProvider, mDataProvider, mCognitoProvider);
  }

  /**
   * Usable without a factory instance when the three dependencies are already at hand.
   */
  public static TimeSlotsViewModel newInstance(final BillingRepository mBilling,
      final DataRepository mData, final CognitoSource mCognito) {
    return new TimeSlotsViewModel(mBilling, mData, mCognito);
  }
}
