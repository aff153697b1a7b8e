/*
 * Shows the account screen: a collapsible header with the user's name, level and level progress,
 * and a menu list that opens the account's sub-screens. The fragment gets its ViewModel in
 * onAttach. After the view is created it wires the list, header buttons and app bar listeners,
 * then observes the ViewModel's state and turns each new state into header texts, colors and menu
 * rows. Each resume hides the status bar, re-applies the last background color and observes the
 * notification count. If the activity was opened by a matching web-login link, a resume also shows
 * a confirmation dialog once. Moves to the stats and level screens first play a slide-and-fade
 * animation and navigate when it ends, and the level screen also gets a shared-element transition
 * through augmentTransaction.
 */
package ua.com.brisavel.app.ui.main.account.main

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kohii.v1.viewBehavior
import kotlin.math.abs
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.AccountFragmentV5Binding
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.AccountToLevelTransition
import ua.com.brisavel.app.ui.main.account.cards.CardsFragment
import ua.com.brisavel.app.ui.main.account.level.LevelFragment
import ua.com.brisavel.app.ui.main.account.main.adapter.AccountMenuAdapter
import ua.com.brisavel.app.ui.main.account.main.adapter.data.BaseAccountMenuItem
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.account.notifications.AccountNotificationsFragment
import ua.com.brisavel.app.ui.main.account.profile.ProfileFragment
import ua.com.brisavel.app.ui.main.account.profile.UserPreferencesFragment
import ua.com.brisavel.app.ui.main.account.purchases.PurchasesFragment
import ua.com.brisavel.app.ui.main.account.settings.SettingsFragment
import ua.com.brisavel.app.ui.main.account.stats.StatsFragment
import ua.com.brisavel.app.ui.main.account.support.SupportFragment
import ua.com.brisavel.app.ui.main.account.support.more.MoreFragment
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListFragmentV5
import ua.com.brisavel.app.ui.qrWeb.QRWebAuthDialog
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.toMoneyFormatInteger
import ua.com.brisavel.app.ui.utils.smoothScrollToTopOfPosition
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.StringUtils
import ua.com.brisavel.app.utils.StringUtils.lowerCaseAndCapitalize
import ua.com.brisavel.app.widget.appbar.AppBarLayoutOverScrollViewBehavior

/**
 * augmentTransaction overrides a BaseFragment hook that lets this screen add shared elements to
 * the transaction that opens another fragment.
 */
class AccountFragment : BaseFragment() {

    /**
     * Set in onAttach, so every later lifecycle callback, including onResume and the observers,
     * can use it.
     */
    private lateinit var mViewModel: AccountViewModelV2

    /**
     * Holds the view binding only between onCreateView and onDestroyView; mBinding throws a
     * NullPointerException outside that window, which is why the notification observer checks
     * _binding first.
     */
    private var _binding: AccountFragmentV5Binding? = null
    private val mBinding: AccountFragmentV5Binding
        get() = _binding!!

    /**
     * Created once per fragment instance, so it survives view recreation; initUI attaches it to
     * each new RecyclerView.
     */
    private val mAdapter = AccountMenuAdapter()

    /**
     * The last state instance drawn into the views, compared by identity so the same object
     * delivered again is not applied twice; cleared in onDestroyView so a recreated view is
     * redrawn from its first delivery.
     */
    private var mLastConsumedState: AccountViewModelV2.State? = null

    /**
     * Built in initUI because it captures view references; until then scrollToTop does nothing.
     */
    private var scrollToTopAction: (() -> Unit)? = null

