/*
 * Lets the user choose between Ukrainian and English, with a check mark on the language currently
 * saved. Tapping the other item first sends the choice to the server through LanguagesViewModel,
 * then switches locally. The local switch saves the language, clears language-dependent cache,
 * applies the locale to the activity and recreates it. A loading layout stays visible from the
 * request until its result arrives.
 */
package ua.com.brisavel.app.ui.main.account.settings.languages

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentSettingsLanguageBinding
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.repository.system.language.changeLocale
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.settings.BaseSettingsFragment
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.MenuItem

class LanguagesFragment : BaseSettingsFragment() {

    private lateinit var mViewModel: LanguagesViewModel
    private lateinit var mBinding: FragmentSettingsLanguageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same ViewModel is returned after a configuration change
        // while the fragment lives.
        mViewModel = ViewModelProvider(this, viewModelFactory)[LanguagesViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentSettingsLanguageBinding.inflate(inflater, container, false)
        // One drawable instance is shared by both items. Both marks start hidden, and
        // onViewCreated decides which one to show.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_check)
        mBinding.ukrainianItem.chevronView.setImageDrawable(drawable)
        mBinding.englishItem.chevronView.setImageDrawable(drawable)
        mBinding.ukrainianItem.chevronView.visibility = View.GONE
        mBinding.englishItem.chevronView.visibility = View.GONE
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any value other than "uk" marks English as selected. For example, a system default of
        // "de" with nothing saved shows the check on English.
        val isUkLocale = getSavedLang(requireActivity()) == "uk"
        // The check mark marks the currently selected language
        if (isUkLocale) {
            mBinding.ukrainianItem.chevronView?.visibility = View.VISIBLE
            mBinding.englishItem.chevronView?.visibility = View.GONE
        } else {
            mBinding.ukrainianItem.chevronView?.visibility = View.GONE
            mBinding.englishItem.chevronView?.visibility = View.VISIBLE
        }
        mBinding.ukrainianItem.setDebouncedOnClickListener {
            // Tapping the already selected language returns early, so no server request or
            // activity recreation happens.
            if (getSavedLang(requireContext()) == "uk") return@setDebouncedOnClickListener
            requestSwitchLanguage(mBinding.ukrainianItem)
        }
        mBinding.englishItem.setDebouncedOnClickListener {
            if (getSavedLang(requireContext()) == "en") return@setDebouncedOnClickListener
            requestSwitchLanguage(mBinding.englishItem)
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume, replacing the previous one.
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
    }

    private fun getSavedLang(context: Context) = I18n.getSavedLangOrSystemDefault(context)

    private fun requestSwitchLanguage(item: MenuItem) {
        mBinding.layoutLoading.visibility = View.VISIBLE
        // The language is chosen by comparing view ids, so any item other than englishItem maps to
        // Ukrainian.
        val locale =
            if (item.id == mBinding.englishItem.id) {
                I18n.LOCALE_EN
            } else {
                I18n.LOCALE_UK
            }
        // Observed with viewLifecycleOwner, so the callbacks stop once the fragment's view is
        // destroyed.
        mViewModel.changeLanguageOnMw(locale.language)
            .observe(
                viewLifecycleOwner,
                ResourceObserver(
                    Consumer {
                        mBinding.layoutLoading.visibility = View.GONE
                        switchLanguage(requireActivity(), locale)
                    },
                    // The local switch still happens when the server update fails
                    Consumer { throwable ->
                        Log.d(logTag, "Error occurred", throwable)
                        mBinding.layoutLoading.visibility = View.GONE
                        switchLanguage(requireActivity(), locale)
                    }
                )
            )
    }

    private fun switchLanguage(activity: Activity, newLocale: Locale) {
        // The language is saved and the cache cleared before the locale is applied and the
        // activity recreated. This means the recreated screens read the new preference and reload
        // the deleted content.
        mViewModel.saveLanguage(newLocale.language)
        mViewModel.clearRelatedCache()

        Logger.log("[_lang]", "switchLanguage $newLocale")
        requireActivity().changeLocale(newLocale)
        (requireActivity() as? MainActivity)?.let {
            it.recreateAfterManualLanguageSwitch()
        } ?: requireActivity().recreate()
    }
}
