/*
 * Supplies StoresViewModel instances to Dagger by resolving its data repository and Cognito source
 * providers on every get() and passing the results, data first, to the StoresViewModel constructor
 * through newInstance.
 */
package ua.com.brisavel.app.ui.main.account.support.more;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.DataRepository;
import ua.com.brisavel.app.repository.source.CognitoSource;

@SuppressWarnings("WeakerAccess")
public final class StoresViewModel_Factory implements Factory<StoresViewModel> {
  /**
   * Both provider fields are final and set once in the constructor, so one factory always draws
   * from the same two providers.
   */
  private final Provider<DataRepository> dataProvider;
  private final Provider<CognitoSource> cognitoProvider;

  public StoresViewModel_Factory(
      Provider<DataRepository> dataProvider, Provider<CognitoSource> cognitoProvider) {
    this.dataProvider = dataProvider;
    this.cognitoProvider = cognitoProvider;
  }

  @Override
  public StoresViewModel get() {
    return newInstance(dataProvider.get(), cognitoProvider.get());
  }

  public static StoresViewModel_Factory create(
      Provider<DataRepository> dataProvider, Provider<CognitoSource> cognitoProvider) {
    return new StoresViewModel_Factory(dataProvider, cognitoProvider);
  }

  public static StoresViewModel newInstance(DataRepository data, CognitoSource cognito) {
    return new StoresViewModel(data, cognito);
  }
}
