/*
 * Wraps AppModule.provideReporter() in a Factory for the object graph. get() delegates to the
 * static helper, which constructs a new Reporter per call and uses checkNotNullFromProvides to
 * throw on a null result.
 */
package ua.com.brisavel.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ua.com.brisavel.app.utils.common.Reporter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideReporterFactory implements Factory<Reporter> {
    private final AppModule module;

    public AppModule_ProvideReporterFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Reporter get() {
        return provideReporter(module);
    }

    public static AppModule_ProvideReporterFactory create(AppModule module) {
        return new AppModule_ProvideReporterFactory(module);
    }

    public static Reporter provideReporter(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideReporter());
    }
}
