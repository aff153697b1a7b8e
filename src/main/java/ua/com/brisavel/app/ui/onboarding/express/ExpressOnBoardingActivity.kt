/*
 * Shows an informational screen about express pickup. Static texts come from string resources with
 * parts set in bold, and a details line stays invisible until the view model delivers a support
 * phone. onCreate must inflate the binding before initUI runs, because mBinding throws while the
 * binding is null, and onDestroy sets it back to null. The done and close buttons both just finish
 * the activity.
 */
package ua.com.brisavel.app.ui.onboarding.express

import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.view.View

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ActivityExpressOnboardingBinding
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.utils.stripUnderlines
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ExpressOnBoardingActivity : BaseActivity() {

    private var _binding: ActivityExpressOnboardingBinding? = null
    /**
     * Non-null access that throws if used before onCreate or after onDestroy.
     */
    private val mBinding get() = _binding!!

    private lateinit var mViewModel: ExpressOnBoardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityExpressOnboardingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // The view model comes from the injected factory scoped to this activity, so its phone
        // load starts when it is first created and it survives configuration changes.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(ExpressOnBoardingViewModel::class.java)
        initUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun initUI() {
        mBinding.orderFaqText.text = getString(R.string.express_pickup_info_order_description)
        mBinding.costFaqTitle.text = getString(R.string.express_pickup_info_free)
        mBinding.receiveFaqText.text = generateReceiveFaqText()
        mBinding.minPriceFaq.text = generateMinPriceText()

        // INVISIBLE rather than GONE keeps the line's space reserved, so the layout does not shift
        // when the phone arrives.
        mBinding.detailsFaq.visibility = View.INVISIBLE
        mBinding.btnDone.isActivated = true
        mBinding.btnDone.setDebouncedOnClickListener { finish() }
        mBinding.closeButton.setDebouncedOnClickListener { finish() }

        initSupportPhoneSection()
    }

    private fun initSupportPhoneSection() {
        // The observer is tied to this activity's lifecycle; a null value, which is both the
        // initial value and the one set on error, leaves the details line hidden.
        mViewModel.supportPhone().observe(this, { supportPhone ->
            supportPhone?.let {
                mBinding.detailsFaq.visibility = View.VISIBLE
                mBinding.detailsFaq.text = generateDetailsText(it)
                // Linkify works on the text already set, so it has to come after the help text is
                // assigned.
                Linkify.addLinks(mBinding.detailsFaq, Linkify.PHONE_NUMBERS)
                mBinding.detailsFaq.stripUnderlines()
            }
        })
    }

    private fun generateReceiveFaqText(): SpannableString {
        return generateSpannableString(
                R.string.express_pickup_info_get_order_description,
                R.string.express_pickup_info_get_order_description_span)
    }

    private fun generateMinPriceText(): SpannableString {
        return generateSpannableString(
                R.string.express_pickup_info_min_order,
                R.string.express_pickup_info_min_order_span)
    }

    private fun generateDetailsText(supportPhone: String): SpannableString {
        val wholeText = getString(R.string.express_pickup_info_help, supportPhone)
        // The phone must appear in the formatted help text. For example, a 13-character phone
        // found at index 20 is bolded from 20 up to 33.
        val boldStartIndex = wholeText.indexOf(supportPhone)
        val boldEndIndex = boldStartIndex + supportPhone.length
        val spannable = SpannableString(wholeText)
        spannable.setSpan(StyleSpan(BOLD), boldStartIndex, boldEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    // Makes the first occurrence of the boldPartRes text inside baseStringRes bold
    private fun generateSpannableString(@StringRes baseStringRes: Int, @StringRes boldPartRes: Int): SpannableString {
        val wholeText = getString(baseStringRes)
        val boldPartText = getString(boldPartRes)
        // For a base text "Pay at least 100" with the bold part "100", the span runs from 13 to
        // 16. It is exclusive at both ends, so text inserted at its edges is not bold.
        val boldStartIndex = wholeText.indexOf(boldPartText)
        val boldEndIndex = boldStartIndex + boldPartText.length
        val spannable = SpannableString(wholeText)
        spannable.setSpan(StyleSpan(BOLD), boldStartIndex, boldEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
