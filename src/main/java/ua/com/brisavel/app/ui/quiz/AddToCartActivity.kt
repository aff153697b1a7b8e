/*
 * Shows an add-to-cart bottom dialog for one product and turns the dialog's outcome into an
 * activity result. Callers open it through startForResult or start, passing the product id, name,
 * call context, navigation source and list position as extras. onCreate reads these back and
 * finishes at once with RESULT_CANCELED if the id is missing. The dialog reports back through
 * outsideResolver. A confirmed add plays a Lottie animation and returns count, comment and quiz
 * after 350 ms. A removal returns immediately, and a dismissal cancels. Back presses are ignored,
 * so only the dialog can end the screen.
 */
package ua.com.brisavel.app.ui.quiz

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.BaseActivity

class AddToCartActivity : BaseActivity() {
    companion object {
        private const val EX_PRODUCT_ID = "ex_product_id"
        private const val EX_PRODUCT_PRICE_CATEGORY = "ex_product_price_category"
        private const val EX_PRODUCT_NAME = "ex_product_name"
        private const val EX_CONTEXT = "ex_context"
        private const val EX_NAVIGATION_SOURCE = "ex_navigation_source"
        private const val EX_POSITION = "ex_position"
        /**
         * Keys of the result Intent filled in outsideResolver.onDismiss.
         */
        const val RESULT_COUNT = "result_count"
        const val RESULT_COMMENT = "result_comment"
        const val RESULT_QUIZ = "result_quiz"
        const val DEFAULT_REQUEST_CODE = 1097

        /**
         * The result set in onDismiss reaches this launcher's callback. requireContext and
         * requireActivity throw if the fragment is not attached.
         */
        fun startForResult(
            parent: Fragment,
            productName: String,
            productId: String,
            fromContext: CallContext? = CallContext.DEFAULT,
            launcher: ActivityResultLauncher<Intent>,
            navigationSource: String,
            position: Int
        ) {
            val intent = Intent(parent.requireContext(), AddToCartActivity::class.java).apply {
                putExtra(EX_PRODUCT_ID, productId)
                putExtra(EX_PRODUCT_NAME, productName)
                // A null fromContext becomes a null extra, and onCreate then keeps DEFAULT because
                // the type check fails.
                putExtra(EX_CONTEXT, fromContext)
                putExtra(EX_NAVIGATION_SOURCE, navigationSource)
                putExtra(EX_POSITION, position)
            }

            launcher.launch(
                intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(parent.requireActivity())
            )
        }

        /**
         * Uses plain startActivity, so any result set by onDismiss is not delivered back to the
         * caller.
         */
        fun start(
            parent: Fragment,
            productName: String,
            productId: String,
            fromContext: CallContext = CallContext.DEFAULT,
            navigationSource: String,
            position: Int
        ) {
            val intent = Intent(parent.requireActivity(), AddToCartActivity::class.java).apply {
                putExtra(EX_PRODUCT_ID, productId)
                putExtra(EX_PRODUCT_NAME, productName)
                putExtra(EX_CONTEXT, fromContext)
                putExtra(EX_NAVIGATION_SOURCE, navigationSource)
                putExtra(EX_POSITION, position)
            }
            parent.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(parent.requireActivity()).toBundle())
        }
    }

    enum class CallContext { DEFAULT, CART }

    private lateinit var addAnimation: com.airbnb.lottie.LottieAnimationView
    private lateinit var tvAdded: TextView
    /**
     * Stays DEFAULT when the extra is missing or of another type, and is handed on to the dialog.
     */
    private var fromContext: CallContext = CallContext.DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested on every API level except 26 and 27. It is set before
        // super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_to_cart)
        addAnimation = findViewById(R.id.addAnimation)
        tvAdded = findViewById(R.id.tvAdded)

        // Only productId is required. The name and source fall back to empty strings and the
        // position to -1 when absent.
        val productId: String? = intent.extras?.getString(EX_PRODUCT_ID, null)
        val productPriceCategory: String? = intent.extras?.getString(EX_PRODUCT_PRICE_CATEGORY, null)
        val productName: String = intent.extras?.getString(EX_PRODUCT_NAME, "") ?: ""
        val navigationSource: String = intent.extras?.getString(EX_NAVIGATION_SOURCE, "") ?: ""
        val position: Int = intent.extras?.getInt(EX_POSITION, -1) ?: -1
        val context = intent.extras?.getSerializable(EX_CONTEXT)
        if (context is CallContext) {
            fromContext = context
        }

        // Without an id no dialog is created: a toast is shown and the activity ends with
        // RESULT_CANCELED.
        if (productId == null) {
            showErrorAndFinish()
            return
        } else {
            showAddToCartDialog(productName, productId, productPriceCategory, navigationSource, position)
        }
    }

    /**
     * Dialog callbacks. removeFromCart only raises the flag, and onDismiss reads it later to pick
     * the removal path.
     */
    private val outsideResolver = object : BottomDialogAddToCart.QuizDialogInteractionResolver {
        var removeActionPerformed = false

        override fun removeFromCart() {
            removeActionPerformed = true
        }

        override fun onDismiss(wasSuccess: Boolean, count: Double?, comment: String?, quiz: String?) {
            if (wasSuccess) {
                // After a removal the result goes back at once with an empty quiz, and the
                // animation is skipped.
                if (removeActionPerformed) {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(RESULT_COUNT, count)
                        putExtra(RESULT_COMMENT, comment)
                        putExtra(RESULT_QUIZ, "")
                    })
                    finish()
                    return
                }

                addAnimation.visibility = View.VISIBLE
                addAnimation.playAnimation()
                // Setting progress to 1 right after playAnimation moves the animation to its end
                // frame.
                addAnimation.progress = 1f

                tvAdded.visibility = View.VISIBLE

                // The result is set and the screen closed 350 ms later, so the added message stays
                // visible briefly. A null count gives a plain RESULT_OK with no data.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (count != null) {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra(RESULT_COUNT, count)
                            putExtra(RESULT_COMMENT, comment)
                            putExtra(RESULT_QUIZ, quiz)
                        })
                    } else {
                        setResult(Activity.RESULT_OK)
                    }
                    finish()
                }, 350)
            } else {
                // The dialog closed without success, so the caller receives RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun showAddToCartDialog(productName: String, productId: String, productPriceCategory: String?, navigationSource: String, position: Int) {
        // Any earlier dialog with this tag is removed synchronously before a new one is shown.
        // This keeps a single dialog, for example when onCreate runs again after recreation.
        supportFragmentManager.findFragmentByTag("DLG_ADD_TO_CART")?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        BottomDialogAddToCart.newInstance(
            productName = productName,
            productId = productId,
            priceCategory = productPriceCategory,
            fromContext = fromContext,
            resolver = outsideResolver,
            navigationSource = navigationSource,
            position = position
        ).show(supportFragmentManager, "DLG_ADD_TO_CART")
    }

    private fun showErrorAndFinish() {
        Toast.makeText(this, R.string.error_general, Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Every exit path calls finish, so each one leaves with the fade animations.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Public way to abort with the generic error toast and RESULT_CANCELED.
     */
    fun criticalError() {
        showErrorAndFinish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Prevent closing due of manual 'back' pressing
    }

    override fun onBack(): Boolean {
        return false
    }
}
