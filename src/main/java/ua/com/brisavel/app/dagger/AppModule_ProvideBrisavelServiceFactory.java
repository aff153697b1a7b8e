/*
 * Wraps AppModule.provideBrisavelService() in a Factory for the object graph. Every get() reaches
 * the module through the static helper, which builds a new OkHttp client, Gson and Retrofit
 * instance on each call and throws through checkNotNullFromProvides if null comes back.
 */
package ua.com.brisavel.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ua.com.brisavel.app.api.BrisavelSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideBrisavelServiceFactory implements Factory<BrisavelSource> {
    private final AppModule module;

    public AppModule_ProvideBrisavelServiceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public BrisavelSource get() {
        return provideBrisavelService(module);
    }

    public static AppModule_ProvideBrisavelServiceFactory create(AppModule module) {
        return new AppModule_ProvideBrisavelServiceFactory(module);
    }

    public static BrisavelSource provideBrisavelService(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBrisavelService());
    }
}
