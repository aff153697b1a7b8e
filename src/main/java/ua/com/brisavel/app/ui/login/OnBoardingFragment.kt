/*
 * Collects a first and last name during onboarding, mirrors them live onto a card preview, and
 * submits them with a language code through OnBoardingViewModel. Two text watchers share
 * stringToCard, kept as first name + specSymbol + last name; each rebuilds its own half and keeps
 * the other, and both enable the first next button only once both names are non-empty. A
 * successful update runs moveCardFull, which slides the input block away and enables the second
 * next button. That button then opens PreferencesActivity or MainActivity, depending on the view
 * model. Going back, or a forced-logout error, signs out and returns to LoginActivity.
 */
package ua.com.brisavel.app.ui.login

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.content.Context

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import java.util.Locale

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.preferences.PreferencesActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.StringUtils
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.TextFieldBox

/**
 * Uses viewModelFactory, toolBar and currentActivity, and overrides onKeyBoardOpened and onBack,
 * all supplied by BaseLoginFlowFragment.
 */
class OnBoardingFragment : BaseLoginFlowFragment() {

    /**
     * Created in onAttach, so it exists before onCreateView wires any click listener that calls
     * it.
     */
    private lateinit var viewModel: OnBoardingViewModel

    private lateinit var cardItem: CardView
    private lateinit var nameContainer: ConstraintLayout
    private lateinit var textContainer: ConstraintLayout
    private lateinit var firstNameET: TextFieldBox
    private lateinit var lastNameET: TextFieldBox
    private lateinit var nameTV: TextView
    private lateinit var toUseTV: TextView
    private lateinit var title: TextView
    private lateinit var nextButton: FrameLayout
    private lateinit var nextButtonSecond: FrameLayout
    private lateinit var progress: ConstraintLayout
    private lateinit var backButtonOnBoarding: ImageView

    private lateinit var blockTwo: ScrollView
    private lateinit var mainContainerConstraint: ConstraintLayout

    /**
     * Cleared by moveCardParticularly, so the partial card slide runs on the first onResume of
     * this fragment instance only, not on every resume.
     */
    private var playParticularAnimation = true

    // First and last name joined by specSymbol, shown on the card
    private var stringToCard = ""

