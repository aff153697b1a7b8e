/*
 * Builds the app-wide singleton object graph from the support-injection, app, view-model and
 * service modules. The builder must receive the application Context before build(), and AppModule
 * uses that Context to open SharedPreferences. Callers then either push dependencies into objects
 * with inject or pull ready objects out through the accessor methods.
 */
package ua.com.brisavel.app.dagger;

import android.content.Context;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import ua.com.brisavel.app.services.AccountNotificationsService;
import ua.com.brisavel.app.services.AnalyticsService;
import ua.com.brisavel.app.services.AnalyticsWork;
import ua.com.brisavel.app.ui.base.BaseActivity;
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment;
import ua.com.brisavel.app.ui.base.BaseDialogFragment;
import ua.com.brisavel.app.ui.base.BaseFragment;
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterSubcomponent;

/**
 * Dagger component. The necessary connection/module between Activity/Fragment
 * objects that we want Dagger to use in the application
 */
@Singleton
@Component(
    modules = {AndroidSupportInjectionModule.class,
               AppModule.class, ViewModelModule.class, ServiceModule.class})
public interface AppComponent {

    /**
     * Injecting objects
     */
    void inject(BaseActivity activity);

    // Members injection works by declared type, so passing a subclass here fills only the
    // injectable fields that BaseFragment and its supertypes declare.
    void inject(BaseFragment baseFragment);

    void inject(BaseDialogFragment baseDialogFragment);

    void inject(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment);

    void inject(AnalyticsService analyticsService);

    void inject(AnalyticsWork analyticsWork);

    FilterSubcomponent filterSubcomponent();

    AccountNotificationsService accountNotificationsService();

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder context(Context applicationContext);

        AppComponent build();
    }

}
