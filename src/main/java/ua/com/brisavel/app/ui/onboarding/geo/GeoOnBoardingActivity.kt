/*
 * Has no layout. On first creation it requests ACCESS_FINE_LOCATION, and the permission result
 * sets the activity result and finishes it. Callers start it through startForResult with their own
 * launcher.
 */
package ua.com.brisavel.app.ui.onboarding.geo

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** Asks for the location permission; RESULT_OK once it is granted. */
class GeoOnBoardingActivity : ComponentActivity() {

    /**
     * Registered while the activity is being constructed, as registerForActivityResult requires; a
     * denial gives RESULT_CANCELED.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        setResult(if (granted) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation no second request is made; the result of the pending one still reaches
        // this launcher.
        if (savedInstanceState == null) permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    companion object {
        /**
         * requireContext throws if the fragment is not attached.
         */
        fun startForResult(fragment: Fragment, launcher: ActivityResultLauncher<Intent>) =
            launcher.launch(Intent(fragment.requireContext(), GeoOnBoardingActivity::class.java))
    }
}
