/*
 * Runs the app's main screen: a bottom navigation bar over four fragment stacks, one per
 * NavigationBar.Section, held by a multi-stack navigator, plus a top-level alert strip and a hint
 * overlay. Each intent arriving through onCreate or onNewIntent is scanned for push, order,
 * product, alert and deep-link data. Handled extras are removed, so the same intent is not acted
 * on twice. User data comes from the view model's cache and server LiveData and ends in
 * onGetPersonalInfoSuccess. That method stores personalInfo, runs any deferred account action,
 * saves credentials and checks the language. Section taps go through showSection, which refuses
 * the account tab until the user's profile is created.
 */
package ua.com.brisavel.app.ui.main

import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.google.firebase.messaging.FirebaseMessaging
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.tunjid.androidx.navigation.MultiStackNavigator
import com.tunjid.androidx.navigation.Navigator
import com.tunjid.androidx.navigation.multiStackNavigationController
import java.net.URLEncoder
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.setUserIDFirebaseEvent
import ua.com.brisavel.app.api.cognito.smartlock.SmartLockHelper
import ua.com.brisavel.app.databinding.ActivityMainBinding
import ua.com.brisavel.app.interfaces.GlobalFragmentContext
import ua.com.brisavel.app.messaging.PushMessageHandler
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.UserLevelV2
import ua.com.brisavel.app.model.UserStatRequest
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.exception.NotCreatedYetException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.repository.system.language.changeLocale
import ua.com.brisavel.app.services.AnalyticsWork
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.error.TopLevelErrorDisplayable
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.account.main.AccountFragment
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared.SharedWishListDialog
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.catalog.catalog.CatalogFragment
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType
import ua.com.brisavel.app.ui.main.home.language.BottomDialogLanguage
import ua.com.brisavel.app.ui.main.home.offer.OfferDetailsFragment
import ua.com.brisavel.app.ui.main.home.offers.OffersFragment
import ua.com.brisavel.app.ui.main.home.tabs.HomeFragment
import ua.com.brisavel.app.ui.onboarding.push.PushOnBoardingActivity
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.ActivityUtils.showError
import ua.com.brisavel.app.ui.utils.ActivityUtils.showMessage
import ua.com.brisavel.app.ui.utils.FieldUtils
import ua.com.brisavel.app.ui.utils.WindowInsetsUtils
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.setMarginEnd
import ua.com.brisavel.app.ui.utils.setMarginStart
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.StringUtils
import ua.com.brisavel.app.utils.keyboard.KeyboardHeightObserver
import ua.com.brisavel.app.utils.keyboard.KeyboardHeightProvider
import ua.com.brisavel.app.utils.network.realtime.InternetMonitor
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.NavigationBar

class MainActivity : BaseActivity(), KeyboardHeightObserver, Navigator.Controller, TopLevelErrorDisplayable {

    private lateinit var mBinding: ActivityMainBinding
    private lateinit var viewModel: MainViewModel

    /**
     * Public for fragments, but only this class assigns it, once in onCreate; anything reading it
     * earlier hits an uninitialized lateinit.
     */
    lateinit var navigationBar: NavigationBar
        private set

    /**
     * One back stack per section, sized by the enum count. The factory gets a stack index and maps
     * it back to a section through Section.index, so every index must be unique and lie in 0 until
     * values().size, or first {} throws.
     */
    override val navigator: MultiStackNavigator by multiStackNavigationController(
        NavigationBar.Section.values().size,
        R.id.fragmentContainer,
        MultiStackNavigator.BackStackType.UniqueEntries
    ) { index ->
        // Root fragment of every section stack
        when (NavigationBar.Section.values().first { it.index == index }) {
            NavigationBar.Section.HOME -> HomeFragment()
            NavigationBar.Section.CATALOG -> CatalogFragment()
            NavigationBar.Section.CART -> CartFragment()
            NavigationBar.Section.ACCOUNT -> AccountFragment()
        }
    }

    /**
     * The top-level alert strip, looked up once in onCreate; displayTopLevelError and
     * hideTopLevelError only toggle its visibility and fill its message and icon.
     */
    private lateinit var alertView: View

    /**
     * Becomes true after the first successful credential save request, so later personal-info
     * updates in the same activity instance do not ask again.
     */
    private var smartLockSavePasswordRequested: Boolean = false

    /**
     * The initial 200 dp value is replaced in onCreate by a screen-based estimate. After that only
     * positive measured heights overwrite it, so readers get a non-zero height even before the
     * keyboard has ever opened.
     */
    private var _lastKeyboardHeight = 200.dpToPx()
    val lastKeyboardHeight: Int
        get() {
            return _lastKeyboardHeight
        }

    /**
     * Null until the first cached or server user data arrives. postAccountRelatedAction and
     * showSection both branch on it.
     */
    private var personalInfo: UserData? = null

    /**
     * Makes checkLanguage act once per activity instance. A recreate() builds a new instance,
     * which starts it again at false.
     */
    private var languageChecked = false
    /**
     * Stays false during onCreate's first section selection, so savePurchasesHintPreference
     * ignores that selection and only records later ones.
     */
    private var initialSectionSelected = false

    /**
     * Set the first time server (not cached) user data arrives. It gates the Marketing Cloud
     * identification, and it gates checkUserData's refetch.
     */
    private var userDataRetrievedFromMv = false
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider

    /**
     * At most one account action waiting for personal info; onGetPersonalInfoSuccess runs it and
     * clears it.
     */
    private var accountRelatedRunnable: (() -> Unit)? = null

    /**
     * True from onCreate until the first server user fetch succeeds or fails for a reason other
     * than logout. While it is true, onResume does not reload cached info and level, so the first
     * resume does not repeat work onCreate just started.
     */
    private var startFlag: Boolean = false

