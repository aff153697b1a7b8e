/*
 * Static helpers shared by activities and fragments: fragment transactions, back-stack trimming,
 * mapping exceptions to localized messages, screen and keyboard sizes, tab-bar section bounds,
 * status-bar coloring and bug-report JSON. Each fragment operation funnels its convenience
 * overloads into one full-parameter overload, which decides the container and the back-stack
 * behavior. Error display runs from showError through getErrorMessage to showMessage or showToast,
 * and appends a stack trace when the PREF_EXCEPTION_TRACES default preference is on. Status-bar
 * overloads use the API 30 insets controller and drop to legacy systemUiVisibility flags on older
 * devices or when that path throws. Bug-report builders fill a BugReport with device fields and
 * serialize it with Gson.
 */
package ua.com.brisavel.app.ui.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Insets
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.WindowMetrics
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.preference.PreferenceManager

import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoParameterInvalidException
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException
import com.google.gson.Gson

import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.HashMap

import okhttp3.Response

import ua.com.brisavel.app.R
import ua.com.brisavel.app.api.NetworkError
import ua.com.brisavel.app.echoDebug.BugReport
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.Scopes.AppModeScope.AppMode
import ua.com.brisavel.app.repository.exception.AlreadyUsedException
import ua.com.brisavel.app.repository.exception.CodeMissmatchException
import ua.com.brisavel.app.repository.exception.EmailAndPhoneNullException
import ua.com.brisavel.app.repository.exception.NotCreatedYetException
import ua.com.brisavel.app.repository.exception.OfferExpiredException
import ua.com.brisavel.app.repository.exception.OfferNotFoundException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.widget.OrderNavigationBar
import ua.com.brisavel.app.ui.main.cart.exception.CartTimeSlotsException
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.widget.NavigationBar

/**
 * Holds no mutable state, so every method receives the activity, fragment or context it works on.
 */
object ActivityUtils {

    /**
     * Tag for the error logs written by the keyboard-height and tab-bar lookups.
     */
    private val logTag = ActivityUtils::class.java.simpleName

    /**
     * Replaces into R.id.fragmentContainer without recording a back-stack entry, so Back will not
     * restore the previous fragment.
     */
    fun replaceFragmentToActivity(activity: FragmentActivity, fragment: Fragment) {
        replaceFragmentToActivity(
            activity,
            fragment,
            false
        )
    }

    /**
     * Here sharedElements comes before addToBackStack, the reverse of the full overload's order,
     * so arguments must be reordered when delegating.
     */
    fun replaceFragmentToActivity(
        activity: FragmentActivity,
        fragment: Fragment,
        sharedElements: HashMap<String, View>,
        addToBackStack: Boolean,
    ) {
        replaceFragmentToActivity(
            activity,
            fragment,
            addToBackStack,
            sharedElements,
            R.id.fragmentContainer
        )
    }

    fun replaceFragmentToActivity(
        activity: FragmentActivity,
        fragment: Fragment,
        addToBackStack: Boolean,
    ) {
        replaceFragmentToActivity(
            activity,
            fragment,
            addToBackStack,
            null,
            R.id.fragmentContainer
        )
    }

