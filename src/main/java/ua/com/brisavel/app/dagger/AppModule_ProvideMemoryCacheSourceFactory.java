/*
 * Wraps AppModule.provideMemoryCacheSource() in a Factory for the object graph. create only stores
 * the module; each get() then calls the static helper, which asks the module for a new
 * MemoryCacheSourceImpl and throws through checkNotNullFromProvides if the result is null.
 */
package ua.com.brisavel.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ua.com.brisavel.app.repository.source.MemoryCacheSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideMemoryCacheSourceFactory implements Factory<MemoryCacheSource> {
    private final AppModule module;

    public AppModule_ProvideMemoryCacheSourceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MemoryCacheSource get() {
        return provideMemoryCacheSource(module);
    }

    public static AppModule_ProvideMemoryCacheSourceFactory create(AppModule module) {
        return new AppModule_ProvideMemoryCacheSourceFactory(module);
    }

    public static MemoryCacheSource provideMemoryCacheSource(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMemoryCacheSource());
    }
}
