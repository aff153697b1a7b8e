/*
 * Base activity that, in onCreate, registers itself for AppsFlyer deep-link callbacks, sends
 * onelink intents to AppsFlyer, sets up window chrome, injects dependencies, and installs a
 * process-wide crash handler once. attachBaseContext and applyOverrideConfiguration switch
 * resources and the JVM default locale to the saved language before the UI inflates. Links from
 * AppsFlyer, Firebase Dynamic Links and Marketing Cloud notifications all end in the open hooks
 * handleDeepLink and handleAppsFlyerDeepLink, which subclasses override. setContentView also sets
 * up keyboard insets, and baseHandleError turns a logout exception into a sign-out plus the login
 * screen.
 */
package ua.com.brisavel.app.ui.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.salesforce.marketingcloud.notifications.NotificationManager
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.AppsFlyerDeepLinkCallback
import ua.com.brisavel.app.interfaces.GlobalFragmentContext
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.repository.system.language.toLocale
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.WindowInsetsUtils
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.appUpdate.AppUpdater
import ua.com.brisavel.app.utils.common.Reporter
import java.util.Locale
import javax.inject.Inject

abstract class BaseActivity: AppCompatActivity(), GlobalFragmentContext, AppsFlyerDeepLinkCallback {

    private lateinit var viewModel: BaseActivityViewModel

    @Inject
    lateinit var mReporter: Reporter

    @Inject
    lateinit var mAppUpdater: AppUpdater

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var prefs: PreferenceSource

    val logTag = logTag()

    companion object {
        // It lives in the companion, so it is shared by every activity instance in the process.
        // Without it, each new activity would wrap the previous handler, and one crash would be
        // reported several times.
        private var customExceptionHandlerAttached = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set AppsFlyer deep link callback
        BrisaVelApp.brisaVelApp.getAppsflyerHelper().setDeepLinkCallback(this)

        // Process AppsFlyer deep linking if this is a link intent
        if (intent?.data != null &&
            intent.data?.host?.contains("brisavel.onelink.me") == true) {
            // The host test is a substring match. A new ACTION_VIEW intent carrying only the link
            // URI is what gets passed to AppsFlyer.
            val deepLinkIntent = Intent(Intent.ACTION_VIEW, intent?.data)
            AppsFlyerLib.getInstance().performOnDeepLinking(deepLinkIntent, applicationContext)
        }

        applyStatusBarSettings()
        hideNavigationBarForApi35Plus()

        // API 35 (VANILLA_ICE_CREAM) is the threshold used here, for navigation-bar hiding and for
        // keyboard insets alike.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsUtils.setupEdgeToEdge(this)
        }

        (application as BrisaVelApp).getComponent()!!.inject(this)

