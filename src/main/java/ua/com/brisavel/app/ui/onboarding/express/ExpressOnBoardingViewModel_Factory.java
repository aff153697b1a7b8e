/*
 * Produces ExpressOnBoardingViewModel instances from a reporter provider and a data repository
 * provider. Both are resolved on every get() call and passed to the view model constructor through
 * newInstance.
 */
package ua.com.brisavel.app.ui.onboarding.express;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.DataRepository;
import ua.com.brisavel.app.utils.common.Reporter;

public final class ExpressOnBoardingViewModel_Factory implements Factory<ExpressOnBoardingViewModel> {
  private final Provider<Reporter> mReporterProvider;

  private final Provider<DataRepository> mDataProvider;

  public ExpressOnBoardingViewModel_Factory(final Provider<Reporter> mReporterProvider,
      final Provider<DataRepository> mDataProvider) {
    this.mReporterProvider = mReporterProvider;
    this.mDataProvider = mDataProvider;
  }

  @Override
  public ExpressOnBoardingViewModel get() {
    // The reporter is resolved before the data repository, and a new view model is returned on
    // each call.
    return newInstance(mReporterProvider.get(), mDataProvider.get());
  }

  public static ExpressOnBoardingViewModel_Factory create(
      final Provider<Reporter> mReporterProvider, final Provider<DataRepository> mDataProvider) {
    return new ExpressOnBoardingViewModel_Factory(mReporterProvider, mDataProvider);
  }

  /**
   * Builds the view model directly when both dependencies are already resolved.
   */
  public static ExpressOnBoardingViewModel newInstance(final Reporter mReporter,
      final DataRepository mData) {
    return new ExpressOnBoardingViewModel(mReporter, mData);
  }
}