    /**
     * containerId has no default even though sharedElements does, so positional callers must pass
     * all five arguments.
     */
    fun replaceFragmentToActivity(
        activity: FragmentActivity,
        fragment: Fragment,
        addToBackStack: Boolean,
        sharedElements: HashMap<String, View>? = null,
        @IdRes containerId: Int,
    ) {
        val fragmentManager = activity.supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // replace removes every fragment currently attached to containerId before adding the new
        // one.
        fragmentTransaction.replace(containerId, fragment)
        if (addToBackStack) {
            // The entry is unnamed, which is why the clearBackStack overloads pop by count or with
            // a null name rather than by tag.
            fragmentTransaction.addToBackStack(null)
        }
        sharedElements?.let {
            // Each key is the transition name and each value the source view, so addSharedElement
            // receives them in value-then-key order.
            it.entries.forEach { entry ->
                fragmentTransaction.addSharedElement(entry.value, entry.key)
            }
        }
        // Commits even after the activity saved its state, so the change is not rejected then, but
        // it can be lost if the activity is later restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Adds without a back-stack entry into the default container.
     */
    fun addFragmentToActivity(
        activity: FragmentActivity,
        fragment: Fragment,
    ) {
        addFragmentToActivity(
            activity,
            fragment,
            false
        )
    }

    fun addFragmentToActivity(
        activity: FragmentActivity,
        fragment: Fragment,
        addToBackStack: Boolean,
    ) {
        addFragmentToActivity(
            activity,
            fragment,
            addToBackStack,
            R.id.fragmentContainer
        )
    }

    /**
     * Unlike replace, add leaves fragments already in the container attached, so the new fragment
     * is layered over them.
     */
    private fun addFragmentToActivity(
        activity: FragmentActivity,
        fragment: Fragment,
        addToBackStack: Boolean,
        @IdRes containerId: Int,
    ) {
        val fragmentManager = activity.supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(containerId, fragment)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * A container of 0 stands for the default R.id.fragmentContainer, since 0 is not used as a
     * valid resource id.
     */
    fun getFragmentInActivity(
        activity: FragmentActivity,
        container: Int = 0,
    ): Fragment? {
        val fragmentManager = activity.supportFragmentManager
        // Yields null when nothing is attached to that container.
        return fragmentManager.findFragmentById(
            if (container == 0) {
                R.id.fragmentContainer
            } else {
                container
            }
        )
    }

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry; the guard skips
     * the call when the stack is already empty.
     */
    fun clearBackStack(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    fun clearBackStackAll(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        val backStackCount = fragmentManager.backStackEntryCount
        // The count is read once and that many single pops are enqueued, since popBackStack is
        // asynchronous; with 3 entries, exactly 3 pops are queued.
        for (i in 0 until backStackCount) {
            fragmentManager.popBackStack()
        }
    }

    /**
     * Pops removePrevFragments entries only when more than that many exist, otherwise empties the
     * stack; with 4 entries and 2 requested, 2 remain, while with 2 entries and 2 requested, both
     * are popped through clearBackStackAll.
     */
    fun clearBackStack(
        activity: FragmentActivity,
        removePrevFragments: Int,
    ) {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.backStackEntryCount > removePrevFragments) {
            for (i in 0 until removePrevFragments) {
                fragmentManager.popBackStack()
            }
        } else {
            clearBackStackAll(activity)
        }
    }

    /**
     * Typed exceptions are matched first, in this order, and keep their specific text even when
     * offline; every other error, including null, falls through to a connectivity check. The
     * result is null only when a CartTimeSlotsException carries no message.
     */
    private fun getErrorMessage(
        activity: Activity,
        error: Throwable?,
    ): String? {
        return if (error is UserNotFoundException) {
            activity.getString(R.string.error_user_not_found)
        } else if (error is NotAuthorizedException) {
            activity.getString(R.string.auth_code_otp_invalid)
        } else if (error is UsernameExistsException) {
            activity.getString(R.string.error_user_name_exists)
        } else if (error is LimitExceededException) {
            activity.getString(R.string.error_limit_exceeded)
        } else if (error is UserNotConfirmedException) {
            activity.getString(R.string.error_user_not_confirmed)
        } else if (error is OfferNotFoundException) {
            activity.getString(R.string.error_offer_not_found)
        } else if (error is OfferExpiredException) {
            activity.getString(R.string.error_offer_expired)
        } else if (error is NotCreatedYetException) {
            activity.getString(R.string.error_not_created_yet)
        } else if (error is CodeMissmatchException) {
            activity.getString(R.string.auth_code_otp_invalid)
        } else if (error is AlreadyUsedException) {
            // Only the exact message "Phone is used" maps to the phone-already-used text; any
            // other message or null gives the general error.
            if (error.message != null && error.message == "Phone is used") {
                activity.getString(R.string.validate_already_used_phone_error)
            } else {
                activity.getString(R.string.error_general)
            }
        } else if (error is CartTimeSlotsException) {
            // The exception's own message is shown unchanged, without a string-resource lookup.
            error.message
        } else if (error is EmailAndPhoneNullException) {
            activity.getString(R.string.error_general)
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            // Online: only a NetworkError still reports no network; everything else gets the
            // general error. When offline, the outer else reports no network for any untyped
            // error.
            if (error is NetworkError) {
                activity.getString(R.string.error_no_network)
            } else if (error is CognitoParameterInvalidException) {
                activity.getString(R.string.error_general)
            } else {
                activity.getString(R.string.error_general)
            }
        } else {
            activity.getString(R.string.error_no_network)
        }
    }

    /**
     * Shows the error only while the exception-traces preference is on; otherwise the error is
     * silently dropped.
     */
    fun showDebugError(
        activity: Activity,
        e: Throwable?,
    ) {
        if (PreferenceManager.getDefaultSharedPreferences(activity)
            .getBoolean("PREF_EXCEPTION_TRACES", false)
        ) {
            showError(
                activity,
                e
            )
        }
    }

    /**
     * A mapped message goes to a dialog, optionally with the trace; a null message leads to a
     * dialog when offline or a short toast when online.
     */
    fun showError(
        activity: Activity,
        e: Throwable?,
    ) {
        val message = getErrorMessage(
            activity,
            e
        )
        if (message != null) {
            var msg: String = message
            if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("PREF_EXCEPTION_TRACES", false)
            ) {
                // With traces enabled, the full printed stack trace is appended after a blank
                // line, which makes the dialog long but shows the whole exception.
                if (e != null) {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    e.printStackTrace(pw)
                    msg = msg + "\n\n" + sw
                }
            }
            showMessage(
                activity,
                msg
            )
        } else {
            // Reached only when the mapping gave no text.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                val noConnection = activity.getString(R.string.error_no_network)
                showMessage(
                    activity,
                    noConnection
                )
                return
            }
            val error = getErrorMessage(
                activity,
                e
            )
            // error_general covers a null result so the toast always has text.
            showToast(
                activity,
                error ?: activity.getString(R.string.error_general)
            )
        }
    }

