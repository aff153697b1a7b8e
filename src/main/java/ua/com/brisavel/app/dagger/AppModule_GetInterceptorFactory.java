/*
 * Adapts AppModule.getInterceptor() to the Factory interface for the object graph. get() and the
 * static getInterceptor call the module method anew on each use, and checkNotNullFromProvides
 * throws if it returns null, so nothing is cached at this level.
 */
package ua.com.brisavel.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    private final AppModule module;

    public AppModule_GetInterceptorFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return getInterceptor(module);
    }

    public static AppModule_GetInterceptorFactory create(AppModule module) {
        return new AppModule_GetInterceptorFactory(module);
    }

    public static HttpLoggingInterceptor getInterceptor(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getInterceptor());
    }
}
