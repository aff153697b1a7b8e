/*
 * Supplies DeliveryInfoViewModel instances to Dagger. It holds one provider for the data
 * repository and one for the Cognito source, and on each get() it resolves both and hands them to
 * the static newInstance, which calls the view model constructor with data first and Cognito
 * second.
 */
package ua.com.brisavel.app.ui.main.account.support.more;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.DataRepository;
import ua.com.brisavel.app.repository.source.CognitoSource;

@SuppressWarnings("WeakerAccess")
public final class DeliveryInfoViewModel_Factory implements Factory<DeliveryInfoViewModel> {
    private final Provider<DataRepository> dataProvider;
    private final Provider<CognitoSource> cognitoProvider;

    public DeliveryInfoViewModel_Factory(Provider<DataRepository> dataProvider,
                                                Provider<CognitoSource> cognitoProvider) {
        this.dataProvider = dataProvider;
        this.cognitoProvider = cognitoProvider;
    }

    @Override
    public DeliveryInfoViewModel get() {
        // Providers are resolved here, at call time, so creating the factory through create
        // fetches nothing.
        return newInstance(dataProvider.get(), cognitoProvider.get());
    }

    public static DeliveryInfoViewModel_Factory create(Provider<DataRepository> dataProvider,
                                                              Provider<CognitoSource> cognitoProvider) {
        return new DeliveryInfoViewModel_Factory(dataProvider, cognitoProvider);
    }

    public static DeliveryInfoViewModel newInstance(DataRepository data, CognitoSource cognito) {
        return new DeliveryInfoViewModel(data, cognito);
    }
}