    /**
     * Main-thread handler for the delayed scroll in onKeyBoardOpened; onDestroy drops any pending
     * posts.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory).get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_onboarding, container, false)

        cardItem = root.findViewById(R.id.cardItem)
        nameContainer = root.findViewById(R.id.nameContainer)

        textContainer = root.findViewById(R.id.textContainer)

        firstNameET = root.findViewById(R.id.firstNameText)
        lastNameET = root.findViewById(R.id.validateET)
        nameTV = root.findViewById(R.id.nameTV)

        toUseTV = root.findViewById(R.id.titleTextSecondaryText_second)
        title = root.findViewById(R.id.titleText)

        nextButton = root.findViewById(R.id.nextButton)
        nextButtonSecond = root.findViewById(R.id.nextButton_second)

        blockTwo = root.findViewById(R.id.blockTwo)
        progress = root.findViewById(R.id.progressOverlay)
        mainContainerConstraint = root.findViewById(R.id.mainContainerConstraint)

        // Starts disabled; the text watchers enable it only when validateFields passes.
        nextButton.isEnabled = false

        nextButton.setDebouncedOnClickListener {
            // A default language containing "ru" or "uk" sends "uk"; any other locale, e.g. "de",
            // sends "en".
            val language = if (Locale.getDefault().language.contains("ru") ||
                Locale.getDefault().language.contains("uk")
            ) "uk" else "en"
            updatePersonalInfo(language)
        }
        // Does nothing useful until moveCardFull enables and activates it after a successful
        // update.
        nextButtonSecond.setDebouncedOnClickListener { goNext() }

        backButtonOnBoarding = root.findViewById(R.id.backButtonOnBoarding)
        backButtonOnBoarding.setDebouncedOnClickListener { onBack() }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firstNameET.addTextChangedListener(FirstNameTextWatcher())
        firstNameET.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        // Caps the name at maxETLength (200) characters; the last-name field gets the same filter.
        firstNameET.editText.filters = arrayOf(InputFilter.LengthFilter(maxETLength))
        firstNameET.editText.imeOptions = EditorInfo.IME_ACTION_NEXT

        // Returns true for every action, so all IME actions are consumed; only NEXT moves on, by
        // clicking the last-name box.
        firstNameET.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                lastNameET.callOnClick()
            }
            true
        }

        lastNameET.addTextChangedListener(LastNameTextWatcher())
        lastNameET.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        lastNameET.editText.filters = arrayOf(InputFilter.LengthFilter(maxETLength))

        // The two trailing spaces give the ImageSpan a character to replace. The span covers only
        // the last space, so the rotate icon sits after one visible space.
        val spannable = SpannableStringBuilder(getString(R.string.auth_card_description_rotate) + "  ")
        spannable.setSpan(
            ImageSpan(requireActivity(), R.drawable.ic_turn_icon),
            spannable.length - 1, spannable.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        toUseTV.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    override fun onResume() {
        super.onResume()
        mainContainerConstraint.callOnClick()
        toolBar?.visibility = View.GONE
        if (playParticularAnimation) {
            moveCardParticularly()
        }
    }

    override fun onKeyBoardOpened(isOpen: Boolean) {
        if (isOpen) {
            // Scrolls blockTwo to its bottom 333 ms after the keyboard opens; nothing is scrolled
            // when it closes.
            handler.postDelayed({
                blockTwo.fullScroll(View.FOCUS_DOWN)
            }, 333)
        }
        // The title fades out quickly (250 ms) while the keyboard is open and back in slowly (1000
        // ms) when it closes.
        val animator = ObjectAnimator.ofFloat(title, "alpha", if (isOpen) 0f else 1f)
        animator.duration = if (isOpen) 250 else 1000
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
    }

    override fun onBack(): Boolean {
        // Going back signs the user out and restarts LoginActivity.
        viewModel.signOut()
        LoginActivity.start(requireActivity())
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    private fun updatePersonalInfo(language: String) {
        // Does nothing unless validateFields passes, so the request is only sent with both names
        // filled.
        if (validateFields()) {
            // ResourceObserver gets three callbacks in order: success, failure, and a third that
            // shows the progress overlay; the first two paths hide it again.
            viewModel.updatePersonalInfo(firstNameET.text!!, lastNameET.text!!, language).observe(
                viewLifecycleOwner,
                ResourceObserver<UserData>(
                    {
                        onUpdatePersonalInfoSuccess()
                    },
                    {
                        // A NeedToLogOutException bypasses the error display: the session is
                        // signed out and the login screen restarted.
                        if (it is NeedToLogOutException) {
                            viewModel.signOut()
                            LoginActivity.start(activity!!)
                            return@ResourceObserver
                        }
                        onUpdatePersonalInfoError(it)
                    },
                    { progress.visibility = View.VISIBLE }
                )
            )
        }
    }

    private fun onUpdatePersonalInfoError(error: Throwable) {
        // Hides the overlay shown by the third observer callback; the error is shown only while
        // currentActivity is non-null.
        progress.visibility = View.GONE
        currentActivity?.let {
            ActivityUtils.showError(it, error)
        }
    }

    private fun goNext() {
        // checkPreferencesWhereShown returns a nullable flag: null does nothing, false opens
        // PreferencesActivity, true opens MainActivity.
        viewModel.checkPreferencesWhereShown()?.let {
            if (!viewModel.checkPreferencesWhereShown()!!) {
                currentActivity?.run { PreferencesActivity.start(this) }
            } else {
                currentActivity?.run { MainActivity.start(this) }
            }
        }
    }

    private fun onUpdatePersonalInfoSuccess() {
        moveCardFull()
        progress.visibility = View.GONE
    }

    /**
     * Final onboarding layout: fades out and disables back, hides the keyboard, drops blockTwo
     * 2000 px down, settles the card at 100 px and enables the second next button.
     */
    private fun moveCardFull() {
        val animatorAlpha = ObjectAnimator.ofFloat(backButtonOnBoarding, "alpha", 0f)
        animatorAlpha.duration = 250
        animatorAlpha.interpolator = AccelerateDecelerateInterpolator()
        animatorAlpha.start()
        // Disabled as well as faded, so the invisible back button can no longer reach onBack and
        // sign the user out.
        backButtonOnBoarding.isEnabled = false

        UiUtils.hideKeyboard(activity, firstNameET.editText)

        val textAnimatorSecond = ObjectAnimator.ofFloat(blockTwo, "translationY", 2000F)
        textAnimatorSecond.duration = 700
        textAnimatorSecond.interpolator = AccelerateInterpolator()
        textAnimatorSecond.start()

        val cardAnimator = ObjectAnimator.ofFloat(cardItem, "translationY", 100F)
        cardAnimator.duration = 1500
        cardAnimator.interpolator = AccelerateDecelerateInterpolator()
        cardAnimator.start()

        // Animating to 0 returns textContainer to its untranslated layout position.
        val textAnimator = ObjectAnimator.ofFloat(textContainer, "translationY", 0F)
        textAnimator.duration = 1500
        textAnimator.interpolator = AccelerateDecelerateInterpolator()
        textAnimator.start()

        // Only here does the second next button become enabled, so goNext can run only after a
        // successful update.
        nextButtonSecond.isEnabled = true
        nextButtonSecond.isActivated = true
    }

