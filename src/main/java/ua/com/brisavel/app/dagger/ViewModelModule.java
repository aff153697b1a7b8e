/*
 * Registers the app's view model classes with Dagger so that each can be looked up by its own
 * class. Every @Binds @IntoMap method adds one entry to a multibound map whose key is the class
 * literal given to ViewModelKey and whose value is produced by Dagger's binding for that concrete
 * class, exposed as ViewModel. Dagger collects the entries from all such methods when the
 * component is built, so the order of methods has no effect on lookup. The final method binds
 * ViewModelProvider.Factory to DefaultViewModelFactory, so any injection point asking for that
 * factory type receives DefaultViewModelFactory.
 */
package ua.com.brisavel.app.dagger;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import ua.com.brisavel.app.ui.DefaultViewModelFactory;
import ua.com.brisavel.app.ui.base.BaseActivityViewModel;
import ua.com.brisavel.app.ui.base.BaseFragmentViewModel;
import ua.com.brisavel.app.ui.login.LoginActivityViewModel;
import ua.com.brisavel.app.ui.login.LoginViewModel;
import ua.com.brisavel.app.ui.login.OnBoardingViewModel;
import ua.com.brisavel.app.ui.login.RegisterViewModel;
import ua.com.brisavel.app.ui.main.MainViewModel;
import ua.com.brisavel.app.ui.main.account.cards.CardsViewModel;
import ua.com.brisavel.app.ui.main.account.level.LevelFragmentViewModel;
import ua.com.brisavel.app.ui.main.account.main.AccountViewModelV2;
import ua.com.brisavel.app.ui.main.account.notifications.AccountNotificationsViewModel;
import ua.com.brisavel.app.ui.main.account.profile.ChangePasswordViewModel;
import ua.com.brisavel.app.ui.main.account.profile.ProfileEditViewModel;
import ua.com.brisavel.app.ui.main.account.profile.ProfileViewModel;
import ua.com.brisavel.app.ui.main.account.profile.UserPreferencesViewModel;
import ua.com.brisavel.app.ui.main.account.profile.ValidateFragmentViewModel;
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.OrdersViewModel;
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.OrdersViewModelV2;
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderViewModel;
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditViewModel;
import ua.com.brisavel.app.ui.main.account.purchases.receipts.ReceiptsViewModel;
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.ReceiptDetailsViewModel;
import ua.com.brisavel.app.ui.main.account.settings.SettingsViewModel;
import ua.com.brisavel.app.ui.main.account.settings.languages.LanguagesViewModel;
import ua.com.brisavel.app.ui.main.account.settings.notifications.NotificationsViewModel;
import ua.com.brisavel.app.ui.main.account.stats.StatsViewModel;
import ua.com.brisavel.app.ui.main.account.stats.content.StatsContentViewModel;
import ua.com.brisavel.app.ui.main.account.support.SupportViewModel;
import ua.com.brisavel.app.ui.main.account.support.more.DeliveryInfoViewModel;
import ua.com.brisavel.app.ui.main.account.support.more.FaqViewModel;
import ua.com.brisavel.app.ui.main.account.support.more.StoresViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.old.WishListViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListViewModelV5;
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToUserListDialogViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.create.CreateWishListDialogViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared.SharedWishListViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.WishListSearchViewModel;
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.UserWishListFragmentViewModel;
import ua.com.brisavel.app.ui.main.cart.CartViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.callback.CheckoutCallbackViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.CheckoutDeliveryViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.CheckoutCourierViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.CheckoutAddressViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.CheckoutCustomAddressViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map.CustomMapViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map.CheckoutMapViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.pickup.CheckoutPickupViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.CheckoutPaymentTypeViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.phone.CheckoutPhoneViewModel;
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time.CheckoutTimeSlotsViewModel;
import ua.com.brisavel.app.ui.main.cart.preorder.PreorderPaymentViewModel;
import ua.com.brisavel.app.ui.main.cart.result.OrderConfirmationViewModel;
import ua.com.brisavel.app.ui.main.cart.result.accepted.OrderAcceptedViewModel;
import ua.com.brisavel.app.ui.main.catalog.catalog.CatalogViewModel;
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsViewModel;
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.CatalogCategoryViewModel;
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.DetailedHistoryOrderViewModel;
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.OrdersHistoryViewModel;
import ua.com.brisavel.app.ui.main.catalog.search.SearchViewModel;
import ua.com.brisavel.app.ui.main.catalog.search2.SearchViewModelV2;
import ua.com.brisavel.app.ui.main.home.offer.OfferDetailsViewModel;
import ua.com.brisavel.app.ui.main.home.tabs.foryou.ForYouViewModel;
import ua.com.brisavel.app.ui.main.home.timeslots.TimeSlotsViewModel;
import ua.com.brisavel.app.ui.onboarding.express.ExpressOnBoardingViewModel;
import ua.com.brisavel.app.ui.payment.PaymentViewModel;
import ua.com.brisavel.app.ui.preferences.PreferencesActivityViewModel;
import ua.com.brisavel.app.ui.preferences.PreferencesViewModel;
import ua.com.brisavel.app.ui.product.v5.ProductDetailsViewModelV5;
import ua.com.brisavel.app.ui.product.v5.producer.ProducerViewModel;
import ua.com.brisavel.app.ui.product.v5.recommendations.RecommendedProductsViewModel;
import ua.com.brisavel.app.ui.qr.QRCodeViewModel;
import ua.com.brisavel.app.ui.qrWeb.QRWebAuthViewModel;
import ua.com.brisavel.app.ui.quiz.AddToCartViewModel;

