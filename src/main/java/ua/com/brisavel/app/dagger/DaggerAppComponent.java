/*
 * Builds the application's object graph with Dagger from one Android Context. A builder collects
 * the Context and creates the component, whose initialize step assigns one provider per binding in
 * dependency order. Repositories, data sources and services are wrapped in DoubleCheck, so each
 * component holds a single instance of each; every view model provider builds a new object on each
 * request. The 73 view model providers are gathered into a class-keyed map that feeds one
 * DefaultViewModelFactory. The inject methods hand that factory and the shared Reporter to base
 * activities and fragments, and a nested filter subcomponent adds per-instance router and filter
 * repository bindings on top of the parent's singletons.
 */
package ua.com.brisavel.app.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ua.com.brisavel.app.AppExecutors;
import ua.com.brisavel.app.AppExecutors_Factory;
import ua.com.brisavel.app.api.BrisavelSource;
import ua.com.brisavel.app.api.cognito.CognitoService;
import ua.com.brisavel.app.api.cognito.CognitoService_Factory;
import ua.com.brisavel.app.repository.BillingRepository;
import ua.com.brisavel.app.repository.BillingRepository_Factory;
import ua.com.brisavel.app.repository.DataRepository;
import ua.com.brisavel.app.repository.DataRepository_Factory;
import ua.com.brisavel.app.repository.DisposableBillingRepository;
import ua.com.brisavel.app.repository.DisposableBillingRepository_Factory;
import ua.com.brisavel.app.repository.PushRepository;
import ua.com.brisavel.app.repository.PushRepository_Factory;
import ua.com.brisavel.app.repository.Scopes;
import ua.com.brisavel.app.repository.Scopes_Factory;
import ua.com.brisavel.app.repository.SessionRepository;
import ua.com.brisavel.app.repository.SessionRepository_Factory;
import ua.com.brisavel.app.repository.UserRepository;
import ua.com.brisavel.app.repository.UserRepository_Factory;
import ua.com.brisavel.app.repository.source.CacheSource;
import ua.com.brisavel.app.repository.source.CacheSource_Factory;
import ua.com.brisavel.app.repository.source.CognitoSource;
import ua.com.brisavel.app.repository.source.CognitoSource_Factory;
import ua.com.brisavel.app.repository.source.DefaultLocalDataBaseSource;
import ua.com.brisavel.app.repository.source.DefaultLocalDataBaseSource_Factory;
import ua.com.brisavel.app.repository.source.DisposableDataBaseSource;
import ua.com.brisavel.app.repository.source.DisposableDataBaseSource_Factory;
import ua.com.brisavel.app.repository.source.MemoryCacheSource;
import ua.com.brisavel.app.repository.source.PreferenceSource;
import ua.com.brisavel.app.repository.source.PreferenceSource_Factory;
import ua.com.brisavel.app.services.AccountNotificationsService;
import ua.com.brisavel.app.services.AccountNotificationsService_Factory;
import ua.com.brisavel.app.services.AnalyticsService;
import ua.com.brisavel.app.services.AnalyticsService_MembersInjector;
import ua.com.brisavel.app.services.AnalyticsWork;
import ua.com.brisavel.app.services.AnalyticsWork_MembersInjector;
import ua.com.brisavel.app.ui.DefaultViewModelFactory;
import ua.com.brisavel.app.ui.DefaultViewModelFactory_Factory;
import ua.com.brisavel.app.ui.base.BaseActivity;
import ua.com.brisavel.app.ui.base.BaseActivityViewModel;
import ua.com.brisavel.app.ui.base.BaseActivityViewModel_Factory;
import ua.com.brisavel.app.ui.base.BaseActivity_MembersInjector;
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment;
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment_MembersInjector;
import ua.com.brisavel.app.ui.base.BaseDialogFragment;
import ua.com.brisavel.app.ui.base.BaseDialogFragment_MembersInjector;
import ua.com.brisavel.app.ui.base.BaseFragment;
import ua.com.brisavel.app.ui.base.BaseFragmentViewModel;
import ua.com.brisavel.app.ui.base.BaseFragmentViewModel_Factory;
import ua.com.brisavel.app.ui.base.BaseFragment_MembersInjector;
import ua.com.brisavel.app.ui.base.navigation.separate.DialogFragmentRouter;
import ua.com.brisavel.app.ui.login.LoginActivityViewModel;
import ua.com.brisavel.app.ui.login.LoginActivityViewModel_Factory;
import ua.com.brisavel.app.ui.login.LoginViewModel;
import ua.com.brisavel.app.ui.login.LoginViewModel_Factory;
import ua.com.brisavel.app.ui.login.OnBoardingViewModel;
import ua.com.brisavel.app.ui.login.OnBoardingViewModel_Factory;
import ua.com.brisavel.app.ui.login.RegisterViewModel;
import ua.com.brisavel.app.ui.login.RegisterViewModel_Factory;
import ua.com.brisavel.app.ui.main.MainViewModel;
import ua.com.brisavel.app.ui.main.MainViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.cards.CardsViewModel;
import ua.com.brisavel.app.ui.main.account.cards.CardsViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.level.LevelFragmentViewModel;
import ua.com.brisavel.app.ui.main.account.level.LevelFragmentViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.main.AccountViewModelV2;
import ua.com.brisavel.app.ui.main.account.main.AccountViewModelV2_Factory;
import ua.com.brisavel.app.ui.main.account.notifications.AccountNotificationsViewModel;
import ua.com.brisavel.app.ui.main.account.notifications.AccountNotificationsViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.profile.ChangePasswordViewModel;
import ua.com.brisavel.app.ui.main.account.profile.ChangePasswordViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.profile.ProfileEditViewModel;
import ua.com.brisavel.app.ui.main.account.profile.ProfileEditViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.profile.ProfileViewModel;
import ua.com.brisavel.app.ui.main.account.profile.ProfileViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.profile.UserPreferencesViewModel;
import ua.com.brisavel.app.ui.main.account.profile.UserPreferencesViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.profile.ValidateFragmentViewModel;
import ua.com.brisavel.app.ui.main.account.profile.ValidateFragmentViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.OrdersViewModel;
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.OrdersViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.OrdersViewModelV2;
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.OrdersViewModelV2_Factory;
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderViewModel;
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditViewModel;
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.purchases.receipts.ReceiptsViewModel;
import ua.com.brisavel.app.ui.main.account.purchases.receipts.ReceiptsViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.ReceiptDetailsViewModel;
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.ReceiptDetailsViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.settings.SettingsViewModel;
import ua.com.brisavel.app.ui.main.account.settings.SettingsViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.settings.languages.LanguagesViewModel;
import ua.com.brisavel.app.ui.main.account.settings.languages.LanguagesViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.settings.notifications.NotificationsViewModel;
import ua.com.brisavel.app.ui.main.account.settings.notifications.NotificationsViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.stats.StatsViewModel;
import ua.com.brisavel.app.ui.main.account.stats.StatsViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.stats.content.StatsContentViewModel;
import ua.com.brisavel.app.ui.main.account.stats.content.StatsContentViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.support.SupportViewModel;
import ua.com.brisavel.app.ui.main.account.support.SupportViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.support.more.DeliveryInfoViewModel;
import ua.com.brisavel.app.ui.main.account.support.more.DeliveryInfoViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.support.more.FaqViewModel;
import ua.com.brisavel.app.ui.main.account.support.more.FaqViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.support.more.StoresViewModel;
import ua.com.brisavel.app.ui.main.account.support.more.StoresViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.wishes.old.WishListViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.old.WishListViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListViewModelV5;
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListViewModelV5_Factory;
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToUserListDialogViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToUserListDialogViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.create.CreateWishListDialogViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.create.CreateWishListDialogViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared.SharedWishListViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared.SharedWishListViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.WishListSearchViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.WishListSearchViewModel_Factory;
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.UserWishListFragmentViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.UserWishListFragmentViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.CartViewModel;
import ua.com.brisavel.app.ui.main.cart.CartViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.callback.CheckoutCallbackViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.callback.CheckoutCallbackViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.CheckoutDeliveryViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.CheckoutDeliveryViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.CheckoutCourierViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.CheckoutCourierViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.CheckoutAddressViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.CheckoutAddressViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.CheckoutCustomAddressViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.CheckoutCustomAddressViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map.CustomMapViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map.CustomMapViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map.CheckoutMapViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map.CheckoutMapViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.pickup.CheckoutPickupViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.pickup.CheckoutPickupViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.CheckoutPaymentTypeViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.CheckoutPaymentTypeViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.phone.CheckoutPhoneViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.phone.CheckoutPhoneViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time.CheckoutTimeSlotsViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time.CheckoutTimeSlotsViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.preorder.PreorderPaymentViewModel;
import ua.com.brisavel.app.ui.main.cart.preorder.PreorderPaymentViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.result.OrderConfirmationViewModel;
import ua.com.brisavel.app.ui.main.cart.result.OrderConfirmationViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.result.accepted.OrderAcceptedViewModel;
import ua.com.brisavel.app.ui.main.cart.result.accepted.OrderAcceptedViewModel_Factory;
import ua.com.brisavel.app.ui.main.cart.source.CartBillingSource;
import ua.com.brisavel.app.ui.main.cart.source.CartBillingSource_Factory;
import ua.com.brisavel.app.ui.main.cart.source.OrderBillingSource;
import ua.com.brisavel.app.ui.main.cart.source.OrderBillingSource_Factory;
import ua.com.brisavel.app.ui.main.catalog.catalog.CatalogViewModel;
import ua.com.brisavel.app.ui.main.catalog.catalog.CatalogViewModel_Factory;
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsViewModel;
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsViewModel_Factory;
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.CatalogCategoryViewModel;
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.CatalogCategoryViewModel_Factory;
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.DetailedHistoryOrderViewModel;
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.DetailedHistoryOrderViewModel_Factory;
import ua.com.brisavel.app.ui.main.catalog.filter.FilterViewModel;
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterModule;
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterModule_ProvideFilterRepositoryFactory;
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterRepository;
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterSubcomponent;
import ua.com.brisavel.app.ui.main.catalog.filter.di.NavigationModule;
import ua.com.brisavel.app.ui.main.catalog.filter.di.NavigationModule_ProvideRouterFactory;
import ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.FilterAlphabetViewModel;
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.FilterHomeViewModel;
import ua.com.brisavel.app.ui.main.catalog.filter.filterLongItem.FilterLongItemViewModel;
import ua.com.brisavel.app.ui.main.catalog.filter.filterPrice.FilterPriceViewModel;
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.OrdersHistoryViewModel;
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.OrdersHistoryViewModel_Factory;
import ua.com.brisavel.app.ui.main.catalog.search.SearchViewModel;
import ua.com.brisavel.app.ui.main.catalog.search.SearchViewModel_Factory;
import ua.com.brisavel.app.ui.main.catalog.search2.SearchViewModelV2;
import ua.com.brisavel.app.ui.main.catalog.search2.SearchViewModelV2_Factory;
import ua.com.brisavel.app.ui.main.home.offer.OfferDetailsViewModel;
import ua.com.brisavel.app.ui.main.home.offer.OfferDetailsViewModel_Factory;
import ua.com.brisavel.app.ui.main.home.tabs.foryou.ForYouViewModel;
import ua.com.brisavel.app.ui.main.home.tabs.foryou.ForYouViewModel_Factory;
import ua.com.brisavel.app.ui.main.home.timeslots.TimeSlotsViewModel;
import ua.com.brisavel.app.ui.main.home.timeslots.TimeSlotsViewModel_Factory;
import ua.com.brisavel.app.ui.onboarding.express.ExpressOnBoardingViewModel;
import ua.com.brisavel.app.ui.onboarding.express.ExpressOnBoardingViewModel_Factory;
import ua.com.brisavel.app.ui.payment.PaymentViewModel;
import ua.com.brisavel.app.ui.payment.PaymentViewModel_Factory;
import ua.com.brisavel.app.ui.preferences.PreferencesActivityViewModel;
import ua.com.brisavel.app.ui.preferences.PreferencesActivityViewModel_Factory;
import ua.com.brisavel.app.ui.preferences.PreferencesViewModel;
import ua.com.brisavel.app.ui.preferences.PreferencesViewModel_Factory;
import ua.com.brisavel.app.ui.product.v5.ProductDetailsViewModelV5;
import ua.com.brisavel.app.ui.product.v5.ProductDetailsViewModelV5_Factory;
import ua.com.brisavel.app.ui.product.v5.producer.ProducerViewModel;
import ua.com.brisavel.app.ui.product.v5.producer.ProducerViewModel_Factory;
import ua.com.brisavel.app.ui.product.v5.recommendations.RecommendedProductsViewModel;
import ua.com.brisavel.app.ui.product.v5.recommendations.RecommendedProductsViewModel_Factory;
import ua.com.brisavel.app.ui.qr.QRCodeViewModel;
import ua.com.brisavel.app.ui.qr.QRCodeViewModel_Factory;
import ua.com.brisavel.app.ui.qrWeb.QRWebAuthViewModel;
import ua.com.brisavel.app.ui.qrWeb.QRWebAuthViewModel_Factory;
import ua.com.brisavel.app.ui.quiz.AddToCartViewModel;
import ua.com.brisavel.app.ui.quiz.AddToCartViewModel_Factory;
import ua.com.brisavel.app.utils.appUpdate.AppUpdater;
import ua.com.brisavel.app.utils.common.Reporter;

