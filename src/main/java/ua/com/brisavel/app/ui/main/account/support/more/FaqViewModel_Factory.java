/*
 * Supplies FaqViewModel instances to Dagger: get() resolves the data repository and Cognito source
 * providers and passes them to newInstance, while create wraps the same two providers in a new
 * factory.
 */
package ua.com.brisavel.app.ui.main.account.support.more;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.DataRepository;
import ua.com.brisavel.app.repository.source.CognitoSource;

@SuppressWarnings("WeakerAccess")
public final class FaqViewModel_Factory implements Factory<FaqViewModel> {
  private final Provider<DataRepository> dataProvider;
  private final Provider<CognitoSource> cognitoProvider;

  public FaqViewModel_Factory(
      Provider<DataRepository> dataProvider, Provider<CognitoSource> cognitoProvider) {
    this.dataProvider = dataProvider;
    this.cognitoProvider = cognitoProvider;
  }

  @Override
  public FaqViewModel get() {
    return newInstance(dataProvider.get(), cognitoProvider.get());
  }

  public static FaqViewModel_Factory create(
      Provider<DataRepository> dataProvider, Provider<CognitoSource> cognitoProvider) {
    return new FaqViewModel_Factory(dataProvider, cognitoProvider);
  }

  /**
   * Builds the view model from values already in hand, with no providers involved. The argument
   * order must match the FaqViewModel constructor.
   */
  public static FaqViewModel newInstance(DataRepository data, CognitoSource cognito) {
    return new FaqViewModel(data, cognito);
  }
}
