/*
 * Supplies AddProductToUserListDialogViewModel instances to Dagger. The constructor stores
 * providers for a reporter, the user repository and the data repository, and each get() resolves
 * the three, in that order, and passes them to newInstance, which calls the dialog view model
 * constructor. create builds the factory from the same providers.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.DataRepository;
import ua.com.brisavel.app.repository.UserRepository;
import ua.com.brisavel.app.utils.common.Reporter;

@SuppressWarnings("WeakerAccess")
public final class AddProductToUserListDialogViewModel_Factory
    implements Factory<AddProductToUserListDialogViewModel> {
  private final Provider<Reporter> mReporterProvider;
  private final Provider<UserRepository> mUserProvider;
  private final Provider<DataRepository> mDataProvider;

  public AddProductToUserListDialogViewModel_Factory(
      Provider<Reporter> mReporterProvider,
      Provider<UserRepository> mUserProvider,
      Provider<DataRepository> mDataProvider) {
    this.mReporterProvider = mReporterProvider;
    this.mUserProvider = mUserProvider;
    this.mDataProvider = mDataProvider;
  }

  @Override
  public AddProductToUserListDialogViewModel get() {
    // A new dialog view model is built on every call. Arguments are evaluated left to right, so
    // the reporter provider is always queried before the user and data providers.
    return newInstance(
        mReporterProvider.get(), mUserProvider.get(), mDataProvider.get());
  }

  public static AddProductToUserListDialogViewModel_Factory create(
      Provider<Reporter> mReporterProvider,
      Provider<UserRepository> mUserProvider,
      Provider<DataRepository> mDataProvider) {
    return new AddProductToUserListDialogViewModel_Factory(
        mReporterProvider, mUserProvider, mDataProvider);
  }

  public static AddProductToUserListDialogViewModel newInstance(
      Reporter mReporter, UserRepository mUser, DataRepository mData) {
    return new AddProductToUserListDialogViewModel(mReporter, mUser, mData);
  }
}