/**
 * DO NOT FORGET TO UPDATE WHEN NEW VIEW MODEL CREATED
 */
@Module
public abstract class ViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel.class)
    public abstract ViewModel bindMainViewModel(MainViewModel mainViewModel);

    /**
     * Keys in a Dagger map must be unique. If a second method used PreferencesViewModel.class as
     * its ViewModelKey, the build would fail with a duplicate key error rather than one entry
     * overriding the other.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PreferencesViewModel.class)
    public abstract ViewModel bindPreferencesViewModel(PreferencesViewModel preferencesViewModel);

    /**
     * Dagger ignores the method name. The entry is keyed and typed only by LoginActivityViewModel,
     * which is a different key from the LoginViewModel entry further down, so both coexist.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginActivityViewModel.class)
    public abstract ViewModel bindLoginViewModel(LoginActivityViewModel loginActivityViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RegisterViewModel.class)
    public abstract ViewModel bindRegisterViewModel(RegisterViewModel registerViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel.class)
    public abstract ViewModel bindSettingsViewModel(SettingsViewModel settingsViewModel);

    /**
     * Deleting a method like this removes its key from the map. The class can still compile and be
     * injected directly, but a lookup by OrderEditViewModel.class would no longer find an entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OrderEditViewModel.class)
    public abstract ViewModel bindOrderEditViewModel(OrderEditViewModel orderEditViewModel);

    /**
     * Adding new ViewModels after this
     */
    @Binds
    @IntoMap
    @ViewModelKey(QRWebAuthViewModel.class)
    public abstract ViewModel bindsQRWebCodeViewModel(QRWebAuthViewModel qrWebAuthViewModel);

    /**
     * The catalog screen models each get their own key: CatalogViewModel here, and
     * CatalogCategoryViewModel and CatalogProductsViewModel below. Registering one does not make
     * the others available.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CatalogViewModel.class)
    public abstract ViewModel bindsCatalogViewModel(CatalogViewModel catalogViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CatalogCategoryViewModel.class)
    public abstract ViewModel bindsCatalogCategoryViewModel(CatalogCategoryViewModel catalogCategoryViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CatalogProductsViewModel.class)
    public abstract ViewModel bindsCatalogProductsViewModel(CatalogProductsViewModel catalogProductsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel.class)
    public abstract ViewModel bindsSearchViewModel(SearchViewModel searchViewModel);

    /**
     * SearchViewModel and SearchViewModelV2 are separate classes with separate keys. A lookup must
     * use the exact class literal of the version it wants, and neither entry answers for the
     * other.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModelV2.class)
    public abstract ViewModel bindsSearchViewModelV2(SearchViewModelV2 searchViewModelV2);

    @Binds
    @IntoMap
    @ViewModelKey(OrdersViewModel.class)
    public abstract ViewModel bindsOrdersViewModel(OrdersViewModel ordersViewModel);

    /**
     * OrdersViewModel and OrdersViewModelV2 sit side by side in the same way. Removing either
     * binding leaves the other entry unchanged.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OrdersViewModelV2.class)
    public abstract ViewModel bindsOrdersViewModelV2(OrdersViewModelV2 ordersViewModelV2);

    @Binds
    @IntoMap
    @ViewModelKey(CardsViewModel.class)
    public abstract ViewModel bindsCardsViewModel(CardsViewModel cardsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(WishListViewModel.class)
    public abstract ViewModel bindsWishListViewModel(WishListViewModel wishListViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StatsViewModel.class)
    public abstract ViewModel bindsStatsViewModel(StatsViewModel statsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StatsContentViewModel.class)
    public abstract ViewModel bindsStatsContentViewModel(StatsContentViewModel statsContentViewModel);

    /**
     * Map keys compare as Class objects, so this entry is found only under
     * ProductDetailsViewModelV5.class. A lookup with a superclass or subclass of it does not match
     * this key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProductDetailsViewModelV5.class)
    public abstract ViewModel bindsProductDetailsViewModelV5(ProductDetailsViewModelV5 productDetailsViewModelV5);

    /**
     * Example: a lookup with CartViewModel.class hits this entry. Dagger then obtains a
     * CartViewModel from that class's own binding and returns it typed as ViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CartViewModel.class)
    public abstract ViewModel bindsCartViewModel(CartViewModel cartViewModel);

    /**
     * No scope annotation appears on this method, so whether each request yields a new
     * CheckoutDeliveryViewModel or a shared one depends on how the class itself is bound. The same
     * holds for every checkout entry that follows.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CheckoutDeliveryViewModel.class)
    public abstract ViewModel bindsCheckoutDeliveryViewModel(CheckoutDeliveryViewModel checkoutDeliveryViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CheckoutTimeSlotsViewModel.class)
    public abstract ViewModel bindsCheckoutTimeSlotsViewModel(CheckoutTimeSlotsViewModel checkoutTimeSlotsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CheckoutPaymentTypeViewModel.class)
    public abstract ViewModel bindsCheckoutPaymentTypeViewModel(CheckoutPaymentTypeViewModel checkoutPaymentTypeViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CheckoutAddressViewModel.class)
    public abstract ViewModel bindsCheckoutAddressViewModel(CheckoutAddressViewModel checkoutAddressViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CheckoutPickupViewModel.class)
    public abstract ViewModel bindsCheckoutPickupViewModel(CheckoutPickupViewModel checkoutPickupViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CheckoutCourierViewModel.class)
    public abstract ViewModel bindsCheckoutCourierViewModel(CheckoutCourierViewModel checkoutCourierViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CheckoutCallbackViewModel.class)
    public abstract ViewModel bindsCheckoutCallbackViewModel(CheckoutCallbackViewModel checkoutCallbackViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CheckoutCustomAddressViewModel.class)
    public abstract ViewModel bindsCheckoutCustomAddressViewModel(CheckoutCustomAddressViewModel checkoutCustomAddressViewModel);

    /**
     * CheckoutMapViewModel and CustomMapViewModel have similar roles but distinct keys. Each one
     * needs its own method to appear in the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CheckoutMapViewModel.class)
    public abstract ViewModel bindsCheckoutMapViewModel(CheckoutMapViewModel checkoutMapViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CustomMapViewModel.class)
    public abstract ViewModel bindsCustomMapViewModel(CustomMapViewModel customMapViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(OrderConfirmationViewModel.class)
    public abstract ViewModel bindsOrderConfirmationViewModel(OrderConfirmationViewModel orderConfirmationViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PreorderPaymentViewModel.class)
    public abstract ViewModel bindsPreorderPaymentViewModel(PreorderPaymentViewModel preorderPaymentViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CheckoutPhoneViewModel.class)
    public abstract ViewModel bindsCheckoutPhoneViewModel(CheckoutPhoneViewModel checkoutPhoneViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(OrderAcceptedViewModel.class)
    public abstract ViewModel bindsOrderAcceptedViewModel(OrderAcceptedViewModel orderAcceptedViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ChangePasswordViewModel.class)
    public abstract ViewModel bindsChangePasswordViewModel(ChangePasswordViewModel changePasswordViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StoresViewModel.class)
    public abstract ViewModel bindsStoresViewModel(StoresViewModel storesViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FaqViewModel.class)
    public abstract ViewModel bindsFaqViewModel(FaqViewModel faqViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ProfileEditViewModel.class)
    public abstract ViewModel bindsProfileEditViewModel(ProfileEditViewModel profileEditViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel.class)
    public abstract ViewModel bindsProfileViewModel(ProfileViewModel profileViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DeliveryInfoViewModel.class)
    public abstract ViewModel bindsDeliveryInfoViewModel(DeliveryInfoViewModel deliveryInfoViewModel);

    /**
     * QRCodeViewModel is a separate key from QRWebAuthViewModel, which is bound earlier. Each QR
     * screen model resolves only through its own class literal.
     */
    @Binds
    @IntoMap
    @ViewModelKey(QRCodeViewModel.class)
    public abstract ViewModel bindsQRCodeViewModel(QRCodeViewModel qrCodeViewModel);

    /**
     * MVVM:
     */
    @Binds
    @IntoMap
    @ViewModelKey(BaseActivityViewModel.class)
    public abstract ViewModel bindsBaseActivityViewModel(BaseActivityViewModel baseActivityViewModel);

    /**
     * Only the exact BaseFragmentViewModel class is registered by this entry. A subclass of it
     * still needs its own method and key, because map lookups do not walk the type hierarchy.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BaseFragmentViewModel.class)
    public abstract ViewModel bindsBaseFragmentViewModel(BaseFragmentViewModel baseFragmentViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(OnBoardingViewModel.class)
    public abstract ViewModel bindsOnBoardingViewModel(OnBoardingViewModel onBoardingViewModel);

    /**
     * The method name mentions pin code sign-up, but the key and the bound type are
     * LoginViewModel. Dagger builds the entry from these alone.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel.class)
    public abstract ViewModel bindsEnterPinCodeSignUpViewModel(LoginViewModel loginViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ExpressOnBoardingViewModel.class)
    public abstract ViewModel bindsExpressOnBoardingViewModel(ExpressOnBoardingViewModel expressOnBoardingViewModel);

    /**
     * PreferencesActivityViewModel, PreferencesViewModel and UserPreferencesViewModel are three
     * different keys. A lookup resolves to one of them only when its exact class literal is used.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PreferencesActivityViewModel.class)
    public abstract ViewModel bindsPreferencesActivityViewModel(PreferencesActivityViewModel preferencesActivityViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LevelFragmentViewModel.class)
    public abstract ViewModel bindsLevelFragmentViewModel(LevelFragmentViewModel levelFragmentViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TimeSlotsViewModel.class)
    public abstract ViewModel bindsTimeSlotsViewModel(TimeSlotsViewModel timeSlotsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(OfferDetailsViewModel.class)
    public abstract ViewModel bindsOfferDetailsViewModel(OfferDetailsViewModel offerDetailsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RecommendedProductsViewModel.class)
    public abstract ViewModel bindsRecommendedProductsViewModel(RecommendedProductsViewModel recommendedProductsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ProducerViewModel.class)
    public abstract ViewModel bindsProducerViewModel(ProducerViewModel producerViewModel);

    /**
     * WishListViewModelV5 is registered alongside the older WishListViewModel entry. The two keys
     * do not conflict, so both classes can be provided at once.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WishListViewModelV5.class)
    public abstract ViewModel bindsWishListViewModelV5(WishListViewModelV5 wishListViewModelV5);

    /**
     * The parameter name viewModel is free to repeat across methods, because Dagger identifies
     * each binding by type and key, not by parameter name.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WishListSearchViewModel.class)
    public abstract ViewModel bindsWishListSearchViewModel(WishListSearchViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SharedWishListViewModel.class)
    public abstract ViewModel bindsSharedWishListViewModel(SharedWishListViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CreateWishListDialogViewModel.class)
    public abstract ViewModel bindsCreateWishListDialogViewModel(CreateWishListDialogViewModel viewModel);

    /**
     * The key is AddToCartViewModel from the quiz package, despite the V5 suffix in the method
     * name. The suffix has no effect on lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AddToCartViewModel.class)
    public abstract ViewModel bindsAddToCartViewModelV5(AddToCartViewModel viewModel);

    /**
     * Dialog view models such as AddProductToUserListDialogViewModel go into the same map as
     * screen view models. Nothing here separates them by kind, and only the key tells them apart.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AddProductToUserListDialogViewModel.class)
    public abstract ViewModel bindsAddProductToUserListDialogViewModel(AddProductToUserListDialogViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PaymentViewModel.class)
    public abstract ViewModel bindsPaymentViewModel(PaymentViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(UserWishListFragmentViewModel.class)
    public abstract ViewModel bindsUserWishListFragmentViewModel(UserWishListFragmentViewModel viewModel);

    /**
     * The parameter is named catalogHistoryOrderViewModel, but the bound type and key are both
     * OrdersHistoryViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OrdersHistoryViewModel.class)
    public abstract ViewModel bindsOrdersHistoryViewModel(OrdersHistoryViewModel catalogHistoryOrderViewModel);

    /**
     * DetailedHistoryOrderViewModel gets a key separate from OrdersHistoryViewModel, so the list
     * and detail models are looked up independently.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DetailedHistoryOrderViewModel.class)
    public abstract ViewModel bindsDetailedHistoryOrderViewModel(DetailedHistoryOrderViewModel detailedHistoryOrderViewModel);

    /**
     * AccountViewModelV2 is the only account main model registered in this map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AccountViewModelV2.class)
    public abstract ViewModel bindsAccountViewModelV2(AccountViewModelV2 accountViewModelV2);

    @Binds
    @IntoMap
    @ViewModelKey(LanguagesViewModel.class)
    public abstract ViewModel bindsLanguagesViewModel(LanguagesViewModel languagesViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ValidateFragmentViewModel.class)
    public abstract ViewModel bindsValidateFragmentViewModel(ValidateFragmentViewModel validateFragmentViewModel);

    /**
     * AccountNotificationsViewModel is a different key from NotificationsViewModel below. Each
     * must be looked up by its own class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AccountNotificationsViewModel.class)
    public abstract ViewModel bindsAccountNotificationsViewModel(AccountNotificationsViewModel accountNotificationsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SupportViewModel.class)
    public abstract ViewModel bindsSupportViewModel(SupportViewModel supportViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ReceiptDetailsViewModel.class)
    public abstract ViewModel bindsReceiptDetailsViewModel(ReceiptDetailsViewModel receiptDetailsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ReceiptsViewModel.class)
    public abstract ViewModel bindsReceiptsViewModel(ReceiptsViewModel receiptsViewModel);

    /**
     * OrderViewModel, OrderEditViewModel and OrdersViewModel are three distinct keys. They come
     * from related packages, but a lookup for one never returns another.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OrderViewModel.class)
    public abstract ViewModel bindsOrderViewModel(OrderViewModel orderViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ForYouViewModel.class)
    public abstract ViewModel bindsForYouViewModel(ForYouViewModel forYouViewModel);

    /**
     * The parameter name preferencesViewModel echoes an earlier method, but the type and key here
     * are UserPreferencesViewModel, so no conflict arises.
     */
    @Binds
    @IntoMap
    @ViewModelKey(UserPreferencesViewModel.class)
    public abstract ViewModel bindsUserPreferencesViewModel(UserPreferencesViewModel preferencesViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel.class)
    public abstract ViewModel bindsNotificationsViewModel(NotificationsViewModel notificationsViewModel);

    @Binds
    public abstract ViewModelProvider.Factory bindDefaultViewModelFactory(DefaultViewModelFactory defaultViewModelFactory);
}
