/*
 * Gives each filter scope a single FilterRepository, the one its pages share.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.di

import dagger.Module
import dagger.Provides

@Module
class FilterModule {

    @Provides
    @FilterScope
    fun provideFilterRepository(): FilterRepository = FilterRepository()
}