    /**
     * Intermediate state shown on first resume: the back button fades in over 1500 ms and is
     * enabled, and the card slides to the card_animation_particular offset over 1000 ms.
     */
    private fun moveCardParticularly() {
        val animatorAlpha = ObjectAnimator.ofFloat(backButtonOnBoarding, "alpha", 1f)
        animatorAlpha.duration = 1500
        animatorAlpha.interpolator = AccelerateDecelerateInterpolator()
        animatorAlpha.start()
        backButtonOnBoarding.isEnabled = true

        val cardAnimator = ObjectAnimator.ofFloat(
            cardItem,
            "translationY",
            resources.getDimensionPixelSize(R.dimen.card_animation_particular).toFloat()
        )
        cardAnimator.duration = 1000
        cardAnimator.interpolator = AccelerateDecelerateInterpolator()
        cardAnimator.start()

        playParticularAnimation = false
    }

    /**
     * Both names must be non-empty; this drives the first next button's state and guards the
     * submit.
     */
    private fun validateFields(): Boolean {
        val fn = firstNameET.text
        val ln = lastNameET.text
        return StringUtils.isNotEmpty(fn) && StringUtils.isNotEmpty(ln)
    }

    /**
     * True when at least one name has text, e.g. first "Ann" with last empty gives true; it
     * decides the nameContainer background.
     */
    private fun checkEmptyFields(): Boolean {
        val fn = firstNameET.text
        val ln = lastNameET.text

        return StringUtils.isNotEmpty(fn) || StringUtils.isNotEmpty(ln)
    }

    private inner class FirstNameTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Keeps the last-name half: splitting "Ann@#space#@Lee" gives ["Ann","Lee"].
            // TextUtils.split returns an empty array for an empty string, so the first keystroke
            // leaves lastName empty. It keeps trailing empty parts, so "Ann@#space#@" still yields
            // an index 1 of "".
            val splittedParts = TextUtils.split(stringToCard, specSymbol)
            var lastName = ""
            if (splittedParts.isNotEmpty()) {
                lastName = splittedParts[1]
            }

            // The new first name gets the separator appended, then the preserved last name
            // follows.
            val builder = StringBuilder(addSpecificSymbol(StringUtils.capitalize(s.toString()), true))
                .append(lastName)

            stringToCard = builder.toString()
            // The card shows the separator as one space, e.g. "Ann@#space#@Lee" displays as "Ann
            // Lee".
            nameTV.text = replaceSpecSymbol(builder.toString())
            nextButton.isActivated = validateFields()
            nextButton.isEnabled = validateFields()

            // Removes the placeholder rectangle behind the card name once either field has text,
            // and restores it when both are empty.
            if (checkEmptyFields()) {
                nameContainer.background = null
            } else {
                nameContainer.background = ContextCompat.getDrawable(nameContainer.context, R.drawable.shape_semi_transparent_white_rectangle)
            }
        }
    }

    private inner class LastNameTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Mirrors the first-name watcher: keeps index 0, the first name, and replaces
            // everything after the separator.
            val splittedParts = TextUtils.split(stringToCard, specSymbol)
            var firstName = ""
            if (splittedParts.isNotEmpty()) {
                firstName = splittedParts[0]
            }

            // Prefixing the separator keeps the first + separator + last layout even with an empty
            // first name, e.g. "" + "@#space#@Lee".
            val builder = StringBuilder(firstName)
                .append(addSpecificSymbol(StringUtils.capitalize(s.toString()), false))

            stringToCard = builder.toString()
            nameTV.text = replaceSpecSymbol(builder.toString())
            nextButton.isActivated = validateFields()
            nextButton.isEnabled = validateFields()

            if (checkEmptyFields()) {
                nameContainer.background = null
            } else {
                nameContainer.background = ContextCompat.getDrawable(nameContainer.context, R.drawable.shape_semi_transparent_white_rectangle)
            }
        }
    }

    private fun addSpecificSymbol(string: String, addToEnd: Boolean): String {
        val builder = StringBuilder(string)

        if (addToEnd) {
            builder.append(specSymbol)
        } else {
            builder.reverse()
            builder.append(specSymbol.reversed())
            builder.reverse()
        }

        return builder.toString()
    }

    /**
     * Used for display only; stringToCard keeps the separator so each watcher can split out the
     * other name.
     */
    private fun replaceSpecSymbol(toReplace: String): String {
        return toReplace.replace(specSymbol, " ")
    }

    companion object {

        /**
         * Serves both as the joining text in addSpecificSymbol and as the split pattern in the
         * watchers, and replaceSpecSymbol swaps it for a space.
         */
        private const val specSymbol = "@#space#@"

        private const val maxETLength: Int = 200
    }
}