        // viewModelFactory is set by the inject call just above; creating the view model before
        // injection would throw on the uninitialized lateinit.
        viewModel = ViewModelProvider(
            this, viewModelFactory
        ).get(BaseActivityViewModel::class.java)
        // This is read before the replacement, so it is the handler that was in place before the
        // first BaseActivity was created.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        if (!customExceptionHandlerAttached) {
            // The view model is captured, not the activity, so the handler keeps no finished
            // activity.
            val reportViewModel = viewModel
            // Each uncaught exception is sent as a bug report and then given to the previous
            // handler; if there was none, the process exits with status 2.
            Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
                reportViewModel.sendBugReport(ActivityUtils.composeDataForBugReport(ex))
                // pass the original exception on to the previously set handler
                defaultHandler?.uncaughtException(thread, ex)
                    ?: System.exit(2)
            }
            customExceptionHandlerAttached = true
        }
    }


    /**
     * This path covers links delivered to an activity that already exists. The activity's own
     * intent property is not replaced here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handle AppsFlyer deep linking for new intents
        if (intent.data != null &&
            intent.data?.host?.contains("brisavel.onelink.me") == true) {
            val deepLinkIntent = Intent(Intent.ACTION_VIEW, intent.data)
            AppsFlyerLib.getInstance().performOnDeepLinking(deepLinkIntent, applicationContext)
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered again on each resume. It notifies this activity first, then
        // the current fragment if that fragment implements GlobalFragmentContext.
        KeyboardVisibilityEvent.setEventListener(this) {
            onKeyBoardOpened(it)
            val fragment = ActivityUtils.getFragmentInActivity(this)
            if (fragment is GlobalFragmentContext) {
                fragment.onKeyBoardOpened(it)
            }
        }
    }

    /**
     * There are three cases: a onelink host returns at once; an intent with data is resolved by
     * Firebase, with that data as the fallback URI; an intent without data is checked for a
     * Marketing Cloud notification, whose url is resolved instead.
     */
    protected fun checkDynamicLink(intent: Intent) {
        // Early return for AppsFlyer links - they're handled by AppsFlyer SDK
        if (intent.data?.host?.contains("brisavel.onelink.me") == true) {
            return
        }
        
        val firebaseDynamicLinks = FirebaseDynamicLinks.getInstance()
        if (intent.data != null) {
            val link = firebaseDynamicLinks.getDynamicLink(intent)
            handleDynamicLink(link, intent.data)
        } else {
            // Try to find dynamic links from notifications
            val message = NotificationManager.extractMessage(intent)
            if (message != null) {
                val uri = Uri.parse(message.url)
                val link = firebaseDynamicLinks.getDynamicLink(uri)
                handleDynamicLink(link, uri)
            }
        }
    }

    private fun handleDynamicLink(link: Task<PendingDynamicLinkData>, spareUri: Uri?){
        Logger.log("BaseActivity handleDynamicLink 1 ")
        // The listeners are bound to this activity, so they are dropped when it stops. A null
        // result means the URI was not a dynamic link, and then the raw URI is used only in
        // MainActivity.
        link.addOnSuccessListener(this) { pendingDynamicLinkData ->
            if (pendingDynamicLinkData != null) {
                val deepLink = pendingDynamicLinkData.link
                handleDeepLink(deepLink!!)
                Logger.log("BaseActivity handleDynamicLink 2 link is ${deepLink}")
            }else{
                if(this is MainActivity && spareUri!=null) {
                    handleDeepLink(spareUri)
                }
            }
        }
            .addOnFailureListener(this) { e -> Logger.log("onFailure $e") }
    }

    // AppsFlyerDeepLinkCallback implementation
    override fun onAppsFlyerDeepLinkReceived(deepLinkValue: String) {
        val uri = Uri.parse(deepLinkValue)
        handleAppsFlyerDeepLink(uri)
    }
    
    /**
     * This default only logs; subclasses override it to act on AppsFlyer links.
     */
    open fun handleAppsFlyerDeepLink(link: Uri){
        Logger.log("BaseActivity handleAppsFlyerDeepLink ")
        // Default implementation - subclasses can override to handle deep links
    }

    /**
     * This default only logs; Firebase and notification links end here.
     */
    open fun handleDeepLink(link: Uri){
        Logger.log("BaseActivity handleDeepLink ")
    }

    private fun applyStatusBarSettings() {
        val statusBarApplyFunction = retrieveStatusBarAutoSettingsForActivity()
        statusBarApplyFunction.invoke()
    }

    private fun hideNavigationBarForApi35Plus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.insetsController?.hide(WindowInsets.Type.navigationBars())
        }
    }

    /**
     * The base context is swapped for a configuration context in the saved language, so resources
     * resolve in that language from the start.
     */
    override fun attachBaseContext(newBase: Context) {
        Logger.log("[_lang]", "attachBaseContext")
        super.attachBaseContext(updateBaseContextLocale(newBase))
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // On API 25 and below, this applies the saved locale again as the JVM default before the
        // override configuration is applied.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            val context = this
            val locale = I18n.getSavedLangOrSystemDefault(context).toLocale()
            Logger.log("[_lang]", "applyOverrideConfiguration $locale")
            updateLocale(locale, context)
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    private fun updateBaseContextLocale(context: Context): Context {
        val language = I18n.getSavedLangOrSystemDefault(context) // context langCode
        val locale = language.toLocale() // our Locale
        Logger.log("[_lang]", "updateBaseContextLocale $locale")
        return updateLocale(locale, context)
    }

    /**
     * Locale.setDefault affects the whole process, not only this activity.
     */
    private fun updateLocale(locale: Locale, context: Context  /* app or whatever context */): Context {
        Locale.setDefault(locale)
        return updateResourcesLocale(context, locale)
    }

    private fun updateResourcesLocale(
        context: Context,
        locale: Locale,
        configuration: Configuration? = null
    ): Context {
        Logger.log("[_lang]", "updateResourcesLocale")
        // The configuration is copied, so the passed context's own configuration stays unchanged;
        // createConfigurationContext returns a separate context.
        val config = configuration ?: Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /**
     * Unlike the method above, this changes the given context's resources in place and returns
     * that same context.
     */
    @Suppress("DEPRECATION")
    private fun updateResourcesLocaleLegacy(
        context: Context,
        locale: Locale,
        configuration: Configuration? = null
    ): Context {
        Logger.log("[_lang]", "updateResourcesLocaleLegacy")
        val resources = context.resources
        val config = configuration ?: Configuration(context.resources.configuration)
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)
        return context
    }

    /**
     * A NeedToLogOutException signs the user out and opens the login screen; any other error,
     * including null, is shown through ActivityUtils.showError.
     */
    open fun baseHandleError(e: Throwable?) {
        if (e is NeedToLogOutException) {
            viewModel.signOut()
            LoginActivity.start(this)
        } else {
            ActivityUtils.showError(this, e)
        }
    }

    override fun onBack(): Boolean = true

    override fun onKeyBoardOpened(isOpen: Boolean) { }

    /**
     * Sets up keyboard insets handling for the activity.
     *
     * @param overrideExisting Whether to apply insets in MainActivity as well
     */
    protected fun setupKeyboardInsets(overrideExisting: Boolean = false) {
        // setContentView calls this with the default false, so MainActivity sets up insets only
        // when it calls this itself with true.
        if (this is MainActivity && !overrideExisting) return

        // This acts only on API 35 and up, and only when the layout contains
        // R.id.fragmentContainer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            findViewById<View>(R.id.fragmentContainer)?.let { rootView ->
                WindowInsetsUtils.applyKeyboardInsets(rootView) { isKeyboardVisible, keyboardHeight ->
                    onKeyBoardOpened(isKeyboardVisible)
                }
            }
        }
    }

    /**
     * Only this resource-id overload triggers the inset setup; the overloads of setContentView
     * that take a View do not.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setupKeyboardInsets()
    }
}
