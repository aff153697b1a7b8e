/*
 * Stores and reads one packed login, guid and secret credential through the Google Smart Lock
 * credentials client, under a fixed account identifier. A single shared instance owns the client,
 * and the auto-login flag in private preferences is read only when that instance is created; a
 * false flag turns off auto sign-in. Reading and saving are asynchronous. Results reach the
 * CredentialCallback only through onCredentialRetrieved, while cases that need user confirmation
 * start a resolution screen whose result returns to the activity under RC_READ or RC_SAVE. Other
 * failures are only logged.
 */
package ua.com.brisavel.app.api.cognito.smartlock

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException

class SmartLockHelper private constructor(context: Context) {

    companion object {
        private const val logTag = "SmartLockHelper"

        private const val PREFS_NAME = "smart_lock_prefs"
        private const val PREF_AUTO_LOGIN = "SL_AUTO_LOGIN"

        private const val SL_DEFAULT_LOGIN = "DEMOSHOP"

        const val RC_READ = 9900
        const val RC_SAVE = 9901

        private var instance: SmartLockHelper? = null

        /**
         * Later calls return the existing instance and ignore their context, so preference changes
         * reach the client only after destroyInstance and a fresh getInstance.
         */
        fun getInstance(context: Context): SmartLockHelper {
            if (instance == null) {
                instance = SmartLockHelper(context)
            }
            return instance!!
        }

        fun destroyInstance() {
            instance = null
        }

        /**
         * Writes the flag asynchronously with apply; an instance that already exists keeps its
         * current auto sign-in state.
         */
        fun disableAutoLogin(context: Context) {
            context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(PREF_AUTO_LOGIN, false)
                .apply()
        }

        fun enableAutoLogin(context: Context) {
            context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(PREF_AUTO_LOGIN, true)
                .apply()
        }
    }

    private val credentialsClient: CredentialsClient

    init {
        this.credentialsClient = Credentials.getClient(
            context,
            CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()
        )
        if (!isAutoLoginEnabled(context)) {
            credentialsClient.disableAutoSignIn()
        }
    }

    private fun isAutoLoginEnabled(context: Context): Boolean {
        // A flag that was never written counts as enabled, so auto sign-in stays on until
        // disableAutoLogin is called.
        return context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(PREF_AUTO_LOGIN, true)
    }

    fun retrieveSmartLockCredentials(
        callback: CredentialCallback,
        activity: Activity
    ) {
        // Accepts stored passwords as well as Google accounts, and the picker shows a cancel
        // button but no add-account button.
        val request = CredentialRequest
            .Builder()
            .setPasswordLoginSupported(true)
            .setAccountTypes(IdentityProviders.GOOGLE)
            .setCredentialPickerConfig(
                CredentialPickerConfig
                    .Builder()
                    .setPrompt(2)
                    .setShowCancelButton(true)
                    .setShowAddAccountButton(false)
                    .build()
            )
            .build()

        credentialsClient
            .request(request)
            .addOnCompleteListener { task ->
                when {
                    task.isSuccessful -> {
                        // A successful result without a credential throws here instead of reaching
                        // onFailure.
                        onCredentialRetrieved(task.result!!.credential!!, callback)
                    }
                    // ResolvableApiException is a subclass of ApiException, so it has to be tested
                    // first or this resolution branch would never run.
                    task.exception is ResolvableApiException -> {
                        val rae = task.exception as ResolvableApiException
                        when (rae.statusCode) {
                            CommonStatusCodes.RESOLUTION_REQUIRED -> {
                                Log.d(logTag, "Resolution required")
                                try {
                                    // The picked credential arrives in the activity's result with
                                    // request code RC_READ, not in the callback; the callback is
                                    // not called on this path.
                                    rae.startResolutionForResult(activity, RC_READ)
                                } catch (e: IntentSender.SendIntentException) {
                                    Log.e(logTag, "Failed to send resolution.", e)
                                }
                            }
                            // Neither this status nor the unlisted ones below reach the callback.
                            CommonStatusCodes.SIGN_IN_REQUIRED -> Log.d(logTag, "Sign in required")
                            else -> {
                            }
                        }
                    }
                    // This case is only logged. Failures that are not ApiException match no branch
                    // and are dropped silently, so the callback may never be called.
                    task.exception is ApiException -> {
                        Log.e(logTag, "Unsuccessful credential request", task.exception)
                    }
                }
            }
    }


    interface CredentialCallback {
        fun onSuccess(
            login: String,
            guid: String,
            secret: String
        )

        fun onFailure(
            t: Throwable? = null
        )
    }

    /**
     * Unpacks the password written by saveCredentialsToSmartLock; for example, a password decoding
     * to {"login":"a","guid":"b","secret":"c"} calls onSuccess("a", "b", "c").
     */
    fun onCredentialRetrieved(
        credential: Credential,
        callback: CredentialCallback
    ) {
        Log.d(logTag, "Credential retrieved")

        // A missing password and decode errors, wrapped as SmartLockUtilException, are sent to
        // onFailure.
        val password = credential.password
        if (password == null) {
            callback.onFailure()
            return
        }
        try {
            val combinedCredentialInfo = password.getDecodedCombinedCredentialInfo()
            callback.onSuccess(
                combinedCredentialInfo.login,
                combinedCredentialInfo.guid,
                combinedCredentialInfo.secret
            )
        } catch (e: SmartLockUtilException) {
            callback.onFailure(e)
        }
    }

    /**
     * Every credential is saved under the same SL_DEFAULT_LOGIN identifier. accountName only sets
     * the displayed name, and login, guid and secret travel inside the password.
     */
    fun saveCredentialsToSmartLock(
        accountName: String,
        login: String,
        guid: String,
        secret: String,
        activity: Activity
    ) {
        val credential = Credential.Builder(SL_DEFAULT_LOGIN)
            .setPassword(CombinedCredentialInfo(login, guid, secret).getEncodedCombinedCredential())
            .setName(accountName)
            .build()

        credentialsClient
            .save(credential)
            .addOnCompleteListener { task ->
                when {
                    // Neither success nor failure is reported to the caller; only logging or the
                    // RC_SAVE resolution follows.
                    task.isSuccessful -> {
                    }
                    task.exception is ResolvableApiException -> {
                        // the user has to confirm saving through the resolution UI
                        val rae = task.exception as ResolvableApiException
                        try {
                            rae.startResolutionForResult(activity, RC_SAVE)
                        } catch (e: IntentSender.SendIntentException) {
                            Log.e(logTag, "Failed to send resolution.", e)
                        }

                    }
                    else -> {
                        Log.e(logTag, "Save failed")
                    }
                }
            }
    }

    fun deleteCredentials() {
        // The credential carries only the fixed identifier, and the result of the delete task is
        // not observed.
        credentialsClient.delete(
            Credential.Builder(SL_DEFAULT_LOGIN).build()
        )
    }
}
