/*
 * Gives each filter scope a single DialogFragmentRouter, the one the dialog attaches and
 * FilterViewModel uses to exit.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.di

import dagger.Module
import dagger.Provides
import ua.com.brisavel.app.ui.base.navigation.separate.DialogFragmentRouter

@Module
class NavigationModule {

    @Provides
    @FilterScope
    fun provideRouter(): DialogFragmentRouter = DialogFragmentRouter()
}
