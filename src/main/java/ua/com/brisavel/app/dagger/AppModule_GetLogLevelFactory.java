/*
 * Exposes AppModule.getLogLevel() as a Factory for the object graph. Each get() goes through the
 * static getLogLevel, which calls the module and rejects a null result through
 * checkNotNullFromProvides; the module returns NONE every time.
 */
package ua.com.brisavel.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetLogLevelFactory implements Factory<HttpLoggingInterceptor.Level> {
    private final AppModule module;

    public AppModule_GetLogLevelFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor.Level get() {
        return getLogLevel(module);
    }

    public static AppModule_GetLogLevelFactory create(AppModule module) {
        return new AppModule_GetLogLevelFactory(module);
    }

    public static HttpLoggingInterceptor.Level getLogLevel(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getLogLevel());
    }
}