    /**
     * Short-duration toast; the activity is passed as its context.
     */
    fun showToast(
        activity: Activity,
        message: String,
    ) {
        Toast.makeText(
            activity,
            message,
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * The title is set only when given; the OK button has a null listener, so it only dismisses
     * the dialog.
     */
    fun showMessage(
        activity: Activity,
        message: String,
        title: String? = null,
    ) {
        val builder = AlertDialog.Builder(activity)
        if (title != null) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(
            android.R.string.ok,
            null
        )
        builder.create()
            .show()
    }

    fun convertDpToPx(
        context: Context,
        dp: Int,
    ): Int {
        return convertDpToPx(
            context,
            dp.toFloat()
        )
    }

    fun convertDpToPx(
        context: Context,
        dp: Float,
    ): Int {
        // applyDimension multiplies dp by the display density and toInt truncates; 10 dp at
        // density 2.625 gives 26.25, which becomes 26 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )
            .toInt()
    }

    fun getScreenWidth(context: Context): Int {
        // The safe cast gives null instead of throwing when the service is not a WindowManager,
        // which selects the fixed fallback width.
        val wm: WindowManager? =
            context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        return if (wm != null) {
            val size = Point()
            wm.defaultDisplay.getSize(size)
            val width = size.x
            width
        } else {
            1080
        }
    }

    fun getHalfScreenWidth(context: Context): Int {
        // The product is truncated, so an odd width loses a pixel: 1081 gives 540.
        return (getScreenWidth(context) * 0.5f).toInt()
    }

    fun getScreenHeight(activity: Activity): Int {
        // On API 30 and newer, system-bar insets are subtracted from the window bounds, counted
        // even while the bars are hidden; bounds 2400 with insets 80 and 48 give 2272. Older
        // versions return the display metrics height as reported.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics: WindowMetrics = activity.windowManager.currentWindowMetrics
            val insets: Insets = metrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            metrics.bounds.height() - insets.top - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

    fun getHalfScreenHeight(activity: Activity): Int {
        return (getScreenHeight(activity) * 0.5f).toInt()
    }

    /**
     * The safe-call chain yields null for any activity other than MainActivity, in which case the
     * error is logged and half the screen height stands in for the keyboard height.
     */
    fun getLastRegisteredKeyboardHeight(activity: FragmentActivity): Int {
        return (activity as? MainActivity)?.lastKeyboardHeight ?: run {
            Log.e(
                logTag,
                "Can not return actual keyboard height. Only MainActivity supports this feature."
            )
            getHalfScreenHeight(activity)
        }
    }

    /**
     * REGULAR targets the cart section of NavigationBar and ORDER_EDIT the order section of
     * OrderNavigationBar; any other mode gets the same fallback Rect that getTabBarSectionRect
     * returns.
     */
    fun getAppModeRelatedTabBarCartSection(
        fragment: Fragment,
        appMode: AppMode,
    ): Rect {
        return when (appMode) {
            AppMode.REGULAR -> getTabBarSectionRect(
                fragment,
                NavigationBar.Section.CART
            )
            AppMode.ORDER_EDIT -> getTabBarSectionRect(
                fragment,
                OrderNavigationBar.Section.ORDER
            )
            else -> {
                Rect(0, 1, 1, 0)
            }
        }
    }

    /**
     * section is typed Any so both section enums fit one signature; a value of another type, or a
     * section that does not belong to the hosting activity's bar, returns the fallback Rect, the
     * mismatch being logged.
     */
    fun getTabBarSectionRect(
        fragment: Fragment,
        section: Any,
    ): Rect {
        val defaultRect = Rect(0, 1, 1, 0)
        // requireActivity throws if the fragment is not attached, so callers must call this only
        // while attached.
        val activity = fragment.requireActivity()
        val isCorrectId =
            section is NavigationBar.Section || section is OrderNavigationBar.Section
        if (!isCorrectId) return defaultRect
        if (activity is MainActivity && section !is NavigationBar.Section) {
            Log.e(
                logTag,
                "Incompatible components: ${section.javaClass.simpleName} & ${activity.javaClass.simpleName}"
            )
            return defaultRect
        }
        if (activity is OrderEditActivity && section !is OrderNavigationBar.Section) {
            Log.e(
                logTag,
                "Incompatible components: ${section.javaClass.simpleName} & ${activity.javaClass.simpleName}"
            )
            return defaultRect
        }
        when (activity) {
            is MainActivity -> {
                val tabBar = activity.getNavigationViewFromActivity()
                val sectionId = section as? NavigationBar.Section
                if (sectionId != null) {
                    // getGlobalVisibleRect fills the view's visible area in window coordinates;
                    // the return inside run exits getTabBarSectionRect directly because run is
                    // inline.
                    tabBar.getSectionView(sectionId)
                        .run {
                            val rect = Rect()
                            getGlobalVisibleRect(rect)
                            return rect
                        }
                }
            }
            is OrderEditActivity -> {
                val tabBar = activity.navigationViewFromActivity
                val sectionId = section as? OrderNavigationBar.Section
                if (sectionId != null) {
                    tabBar.getSectionView(sectionId)
                        .run {
                            val rect = Rect()
                            getGlobalVisibleRect(rect)
                            return rect
                        }
                }
            }
        }
        // Reached for activities that are neither MainActivity nor OrderEditActivity.
        return defaultRect
    }

    /**
     * pIsDark selects R.color.dark or R.color.pale_grey and decides icon contrast: true clears
     * APPEARANCE_LIGHT_STATUS_BARS for light icons, false sets it for dark icons. The mask
     * argument limits the change to that one flag.
     */
    fun changeStatusBarColor(
        activity: Activity,
        pIsDark: Boolean,
    ) {
        // For Android 11+ use new APIs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                activity.window.statusBarColor = ContextCompat.getColor(
                    activity,
                    if (pIsDark) R.color.dark else R.color.pale_grey
                )

                // For dark icons on light background
                activity.window.insetsController?.setSystemBarsAppearance(
                    if (pIsDark) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } catch (e: Exception) {
                // Fallback to legacy method
                useLegacyStatusBarColor(
                    activity,
                    pIsDark,
                    if (pIsDark) R.color.dark else R.color.pale_grey
                )
            }
        } else {
            // Legacy method for older Android versions
            useLegacyStatusBarColor(
                activity,
                pIsDark,
                if (pIsDark) R.color.dark else R.color.pale_grey
            )
        }
    }

    /**
     * color is treated as a color resource id and resolved through ContextCompat on both paths,
     * not as an ARGB value.
     */
    fun changeStatusBarColor(
        activity: Activity,
        pIsDark: Boolean,
        color: Int,
    ) {
        // For Android 11+ use new APIs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                activity.window.statusBarColor = ContextCompat.getColor(
                    activity,
                    color
                )

                // For dark icons on light background
                activity.window.insetsController?.setSystemBarsAppearance(
                    if (pIsDark) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } catch (e: Exception) {
                // Fallback to legacy method
                useLegacyStatusBarColor(
                    activity,
                    pIsDark,
                    color
                )
            }
        } else {
            // Legacy method for older Android versions
            useLegacyStatusBarColor(
                activity,
                pIsDark,
                color
            )
        }
    }

    /**
     * Takes a Color object and writes its ARGB int directly, so no resource lookup happens.
     */
    fun changeStatusBarColor(
        activity: Activity,
        pIsDark: Boolean,
        color: Color,
    ) {
        // For Android 11+ use new APIs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                activity.window.statusBarColor = color.toArgb()

                // For dark icons on light background
                activity.window.insetsController?.setSystemBarsAppearance(
                    if (pIsDark) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } catch (e: Exception) {
                // Fallback to legacy method
                useLegacyStatusBarColorWithArgb(
                    activity,
                    pIsDark,
                    color.toArgb()
                )
            }
        } else {
            // Legacy method for older Android versions
            useLegacyStatusBarColorWithArgb(
                activity,
                pIsDark,
                color.toArgb()
            )
        }
    }

    /**
     * Older-API path: flips only the light-status-bar bit of the current decor flags, keeping all
     * other bits. Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
     * lets the window draw the status-bar background, which statusBarColor needs in order to show.
     */
    @Suppress("DEPRECATION")
    private fun useLegacyStatusBarColor(
        activity: Activity,
        pIsDark: Boolean,
        colorRes: Int,
    ) {
        var flags = activity.window.decorView.systemUiVisibility // get current flag

        flags = if (pIsDark) {
            // and with the inverted bit clears it, giving light icons over a dark bar.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        activity.window.decorView.systemUiVisibility = flags

        // Also update Window flags as fallback
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)

    }

    /**
     * Same flag handling as useLegacyStatusBarColor, but the color arrives as a resolved ARGB int.
     */
    @Suppress("DEPRECATION")
    private fun useLegacyStatusBarColorWithArgb(
        activity: Activity,
        pIsDark: Boolean,
        colorArgb: Int,
    ) {
        var flags = activity.window.decorView.systemUiVisibility // get current flag

        flags = if (pIsDark) {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        activity.window.decorView.systemUiVisibility = flags

        // Also update Window flags as fallback
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = colorArgb
    }

    /**
     * Merges the caller's request and response details with device fields. The error field holds
     * err's printed trace, or an empty string when err is null, separately from the passed
     * stackTraceString; the report time is taken when the report is composed.
     */
    fun composeDataForBugReport(
        stackTraceString: String?,
        email: String?,
        userGuid: String?,
        idToken: String?,
        body: String?,
        request: String?,
        time: String?,
        user: UserData?,
        rawResponse: Response?,
        message: String?,
        cause: String?,
        suppressed: String?,
        localizedMessage: String?,
        rawResponseBodyString: String?,
        err: Throwable?,
        params: BugReportParam?,
    ): String {
        val sdk = Build.VERSION.SDK_INT.toString()
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val product = Build.PRODUCT
        // Non-network errors report code 0.
        val code = if (err is NetworkError) err.code else 0
        val sw = StringWriter()
        err?.printStackTrace(PrintWriter(sw))
        val trace = sw.toString()
        val time = getCurrentTime()
        // With no rawResponse, code and method stay null, but the URL field becomes the text
        // "null" because toString is called on the nullable result.
        return transformDataToJson(
            BugReport(
                stackTrace = stackTraceString,
                email = email,
                userGuid = userGuid,
                body = body,
                request = request,
                time = time,
                user = user,
                responseCode = rawResponse?.code,
                responseRequestMethod = rawResponse?.request?.method,
                responseRequestUrlUrl = rawResponse?.request?.url?.toUrl()
                    .toString(),
                message = message,
                suppressed = suppressed,
                localizedMessage = localizedMessage,
                rawResponse = rawResponseBodyString,
                applicationVersion = "56314",
                phoneBrand = manufacturer,
                phoneModel = model,
                osVersion = "Android",
                apiLevel = sdk,
                error = trace,
                errorCode = code,
                params = params
            )
        )
    }

    /**
     * Short form: only time, device fields, trace and error code are filled, and every request,
     * user and response field is null.
     */
    fun composeDataForBugReport(err: Throwable?): String {
        val sdk = Build.VERSION.SDK_INT.toString()
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val product = Build.PRODUCT
        // Any error other than NetworkError, including null, reports code 0.
        val code = (err as? NetworkError)?.code ?: 0
        val sw = StringWriter()
        err?.printStackTrace(PrintWriter(sw))
        val trace = sw.toString()

        return transformDataToJson(
            BugReport(
                stackTrace = null,
                email = null,
                userGuid = null,
                body = null,
                request = null,
                time = getCurrentTime(),
                user = null,
                responseCode = null,
                responseRequestMethod = null,
                responseRequestUrlUrl = null,
                message = null,
                suppressed = null,
                localizedMessage = null,
                rawResponse = null,
                applicationVersion = "56314",
                phoneBrand = manufacturer,
                phoneModel = model,
                osVersion = "Android",
                apiLevel = sdk,
                error = trace,
                errorCode = code,
                params = null
            )
        )
    }

    /**
     * If Gson yields null, the JSON string literal "cantCollectData" is returned instead, so
     * callers always get JSON text.
     */
    private fun transformDataToJson(debugUserData: BugReport) =
        Gson().toJson(debugUserData) ?: Gson().toJson("cantCollectData")

    /**
     * Builds newline-separated device lines in a fixed order: the version literal also used in
     * BugReport, then the API level, manufacturer, "Android" and model, with a leading newline so
     * the block can be appended to other text.
     */
    fun getPhoneData(): String {
        val sdk = Build.VERSION.SDK_INT.toString()
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val product = Build.PRODUCT

        return "\n" +
                "56314" + "\n" +
                "$sdk" + "\n" +
                "$manufacturer" + "\n" +
                "Android" + "\n" +
                "$model" + "\n"
    }

    /**
     * Formats with the last known app locale. The pattern uses a 24-hour clock and appends the
     * zone offset.
     */
    private fun getCurrentTime() =
        SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss Z",
            I18n.lastKnownLocale
        ).format(System.currentTimeMillis())
}