    /**
     * App version update logic
     */
    private val updateFlowResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        // The result code is read and nothing else is done with it; the launcher exists so
        // mAppUpdater can start its flow through it.
        it.resultCode
    }

    /**
     * Handed to mAppUpdater so it can tell the first resume from later ones; it flips to true
     * right after the first check.
     */
    private var isFirstOnResumeCalled = false

    /**
     * Keeps the push onboarding screen to at most one launch per activity instance, however many
     * times onResume finds notifications disabled.
     */
    private var pushOnBoardingShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Handle back button
        onBackPressedDispatcher.addCallback(this) {
            if (!navigator.pop()) finish()
        }

        super.onCreate(savedInstanceState)
        // Init layout
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Estimate used until a real keyboard height is measured: 1.1 times what
        // getHalfScreenHeight returns, so a value of 1000 becomes 1100.
        _lastKeyboardHeight = (ActivityUtils.getHalfScreenHeight(this) * 1.1f).toInt()

        // Add keyboard observer
        keyboardHeightProvider = KeyboardHeightProvider(this)

        val fragmentContainer = findViewById<View>(R.id.fragmentContainer)
        // From API 35 the insets are applied to the views directly, and the IME inset callback
        // drives the same onKeyboardHeightChanged and onKeyBoardOpened paths that
        // KeyboardHeightProvider drives on older releases. The provider is started only on the
        // older branch, and only after the container has been laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsUtils.applyNavigationBarInsets(mBinding.root)
            WindowInsetsUtils.applySystemBarInsets(fragmentContainer, false, false, true, true)
            WindowInsetsUtils.applyKeyboardInsets(fragmentContainer) { isOpen, keyboardHeight ->
                onKeyboardHeightChanged(keyboardHeight, resources.configuration.orientation)
                onKeyBoardOpened(isOpen)
            }
        } else {
            fragmentContainer.post {
                keyboardHeightProvider.start()
            }
        }
        val hasSavedState = savedInstanceState != null
        val viewModelFactory = viewModelFactory
        // Scoped to the activity, so currentSection survives configuration changes; the
        // saved-state branch below relies on that.
        viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)

        alertView = findViewById(R.id.topLevelAlert)
        alertView.findViewById<View>(R.id.crossButton).setDebouncedOnClickListener {
            alertView.visibility = View.GONE
        }

        navigationBar = findViewById<View>(R.id.navigationBar) as NavigationBar
        // Bar taps record the section, mark the purchases hint as seen, navigate, and dismiss the
        // hint unless home was tapped.
        navigationBar.setOnSectionClickListener(object : NavigationBar.OnSectionClickListener {
            override fun onSectionClick(section: NavigationBar.Section, clickNature: NavigationBar.ClickNature) {
                viewModel.currentSection = section
                savePurchasesHintPreference()
                processOnSectionClick(section, clickNature)
                if (section != NavigationBar.Section.HOME) {
                    closeHint()
                }
            }
        })

        // Runs whenever the navigator switches stacks, including navigator.show and the manual
        // invoke in showSection. It keeps the view model's section and the bar's highlight in step
        // with the stack actually shown.
        navigator.stackSelectedListener = { index ->
            val section = NavigationBar.Section.values().first { it.index == index }
            viewModel.currentSection = section
            navigationBar.syncSelectedSectionUi(section)
        }
        // Lets the fragment currently shown shape the transaction that brings in the next
        // fragment, for example for shared transitions, when it implements
        // Navigator.TransactionModifier.
        navigator.transactionModifier = { incomingFragment ->
            val current = navigator.current
            if (current is Navigator.TransactionModifier) {
                current.augmentTransaction(this, incomingFragment)
            }
        }

        // With saved state and a remembered section, only the bar's highlight is redrawn.
        // Otherwise a real section switch is requested, falling back to HOME when no section is
        // remembered.
        if (hasSavedState && viewModel.currentSection != null) {
            navigationBar.syncSelectedSectionUi(viewModel.currentSection ?: NavigationBar.Section.HOME)
        } else {
            navigationBar.requestSectionSwitch(viewModel.currentSection ?: NavigationBar.Section.HOME)
        }
        initialSectionSelected = true

        // Handle dynamic links
        checkDynamicLink(intent)
        // Each check consumes its own extras; the order matters only in that they all read the
        // same intent.
        checkProductDependentIntentData(intent)
        checkOrderDependentIntentData(intent)
        checkAlertData(intent)
        checkAccountNotificationsDependentData(intent)
        checkLoginOnWeb(intent)

        // Cached user data and level load first. The server fetches below then run regardless of
        // the cache, with startFlag marking that they are in flight.
        registerPushToken()
        loadPersonalInfo()
        loadUserLevel()

        startFlag = true
        getUserDataFromUrl()
        getUserLevelFromUrl()
        checkEngineerOptions()
        checkMigrate()

        sendUserStat()

        // Shows the no-internet alert while offline and hides it as soon as the monitor reports a
        // connection again.
        InternetMonitor.observe(this, Observer { isInternetOn ->
            if (!isInternetOn!!) {
                displayTopLevelError(R.string.no_internet_top_alert, R.drawable.ic_world_connection)
            } else {
                hideTopLevelError()
            }
        })

        // Posted so the hint check runs after the first layout pass; the view model decides
        // whether the hint must close.
        mBinding.root.postDelayed({
            viewModel.checkHint {
                closeHint()
            }
        }, 250)

        // Without a user guid the main screen cannot work. After 250 ms login starts as a new task
        // carrying the same deep-link data, and finishAffinity closes every activity of this task.
        if (!viewModel.hasUserGuid()) {
            Handler(Looper.getMainLooper()).postDelayed({
                val intent = Intent(this, LoginActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    data = getIntent().data
                }
                startActivity(intent)
                finishAffinity()
            }, 250)
        }
    }

    /**
     * Synchronous despite the callback shape: the callback runs before this method returns.
     */
    private fun checkPushPermissions(callback: (Boolean) -> Unit) {
        val notificationManager = NotificationManagerCompat.from(this)
        val areNotificationsEnabled = areNotificationsEnabled(notificationManager)
        callback(areNotificationsEnabled)
    }

    /**
     * Returns false when notifications are off for the app as a whole. On API 26 and up it also
     * returns false if even one channel has importance NONE, so three channels with one of them
     * blocked give false.
     */
    private fun areNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean {
        if (!notificationManager.areNotificationsEnabled()) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any blocked channel counts as disabled notifications
            val channels = notificationManager.notificationChannels
            val channelEnabled = channels.none { it.importance == NotificationManager.IMPORTANCE_NONE }
            return channelEnabled
        }
        return true
    }

    fun showPushOnBoarding() {
        startActivity(Intent(this, PushOnBoardingActivity::class.java))
    }

    /**
     * Refetches user data and level from the server only while the server-sourced identification
     * has not happened yet.
     */
    private fun checkUserData() {
        if (!userDataRetrievedFromMv) {
            getUserDataFromUrl()
            getUserLevelFromUrl()
        }
    }

    /**
     * An intent with show_payment true is skipped, and its extras are left in place. Otherwise
     * msg_text, with an optional msg_title, is shown as a message, and both extras are removed so
     * a repeat check shows nothing.
     */
    private fun checkAlertData(intent: Intent) {
        Log.d(logTag, "checkAlertData")

        val showPaymentDialogExtra = intent.extras?.getBoolean("show_payment", false)
        if (showPaymentDialogExtra == true) {
            Log.d(logTag, "checkAlertData -> this is payment push. No need to show alert")
            return
        }

        val msgTitle = intent.extras?.getString("msg_title")
        val msgText = intent.extras?.getString("msg_text")

        Log.d(logTag, "Push[msgTitle: $msgTitle; msgText: $msgText]")

        msgText?.let {
            showMessage(this, it, msgTitle)
            intent.removeExtra("msg_title")
            intent.removeExtra("msg_text")
        }
    }

    /**
     * Reports the opened notification id to the server, then drops the extra so a repeated check
     * does not report it twice.
     */
    private fun checkAccountNotificationsDependentData(intent: Intent) {
        Log.d(logTag, "checkAccountNotificationsDependentData")

        val notificationId = intent.extras?.getString("notificationId")
        Log.d(logTag, "Push[notificationId: $notificationId]")
        //Check if intent contains push data
        notificationId?.let {
            //Notify server
            viewModel.notifyServiceNotificationOpened(notificationId).observe(this, Observer {
            })
            //Remove data, to avoid multiple processing
            intent.removeExtra("notificationId")
        }
    }

    /**
     * When the intent data's host is one of the listed shop hosts, the account section opens after
     * 250 ms. It runs the same steps as a DEFAULT tap on the account in the bar. A URI without a
     * host never matches.
     */
    private fun checkLoginOnWeb(intent: Intent) {
        val deepLinkData: Uri? = intent.data
        if (deepLinkData != null){

            Handler(Looper.getMainLooper()).postDelayed({
                val deepLink = Uri.parse(deepLinkData.toString())
                val hostSet = setOf(
                    "dev.shop.example",
                    "shop.example",
                    "new.shop.example",
                    "stage.shop.example"
                )
                if (hostSet.contains(deepLink.host)) {
                    viewModel.currentSection = NavigationBar.Section.ACCOUNT
                    savePurchasesHintPreference()
                    processOnSectionClick(NavigationBar.Section.ACCOUNT, NavigationBar.ClickNature.DEFAULT)
                    closeHint()
                }
            }, 250)
        }
    }

    /**
     * Checks data which should result on showing product
     * @param intent with data which can lead to show the product
     */
    private fun checkProductDependentIntentData(intent: Intent) {
        // The flag and the product are read separately; a flagged intent without a product still
        // has both extras consumed, and nothing opens.
        Log.d(logTag, "checkProductDependentIntentData")

        val isProductNeedToShow = intent.extras?.getBoolean(FORCE_SHOW_PRODUCT, false) ?: false
        var product: Product? = null

        // From API 33 the typed getSerializable is used. Older releases use the untyped call and
        // keep the value only if it is a Product.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            product = intent.extras?.getSerializable(PRODUCT_OBJECT, Product::class.java)
        } else { // For Android API < 33
            val productObjectEx = intent.extras?.getSerializable(PRODUCT_OBJECT)
            if (productObjectEx is Product) {
                product = productObjectEx
            }
        }

        if (isProductNeedToShow) {
            val productToShow = product
            // The product is captured before the extras are removed, so the navigation that runs
            // 250 ms later does not depend on the intent anymore.
            Handler(Looper.getMainLooper()).postDelayed({
                productToShow?.let { product ->
                    NavigationUtils.navigateToFragment(
                        navigator as Navigator,
                        ProductDetailsFragment.newInstance(product)
                    )
                }
            }, 250)

            intent.removeExtra(FORCE_SHOW_PRODUCT)
            intent.removeExtra(PRODUCT_OBJECT)
        }
    }

    private fun checkOrderDependentIntentData(intent: Intent) {
        Log.d(logTag, "checkOrderDependentIntentData")

        intent.extras?.let { extras ->
            if (extras.getBoolean(FORCE_SHOW_ORDER, false)) {
                // A missing order number becomes an empty string and a missing show_payment
                // becomes false before forceShowOrder is called. All three extras are then
                // removed.
                val orderNumber = intent.extras?.getString("order_number") ?: ""
                val showPaymentDialog = intent.extras?.getBoolean("show_payment") ?: false

                forceShowOrder(orderNumber, showPaymentDialog)

                intent.removeExtra(FORCE_SHOW_ORDER)
                intent.removeExtra("order_number")
                intent.removeExtra("show_payment")
            }
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so later readers of intent.data, such as the login
        // redirects, see the new link. The same checks as in onCreate then run, without reloading
        // user data.
        this.intent = intent
        checkDynamicLink(intent)

        checkOrderDependentIntentData(intent)
        checkProductDependentIntentData(intent)
        checkAlertData(intent)
        checkAccountNotificationsDependentData(intent)

        checkLoginOnWeb(intent)
    }

    override fun onResume() {
        super.onResume()

        // isFirstOnResumeCalled is false only for the very first resume, letting the updater treat
        // that check differently from later ones.
        mAppUpdater.check(this, updateFlowResultLauncher, isFirstOnResumeCalled)
        isFirstOnResumeCalled = true

        // Attached on resume and detached on pause, so keyboard callbacks reach this activity only
        // while it is in the foreground.
        keyboardHeightProvider.setKeyboardHeightObserver(this)

        // Later resumes reload cached user data and level. The first resume after onCreate skips
        // this while that fetch is still running.
        if (!startFlag) {
            loadPersonalInfo()
            loadUserLevel()
        }

        // A null count is shown as 0, which also hides the badge.
        viewModel.cartItemsCount.observe(this, Observer { count ->
            onGetCartItemsCountSuccess(count ?: 0)
        })
        viewModel.accountNotificationsCount.observe(this, Observer { count ->
            onGetNotificationsCountSuccess(count ?: 0)
        })

        // Checked 500 ms after resume. If notifications are off for the app or any channel, the
        // onboarding screen opens once per activity instance.
        Handler(Looper.getMainLooper()).postDelayed({
            checkPushPermissions { isEnabled ->
                if (!isEnabled && !pushOnBoardingShown) {
                    pushOnBoardingShown = true
                    showPushOnBoarding()
                }
            }
        }, 500)
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider.setKeyboardHeightObserver(null)
    }

    /**
     * Every stop enqueues a new one-time analytics work request with the same tag.
     */
    override fun onStop() {
        super.onStop()
        val workRequest: WorkRequest = OneTimeWorkRequestBuilder<AnalyticsWork>()
            .addTag("ANALYTICS_WORKER_TAG")
            .build()

        WorkManager.getInstance(this).enqueue(workRequest)
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider.close()
    }

    /**
     * Below API 30 the provider's height is trusted. From API 30 the IME bottom inset of the root
     * window is read instead and the passed height is ignored. Zero readings, meaning the keyboard
     * is closed, never overwrite, so the last open height is kept.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (height > 0) {
                _lastKeyboardHeight = height
            }
        } else {
            val sdkKeyboardHeight = mBinding.root.rootWindowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            if (sdkKeyboardHeight > 0) {
                _lastKeyboardHeight = sdkKeyboardHeight
            }
        }
    }

    /**
     * Forwards the keyboard state to the active stack's top fragment when it implements
     * GlobalFragmentContext.
     */
    override fun onKeyBoardOpened(isOpen: Boolean) {
        super.onKeyBoardOpened(isOpen)
        val fragment = navigator.activeNavigator.current
        if (fragment is GlobalFragmentContext) {
            (fragment as GlobalFragmentContext).onKeyBoardOpened(isOpen)
        }
    }

    /**
     * Runs once per activity instance. With no stored language, the user gets "uk" when the last
     * known language contains "ru" or "uk" and "en" otherwise; the choice is saved to the profile
     * and the language dialog opens. A stored language that differs from the current one switches
     * the app to it. Any other value is only logged.
     */
    private fun checkLanguage(user: UserData) {
        if (languageChecked) {
            return
        }
        languageChecked = true
        val userLanguage = user.userLocalization
        if (userLanguage.isNullOrEmpty()) {
            // For example, a last known language of "ru" stores "uk", and "de" stores "en".
            user.userLocalization = if (I18n.lastKnownLanguage.contains("ru")||I18n.lastKnownLanguage.contains("uk")) "uk" else "en"
            viewModel.updatePersonalData(user)

            //Show languages dialog
            showLanguagesDialog()
        } else {
            Log.d(logTag, "userLanguage: $userLanguage lastKnownLanguage: ${I18n.lastKnownLocale}")
            if (userLanguage != I18n.lastKnownLanguage) {
                when (userLanguage) {
                    "uk" -> {
                        Log.d(logTag, "switching lang: LANG_UK")
                        switchLanguage("uk")
                    }

                    "en"   -> {
                        Log.d(logTag, "switching lang: LANG_EN")
                        switchLanguage("en")
                    }

                    else       -> Log.e(logTag, "Error! user language is not match any of predefined languages: $userLanguage")
                }
            }
        }
    }

    private fun showLanguagesDialog() {
        BottomDialogLanguage.newInstance().show(supportFragmentManager, "LNG_DLG")
    }

    /**
     * Unknown codes throw. checkLanguage only ever passes "uk" or "en".
     */
    private fun switchLanguage(lang: String) {
        val locale = when (lang) {
            "uk" -> I18n.LOCALE_UK
            "en"   -> I18n.LOCALE_EN
            else       -> throw IllegalArgumentException("Incorrect lang passed: $lang")
        }

        // The language is saved and its cached data dropped before the locale changes. recreate()
        // comes last, so the new instance starts with both the new locale and an empty language
        // cache.
        viewModel.saveLanguage(locale.language)
        viewModel.clearLanguageRelatedCache()

        Logger.log("[_lang]", "switchLanguage $locale")
        changeLocale(locale)

        recreate()
    }

    /**
     * Cached user data counts only if it is created and has a client code. Otherwise the server is
     * asked for user data and level. Cache errors are ignored.
     */
    private fun loadPersonalInfo() {

        viewModel
                .getPersonalInfoFromCache()
                .observe(this,
                        ResourceObserver(
                                { t: UserData? ->
                                    if (t!!.created && t.clientCode != null) {
                                        onGetPersonalInfoSuccess(t, true)
                                    } else {
                                        getUserDataFromUrl()
                                        getUserLevelFromUrl()
                                    }
                                },
                                { _: Throwable? -> }))
    }

    /**
     * Only preloads the level's background image at size 800 so it is ready later. Errors are
     * reported and nothing else happens.
     */
    private fun loadUserLevel() {
        viewModel
            .getUserLevelFromCache()
            .observe(this,
                ResourceObserver(
                    {t: UserLevelV2? ->
                        mReporter.appAction("loadUserLevel -> SUCCESS", logTag)
                        val backgroundImageUrl = t?.level?.backgroundImageUrl ?: "null"
                        Glider.preloadSized(listOf(backgroundImageUrl), 800, this)
                    },
                    { t: Throwable? ->
                        mReporter.appAction("loadUserLevel -> ERROR", logTag)
                    }))
    }

    /**
     * Returns the bottom navigation bar
     */
    fun getNavigationViewFromActivity(): NavigationBar {
        return navigationBar
    }

    /**
     * A server success is passed on as non-cached, which can start the Marketing Cloud
     * identification, and clears startFlag. NeedToLogOutException signs out and opens login with
     * the current deep link, leaving startFlag untouched; other errors just clear startFlag.
     */
    private fun getUserDataFromUrl() {
        Logger.log("MainActivity  getUserDataFromUrl()")
        viewModel.getPersonalInfoFromServer().observe(this, ResourceObserver(
            Consumer { t: UserData? ->
                onGetPersonalInfoSuccess(t!!, false)
                startFlag = false
            },
            Consumer { t: Throwable ->

                if (t is NeedToLogOutException) {
                    viewModel.signOut()
                    LoginActivity.start(this, intent.data)
                } else {
                    startFlag = false
                }
            },
            { })
        )
    }

    /**
     * Same as loadUserLevel, but with fresh server data.
     */
    private fun getUserLevelFromUrl() {
        Logger.log("MainActivity  getUserLevelFromUrl()")
        viewModel.getUserLevelFromServer().observe(this, ResourceObserver(
            Consumer { t: UserLevelV2? ->
                mReporter.appAction("getUserLevelFromUrl -> SUCCESS", logTag)
                val backgroundImageUrl = t?.level?.backgroundImageUrl ?: "null"
                Glider.preloadSized(listOf(backgroundImageUrl), 800, this)
            },
            Consumer { t: Throwable? ->
                mReporter.appAction("getUserLevelFromUrl -> ERROR", logTag)
            },
            { }
        )
        )
    }

    /**
     * [doOnNext] will be executed as soon as a section navigation occurs immediately after NavigationBar settles down.
     * */
    fun navigateFromExternalToSection(section: NavigationBar.Section, doOnNext: (() -> Unit)? = null) {
        // Navigate to section
        navigationBar.requestSectionSwitch(section, doOnNext)
    }

    /**
     * Waits for personal info, then switches to the account section; the closure runs after the
     * bar settles there.
     */
    fun navigateToLanguageScreen() {
        postAccountRelatedAction {
            navigateFromExternalToSection(NavigationBar.Section.ACCOUNT, MainActivityNavigateToLanguageScreenClosure1x1(this))
        }
    }

    /**
     * Runs the action now when personal info is known. Otherwise it is kept for
     * onGetPersonalInfoSuccess. Only one action is kept, so a second call before the data arrives
     * replaces the first.
     */
    private fun postAccountRelatedAction(action: () -> Unit) {
        if (personalInfo != null) action()
        else {
            accountRelatedRunnable = action
        }
    }

    /**
     * Any section change after the initial selection marks the purchases hint as already shown.
     */
    private fun savePurchasesHintPreference() {
        // Prevent saving purchases hint preference when initial selection from anywhere other than bottom nav happens.
        if (!initialSectionSelected) return

        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("PURCHASES_HINT_SHOWN", true)
                .apply()
    }

    /**
     * A DEFAULT tap goes through showSection. Any other click nature means the section was tapped
     * again. If the stack's top fragment is the section's root class, that fragment scrolls to the
     * top; otherwise the active stack is cleared back to its root. So in the catalog with a
     * product open, one repeat tap returns to the catalog root and the next tap scrolls it up.
     */
    private fun processOnSectionClick(section: NavigationBar.Section, nature: NavigationBar.ClickNature) {

        if (nature == NavigationBar.ClickNature.DEFAULT) {
            // Show section with default transition
            showSection(section)
        } else {
            val current = navigator.current
            if (current != null && current.javaClass == getSectionMappedFragmentClass(section)) {
                // Scroll to top when same section is reselected
                scrollBaseFragmentToTop(section)
            } else {
                // Reset the active stack to its root
                navigator.activeNavigator.clear()
            }
        }
    }

    /**
     * Must list the same classes as the navigator's root factory, or repeat taps will clear stacks
     * instead of scrolling them.
     */
    private fun getSectionMappedFragmentClass(section: NavigationBar.Section): Class<out BaseFragment> {
        return when (section) {
            NavigationBar.Section.HOME -> HomeFragment::class.java
            NavigationBar.Section.CATALOG -> CatalogFragment::class.java
            NavigationBar.Section.CART -> CartFragment::class.java
            NavigationBar.Section.ACCOUNT -> AccountFragment::class.java
        }
    }

    /**
     * Each cast is guarded, so a top fragment of another type is left alone.
     */
    private fun scrollBaseFragmentToTop(section: NavigationBar.Section) {
        when (section) {
            NavigationBar.Section.HOME -> {
                (navigator.current as? HomeFragment)?.scrollCurrentFragmentToTop()
            }
            NavigationBar.Section.CATALOG -> {
                (navigator.current as? CatalogFragment)?.scrollToTop()
            }
            NavigationBar.Section.CART -> {
                (navigator.current as? CartFragment)?.scrollToTop()
            }
            NavigationBar.Section.ACCOUNT -> {
                (navigator.current as? AccountFragment)?.scrollToTop()
            }
        }
    }

    // Show selected fragment. Show NotCreatedYetException if user not confirms purchase
    private fun showSection(section: NavigationBar.Section) {

        // Home and account need a created profile. While it is missing, a server refresh starts;
        // home still opens below, but the account tab is refused.
        if (section == NavigationBar.Section.ACCOUNT || section == NavigationBar.Section.HOME) {
            if (personalInfo == null || !personalInfo!!.created) {
                // The tab index at the moment of the refusal, compared on success with wherever
                // the user is by then.
                val shown = navigator.activeIndex
                // On success the personal content is rebuilt and user data, level and personal
                // offers are refreshed. A logout error signs out; any other error moves the user
                // to home.
                viewModel.updatePersonalInfoFromUrl().observe(this, ResourceObserver(
                        Consumer { t ->
                            onGetPersonalInfoSuccess(t!!, false)
                            viewModel.clearPersonalMainContent()
                            checkUserData()
                            getUserLevelFromUrl()
                            viewModel.personalOffers()
                            // A refused account tap's answer takes home only a user still on the tab the tap was refused on
                            if (section == NavigationBar.Section.ACCOUNT && viewModel.currentSection?.index == shown) navigator.show(NavigationBar.Section.HOME.index)
                        },
                        Consumer { t ->
                            if (t is NeedToLogOutException) {
                                viewModel.signOut()
                                LoginActivity.start(this, getIntent().data)
                            } else {
                                navigator.show(NavigationBar.Section.HOME.index)
                            }
                        },
                        { })
                )
                // The account tab opens only on a later tap, once personalInfo is created.
                if (section == NavigationBar.Section.ACCOUNT) {
                    showNotCreatedYetException()
                    // The shown tab stays: the bar goes back to it, so that the next tap on the account is not taken as a repeat
                    navigator.stackSelectedListener?.invoke(navigator.activeIndex)
                    return
                }
            }
        }

        // Reached when the section needs no profile, or the profile is already created.
        navigator.show(section.index)
    }

    /**
     * Gets the current FCM token and uploads it through the view model. Failures to get the token
     * are logged and nothing is uploaded; the upload result, success or not, goes to the reporter
     * together with the user guid.
     */
    private fun registerPushToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                // Check whether token is obtained or not
                if (!task.isSuccessful) {
                    Log.w(logTag, "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }

                // Get FCM registration token
                val token = task.result
                // task.result is force-unwrapped here, after the success check above.
                viewModel.registerPushToken(token!!).observe(
                    this,
                        ResourceObserver(
                            { uploaded ->
                                val s = "Push token registration: " + (if (uploaded?.success == true) "SUCCESS" else "FAIL")
                                Log.d(logTag, s)
                                mReporter.appAction(getString(R.string.auth_fcm_token_send, s, viewModel.getUserGuid()), logTag)
                            },
                            {
                                val message =
                                    getString(R.string.auth_fcm_token_send_err, viewModel.getUserGuid())
                                Log.d(logTag, message, it)
                                mReporter.appAction(message, logTag)
                            },
                            {
                                // Do nothing
                            }
                        )
                )
            }
    }

    /**
     * Splits the stored and built-in versions on "." into up to four numbers. A missing or
     * non-numeric component becomes 0. Migration runs when any stored component is below the
     * matching built-in one. On first launch the stored value is empty, so every old component is
     * 0 and migration runs.
     */
    private fun checkMigrate() {
        val SHARED_PREFERENCES_APP_VERSION_KEY = "LAST_MIGRATE_APP_VERSION"
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        var oldMajor = 0
        var oldMinor = 0
        var oldPatchLevel = 0
        var oldBuildNumber = 0
        var newMajor = 0
        var newMinor = 0
        var newPatchLevel = 0
        var newBuildNumber = 0
        prefs.getString(SHARED_PREFERENCES_APP_VERSION_KEY, "")?.split(".")?.forEachIndexed { index, s ->
            if (index == 0)
                oldMajor = s.toIntOrNull() ?: 0
            if (index == 1)
                oldMinor = s.toIntOrNull() ?: 0
            if (index == 2)
                oldPatchLevel = s.toIntOrNull() ?: 0
            if (index == 3)
                oldBuildNumber = s.toIntOrNull() ?: 0
        }
        "5.6.3.14".split(".").forEachIndexed { index, s ->
            if (index == 0)
                newMajor = s.toIntOrNull() ?: 0
            if (index == 1)
                newMinor = s.toIntOrNull() ?: 0
            if (index == 2)
                newPatchLevel = s.toIntOrNull() ?: 0
            if (index == 3)
                newBuildNumber = s.toIntOrNull() ?: 0
        }

        if (oldMajor < newMajor ||
            oldMinor < newMinor ||
            oldPatchLevel < newPatchLevel ||
            oldBuildNumber < newBuildNumber) {
            // The new version is stored only inside the callback. Until the view model invokes it,
            // the check repeats on every launch.
            viewModel.migrateVersion(prefs.getString(SHARED_PREFERENCES_APP_VERSION_KEY, "")?: "") {
                prefs.edit().putString(SHARED_PREFERENCES_APP_VERSION_KEY, "5.6.3.14").apply()
            }
        }
    }

    /**
     * Sends the app version and an "Android <release> <device>" string with the user statistics.
     */
    private fun sendUserStat() {
        // Avoids repeating the maker: maker "X" with model "X1" gives "X X1", while model "X X1"
        // stays "X X1".
        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.startsWith(manufacturer)) {
                model
            } else {
                "$manufacturer $model"
            }
        }
        val androidVersion = Build.VERSION.RELEASE // Get the Android version
        val deviceName = getDeviceName() // Get the device name
        viewModel.sendUserStat(UserStatRequest("5.6.3.14", "Android $androidVersion $deviceName"))
    }

    /**
     * Debug hooks driven by boolean extras: cp_fcm_token copies the FCM token to the clipboard;
     * cp_user_token copies the user token, or opens a dialog when no token can be had.
     */
    private fun checkEngineerOptions() {
        intent?.extras?.let { extras ->
            if (extras.getBoolean("cp_fcm_token")) {
                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("FCM token", it)
                    clipboardManager.setPrimaryClip(clipData)
                    Toast.makeText(this, "FCM token copied to clipboard", Toast.LENGTH_SHORT).show()
                }
            }
        }

        intent?.extras?.let { extras ->
            if (extras.getBoolean("cp_user_token")) {
                viewModel.getCognitoToken()?.observe(this, ResourceObserver(
                    Consumer { t ->
                        Log.d("MainActivity", "Token received")
                        if (t != null) {
                            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clipData = ClipData.newPlainText("FCM token", t)
                            clipboardManager.setPrimaryClip(clipData)
                            Toast.makeText(this, "User token copied to clipboard", Toast.LENGTH_SHORT).show()
                        } else {
                            AlertDialog.Builder(this)
                                .setTitle("Error occurred")
                                .setMessage("Can not get token. Possible reason: user not authorized")
                                .setNegativeButton("Close", null).create().show()
                        }
                    },
                    Consumer { t ->
                        Log.d("MainActivity", "Exception occurred", t)
                        AlertDialog.Builder(this)
                            .setTitle("Exception occurred")
                            .setMessage("Error occurred: " + t::class.java.simpleName + " \nPossible reason: user not authorized")
                            .setNegativeButton("Close", null).create().show()
                    },
                    {
                        //Do nothing
                    }
                ))
            }
        }
    }

    /**
     * Deferred until personal info is known. The account section then opens and the closure shows
     * the given order, with the payment dialog when requested.
     */
    private fun forceShowOrder(orderNumber: String, showPayment: Boolean = false) {
        postAccountRelatedAction {
            navigateFromExternalToSection(NavigationBar.Section.ACCOUNT, MainActivityForceShowOrderClosure1x1(orderNumber, showPayment, this))
        }
    }

    /**
     * Re-posts to the main looper, because the link handling below touches views and fragments.
     */
    override fun handleAppsFlyerDeepLink(link: Uri) {
        Handler(Looper.getMainLooper()).post {
            this.handleDeepLink(link)
        }
    }

    /**
     * Routes by the link's last path segment. The cached push match runs first, even for users
     * without a guid; those users are sent to login together with the activity's intent data.
     */
    override fun handleDeepLink(link: Uri) {
        val lastPathSegment = link.lastPathSegment
        checkDeepLinkRelatedPushCacheData(link.toString())

        if (viewModel.hasUserGuid()) {
            when (lastPathSegment) {
                "product" -> {
                    //Get data from deep link
                    val productId = link.getQueryParameter("productId")
                    val priceCategory = link.getQueryParameter("priceCategory")
                    val sku = link.getQueryParameter("sku")

                    NavigationUtils.navigateToFragment(
                        navigator as Navigator,
                        ProductDetailsFragment.newInstance(
                            Product().apply {
                                // Empty query values become null, so the product screen sees one
                                // kind of missing value.
                                id = if (productId.isNullOrEmpty()) null else productId
                                this.sku = if (sku.isNullOrEmpty()) null else sku
                                this.priceCategory = if (priceCategory.isNullOrEmpty()) null else priceCategory
                            }
                        )
                    )
                }

                "personal-offers" -> {
                    showPersonalOffers()
                }

                "main" -> {
                    navigateFromExternalToSection(NavigationBar.Section.HOME)
                }

                "cart" -> {
                    navigateFromExternalToSection(NavigationBar.Section.CART)
                }

                "offer" -> {
                    val offerId = link.getQueryParameter("offerId")
                    val offerType = link.getQueryParameter("offerType")
                    // An offer needs both id and type; if either is empty, an error is shown and
                    // the link is sent as a bug report. The type is only checked and never used
                    // further.
                    if (TextUtils.isEmpty(offerId) || TextUtils.isEmpty(offerType)) {
                        showMessage(
                                this,
                                this.resources.getString(R.string.error_offer_not_exist))
                        viewModel.sendBugReport(link.toString())
                    } else {
                        showOfferById(offerId!!)
                    }
                }

                "catalog-offer" -> {
                    val offerId = link.getQueryParameter("offerId")
                    if (TextUtils.isEmpty(offerId)) {
                        showMessage(
                                this,
                                this.resources.getString(R.string.error_offer_not_exist))
                        viewModel.sendBugReport(link.toString())
                    } else {
                        showCatalogOfferById(offerId!!)
                    }
                }

                "catalog" -> {
                    // With an id, the catalog section opens first and the product list for that
                    // catalog opens after the bar settles. Without an id, only the catalog section
                    // opens.
                    val catalogId = link.getQueryParameter("id")
                    catalogId?.let {
                        navigationBar.requestSectionSwitch(NavigationBar.Section.CATALOG) {
                            // Check if a catalog type is --Block(Subcatalog) or List(Products)--
                            checkCatalogType(catalogId) { _, catalog ->
                                NavigationUtils.navigateToFragment(
                                    navigator as Navigator,
                                    CatalogProductsFragmentV5.newInstance(catalog.id, catalog.title)
                                )
                            }
                        }
                    } ?: navigateFromExternalToSection(NavigationBar.Section.CATALOG)
                }

                "userWishList" -> {
                    val id = link.getQueryParameter("id")

                    // Opened 250 ms later over whichever BaseFragment is on top by then. A missing
                    // id is passed as "err", both as the list id and in the dialog tag.
                    Handler(Looper.getMainLooper()).postDelayed({
                        (navigator.current as? BaseFragment)?.let {
                            SharedWishListDialog.newInstance(id ?: "err").show(it.childFragmentManager, "SharedWishListDialog_${id ?: "err"}")
                        }
                    }, 250)
                }

                "levelInfo" -> {
                    val level = link.getQueryParameter("level")
                    level?.let {
                        // The progress overlay covers the asynchronous check. The account section
                        // opens only if the view model allows this level; otherwise an error is
                        // shown through baseHandleError.
                        mBinding.progressOverlay.visibility = View.VISIBLE
                        viewModel.checkIfPossibleToShowLevel(it) { possibleToShowLevel ->
                            mBinding.progressOverlay.visibility = View.GONE

                            if (possibleToShowLevel) {
                                navigationBar.requestSectionSwitch(NavigationBar.Section.ACCOUNT, MainActivityHandleDeepLinkClosure5x1x1(this, it))
                            } else {
                                baseHandleError(IllegalArgumentException("User is not able to see information about specified level"))
                            }
                        }
                    }
                }

                else -> Log.e(logTag, "Undefined deepLink")
            }

        } else {
            // Open login screen if there is no user guid
            LoginActivity.start(this, intent.data)
        }
    }

    /**
     * Success is handled by MainActivityCheckCatalogTypeClosure with the caller's callback. A
     * failure is wrapped in a RuntimeException and shown as an error.
     */
    private fun checkCatalogType(catalogId: String, checkCallback: (type: CatalogType, catalog: CatalogCategory) -> Unit) {
        viewModel.getCatalogForCheck(catalogId).observe(this, ResourceObserver(
            MainActivityCheckCatalogTypeClosure(checkCallback, this),
            Consumer {
                it?.let {
                    showError(this, RuntimeException("Can not check catalog type",it))
                }
            }
        ))
    }

    /**
     * Shows the text of the last cached Marketing Cloud push when its trigger URL contains this
     * link in URL-encoded form. A trigger URL whose query holds the encoded link matches; a raw
     * copy of the link does not. Nothing is shown without message text.
     */
    private fun checkDeepLinkRelatedPushCacheData(link: String?) {
        link ?: Log.e(logTag, "checkDeepLinkRelatedPushCacheData -> link parameter is null")
        Log.d(logTag, "checkDeepLinkRelatedPushCacheData -> link: $link")

        val mUrlEncoded = URLEncoder.encode(link, "UTF-8")
        Log.d(logTag, "checkDeepLinkRelatedPushCacheData -> cached mUrlEncoded: $mUrlEncoded")

        val data = PushMessageHandler.MarketingCloudPush.retrieveLastPushParams(this)

        // Handle deep link related push data
        data?.let {
            Log.d(logTag, "Deep link related data retrieved.")
            it.entries.forEach { entry ->
                Log.d(logTag, "DL_RELATED_ENTRY: [KEY=${entry.key}; VALUE=${entry.value}]")
            }

            val cachedMsgTitle = it["sf_mc_push_title"]
            val cachedMsgText = it["sf_mc_push_message"]
            val cachedMsgUrl = it["sf_mc_push_trigger_url"]

            // Check if url with which we got deep link and cached url match
            if (cachedMsgUrl != null && cachedMsgUrl.contains(mUrlEncoded)) {
                Log.d(logTag, "Deep link related with cached url")

                if (cachedMsgText.isNullOrEmpty()) {
                    Log.d(logTag, "Can not find message text in cached SF MC push data")
                }
                // Show pop-up if deep link is related with cached data
                else showMessage(this, cachedMsgText, cachedMsgTitle)

            } else {
                Log.d(logTag, "Deep link NOT related with cached url")
            }
        }
    }

    private fun showNotCreatedYetException() {
        showError(this, NotCreatedYetException())
    }

    /**
     * A missing title becomes an empty string before the product list opens.
     */
    private fun showCatalogOfferById(offerId: String) {
        viewModel.getInfoBlockTitle(offerId).observe(this, ResourceObserver(
                Consumer { onGetCatalogInfoBlockSuccess(offerId, it!!.title ?: "") },
                Consumer { onGetOfferError(it) },
                { }
        ))
    }

    private fun showOfferById(offerId: String) {
        viewModel.getOffer(offerId).observe(this, ResourceObserver(
                Consumer { onGetOfferSuccess(it!!) },
                Consumer { onGetOfferError(it) },
                { }
        ))
    }

    /**
     * Only SUCCESS and ERROR act; loading states are ignored.
     */
    private fun showPersonalOffers() {
        viewModel.personalOffers().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    NavigationUtils.navigateToFragment(
                        navigator as Navigator,
                        OffersFragment.newInstance(
                            it.data!!,
                            getString(R.string.personal_offer_title)
                        )
                    )
                }

                Status.ERROR -> showError(this, it.error)

                else -> {}
            }
        })
    }

    private fun onGetCatalogInfoBlockSuccess(id: String, title: String) {
        NavigationUtils.navigateToFragment(navigator as Navigator, CatalogProductsFragmentV5.newInstance(
                BlockType.CATALOG_INFO_BLOCK,
                title,
                id,
        ))
    }

    /**
     * Hides the progress overlay before opening the offer, the same as the error path does.
     */
    private fun onGetOfferSuccess(offer: Offer) {
        mBinding.progressOverlay.visibility = View.GONE
        NavigationUtils.navigateToFragment(navigator as Navigator, OfferDetailsFragment.newInstance(offer))
    }

    private fun onGetOfferError(error: Throwable) {
        mBinding.progressOverlay.visibility = View.GONE
        showError(this, error)
    }

    /**
     * Always stores the info and runs the follow-ups. The Marketing Cloud identification runs only
     * once, on the first server-sourced data.
     */
    private fun onGetPersonalInfoSuccess(info: UserData, cachedData: Boolean = true) {
        setUserIDFirebaseEvent(this, info.clientCode ?: "")
        personalInfo = info

        // Send MarketingCloud UserId and email right after user identification is completed.
        if (!cachedData && !userDataRetrievedFromMv) {
            userDataRetrievedFromMv = true
            SFMCSdk.requestSdk { sdk ->
                // Builds a substitute e-mail from a phone number
                fun getTelReg(phone: String?): String? {
                    if (phone == null) return null
                    if (FieldUtils.isPhoneValidFullCheck(phone)) {
                        if (!FieldUtils.containsOnlyDigits(FieldUtils.removePlusFromPhoneNumber(phone))) return null
                        return FieldUtils.getInternationalPhone(phone) + "@phone.example"
                    }
                    if (FieldUtils.containsOnlyDigits(phone)) {
                        val phonePlus = FieldUtils.addPlusToPhoneNumber(phone)
                        if (FieldUtils.isPhoneValidFullCheck(phonePlus)) {
                            return FieldUtils.getInternationalPhone(phonePlus) + "@phone.example"
                        }
                    }
                    return null
                }

                var email = info.email
                val phone = info.phone
                val identifier = info.clientCode

                // Identification happens only with a non-empty client code. A blank email falls
                // back to the address built from the phone, and no attribute is set when neither
                // gives a value.
                if(StringUtils.isNotEmpty(identifier)){
                    val profileId = identifier!!

                    sdk.identity.setProfileId(profileId)
                    if (email.isNullOrBlank()){
                        email = if (!phone.isNullOrBlank()) getTelReg(phone) else null
                    }

                    if (email != null) {
                        val sdkIdAttrs: MutableMap<String, String> = LinkedHashMap()
                        sdkIdAttrs["PushEmail"] = email
                        sdk.identity.setProfileAttributes(sdkIdAttrs)
                    }
                }

                sdk.mp { _ ->
                    Logger.log("SFMCSdk push module ready")
                }
            }
        }

        // Saving credentials, enabling auto-login and checking the language run on every update,
        // cached or not. Each of them guards its own repeats.
        personalInfo?.let {
            saveSecretToSmartLock(it)
            enableAutoLogin()
            checkLanguage(it)
        }

        // Runs after personalInfo is set, so the deferred action and any later
        // postAccountRelatedAction run with data present.
        accountRelatedRunnable?.invoke()
        accountRelatedRunnable = null
    }

    /**
     * Asks once per activity instance to store the login, with the phone preferred over the email,
     * together with the user guid as the secret and fastAuth as the password. It stops without a
     * guid, login or password.
     */
    private fun saveSecretToSmartLock(userData: UserData) {
        if (smartLockSavePasswordRequested) return

        if (!viewModel.hasUserGuid()) {
            Log.e("MainActivity", "Missing user guid")
            return
        }

        val phone = userData.phone
        val email = userData.email
        var login = email
        val name = userData.firstName + " " + userData.lastName
        if (null != phone) {
            login = phone
        }
        val secret = viewModel.getUserGuid()!!
        val pass = userData.fastAuth

        // The log masks the password when it is present.
        if (pass.isNullOrEmpty() || login.isNullOrEmpty()) {
            Log.e("MainActivity", "Missing login or secret. Login: $login secret: ${if (pass.isNullOrEmpty()) pass else "***"}")
            return
        }

        SmartLockHelper.getInstance(this).saveCredentialsToSmartLock(name, login, secret, pass, this)
        smartLockSavePasswordRequested = true
    }

    private fun enableAutoLogin() {
        SmartLockHelper.enableAutoLogin(this)
    }

    /**
     * The count is shown as text, and the badge is visible only for counts above zero.
     */
    private fun onGetCartItemsCountSuccess(count: Int) {
        navigationBar.updateBadge(NavigationBar.Section.CART, count.toString(), count > 0)
    }

    private fun onGetNotificationsCountSuccess(count: Int) {
        navigationBar.updateBadge(NavigationBar.Section.ACCOUNT, count.toString(), count > 0)
    }

    /**
     * Shows the hint with its triangle under the catalog button. The 10 dp triangle's left edge
     * goes to the button's x plus half its width minus 5 dp; a button at x 300 and 200 wide gives
     * 400 minus 5 dp. The triangle fades out, moves, and fades in. Any touch on the hint closes it
     * and is consumed.
     */
    fun showCatalogHint() {
        val button = mBinding.navigationBar.getSectionView(NavigationBar.Section.CATALOG)
        val x = button.x
        val xPos = x + button.width / 2 - 10.dpToPx() / 2
        mBinding.hint.wishListHintTriangle.animate().alpha(0f).withEndAction {
            mBinding.hint.wishListHintTriangle.animate().x(xPos).withEndAction {
                mBinding.hint.wishListHintTriangle.animate().alpha(1f).start()
            }.start()
        }.start()
        mBinding.hint.root.visibility = View.VISIBLE
        mBinding.hint.hintText.setText(getString(R.string.main_order_hint_text))
        mBinding.hint.hintView.setMarginStart(60.dpToPx())
        mBinding.hint.hintView.setMarginEnd(60.dpToPx())
        mBinding.hint.root.setOnTouchListener { _, _ ->
            closeHint()
            true
        }
    }

    /**
     * Always tells the view model, even when the hint is already hidden.
     */
    private fun closeHint() {
        if (mBinding.hint.root.visibility == View.VISIBLE) {
            mBinding.hint.root.visibility = View.GONE
        }
        viewModel.closeHint()
    }

    /**
     * A String message is shown as is. An Int is treated as a string resource id, and an unknown
     * id falls back to the general error text. Anything else shows the general error.
     */
    override fun displayTopLevelError(message: Any?, icon: Int) {
        val errorText = if (message is String) {
            message
        } else if (message is Int) {
            try {
                getString(message)
            } catch (e: Exception) {
                getString(R.string.error_general)
            }
        } else {
            getString(R.string.error_general)
        }
        alertView.visibility = View.VISIBLE;
        (alertView.findViewById<View>(R.id.message) as TextView).text = errorText
        (alertView.findViewById<View>(R.id.icon) as ImageView).setImageDrawable(ContextCompat.getDrawable(this, icon))
    }

    private fun hideTopLevelError() {
        alertView.visibility = View.GONE
    }

    fun hideNavigationBar() {
        mBinding.navigationBar.visibility = View.GONE
    }

    fun showNavigationBar() {
        mBinding.navigationBar.visibility = View.VISIBLE
    }

    /**
     * A GlobalFragmentContext fragment decides first; when its onBack returns true, the default
     * handling runs. That reaches the dispatcher callback registered in onCreate, which pops the
     * active stack or finishes.
     */
    override fun onBackPressed() {
        val fragment = navigator.activeNavigator.current
        if (fragment is GlobalFragmentContext) {
            if ((fragment as GlobalFragmentContext).onBack()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Forgets the bar's click history and empties every stack before recreating, so no
     * old-language fragments come back.
     */
    fun recreateAfterManualLanguageSwitch() {
        navigationBar.resetClicksHistory()
        navigator.clearAll()
        recreate()
    }

    companion object {
        var IS_DEBUG_LAUNCH_ENABLED: Boolean = false
        val IS_DEBUG_LAUNCH_USED = IS_DEBUG_LAUNCH_ENABLED

        /**
         * Intent extra keys read by the product and order checks above.
         */
        const val PRODUCT_OBJECT = "product_obj"
        const val FORCE_SHOW_ORDER = "force_show_order"
        const val FORCE_SHOW_PRODUCT = "force_show_product"

        /**
         * Other callers start the main screen and close their task at once. From login, the URI is
         * forwarded and a scene transition is used with no default animation, and login's task is
         * finished 500 ms later rather than at once.
         */
        fun start(activity: Activity, extras: Bundle? = null, uri: Uri? = null) {
            val intent = Intent(activity, MainActivity::class.java)
            extras?.let {
                intent.putExtras(it)
            }
            if (activity !is LoginActivity) {
                activity.startActivity(intent)
                activity.finishAffinity()
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.data = uri
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
                Handler(Looper.getMainLooper()).postDelayed({
                    activity.finishAffinity()
                }, 500)
            }
        }
    }
}
