/*
 * Inflates its layout and wires both buttons to finish; it sets no result, so a caller always sees
 * RESULT_CANCELED.
 */
package ua.com.brisavel.app.ui.onboarding.preorder

import android.os.Bundle
import ua.com.brisavel.app.databinding.ActivityPreorderOnboardingBinding
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/** How pre-orders are placed and paid; both buttons close it. */
class PreorderOnBoardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPreorderOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // btnDone is marked activated in code before the listeners are set.
        binding.btnDone.isActivated = true
        binding.btnDone.setDebouncedOnClickListener { finish() }
        binding.closeButton.setDebouncedOnClickListener { finish() }
    }
}
