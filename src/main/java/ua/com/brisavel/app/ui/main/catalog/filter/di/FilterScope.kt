package ua.com.brisavel.app.ui.main.catalog.filter.di

import javax.inject.Scope

/** One instance per [FilterSubcomponent]. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FilterScope
