/*
 * A Dagger module that generates an Android injector subcomponent, so AnalyticsService can have
 * its dependencies injected.
 */
package ua.com.brisavel.app.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.brisavel.app.services.AnalyticsService

@Module
abstract class ServiceModule {

    @ContributesAndroidInjector
    abstract fun contributeAnalyticsService(): AnalyticsService
}