/**
 * Holds only the builder entry point. The private constructor prevents instances, so the only
 * route to a component is builder().context(ctx).build().
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {}

  /**
   * Returns a new Builder on each call, so separate builders never share the context they collect.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required input, the Context, and creates the component from it. It keeps
   * no other state, so reusing a builder after build() would pass the same context to a second,
   * independent component.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until context() is called; build() refuses to proceed in that state.
     */
    private Context context;

    @Override
    public Builder context(Context context) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument. A null context
      // therefore fails at this call site instead of later, when some provider first reads it.
      this.context = Preconditions.checkNotNull(context);
      // Returning the builder itself lets callers chain builder().context(ctx).build() in one
      // expression.
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when context() was never called. That is the only
      // precondition checked before the graph is built.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // A new AppModule is created on each build, so two calls give two independent graphs, each
      // with its own set of singleton repositories, sources and Reporter.
      return new AppComponentImpl(new AppModule(), context);
    }
  }

  /**
   * Keeps one provider field per binding. The fields are assigned once, during construction, and
   * are read afterwards by the accessor and inject methods and by the inner
   * FilterSubcomponentImpl.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Memoized Reporter. Most repositories and view models take it, and every inject method below
     * hands the same instance to the object being injected.
     */
    private Provider<Reporter> provideReporterProvider;

    /**
     * Wraps the builder's Context. InstanceFactory returns that same object on every get(), so it
     * needs no DoubleCheck.
     */
    private Provider<Context> contextProvider;

    /**
     * Singleton built from the Context. It feeds both PreferenceSource and CognitoSource.
     */
    private Provider<CognitoService> cognitoServiceProvider;

    /**
     * SharedPreferences obtained through AppModule from the Context. In this graph only
     * PreferenceSource reads it.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    /**
     * Singleton PreferenceSource. Besides many repositories and view models, it is injected
     * directly into base activities and passed to the filter price view model.
     */
    private Provider<PreferenceSource> preferenceSourceProvider;

    /**
     * Singleton AppExecutors. In this graph only CacheSource consumes it.
     */
    private Provider<AppExecutors> appExecutorsProvider;

    /**
     * Singleton CacheSource. It is shared by CognitoSource, UserRepository, DataRepository,
     * MainViewModel and LanguagesViewModel.
     */
    private Provider<CacheSource> cacheSourceProvider;

    /**
     * BrisavelSource from AppModule. CognitoSource and every repository created in initialize take
     * this same instance.
     */
    private Provider<BrisavelSource> provideBrisavelServiceProvider;

    /**
     * Singleton assembled from four other singletons. Every repository in this graph depends on
     * it, as do many view models.
     */
    private Provider<CognitoSource> cognitoSourceProvider;

    /**
     * Singleton with no inputs. BillingRepository takes only this database source, while
     * UserRepository, DataRepository and PushRepository take it alongside the disposable one.
     */
    private Provider<DefaultLocalDataBaseSource> defaultLocalDataBaseSourceProvider;

    /**
     * Singleton with no inputs. DisposableBillingRepository takes only this source; the user, data
     * and push repositories take it together with the default one.
     */
    private Provider<DisposableDataBaseSource> disposableDataBaseSourceProvider;

    /**
     * Singleton Scopes with no inputs. It is passed to repositories and to most view models.
     */
    private Provider<Scopes> scopesProvider;

    /**
     * Singleton UserRepository, built from seven other singletons.
     */
    private Provider<UserRepository> userRepositoryProvider;

    /**
     * First of the view model providers. None of them is wrapped in DoubleCheck, so each get()
     * constructs a fresh view model around the shared singletons.
     */
    private Provider<LoginActivityViewModel> loginActivityViewModelProvider;

    /**
     * MemoryCacheSource from AppModule. Only DataRepository consumes it.
     */
    private Provider<MemoryCacheSource> provideMemoryCacheSourceProvider;

    /**
     * Singleton DataRepository. Besides view models, it is injected into the analytics service and
     * work and passed to FilterViewModel.
     */
    private Provider<DataRepository> dataRepositoryProvider;

    private Provider<PreferencesViewModel> preferencesViewModelProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    /**
     * Singleton BillingRepository. Each CartBillingSource wraps this same instance.
     */
    private Provider<BillingRepository> billingRepositoryProvider;

    /**
     * Singleton PushRepository. AccountNotificationsService is built on top of it.
     */
    private Provider<PushRepository> pushRepositoryProvider;

    /**
     * Singleton service, also returned directly by accountNotificationsService().
     */
    private Provider<AccountNotificationsService> accountNotificationsServiceProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    /**
     * Singleton DisposableBillingRepository. Each OrderBillingSource wraps this same instance.
     */
    private Provider<DisposableBillingRepository> disposableBillingRepositoryProvider;

    private Provider<OrderEditViewModel> orderEditViewModelProvider;

    private Provider<AccountViewModelV2> accountViewModelV2Provider;

    private Provider<LevelFragmentViewModel> levelFragmentViewModelProvider;

    private Provider<StatsViewModel> statsViewModelProvider;

    private Provider<AccountNotificationsViewModel> accountNotificationsViewModelProvider;

    private Provider<StatsContentViewModel> statsContentViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<AddToCartViewModel> addToCartViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<ForYouViewModel> forYouViewModelProvider;

    private Provider<OrdersViewModel> ordersViewModelProvider;

    private Provider<OrdersViewModelV2> ordersViewModelV2Provider;

    private Provider<OrderViewModel> orderViewModelProvider;

    private Provider<ReceiptsViewModel> receiptsViewModelProvider;

    private Provider<ReceiptDetailsViewModel> receiptDetailsViewModelProvider;

    /**
     * Singleton SessionRepository. Only the two QR view models consume it.
     */
    private Provider<SessionRepository> sessionRepositoryProvider;

    private Provider<QRCodeViewModel> qRCodeViewModelProvider;

    private Provider<QRWebAuthViewModel> qRWebAuthViewModelProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ProfileEditViewModel> profileEditViewModelProvider;

    private Provider<UserPreferencesViewModel> userPreferencesViewModelProvider;

    private Provider<OfferDetailsViewModel> offerDetailsViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<SupportViewModel> supportViewModelProvider;

    private Provider<FaqViewModel> faqViewModelProvider;

    private Provider<WishListViewModel> wishListViewModelProvider;

    private Provider<WishListViewModelV5> wishListViewModelV5Provider;

    private Provider<WishListSearchViewModel> wishListSearchViewModelProvider;

    private Provider<SharedWishListViewModel> sharedWishListViewModelProvider;

    private Provider<AddProductToUserListDialogViewModel> addProductToUserListDialogViewModelProvider;

    private Provider<UserWishListFragmentViewModel> userWishListFragmentViewModelProvider;

    private Provider<CreateWishListDialogViewModel> createWishListDialogViewModelProvider;

    /**
     * Unscoped, so each CartViewModel request builds its own CartBillingSource.
     */
    private Provider<CartBillingSource> cartBillingSourceProvider;

    /**
     * Unscoped, so each CartViewModel request builds its own OrderBillingSource.
     */
    private Provider<OrderBillingSource> orderBillingSourceProvider;

    private Provider<CartViewModel> cartViewModelProvider;

    private Provider<OrderConfirmationViewModel> orderConfirmationViewModelProvider;

    private Provider<PreorderPaymentViewModel> preorderPaymentViewModelProvider;

    private Provider<CheckoutPhoneViewModel> checkoutPhoneViewModelProvider;

    private Provider<CheckoutTimeSlotsViewModel> checkoutTimeSlotsViewModelProvider;

    private Provider<CheckoutCourierViewModel> checkoutCourierViewModelProvider;

    private Provider<CheckoutDeliveryViewModel> checkoutDeliveryViewModelProvider;

    private Provider<CheckoutAddressViewModel> checkoutAddressViewModelProvider;

    private Provider<CheckoutCustomAddressViewModel> checkoutCustomAddressViewModelProvider;

    private Provider<CheckoutMapViewModel> checkoutMapViewModelProvider;

    private Provider<CustomMapViewModel> customMapViewModelProvider;

    private Provider<CheckoutPickupViewModel> checkoutPickupViewModelProvider;

    private Provider<CheckoutCallbackViewModel> checkoutCallbackViewModelProvider;

    private Provider<CheckoutPaymentTypeViewModel> checkoutPaymentTypeViewModelProvider;

    private Provider<OrderAcceptedViewModel> orderAcceptedViewModelProvider;

    private Provider<TimeSlotsViewModel> timeSlotsViewModelProvider;

    private Provider<StoresViewModel> storesViewModelProvider;

    private Provider<ProductDetailsViewModelV5> productDetailsViewModelV5Provider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<OnBoardingViewModel> onBoardingViewModelProvider;

    private Provider<PreferencesActivityViewModel> preferencesActivityViewModelProvider;

    private Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

    private Provider<BaseActivityViewModel> baseActivityViewModelProvider;

    private Provider<ValidateFragmentViewModel> validateFragmentViewModelProvider;

    private Provider<DeliveryInfoViewModel> deliveryInfoViewModelProvider;

    private Provider<CatalogViewModel> catalogViewModelProvider;

    private Provider<CatalogProductsViewModel> catalogProductsViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SearchViewModelV2> searchViewModelV2Provider;

    private Provider<RecommendedProductsViewModel> recommendedProductsViewModelProvider;

    private Provider<OrdersHistoryViewModel> ordersHistoryViewModelProvider;

    private Provider<DetailedHistoryOrderViewModel> detailedHistoryOrderViewModelProvider;

    private Provider<CatalogCategoryViewModel> catalogCategoryViewModelProvider;

    private Provider<PaymentViewModel> paymentViewModelProvider;

    private Provider<CardsViewModel> cardsViewModelProvider;

    private Provider<LanguagesViewModel> languagesViewModelProvider;

    private Provider<ExpressOnBoardingViewModel> expressOnBoardingViewModelProvider;

    private Provider<ProducerViewModel> producerViewModelProvider;

    // Map of view model class to its provider, consumed by DefaultViewModelFactory
    private Provider viewModelsProvider;

    /**
     * Singleton DefaultViewModelFactory. Every base activity, fragment and dialog receives this
     * one factory.
     */
    private Provider<DefaultViewModelFactory> defaultViewModelFactoryProvider;

    /**
     * Construction and wiring happen together, so the component is fully usable as soon as build()
     * returns.
     */
    private AppComponentImpl(AppModule appModuleParam, Context contextParam) {
      initialize(appModuleParam, contextParam);

    }

    /**
     * Assigns every provider field in dependency order. Each Factory.create call keeps the
     * provider objects it is given, so a field passed in before its own assignment would be
     * captured as null and fail on the first get(). A new binding must therefore be placed after
     * all of the bindings it consumes.
     */
    private void initialize(final AppModule appModuleParam, final Context contextParam) {
      // The Reporter comes first because many later bindings, from DataRepository down to most
      // view models, take it as input.
      this.provideReporterProvider = DoubleCheck.provider(AppModule_ProvideReporterFactory.create(appModuleParam));
      // The Context provider must exist before CognitoService and SharedPreferences, both of which
      // are built from it.
      this.contextProvider = InstanceFactory.create(contextParam);
      // DoubleCheck makes the first get() create the object and every later get() return it, using
      // double-checked locking so concurrent callers still see one instance. Every line below that
      // uses this wrapper yields a per-component singleton.
      this.cognitoServiceProvider = DoubleCheck.provider(CognitoService_Factory.create(contextProvider));
      // AppModule derives SharedPreferences from the Context, so this line has to follow
      // contextProvider.
      this.provideSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(appModuleParam, contextProvider));
      // PreferenceSource needs both the SharedPreferences and CognitoService providers assigned
      // above it.
      this.preferenceSourceProvider = DoubleCheck.provider(PreferenceSource_Factory.create(provideSharedPreferencesProvider, cognitoServiceProvider));
      // AppExecutors has no inputs, but it must precede CacheSource, which captures this provider.
      this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
      this.cacheSourceProvider = DoubleCheck.provider(CacheSource_Factory.create(appExecutorsProvider));
      // BrisavelSource needs only the module. It has to be assigned before CognitoSource and the
      // repositories, all of which capture it.
      this.provideBrisavelServiceProvider = DoubleCheck.provider(AppModule_ProvideBrisavelServiceFactory.create(appModuleParam));
      // CognitoSource is a singleton built from four other singletons. It must come after
      // preferenceSourceProvider, cacheSourceProvider and provideBrisavelServiceProvider are
      // assigned.
      this.cognitoSourceProvider = DoubleCheck.provider(CognitoSource_Factory.create(cognitoServiceProvider, preferenceSourceProvider, cacheSourceProvider, provideBrisavelServiceProvider));
      // The two database sources and Scopes have no inputs. They only need to be assigned before
      // the repositories that take them.
      this.defaultLocalDataBaseSourceProvider = DoubleCheck.provider(DefaultLocalDataBaseSource_Factory.create());
      this.disposableDataBaseSourceProvider = DoubleCheck.provider(DisposableDataBaseSource_Factory.create());
      this.scopesProvider = DoubleCheck.provider(Scopes_Factory.create());
      // Worked example of lazy creation. The first userRepositoryProvider.get() calls get() on
      // cognitoSourceProvider, which in turn creates CognitoService, PreferenceSource, CacheSource
      // and BrisavelSource once each. It then creates the database sources and Scopes and caches
      // the resulting UserRepository, so a second get() returns that object without touching any
      // of its inputs.
      this.userRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(cognitoSourceProvider, provideBrisavelServiceProvider, preferenceSourceProvider, cacheSourceProvider, defaultLocalDataBaseSourceProvider, disposableDataBaseSourceProvider, scopesProvider));
      // No DoubleCheck here: every get() calls the LoginActivityViewModel constructor again, each
      // time with the same singleton inputs.
      this.loginActivityViewModelProvider = LoginActivityViewModel_Factory.create(cognitoSourceProvider, preferenceSourceProvider, userRepositoryProvider);
      // MemoryCacheSource must precede DataRepository, its only consumer.
      this.provideMemoryCacheSourceProvider = DoubleCheck.provider(AppModule_ProvideMemoryCacheSourceFactory.create(appModuleParam));
      // DataRepository takes nine singletons, including MemoryCacheSource and the Reporter, so it
      // comes after both of them.
      this.dataRepositoryProvider = DoubleCheck.provider(DataRepository_Factory.create(cognitoSourceProvider, provideBrisavelServiceProvider, cacheSourceProvider, preferenceSourceProvider, provideMemoryCacheSourceProvider, defaultLocalDataBaseSourceProvider, disposableDataBaseSourceProvider, scopesProvider, provideReporterProvider));
      // Needs DataRepository and UserRepository, which is why it follows them.
      this.preferencesViewModelProvider = PreferencesViewModel_Factory.create(dataRepositoryProvider, userRepositoryProvider, preferenceSourceProvider, cognitoSourceProvider);
      this.registerViewModelProvider = RegisterViewModel_Factory.create(cognitoSourceProvider, userRepositoryProvider);
      // BillingRepository takes the default database source only. That is the difference from the
      // disposable variant assigned further down.
      this.billingRepositoryProvider = DoubleCheck.provider(BillingRepository_Factory.create(cognitoSourceProvider, provideBrisavelServiceProvider, defaultLocalDataBaseSourceProvider, preferenceSourceProvider, provideReporterProvider));
      // PushRepository takes both database sources and Scopes, all assigned earlier.
      this.pushRepositoryProvider = DoubleCheck.provider(PushRepository_Factory.create(cognitoSourceProvider, provideBrisavelServiceProvider, preferenceSourceProvider, defaultLocalDataBaseSourceProvider, disposableDataBaseSourceProvider, scopesProvider));
      // Built from the Reporter and PushRepository, so it must come after the latter.
      this.accountNotificationsServiceProvider = DoubleCheck.provider(AccountNotificationsService_Factory.create(provideReporterProvider, pushRepositoryProvider));
      // MainViewModel takes ten providers. Its first get() forces creation of any of those
      // singletons not yet created, such as the billing and push repositories.
      this.mainViewModelProvider = MainViewModel_Factory.create(dataRepositoryProvider, billingRepositoryProvider, pushRepositoryProvider, accountNotificationsServiceProvider, preferenceSourceProvider, userRepositoryProvider, cognitoSourceProvider, cacheSourceProvider, provideReporterProvider, scopesProvider);
      // Same inputs as BillingRepository except that it uses the disposable database source
      // instead of the default one.
      this.disposableBillingRepositoryProvider = DoubleCheck.provider(DisposableBillingRepository_Factory.create(cognitoSourceProvider, provideBrisavelServiceProvider, disposableDataBaseSourceProvider, preferenceSourceProvider, provideReporterProvider));
      // OrderEditViewModel works with the disposable billing repository, so it follows that
      // repository's assignment.
      this.orderEditViewModelProvider = OrderEditViewModel_Factory.create(provideReporterProvider, scopesProvider, disposableBillingRepositoryProvider, preferenceSourceProvider);
      // Needs UserRepository, AccountNotificationsService and Scopes, all assigned above.
      this.accountViewModelV2Provider = AccountViewModelV2_Factory.create(provideReporterProvider, userRepositoryProvider, accountNotificationsServiceProvider, scopesProvider);
      this.levelFragmentViewModelProvider = LevelFragmentViewModel_Factory.create(provideReporterProvider, scopesProvider);
      this.statsViewModelProvider = StatsViewModel_Factory.create(provideReporterProvider, userRepositoryProvider);
      this.accountNotificationsViewModelProvider = AccountNotificationsViewModel_Factory.create(provideReporterProvider, accountNotificationsServiceProvider, pushRepositoryProvider);
      this.statsContentViewModelProvider = StatsContentViewModel_Factory.create(provideReporterProvider);
      this.profileViewModelProvider = ProfileViewModel_Factory.create(userRepositoryProvider, cognitoSourceProvider, preferenceSourceProvider);
      // AddToCartViewModel takes both billing repositories together with DataRepository.
      this.addToCartViewModelProvider = AddToCartViewModel_Factory.create(provideReporterProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, dataRepositoryProvider, scopesProvider);
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(cognitoSourceProvider, preferenceSourceProvider, userRepositoryProvider);
      // ForYouViewModel needs billing and push repositories in addition to the data and user
      // repositories.
      this.forYouViewModelProvider = ForYouViewModel_Factory.create(dataRepositoryProvider, userRepositoryProvider, billingRepositoryProvider, pushRepositoryProvider, cognitoSourceProvider);
      this.ordersViewModelProvider = OrdersViewModel_Factory.create(billingRepositoryProvider, cognitoSourceProvider);
      this.ordersViewModelV2Provider = OrdersViewModelV2_Factory.create(provideReporterProvider, billingRepositoryProvider);
      this.orderViewModelProvider = OrderViewModel_Factory.create(billingRepositoryProvider, dataRepositoryProvider, provideReporterProvider);
      this.receiptsViewModelProvider = ReceiptsViewModel_Factory.create(billingRepositoryProvider, provideReporterProvider);
      this.receiptDetailsViewModelProvider = ReceiptDetailsViewModel_Factory.create(provideReporterProvider);
      // A singleton placed just before its only consumers, the two QR view models.
      this.sessionRepositoryProvider = DoubleCheck.provider(SessionRepository_Factory.create(cognitoSourceProvider, provideBrisavelServiceProvider, preferenceSourceProvider));
      // Both QR view models receive the same SessionRepository because its provider is memoized.
      this.qRCodeViewModelProvider = QRCodeViewModel_Factory.create(userRepositoryProvider, sessionRepositoryProvider, cognitoSourceProvider);
      this.qRWebAuthViewModelProvider = QRWebAuthViewModel_Factory.create(userRepositoryProvider, sessionRepositoryProvider, cognitoSourceProvider);
      this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory.create(cognitoSourceProvider, userRepositoryProvider);
      this.profileEditViewModelProvider = ProfileEditViewModel_Factory.create(userRepositoryProvider, cognitoSourceProvider);
      this.userPreferencesViewModelProvider = UserPreferencesViewModel_Factory.create(userRepositoryProvider, dataRepositoryProvider, cognitoSourceProvider);
      // OfferDetailsViewModel draws from all of the data, user, billing, disposable billing and
      // push repositories.
      this.offerDetailsViewModelProvider = OfferDetailsViewModel_Factory.create(dataRepositoryProvider, userRepositoryProvider, cognitoSourceProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, pushRepositoryProvider, scopesProvider);
      this.notificationsViewModelProvider = NotificationsViewModel_Factory.create(userRepositoryProvider, cognitoSourceProvider);
      this.supportViewModelProvider = SupportViewModel_Factory.create(userRepositoryProvider, preferenceSourceProvider, cognitoSourceProvider);
      this.faqViewModelProvider = FaqViewModel_Factory.create(dataRepositoryProvider, cognitoSourceProvider);
      // The older wish list model takes Scopes first and both billing repositories.
      this.wishListViewModelProvider = WishListViewModel_Factory.create(scopesProvider, userRepositoryProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, pushRepositoryProvider, cognitoSourceProvider);
      // The newer wish list model takes the Reporter in place of CognitoSource, with otherwise
      // overlapping repository inputs.
      this.wishListViewModelV5Provider = WishListViewModelV5_Factory.create(provideReporterProvider, userRepositoryProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, pushRepositoryProvider, scopesProvider);
      this.wishListSearchViewModelProvider = WishListSearchViewModel_Factory.create(provideReporterProvider, scopesProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, dataRepositoryProvider, pushRepositoryProvider, userRepositoryProvider);
      this.sharedWishListViewModelProvider = SharedWishListViewModel_Factory.create(provideReporterProvider, scopesProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, userRepositoryProvider, pushRepositoryProvider);
      this.addProductToUserListDialogViewModelProvider = AddProductToUserListDialogViewModel_Factory.create(provideReporterProvider, userRepositoryProvider, dataRepositoryProvider);
      this.userWishListFragmentViewModelProvider = UserWishListFragmentViewModel_Factory.create(provideReporterProvider, userRepositoryProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, pushRepositoryProvider, scopesProvider);
      this.createWishListDialogViewModelProvider = CreateWishListDialogViewModel_Factory.create(provideReporterProvider, userRepositoryProvider);
      // Not wrapped in DoubleCheck, so each get() builds a new CartBillingSource around the one
      // BillingRepository.
      this.cartBillingSourceProvider = CartBillingSource_Factory.create(billingRepositoryProvider);
      // Likewise, each get() builds a new OrderBillingSource around the one
      // DisposableBillingRepository.
      this.orderBillingSourceProvider = OrderBillingSource_Factory.create(disposableBillingRepositoryProvider);
      // CartViewModel captures both source providers, so it must follow them. Each CartViewModel
      // request also creates a new pair of sources.
      this.cartViewModelProvider = CartViewModel_Factory.create(cartBillingSourceProvider, orderBillingSourceProvider, userRepositoryProvider, dataRepositoryProvider, provideReporterProvider, scopesProvider, preferenceSourceProvider);
      // Several checkout models take only Scopes, or the Reporter and Scopes, and need no
      // repository.
      this.orderConfirmationViewModelProvider = OrderConfirmationViewModel_Factory.create(scopesProvider);
      this.preorderPaymentViewModelProvider = PreorderPaymentViewModel_Factory.create(provideReporterProvider);
      // The phone step takes the user and billing repositories along with PreferenceSource.
      this.checkoutPhoneViewModelProvider = CheckoutPhoneViewModel_Factory.create(userRepositoryProvider, billingRepositoryProvider, provideReporterProvider, scopesProvider, preferenceSourceProvider);
      this.checkoutTimeSlotsViewModelProvider = CheckoutTimeSlotsViewModel_Factory.create(provideReporterProvider, dataRepositoryProvider, scopesProvider);
      this.checkoutCourierViewModelProvider = CheckoutCourierViewModel_Factory.create(scopesProvider);
      this.checkoutDeliveryViewModelProvider = CheckoutDeliveryViewModel_Factory.create(scopesProvider);
      // The address steps take both the data and user repositories; their argument orders differ,
      // and each factory fixes its own order.
      this.checkoutAddressViewModelProvider = CheckoutAddressViewModel_Factory.create(userRepositoryProvider, dataRepositoryProvider, scopesProvider, provideReporterProvider);
      this.checkoutCustomAddressViewModelProvider = CheckoutCustomAddressViewModel_Factory.create(provideReporterProvider, dataRepositoryProvider, userRepositoryProvider, scopesProvider);
      this.checkoutMapViewModelProvider = CheckoutMapViewModel_Factory.create(dataRepositoryProvider, provideReporterProvider, userRepositoryProvider, scopesProvider);
      this.customMapViewModelProvider = CustomMapViewModel_Factory.create(provideReporterProvider, scopesProvider, dataRepositoryProvider);
      this.checkoutPickupViewModelProvider = CheckoutPickupViewModel_Factory.create(provideReporterProvider, scopesProvider);
      this.checkoutCallbackViewModelProvider = CheckoutCallbackViewModel_Factory.create(provideReporterProvider, scopesProvider);
      this.checkoutPaymentTypeViewModelProvider = CheckoutPaymentTypeViewModel_Factory.create(provideReporterProvider, dataRepositoryProvider, scopesProvider);
      this.orderAcceptedViewModelProvider = OrderAcceptedViewModel_Factory.create(provideReporterProvider, dataRepositoryProvider, userRepositoryProvider);
      // TimeSlotsViewModel combines billing and data repositories with CognitoSource.
      this.timeSlotsViewModelProvider = TimeSlotsViewModel_Factory.create(billingRepositoryProvider, dataRepositoryProvider, cognitoSourceProvider);
      this.storesViewModelProvider = StoresViewModel_Factory.create(dataRepositoryProvider, cognitoSourceProvider);
      // ProductDetailsViewModelV5 takes nine singletons, so its first request creates all of them
      // if they do not exist yet.
      this.productDetailsViewModelV5Provider = ProductDetailsViewModelV5_Factory.create(dataRepositoryProvider, userRepositoryProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, pushRepositoryProvider, cognitoSourceProvider, preferenceSourceProvider, provideReporterProvider, scopesProvider);
      this.loginViewModelProvider = LoginViewModel_Factory.create(cognitoSourceProvider, userRepositoryProvider, preferenceSourceProvider);
      this.onBoardingViewModelProvider = OnBoardingViewModel_Factory.create(userRepositoryProvider, preferenceSourceProvider, cognitoSourceProvider);
      this.preferencesActivityViewModelProvider = PreferencesActivityViewModel_Factory.create(dataRepositoryProvider, userRepositoryProvider, preferenceSourceProvider);
      // The base view models are also entries in the class-keyed map, so base screens obtain them
      // through the same factory.
      this.baseFragmentViewModelProvider = BaseFragmentViewModel_Factory.create(userRepositoryProvider);
      this.baseActivityViewModelProvider = BaseActivityViewModel_Factory.create(userRepositoryProvider, cognitoSourceProvider);
      this.validateFragmentViewModelProvider = ValidateFragmentViewModel_Factory.create(userRepositoryProvider, cognitoSourceProvider);
      this.deliveryInfoViewModelProvider = DeliveryInfoViewModel_Factory.create(dataRepositoryProvider, cognitoSourceProvider);
      this.catalogViewModelProvider = CatalogViewModel_Factory.create(preferenceSourceProvider, dataRepositoryProvider, userRepositoryProvider, scopesProvider);
      // CatalogProductsViewModel takes eight inputs, including both billing repositories and
      // PreferenceSource.
      this.catalogProductsViewModelProvider = CatalogProductsViewModel_Factory.create(dataRepositoryProvider, userRepositoryProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, pushRepositoryProvider, scopesProvider, provideReporterProvider, preferenceSourceProvider);
      this.searchViewModelProvider = SearchViewModel_Factory.create(dataRepositoryProvider, userRepositoryProvider, cognitoSourceProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, pushRepositoryProvider, scopesProvider);
      this.searchViewModelV2Provider = SearchViewModelV2_Factory.create(provideReporterProvider, userRepositoryProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, dataRepositoryProvider, pushRepositoryProvider, scopesProvider);
      this.recommendedProductsViewModelProvider = RecommendedProductsViewModel_Factory.create(provideReporterProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, userRepositoryProvider, pushRepositoryProvider, cognitoSourceProvider, scopesProvider);
      this.ordersHistoryViewModelProvider = OrdersHistoryViewModel_Factory.create(userRepositoryProvider, cognitoSourceProvider);
      this.detailedHistoryOrderViewModelProvider = DetailedHistoryOrderViewModel_Factory.create(billingRepositoryProvider, disposableBillingRepositoryProvider, pushRepositoryProvider, cognitoSourceProvider, scopesProvider);
      this.catalogCategoryViewModelProvider = CatalogCategoryViewModel_Factory.create(dataRepositoryProvider, userRepositoryProvider, cognitoSourceProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, pushRepositoryProvider, scopesProvider);
      // PaymentViewModel needs user, billing and push repositories with CognitoSource.
      this.paymentViewModelProvider = PaymentViewModel_Factory.create(userRepositoryProvider, billingRepositoryProvider, pushRepositoryProvider, cognitoSourceProvider);
      this.cardsViewModelProvider = CardsViewModel_Factory.create(userRepositoryProvider, cognitoSourceProvider);
      // LanguagesViewModel is one of the few view models that takes CacheSource directly.
      this.languagesViewModelProvider = LanguagesViewModel_Factory.create(preferenceSourceProvider, userRepositoryProvider, cacheSourceProvider);
      this.expressOnBoardingViewModelProvider = ExpressOnBoardingViewModel_Factory.create(provideReporterProvider, dataRepositoryProvider);
      // Last view model provider. It must be assigned before the map below captures it.
      this.producerViewModelProvider = ProducerViewModel_Factory.create(dataRepositoryProvider, userRepositoryProvider, billingRepositoryProvider, disposableBillingRepositoryProvider, pushRepositoryProvider, cognitoSourceProvider, scopesProvider);
      // The size hint 73 matches the number of put calls below. The map stores providers, not view
      // models, so building it creates no view model; one is constructed only when get() is called
      // on an entry. The raw Provider casts let providers of different view model types share one
      // value type under class keys.
      this.viewModelsProvider = MapProviderFactory.builder(73)
      .put(LoginActivityViewModel.class, (Provider) loginActivityViewModelProvider)
      .put(PreferencesViewModel.class, (Provider) preferencesViewModelProvider)
      .put(RegisterViewModel.class, (Provider) registerViewModelProvider)
      .put(MainViewModel.class, (Provider) mainViewModelProvider)
      .put(OrderEditViewModel.class, (Provider) orderEditViewModelProvider)
      .put(AccountViewModelV2.class, (Provider) accountViewModelV2Provider)
      .put(LevelFragmentViewModel.class, (Provider) levelFragmentViewModelProvider)
      .put(StatsViewModel.class, (Provider) statsViewModelProvider)
      .put(AccountNotificationsViewModel.class, (Provider) accountNotificationsViewModelProvider)
      .put(StatsContentViewModel.class, (Provider) statsContentViewModelProvider)
      .put(ProfileViewModel.class, (Provider) profileViewModelProvider)
      .put(AddToCartViewModel.class, (Provider) addToCartViewModelProvider)
      .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
      .put(ForYouViewModel.class, (Provider) forYouViewModelProvider)
      .put(OrdersViewModel.class, (Provider) ordersViewModelProvider)
      .put(OrdersViewModelV2.class, (Provider) ordersViewModelV2Provider)
      .put(OrderViewModel.class, (Provider) orderViewModelProvider)
      .put(ReceiptsViewModel.class, (Provider) receiptsViewModelProvider)
      .put(ReceiptDetailsViewModel.class, (Provider) receiptDetailsViewModelProvider)
      .put(QRCodeViewModel.class, (Provider) qRCodeViewModelProvider)
      .put(QRWebAuthViewModel.class, (Provider) qRWebAuthViewModelProvider)
      .put(ChangePasswordViewModel.class, (Provider) changePasswordViewModelProvider)
      .put(ProfileEditViewModel.class, (Provider) profileEditViewModelProvider)
      .put(UserPreferencesViewModel.class, (Provider) userPreferencesViewModelProvider)
      .put(OfferDetailsViewModel.class, (Provider) offerDetailsViewModelProvider)
      .put(NotificationsViewModel.class, (Provider) notificationsViewModelProvider)
      .put(SupportViewModel.class, (Provider) supportViewModelProvider)
      .put(FaqViewModel.class, (Provider) faqViewModelProvider)
      .put(WishListViewModel.class, (Provider) wishListViewModelProvider)
      .put(WishListViewModelV5.class, (Provider) wishListViewModelV5Provider)
      .put(WishListSearchViewModel.class, (Provider) wishListSearchViewModelProvider)
      .put(SharedWishListViewModel.class, (Provider) sharedWishListViewModelProvider)
      .put(AddProductToUserListDialogViewModel.class, (Provider) addProductToUserListDialogViewModelProvider)
      .put(UserWishListFragmentViewModel.class, (Provider) userWishListFragmentViewModelProvider)
      .put(CreateWishListDialogViewModel.class, (Provider) createWishListDialogViewModelProvider)
      .put(CartViewModel.class, (Provider) cartViewModelProvider)
      .put(OrderConfirmationViewModel.class, (Provider) orderConfirmationViewModelProvider)
      .put(PreorderPaymentViewModel.class, (Provider) preorderPaymentViewModelProvider)
      .put(CheckoutPhoneViewModel.class, (Provider) checkoutPhoneViewModelProvider)
      .put(CheckoutTimeSlotsViewModel.class, (Provider) checkoutTimeSlotsViewModelProvider)
      .put(CheckoutCourierViewModel.class, (Provider) checkoutCourierViewModelProvider)
      .put(CheckoutDeliveryViewModel.class, (Provider) checkoutDeliveryViewModelProvider)
      .put(CheckoutAddressViewModel.class, (Provider) checkoutAddressViewModelProvider)
      .put(CheckoutCustomAddressViewModel.class, (Provider) checkoutCustomAddressViewModelProvider)
      .put(CheckoutMapViewModel.class, (Provider) checkoutMapViewModelProvider)
      .put(CustomMapViewModel.class, (Provider) customMapViewModelProvider)
      .put(CheckoutPickupViewModel.class, (Provider) checkoutPickupViewModelProvider)
      .put(CheckoutCallbackViewModel.class, (Provider) checkoutCallbackViewModelProvider)
      .put(CheckoutPaymentTypeViewModel.class, (Provider) checkoutPaymentTypeViewModelProvider)
      .put(OrderAcceptedViewModel.class, (Provider) orderAcceptedViewModelProvider)
      .put(TimeSlotsViewModel.class, (Provider) timeSlotsViewModelProvider)
      .put(StoresViewModel.class, (Provider) storesViewModelProvider)
      .put(ProductDetailsViewModelV5.class, (Provider) productDetailsViewModelV5Provider)
      .put(LoginViewModel.class, (Provider) loginViewModelProvider)
      .put(OnBoardingViewModel.class, (Provider) onBoardingViewModelProvider)
      .put(PreferencesActivityViewModel.class, (Provider) preferencesActivityViewModelProvider)
      .put(BaseFragmentViewModel.class, (Provider) baseFragmentViewModelProvider)
      .put(BaseActivityViewModel.class, (Provider) baseActivityViewModelProvider)
      .put(ValidateFragmentViewModel.class, (Provider) validateFragmentViewModelProvider)
      .put(DeliveryInfoViewModel.class, (Provider) deliveryInfoViewModelProvider)
      .put(CatalogViewModel.class, (Provider) catalogViewModelProvider)
      .put(CatalogProductsViewModel.class, (Provider) catalogProductsViewModelProvider)
      .put(SearchViewModel.class, (Provider) searchViewModelProvider)
      .put(SearchViewModelV2.class, (Provider) searchViewModelV2Provider)
      .put(RecommendedProductsViewModel.class, (Provider) recommendedProductsViewModelProvider)
      .put(OrdersHistoryViewModel.class, (Provider) ordersHistoryViewModelProvider)
      .put(DetailedHistoryOrderViewModel.class, (Provider) detailedHistoryOrderViewModelProvider)
      .put(CatalogCategoryViewModel.class, (Provider) catalogCategoryViewModelProvider)
      .put(PaymentViewModel.class, (Provider) paymentViewModelProvider)
      .put(CardsViewModel.class, (Provider) cardsViewModelProvider)
      .put(LanguagesViewModel.class, (Provider) languagesViewModelProvider)
      .put(ExpressOnBoardingViewModel.class, (Provider) expressOnBoardingViewModelProvider)
      .put(ProducerViewModel.class, (Provider) producerViewModelProvider)
      .build();
      // Must come last: the factory captures viewModelsProvider, which exists only once the map
      // has been built.
      this.defaultViewModelFactoryProvider = DoubleCheck.provider(DefaultViewModelFactory_Factory.create(viewModelsProvider));
    }

    /**
     * Delegates to a helper that writes the Reporter and view model factory into the given
     * fragment. Those fields stay unset until this call runs.
     */
    @Override
    public void inject(BaseFragment baseFragment) {
      injectBaseFragment(baseFragment);
    }

    /**
     * Dialog fragments receive the same two singletons as plain fragments.
     */
    @Override
    public void inject(BaseDialogFragment baseDialogFragment) {
      injectBaseDialogFragment(baseDialogFragment);
    }

    /**
     * Bottom sheet dialogs receive the same factory and Reporter as the other fragment kinds.
     */
    @Override
    public void inject(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment) {
      injectBaseBottomSheetDialogFragment(baseBottomSheetDialogFragment);
    }

    /**
     * Activities get more fields than fragments; see the helper below.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
      injectBaseActivity(baseActivity);
    }

    /**
     * The analytics service receives the Reporter, DataRepository and BillingRepository
     * singletons.
     */
    @Override
    public void inject(AnalyticsService analyticsService) {
      injectAnalyticsService(analyticsService);
    }

    /**
     * The analytics work receives the same three singletons as the analytics service.
     */
    @Override
    public void inject(AnalyticsWork analyticsWork) {
      injectAnalyticsWork(analyticsWork);
    }

    /**
     * Returns the component's single AccountNotificationsService; repeated calls give the same
     * object because its provider is memoized.
     */
    @Override
    public AccountNotificationsService accountNotificationsService() {
      return accountNotificationsServiceProvider.get();
    }

    /**
     * Each call builds a new subcomponent with fresh modules. Its router and filter repository are
     * therefore shared only among view models obtained from the same returned instance, while
     * parent singletons are shared with the whole app.
     */
    @Override
    public FilterSubcomponent filterSubcomponent() {
      return new FilterSubcomponentImpl();
    }

    /**
     * Both values come from memoized providers, so every fragment receives the same Reporter and
     * factory objects.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance) {
      BaseFragment_MembersInjector.injectMReporter(instance, provideReporterProvider.get());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, defaultViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Same two fields as for fragments, set in the opposite order; each assignment is independent
     * of the other.
     */
    private BaseDialogFragment injectBaseDialogFragment(BaseDialogFragment instance) {
      BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, defaultViewModelFactoryProvider.get());
      BaseDialogFragment_MembersInjector.injectMReporter(instance, provideReporterProvider.get());
      return instance;
    }

    private BaseBottomSheetDialogFragment injectBaseBottomSheetDialogFragment(BaseBottomSheetDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, defaultViewModelFactoryProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectMReporter(instance, provideReporterProvider.get());
      return instance;
    }

    /**
     * Besides the factory and Reporter, an activity gets the PreferenceSource singleton and an
     * AppUpdater.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, defaultViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectMReporter(instance, provideReporterProvider.get());
      BaseActivity_MembersInjector.injectPrefs(instance, preferenceSourceProvider.get());
      // AppUpdater has no binding in this graph; a new one is created on each injection, so two
      // injected activities never share an updater.
      BaseActivity_MembersInjector.injectMAppUpdater(instance, new AppUpdater());
      return instance;
    }

    /**
     * Sets the three fields from singletons, so repeated service instances share the same Reporter
     * and repositories.
     */
    private AnalyticsService injectAnalyticsService(AnalyticsService instance) {
      AnalyticsService_MembersInjector.injectMReporter(instance, provideReporterProvider.get());
      AnalyticsService_MembersInjector.injectMData(instance, dataRepositoryProvider.get());
      AnalyticsService_MembersInjector.injectMBilling(instance, billingRepositoryProvider.get());
      return instance;
    }

    /**
     * Mirrors the service injection: each work instance receives the same three singletons.
     */
    private AnalyticsWork injectAnalyticsWork(AnalyticsWork instance) {
      AnalyticsWork_MembersInjector.injectMReporter(instance, provideReporterProvider.get());
      AnalyticsWork_MembersInjector.injectMData(instance, dataRepositoryProvider.get());
      AnalyticsWork_MembersInjector.injectMBilling(instance, billingRepositoryProvider.get());
      return instance;
    }

    /**
     * Inner class, so its methods read the parent's provider fields directly. It adds two bindings
     * that are memoized per subcomponent instance rather than per application.
     */
    private final class FilterSubcomponentImpl implements FilterSubcomponent {
      /**
       * A new module per subcomponent; the router factory captures it in initialize.
       */
      private final NavigationModule navigationModule;

      /**
       * A new module per subcomponent; the filter repository factory captures it in initialize.
       */
      private final FilterModule filterModule;

      private final FilterSubcomponentImpl filterSubcomponentImpl = this;

      /**
       * Memoized within this subcomponent only. A second subcomponent gets a different router.
       */
      private Provider<DialogFragmentRouter> provideRouterProvider;

      /**
       * Memoized within this subcomponent only, so all filter view models from one instance see
       * the same repository object.
       */
      private Provider<FilterRepository> provideFilterRepositoryProvider;

      /**
       * The modules are assigned before initialize runs because the factories created there
       * capture them.
       */
      private FilterSubcomponentImpl() {
        this.navigationModule = new NavigationModule();
        this.filterModule = new FilterModule();
        initialize();

      }

      /**
       * Router and repository do not depend on each other, so their relative order here is free.
       */
      private void initialize() {
        this.provideRouterProvider = DoubleCheck.provider(NavigationModule_ProvideRouterFactory.create(navigationModule));
        this.provideFilterRepositoryProvider = DoubleCheck.provider(FilterModule_ProvideFilterRepositoryFactory.create(filterModule));
      }

      @Override
      public DialogFragmentRouter router() {
        // Returns the same router object that this subcomponent's filter view models receive.
        return provideRouterProvider.get();
      }

      @Override
      public FilterViewModel filterViewModel() {
        // Not memoized: each call constructs a new FilterViewModel. It is the only filter view
        // model here that also takes the parent's DataRepository.
        return new FilterViewModel(provideRouterProvider.get(), dataRepositoryProvider.get(), provideFilterRepositoryProvider.get());
      }

      @Override
      public FilterHomeViewModel filterHomeViewModel() {
        // A new view model on each call, built from this subcomponent's router and repository.
        return new FilterHomeViewModel(provideRouterProvider.get(), provideFilterRepositoryProvider.get());
      }

      @Override
      public FilterLongItemViewModel filterCategoryViewModel() {
        // The accessor named filterCategoryViewModel returns a new FilterLongItemViewModel built
        // from the same router and repository.
        return new FilterLongItemViewModel(provideRouterProvider.get(), provideFilterRepositoryProvider.get());
      }

      @Override
      public FilterAlphabetViewModel filterAlphabetViewModel() {
        // A new view model on each call, sharing the subcomponent's router and repository.
        return new FilterAlphabetViewModel(provideRouterProvider.get(), provideFilterRepositoryProvider.get());
      }

      @Override
      public FilterPriceViewModel filterPriceViewModel() {
        // The price view model additionally takes the parent's PreferenceSource singleton,
        // alongside this subcomponent's router and repository.
        return new FilterPriceViewModel(provideRouterProvider.get(), provideFilterRepositoryProvider.get(), preferenceSourceProvider.get());
      }
    }
  }
}
