/*
 * Builds SupportViewModel instances for Dagger: the constructor stores three javax.inject
 * providers, and get() takes a user repository, a preference source and a Cognito source from
 * them, in that order, and passes them to newInstance. The static create and newInstance methods
 * let callers build the factory, or the view model itself, without going through a provider.
 */
package ua.com.brisavel.app.ui.main.account.support;

import dagger.internal.Factory;

import javax.inject.Provider;

import ua.com.brisavel.app.repository.UserRepository;
import ua.com.brisavel.app.repository.source.CognitoSource;
import ua.com.brisavel.app.repository.source.PreferenceSource;

@SuppressWarnings("WeakerAccess")
public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
    private final Provider<UserRepository> userProvider;
    private final Provider<PreferenceSource> prefsProvider;
    private final Provider<CognitoSource> cognitoProvider;

    public SupportViewModel_Factory(Provider<UserRepository> userProvider,
                                           Provider<PreferenceSource> prefsProvider, Provider<CognitoSource> cognitoProvider) {
        this.userProvider = userProvider;
        this.prefsProvider = prefsProvider;
        this.cognitoProvider = cognitoProvider;
    }

    @Override
    public SupportViewModel get() {
        // Each call constructs a new SupportViewModel. The providers are only queried here, so a
        // null provider throws a NullPointerException on the first get(), not in the constructor.
        return newInstance(userProvider.get(), prefsProvider.get(), cognitoProvider.get());
    }

    public static SupportViewModel_Factory create(Provider<UserRepository> userProvider,
                                                         Provider<PreferenceSource> prefsProvider, Provider<CognitoSource> cognitoProvider) {
        return new SupportViewModel_Factory(userProvider, prefsProvider, cognitoProvider);
    }

    public static SupportViewModel newInstance(UserRepository user, PreferenceSource prefs,
                                               CognitoSource cognito) {
        return new SupportViewModel(user, prefs, cognito);
    }
}
