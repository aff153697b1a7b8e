/*
 * Checks Google Play for a flexible in-app update and asks Play to install one that has finished
 * downloading. check() keeps one AppUpdateManager, creating it again only when called with a
 * different MainActivity hash. It then runs either the full availability check or only the
 * pending-install check. When no allowed update is available, checkNewVersion falls through to the
 * pending-install check.
 */
package ua.com.brisavel.app.utils.appUpdate

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import javax.inject.Inject
import ua.com.brisavel.app.ui.main.MainActivity

class AppUpdater @Inject constructor() {

    companion object {
        private const val REQUEST_CODE = 150

        /**
         * Used both for the isUpdateTypeAllowed test and for the flow options, so the allowed type
         * and the started type always match.
         */
        private const val UPDATE_TYPE = AppUpdateType.FLEXIBLE
    }

    private var mAppUpdateManager: AppUpdateManager? = null
    /**
     * Starts at -1 so that the first call normally creates the manager before either helper
     * dereferences it.
     */
    private var mLastContextHash = -1

    fun check(
        context: MainActivity,
        updateFlowResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        isInitialCheckAlreadyDone: Boolean,
    ) {
        val contextHash = context.hashCode()

        // A different hash, as after the activity is recreated, builds a new manager bound to the
        // current activity.
        if (mLastContextHash != contextHash) {
            mLastContextHash = contextHash

            // instantiate
            mAppUpdateManager = AppUpdateManagerFactory.create(context)
        }

        // check updates
        if (!isInitialCheckAlreadyDone) {
            // The caller's flag decides the path: the first check looks for a new version, and
            // later checks only finish a downloaded update.
            checkNewVersion(updateFlowResultLauncher)
        } else {
            checkPendingInstallation()
        }
    }


    // helpers

    private fun checkNewVersion(updateFlowResultLauncher : ActivityResultLauncher<IntentSenderRequest>) {
        // Returns a task that you use to check for an update.
        val appUpdateInfoTask = mAppUpdateManager!!.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(UPDATE_TYPE)
            ) {
                // Play shows its update prompt, and the outcome comes back through the launcher
                // the caller registered.
                mAppUpdateManager!!.startUpdateFlowForResult(
                    appUpdateInfo,
                    updateFlowResultLauncher,
                    AppUpdateOptions.newBuilder(UPDATE_TYPE).build()
                )
            } else {
                // if version is up to date
                // check pending installation
                checkPendingInstallation()
            }
        }
    }

    private fun checkPendingInstallation() {
        mAppUpdateManager?.let {
            // check for pending (downloaded, install not proceeded) updates
            it.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                when (appUpdateInfo.installStatus()) {
                    // Only a finished download triggers completeUpdate; any other status, such as
                    // still downloading, is ignored until a later check.
                    InstallStatus.DOWNLOADED -> {
                        // proceed update installation
                        mAppUpdateManager?.completeUpdate()
                    }
                }
            }
        }
    }

}
