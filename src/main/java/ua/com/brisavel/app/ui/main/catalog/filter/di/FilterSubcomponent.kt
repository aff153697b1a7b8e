/*
 * Entry points of one filter scope; NavigationModule and FilterModule supply the router and
 * FilterRepository, one of each per scope. Those are injected into the view models listed here.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.di

import dagger.Subcomponent
import ua.com.brisavel.app.ui.base.navigation.separate.DialogFragmentRouter
import ua.com.brisavel.app.ui.main.catalog.filter.FilterViewModel
import ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.FilterAlphabetViewModel
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.FilterHomeViewModel
import ua.com.brisavel.app.ui.main.catalog.filter.filterLongItem.FilterLongItemViewModel
import ua.com.brisavel.app.ui.main.catalog.filter.filterPrice.FilterPriceViewModel

/**
 * Graph of one filter dialog: its router and filter state are shared by the dialog's view models.
 */
@FilterScope
@Subcomponent(modules = [NavigationModule::class, FilterModule::class])
internal interface FilterSubcomponent {
    fun router(): DialogFragmentRouter
    fun filterViewModel(): FilterViewModel
    fun filterHomeViewModel(): FilterHomeViewModel
    /**
     * Despite its name this returns the FilterLongItemViewModel.
     */
    fun filterCategoryViewModel(): FilterLongItemViewModel
    fun filterAlphabetViewModel(): FilterAlphabetViewModel
    fun filterPriceViewModel(): FilterPriceViewModel
}