    /**
     * Main-looper handler used only for the delayed web-login dialog, so onPause can cancel that
     * work by clearing everything queued on it.
     */
    private val mQrHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = AccountFragmentV5Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observeState()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so the same ViewModel instance is returned after the view is
        // recreated, as long as the fragment itself lives.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(AccountViewModelV2::class.java)
    }

    override fun onResume() {
        super.onResume()
        // WindowInsetsController exists only from API 30; on older versions the status bar is left
        // as it is. With transient-by-swipe behavior, a swipe shows the bar briefly and it hides
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.apply {
                hide(WindowInsets.Type.statusBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        // Restores the colors from the last drawn state, because applyBackground also sets the
        // status bar color of the activity window, which every fragment in that activity shares.
        mLastConsumedState?.let {
            applyBackground(it.backgroundColor(requireContext()))
        }
        mViewModel.notifyFragmentResumed()
        observeNotifications()

        // Web login via QR code: the deep link carries the browser session to confirm
        val scheme: Uri? = requireActivity().intent.data

        if (scheme != null) {
            val uri = Uri.parse(scheme.toString())

            val brisavelHosts = setOf(
                "alpha.web-portal.example",
                "web-portal.example",
                "beta.web-portal.example",
                "gamma.web-portal.example"
            )
            // The tag check stops a second dialog from being stacked if the fragment resumes while
            // the first one is still shown; links to hosts outside the set are ignored and their
            // intent data stays in place.
            if (uri.host in brisavelHosts && childFragmentManager.findFragmentByTag("QRWebAuthDialog") == null) {
                // The dialog is shown after a 500 ms delay on the main looper. The runnable uses
                // requireActivity() and childFragmentManager; onPause removes it, so it only runs
                // while the fragment is resumed.
                mQrHandler.postDelayed({
                        // getQueryParameter returns null for an absent parameter, so any of these
                        // four values can reach DataQRWEB as null.
                        val sesId = uri.getQueryParameter("ses_id")
                        val os = uri.getQueryParameter("os")
                        val browser = uri.getQueryParameter("browser")
                        val ip = uri.getQueryParameter("ip")
                        val dataQRWEB = QRWebAuthDialog.DataQRWEB(sesId,browser,os,ip)
                        QRWebAuthDialog.newInstance(dataQRWEB, AccountFragmentOnResumeClosure3x1x1(this))
                            .show(childFragmentManager, "QRWebAuthDialog")

                        // Clearing the activity intent's data means later resumes see no link, so
                        // each link shows the dialog once.
                        val intent = requireActivity().intent
                        intent.data = null
                }, 500)
            }
        }
    }

    override fun onPause() {
        // The null token removes every pending callback, which here is only the delayed dialog
        // runnable. A pause within 500 ms of resume therefore drops the dialog, but the intent
        // data stays set, so the next resume schedules it again.
        mQrHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the status bar hiding done in onResume, so whatever is shown after this view is
        // gone gets the bar back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.apply {
                show(WindowInsets.Type.statusBars())
            }

        }
        // Clearing mLastConsumedState together with the binding makes the next view draw the next
        // delivered state, even if it is the same object as before.
        _binding = null
        mLastConsumedState = null
    }

    private fun initUI() {
        mBinding.rv.adapter = mAdapter
        mBinding.rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        observeState()
        initAppBarLayout()
        initMenuItemsClickListener()
        mBinding.statisticsButton.setDebouncedOnClickListener {
            logFirebaseEvent("account_statistics_clicked")
            navigateToFragmentWithOutTransition(StatsFragment(),true,false)
        }
        mBinding.notificationsButton.setDebouncedOnClickListener {
            logFirebaseEvent("account_notifications_clicked")
            navigateToFragment(AccountNotificationsFragment())
        }

        // Scrolls the menu back to its first row and expands the header; it runs through
        // scrollToTop.
        scrollToTopAction = {
            mBinding.rv.smoothScrollToTopOfPosition(0)
            mBinding.appBarLayout.setExpanded(true)
        }

        (mBinding.appBarLayout.viewBehavior() as? AppBarLayoutOverScrollViewBehavior)?.apply {
            // Pulling the expanded app bar past the behavior's threshold opens the level screen.
            // The header name and level stay in place (isSaveAlphaSize false) and the menu moves
            // fully off screen (isMenuAwayAnyway true).
            onAppBarScrollThresholdTriggerListener =
                object : AppBarLayoutOverScrollViewBehavior.OnAppBarScrollThresholdTriggerListener {
                    override fun thresholdWasReached() {
                        navigateToFragmentWithOutTransition(LevelFragment(),false,true)
                    }
                }
        }
        // Any non-zero offset means the bar has started collapsing, and from then on the
        // behavior's extra scaling is blocked; nothing in this class sets the flag back.
        mBinding.appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset != 0) {
                (mBinding.appBarLayout.viewBehavior() as? AppBarLayoutOverScrollViewBehavior)?.apply {
                    extraScaleBlocked = true
                }
            }
        }
        // A tap on the expand area reaches the same level navigation as the overscroll gesture.
        mBinding.expandTouchArea.setDebouncedOnClickListener {
            logFirebaseEvent("account_levels_swipe_to_show")
            navigateToFragmentWithOutTransition(LevelFragment(),false,true)
        }
    }

    private fun initMenuItemsClickListener() {
        // Any MenuItem value without a case here falls into the empty else branch and is ignored.
        mAdapter.menuListener = { menuItem: MenuItem ->
            when (menuItem) {
                MenuItem.ORDERS -> navigateToFragment(PurchasesFragment())
                MenuItem.CREDIT_CARDS -> navigateToFragment(CardsFragment())
                MenuItem.PERSONAL_DATA -> navigateToFragment(ProfileFragment())
                MenuItem.SETTINGS -> navigateToFragment(SettingsFragment())
                MenuItem.WISHLIST -> navigateToFragment(WishListFragmentV5())
                MenuItem.SUPPORT -> navigateToFragment(SupportFragment())
                MenuItem.INFO -> navigateToFragment(MoreFragment())
                MenuItem.PREFERENCES -> navigateToFragment(UserPreferencesFragment())
                MenuItem.SHARE -> shareApp()
                else -> {}
            }
        }
    }

    internal fun navigateToFragment(fragment: Fragment) {
        // navigateToFragmentWithOutTransition calls this only after its animation has ended, while
        // menu clicks call it directly.
        NavigationUtils.navigateToFragment(navigator, fragment)
    }

    private fun shareApp() {
        // Plain-text ACTION_SEND carrying the app's store page link, wrapped in a chooser titled
        // with the share menu label so the user picks the target app.
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=ua.com.brisavel.app",
            )
            type = "text/plain"
        }.also {
            Intent.createChooser(it, requireContext().getString(R.string.cabinet_menu_item_share)).also { intent ->
                startActivity(intent)
            }
        }
    }

    private fun initAppBarLayout() {
        // offset is the expanded fraction of the bar (1 when fully open, 0 when collapsed), and
        // scalePx is the collapsed fraction. For totalScrollRange 400 and verticalOffset -200,
        // scalePx is 0.5, so the progress block scales to 0.875 and its alpha reaches 0. The
        // expand button's alpha already reached 0 at verticalOffset -40, where scalePx is 0.1.
        mBinding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = 1.0f - (abs(verticalOffset) * 100.0f / appBarLayout.totalScrollRange) * 0.01f
            val scalePx = 1 - offset
            val scale = 1 - scalePx * 0.25f
            // Scale and alpha are set only while the progress block is visible; while
            // applyScreenData keeps it hidden, it keeps whatever values it last had.
            if (mBinding.levelProgressLayout.root.isVisible) {
                mBinding.levelProgressLayout.root.scaleX = scale
                mBinding.levelProgressLayout.root.scaleY = scale
            }
          if (mBinding.levelProgressLayout.root.isVisible) {
            val alpha = 1 - (scalePx * 2)
            mBinding.levelProgressLayout.root.alpha = alpha
          }
          // The factor 10 fades the expand button out within the first tenth of the collapse; past
          // that point the computed alpha is negative.
          val alpha = 1 - scalePx * 10
          mBinding.expandButton.alpha = alpha
        }
    }

    private fun observeNotifications() {
        // The badge is hidden for a count of zero or below and shown otherwise. Counts above 99
        // show as 99+, so 150 shows 99+ and 42 shows 42. The _binding check drops any value
        // delivered while no view is bound.
        val function: (Int) -> Unit = { count ->
            if (_binding != null) {
                mBinding.notificationsBadge.isVisible = count > 0
                mBinding.notificationsBadgeText.text = if (count <= 99) "$count" else "99+"
            }
        }
        // Observed with the view lifecycle owner, so LiveData stops delivering once the view is
        // destroyed.
        mViewModel.getAccountNotificationsCount().observe(viewLifecycleOwner, AccountFragmentSamAndroidxLifecycleObserverClosure0(function))
    }

    private fun observeState() {
        val function: (AccountViewModelV2.State) -> Unit = { state ->
            if (!(mLastConsumedState != null && mLastConsumedState === state)) {
                mLastConsumedState = state
                applyScreenData(state)
                // Header data is applied first, and only then is the menu list diffed into the
                // adapter.
                applyMenuItems(state.toMenuUiList())
            }
        }
        mViewModel.state().observe(viewLifecycleOwner, AccountFragmentSamAndroidxLifecycleObserverClosure0(function))
    }

    private fun applyMenuItems(items: List<BaseAccountMenuItem>) {
        mAdapter.applyDiffUtil(items)
    }

    private fun applyScreenData(state: AccountViewModelV2.State) {
        val strokeColor = state.backgroundColor(requireContext())
        applyBackground(strokeColor)
        mBinding.userName.text = state.userName()
        showUserLevel(state.userLevel())
        mBinding.levelProgressLayout.title.text =
            state.getTextForCabinetLevelTitle(requireContext())
        // Without a confirmation date the text is emptied, so a date left over from an earlier
        // state does not stay on screen.
        state.getLevelConfirmationDate()?.let { date ->
            mBinding.levelProgressLayout.dateText.text =
                getString(R.string.cabinet_level_statistic_amount_left_to_date, date)
        } ?: run {
            mBinding.levelProgressLayout.dateText.text = ""
        }
        mBinding.levelProgressLayout.progressPercentText.text = "${state.progressPercent()}%"
        mBinding.levelProgressLayout.amountLeftText.text =
            generateAmountLeftText(state.amountLeft())
        mBinding.levelProgressLayout.radialBar.progress = state.progressPercent()
        mBinding.levelProgressLayout.root.isVisible = state.isProgressVisible()
        // INVISIBLE rather than GONE keeps the date line's space, so the progress block's layout
        // does not shift when the date toggles.
        mBinding.levelProgressLayout.dateText.visibility = if (state.isConfirmationDateVisible()) View.VISIBLE else View.INVISIBLE
    }

    private fun applyBackground(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // backgroundColor must return a valid color string.
        val colorParsed = Color.parseColor(color)
        mBinding.appBarLayout.setBackgroundColor(colorParsed)
        mBinding.root.setBackgroundColor(colorParsed)
        // Color.valueOf needs API 26, hence the version check; on older versions the status bar
        // keeps its color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityUtils.changeStatusBarColor(
                activity = requireActivity(),
                pIsDark = true,
                color = Color.valueOf(colorParsed),
            )
        }
    }

    private fun showUserLevel(level: String?) {
        with(mBinding) {
            // A null level shows the --- placeholder, which still goes through
            // lowerCaseAndCapitalize.
            levelTitle.text = "${(level ?: "---").lowerCaseAndCapitalize()}"
            // The fade runs only for a real level while the title is still invisible, so it plays
            // once per view: afterwards the title is VISIBLE and later states only change its
            // text. It animates from the title's current alpha to 0.5.
            if (level != null && levelTitle.isInvisible) {
                levelTitle.visibility = View.VISIBLE
                levelTitle.animate()
                    .alpha(0.5f)
                    .setDuration(500)
                    .start()
            }
        }
    }

    private fun generateAmountLeftText(amount: Int): SpannableString {
        val text1 = SpannableString("${getString(R.string.cabinet_level_statistic_amount_left)} ")
        // The amount is widened to Double for toMoneyFormatInteger and followed by the hryvnia
        // sign; the label part ends with a space so the two parts read as one phrase.
        val text2 = SpannableString("${amount.toDouble().toMoneyFormatInteger()} ₴")
        return SpannableString(TextUtils.concat(text1, text2))
    }
    private fun navigateToFragmentWithOutTransition(
        fragment: Fragment,
        isSaveAlphaSize : Boolean,
        isMenuAwayAnyway : Boolean
    ) {
        // With isMenuAwayAnyway the list is pushed down by its whole height over 450 ms; otherwise
        // it shifts 35 dp over 250 ms. The header views always move 30 dp.
        val animationTranslationY = if (isMenuAwayAnyway) mBinding.rv.height.toFloat() else dpToPx(35).toFloat()
        val animationTranslationYView = dpToPx(30).toFloat()
        val animationDuration = if (isMenuAwayAnyway) 450L else 250L

        val animator1 = ObjectAnimator.ofFloat(mBinding.rv,
            "translationY",animationTranslationY)
        val animator2 = ObjectAnimator.ofFloat(mBinding.userName,
            "translationY",animationTranslationYView)
        val animator4 = ObjectAnimator.ofFloat(mBinding.levelTitle,
            "translationY",animationTranslationYView)
        val animator6 = ObjectAnimator.ofFloat(mBinding.statisticsButton,
            "translationY",animationTranslationYView)
        val animator8 = ObjectAnimator.ofFloat(mBinding.notificationsButton,
            "translationY",animationTranslationYView)
        val animator10 = ObjectAnimator.ofFloat(mBinding.notificationsBadge,
            "translationY",animationTranslationYView)
        val animator12 = ObjectAnimator.ofFloat(mBinding.headerContentLayout,
            "translationY",animationTranslationYView)

        animator1.duration =animationDuration
        animator2.duration =animationDuration
        animator4.duration =animationDuration
        animator6.duration =animationDuration
        animator8.duration =animationDuration
        animator10.duration =animationDuration
        animator12.duration =animationDuration

        // Fades run for half the movement time, 225 ms or 125 ms, so the views are transparent
        // before they stop moving.
        val alphaAnimationDuration = (animationDuration * 0.5f).toLong()
        val animator3 = ObjectAnimator.ofFloat(mBinding.userName,
            "alpha", 0f)
        val animator5 = ObjectAnimator.ofFloat(mBinding.levelTitle,
            "alpha", 0f)
        val animator7 = ObjectAnimator.ofFloat(mBinding.statisticsButton,
            "alpha", 0f)
        val animator9 = ObjectAnimator.ofFloat(mBinding.notificationsButton,
            "alpha", 0f)
        val animator11 = ObjectAnimator.ofFloat(mBinding.notificationsBadge,
            "alpha", 0f)
        val animator13 = ObjectAnimator.ofFloat(mBinding.headerContentLayout,
            "alpha", 0f)

        animator3.duration = alphaAnimationDuration
        animator5.duration = alphaAnimationDuration
        animator7.duration = alphaAnimationDuration
        animator9.duration = alphaAnimationDuration
        animator11.duration = alphaAnimationDuration
        animator13.duration = alphaAnimationDuration

        val animation = AnimatorSet()
        val list: ArrayList<ObjectAnimator> = ArrayList()
        list.add(animator1)
        // With isSaveAlphaSize false, userName and levelTitle neither move nor fade, and the
        // statistics button, notifications button and badge only fade. The list and the header
        // content layout always run. This leaves the name and level where they are, matching their
        // use as shared elements in augmentTransaction.
        if (isSaveAlphaSize) list.add(animator2)
        if (isSaveAlphaSize) list.add(animator3)
        if (isSaveAlphaSize) list.add(animator4)
        if (isSaveAlphaSize) list.add(animator5)
        if (isSaveAlphaSize) list.add(animator6)
        list.add(animator7)
        if (isSaveAlphaSize) list.add(animator8)
        list.add(animator9)
        if (isSaveAlphaSize) list.add(animator10)
        list.add(animator11)
        list.add(animator12)
        list.add(animator13)
        animation.playTogether(*list.toTypedArray())
        // Navigation waits for onAnimationEnd, so the next screen opens only after all the
        // animators in the set have finished.
        animation.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator)  {}
            override fun onAnimationEnd(animation: Animator) {
                navigateToFragment(fragment)
            }
            override fun onAnimationCancel(animation: Animator)  {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animation.start()

    }

    override fun augmentTransaction(transaction: FragmentTransaction, incomingFragment: Fragment) {
        // Only the level screen gets shared elements. The name and level title are tagged with
        // transition names, the incoming fragment gets AccountToLevelTransition as its enter
        // transition, and reordering is allowed, which shared-element transitions between
        // fragments need.
        if (incomingFragment is LevelFragment) {
            mBinding.userName.apply {
                ViewCompat.setTransitionName(this, "level_transition_name")
            }
            mBinding.levelTitle.apply {
                ViewCompat.setTransitionName(this, "level_transition_level")
            }
            incomingFragment.sharedElementEnterTransition =
                AccountToLevelTransition()
            transaction
                .setReorderingAllowed(true)
                .addSharedElement(mBinding.userName, "level_transition_name")
                .addSharedElement(mBinding.levelTitle, "level_transition_level")
        }
    }

    fun scrollToTop() {
        // Does nothing until initUI has set the action.
        scrollToTopAction?.invoke()
    }
}
