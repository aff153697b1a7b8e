/*
 * Developer-only settings screen. On creation it shows build, OS and screen info, restores eight
 * on/off switches from the default shared preferences, and sends every switch and button click
 * through the single onClick dispatcher. Each switch has its own change method, which flips the
 * stored boolean and then re-syncs the switch from storage, so the preferences, not the widget,
 * hold the real state. The buttons either start MainActivity with a boolean extra and close this
 * screen, open DialogDevFindProduct in ID or SKU mode, reset a flag in the "prefs" file, clear a
 * login cache file after confirmation, or launch LoginActivity.
 */
package ua.com.brisavel.app.ui.developer

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.MainActivity

/**
 * The activity is the one click listener for all its views, so a new control needs both a
 * setOnClickListener(this) call in onCreate and a branch in onClick.
 */
class DeveloperActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer)

        val versionInfoTextView = findViewById<TextView>(R.id.versionInfo)
        // The version line is a fixed literal, not read from the package, so it changes only when
        // this line does. The OS and screen lines come from Build and the display metrics, giving
        // text such as "Screen: 420dpi (1080x2340)".
        val buildVersionsInfo = StringBuilder()
        buildVersionsInfo.append("Version: 5.6.3.14 (56314)")
        buildVersionsInfo.append("\nOS: Android ${Build.VERSION.RELEASE} - API(${Build.VERSION.SDK_INT}) PATCH [${Build.VERSION.SECURITY_PATCH}]")
        buildVersionsInfo.append("\nScreen: ${versionInfoTextView.resources.displayMetrics.densityDpi}dpi (${versionInfoTextView.resources.displayMetrics.widthPixels}x${versionInfoTextView.resources.displayMetrics.heightPixels})")
        versionInfoTextView.text = buildVersionsInfo.toString()

        // Each switch starts from its stored value, with false as the default for a key never
        // written, so on a fresh install every switch shows off. The key here must match the key
        // used in the switch's change method.
        val useTracesSwitch = findViewById<Switch>(R.id.switchErrorTraces)
        // read saved value
        useTracesSwitch.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_EXCEPTION_TRACES", false)
        // set listener
        useTracesSwitch.setOnClickListener(this)

        val useTypesInSuggestionsSwitch = findViewById<Switch>(R.id.switchTypesInSuggestions)
        // read saved value
        useTypesInSuggestionsSwitch.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_DEBUG_TYPES_FOR_SUGGESTIONS", false)
        // set listener
        useTypesInSuggestionsSwitch.setOnClickListener(this)

        val useTypesInCatalogSwitch = findViewById<Switch>(R.id.switchTypesInCatalog)
        // read saved value
        useTypesInCatalogSwitch.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_DEBUG_TYPES_FOR_CATALOG", false)
        // set listener
        useTypesInCatalogSwitch.setOnClickListener(this)

        val longTapRawDataSwitch = findViewById<Switch>(R.id.switchLongTouchRawInfo)
        // read saved value
        longTapRawDataSwitch.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_LONG_TAP_RAW_DATA", false)
        // set listener
        longTapRawDataSwitch.setOnClickListener(this)

        val addUnavailableProductsSwitch = findViewById<Switch>(R.id.switchAllowAddUnavailableProducts)
        // read saved value
        addUnavailableProductsSwitch.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_ADD_UNAVAILABLE_PRODUCTS", false)
        // set listener
        addUnavailableProductsSwitch.setOnClickListener(this)

        val usingWrongTokenSwitch = findViewById<Switch>(R.id.switchUseWrongUserToken)
        // read saved value
        usingWrongTokenSwitch.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_USE_WRONG_TOKEN", false)
        // set listener
        usingWrongTokenSwitch.setOnClickListener(this)

        val debugInfoSwitch = findViewById<Switch>(R.id.switchDebugInfo)
        // read saved value
        debugInfoSwitch.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_DEBUG_INFO", false)
        // set listener
        debugInfoSwitch.setOnClickListener(this)

        val debugDuplicatesSwitch = findViewById<Switch>(R.id.switchDebugDuplicates)
        // read saved value
        debugDuplicatesSwitch.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_DEBUG_DUPLICATES", false)
        // set listener
        debugDuplicatesSwitch.setOnClickListener(this)

        // These seven controls share the same listener, and their action is chosen by view id in
        // onClick.
        findViewById<View>(R.id.openAppAndGetFcmToken).setOnClickListener(this)
        findViewById<View>(R.id.openAppAndGetUserToken).setOnClickListener(this)
        findViewById<View>(R.id.clearCartDemoFlag).setOnClickListener(this)
        findViewById<View>(R.id.openDialogSearchProductSku).setOnClickListener(this)
        findViewById<View>(R.id.openDialogSearchProductId).setOnClickListener(this)
        findViewById<View>(R.id.forceLogOut).setOnClickListener(this)
        findViewById<View>(R.id.fabLaunch).setOnClickListener(this)
    }

    /**
     * Dispatches by view id; a null view or an id with no branch does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.openAppAndGetFcmToken -> {
                openActivityAndCopyFcmToken()
            }
            R.id.openAppAndGetUserToken -> {
                openActivityAndCopyUserToken()
            }
            R.id.clearCartDemoFlag -> {
                clearCartDemoFlag()
            }
            R.id.openDialogSearchProductSku -> {
                openProductFindDialogSku()
            }
            R.id.openDialogSearchProductId -> {
                openProductFindDialogId()
            }
            // A switch click arrives after the widget has already toggled itself; the change
            // method then sets isChecked from the stored value, which keeps the widget and the
            // preference in step.
            R.id.switchErrorTraces -> {
                changeExceptionTracesPref()
            }
            R.id.switchTypesInSuggestions -> {
                changeTypesInSuggestionsPref()
            }
            R.id.switchTypesInCatalog -> {
                changeTypesInCatalogPref()
            }
            R.id.switchLongTouchRawInfo -> {
                changeLongTapRawDataPref()
            }
            R.id.switchAllowAddUnavailableProducts -> {
                changeAllowAddUnavailableProducts()
            }
            R.id.switchUseWrongUserToken -> {
                changeWrongUserTokenPref()
            }
            R.id.switchDebugInfo -> {
                changeDebugInfoPref()
            }
            R.id.switchDebugDuplicates -> {
                changeDebugDuplicatesPref()
            }
            R.id.forceLogOut -> {
                forceLogOut()
            }
            R.id.fabLaunch -> {
                launchApp()
            }
        }
    }

    /**
     * Starts the login flow through LoginActivity's start helper and keeps this activity on the
     * back stack, unlike the token actions, which finish it.
     */
    private fun launchApp() {
        LoginActivity.start(this)
    }

    /**
     * Starts MainActivity in a new task with a true "cp_fcm_token" extra, then finish() removes
     * this screen so Back does not return here.
     */
    private fun openActivityAndCopyFcmToken() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("cp_fcm_token", true)
        startActivity(intent)
        finish()
    }

    /**
     * Same as the FCM variant but with the "cp_user_token" extra; each launch sets only one of the
     * two keys.
     */
    private fun openActivityAndCopyUserToken() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("cp_user_token", true)
        startActivity(intent)
        finish()
    }

    private fun clearCartDemoFlag() {
        // This writes false to CART_DEMO_SHOWN in the "prefs" file, not in the default preferences
        // the switches use, so it only affects code that reads that file.
        getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("CART_DEMO_SHOWN", false) .apply()
        Toast.makeText(this, "Cleared! Now you can launch activity", Toast.LENGTH_SHORT).show()
    }

    private fun openProductFindDialogId(){
        val frgManager = supportFragmentManager
        // Both search buttons open the same dialog and differ only in the mode string; the null
        // tag means the fragment cannot be looked up by tag later.
        DialogDevFindProduct.newInstance(DialogDevFindProduct.MODE_ID).show(frgManager, null)
    }

    private fun openProductFindDialogSku(){
        val frgManager = supportFragmentManager
        DialogDevFindProduct.newInstance(DialogDevFindProduct.MODE_SKU).show(frgManager, null)
    }

    /**
     * Flips the stored flag and reads it back for the switch. apply() updates the in-memory
     * preferences at once and writes to disk later, so the read returns the new value. Example:
     * the stored value is false, the tap turns the switch on, the handler writes true, reads true,
     * and the switch stays on.
     */
    private fun changeExceptionTracesPref(){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val use = pref.getBoolean("PREF_EXCEPTION_TRACES", false)
        pref.edit().putBoolean("PREF_EXCEPTION_TRACES", !use).apply()
        findViewById<Switch>(R.id.switchErrorTraces).isChecked = pref.getBoolean("PREF_EXCEPTION_TRACES", false)
    }

    /**
     * Same flip-and-resync pattern as the traces toggle. The key appears three times here and once
     * in onCreate, and all four must match.
     */
    private fun changeTypesInSuggestionsPref(){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val state = pref.getBoolean("PREF_DEBUG_TYPES_FOR_SUGGESTIONS", false)
        pref.edit().putBoolean("PREF_DEBUG_TYPES_FOR_SUGGESTIONS", !state).apply()
        findViewById<Switch>(R.id.switchTypesInSuggestions).isChecked = pref.getBoolean("PREF_DEBUG_TYPES_FOR_SUGGESTIONS", false)
    }

    /**
     * Same pattern for the catalog types flag.
     */
    private fun changeTypesInCatalogPref(){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val state = pref.getBoolean("PREF_DEBUG_TYPES_FOR_CATALOG", false)
        pref.edit().putBoolean("PREF_DEBUG_TYPES_FOR_CATALOG", !state).apply()
        findViewById<Switch>(R.id.switchTypesInCatalog).isChecked = pref.getBoolean("PREF_DEBUG_TYPES_FOR_CATALOG", false)
    }

    /**
     * Same pattern for the long-tap raw data flag.
     */
    private fun changeLongTapRawDataPref(){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val state = pref.getBoolean("PREF_LONG_TAP_RAW_DATA", false)
        pref.edit().putBoolean("PREF_LONG_TAP_RAW_DATA", !state).apply()
        findViewById<Switch>(R.id.switchLongTouchRawInfo).isChecked = pref.getBoolean("PREF_LONG_TAP_RAW_DATA", false)
    }

    /**
     * Same pattern for the flag that allows adding unavailable products.
     */
    private fun changeAllowAddUnavailableProducts(){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val state = pref.getBoolean("PREF_ADD_UNAVAILABLE_PRODUCTS", false)
        pref.edit().putBoolean("PREF_ADD_UNAVAILABLE_PRODUCTS", !state).apply()
        findViewById<Switch>(R.id.switchAllowAddUnavailableProducts).isChecked = pref.getBoolean("PREF_ADD_UNAVAILABLE_PRODUCTS", false)
    }

    /**
     * Same pattern for the wrong user token flag.
     */
    private fun changeWrongUserTokenPref(){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val state = pref.getBoolean("PREF_USE_WRONG_TOKEN", false)
        pref.edit().putBoolean("PREF_USE_WRONG_TOKEN", !state).apply()
        findViewById<Switch>(R.id.switchUseWrongUserToken).isChecked = pref.getBoolean("PREF_USE_WRONG_TOKEN", false)
    }

    /**
     * Same pattern for the debug info flag.
     */
    private fun changeDebugInfoPref(){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val use = pref.getBoolean("PREF_DEBUG_INFO", false)
        pref.edit().putBoolean("PREF_DEBUG_INFO", !use).apply()
        findViewById<Switch>(R.id.switchDebugInfo).isChecked = pref.getBoolean("PREF_DEBUG_INFO", false)
    }

    /**
     * Same pattern for the debug duplicates flag.
     */
    private fun changeDebugDuplicatesPref(){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val use = pref.getBoolean("PREF_DEBUG_DUPLICATES", false)
        pref.edit().putBoolean("PREF_DEBUG_DUPLICATES", !use).apply()
        findViewById<Switch>(R.id.switchDebugDuplicates).isChecked = pref.getBoolean("PREF_DEBUG_DUPLICATES", false)
    }

    private fun forceLogOut(){
        // Asks for confirmation first; "NO" has a null listener, so it only dismisses the dialog.
        // On "YES", any exception thrown while clearing shows an "Error!" toast instead of
        // propagating.
        AlertDialog.Builder(this)
                .setTitle("Force log out")
                .setMessage("Are you sure?")
                .setPositiveButton("YES"){_, _ ->
                    try {
                        // clear() removes every key in the CognitoIdentityProviderCache file, not
                        // single entries. Because apply() writes to disk asynchronously, the
                        // "Success!" toast confirms that the edit was queued, not that it was
                        // written.
                        getSharedPreferences("CognitoIdentityProviderCache", Context.MODE_PRIVATE).edit().clear().apply()
                        Toast.makeText(this, "Success!", Toast.LENGTH_SHORT).show()
                    }catch (e: Exception) {
                        Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show()
                    }
                }
                .setNegativeButton("NO", null)
                .show()
    }

}
