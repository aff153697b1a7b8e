/*
 * Lets dagger.android inject AnalyticsService. It declares a subcomponent that injects that
 * service and binds the subcomponent's factory into the injector-factory map under
 * AnalyticsService.class, the key used when the injector is looked up by the object's class.
 */
package ua.com.brisavel.app.dagger;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ua.com.brisavel.app.services.AnalyticsService;

/**
 * Registers the injector factory for {@link AnalyticsService}.
 */
@dagger.Module(subcomponents = ServiceModule_ContributeAnalyticsService.AnalyticsServiceSubcomponent.class)
public abstract class ServiceModule_ContributeAnalyticsService {
    /**
     * The module holds only abstract bindings, so it is never instantiated.
     */
    private ServiceModule_ContributeAnalyticsService() {}

    @Binds
    @IntoMap
    @ClassKey(AnalyticsService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AnalyticsServiceSubcomponent.Factory builder);

    @Subcomponent
    public interface AnalyticsServiceSubcomponent extends AndroidInjector<AnalyticsService> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AnalyticsService> {}
    }
}
