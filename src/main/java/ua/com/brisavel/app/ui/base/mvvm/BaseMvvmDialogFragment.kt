/*
 * Base dialog fragment that optionally inflates a given layout and, on API 35 and newer, applies
 * system bar insets on all four sides and keyboard insets to the root view once it exists.
 * Subclasses override onKeyBoardOpened to react to the keyboard, or setupKeyboardInsets to replace
 * that handling.
 */
package ua.com.brisavel.app.ui.base.mvvm

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import ua.com.brisavel.app.ui.utils.WindowInsetsUtils

open class BaseMvvmDialogFragment(@LayoutRes private val mContentLayoutId: Int = 0) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Layout id 0 means none was given, so the default DialogFragment view creation runs;
        // otherwise the layout is inflated unattached, since the fragment manager attaches it.
        return when (mContentLayoutId) {
            0 -> super.onCreateView(inflater, container, savedInstanceState)
            else -> inflater.inflate(mContentLayoutId, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialogWindowInsets(view)
        setupKeyboardInsets(view)
    }

    private fun setupDialogWindowInsets(rootView: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsUtils.applySystemBarInsets(
                view = rootView,
                applyTop = true,
                applyLeft = true,
                applyRight = true,
                applyBottom = true
            )
        }
    }

    protected open fun setupKeyboardInsets(rootView: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Only the open flag reaches onKeyBoardOpened; the callback's second value is dropped.
            WindowInsetsUtils.applyKeyboardInsetsForDialog(view = rootView) { isOpen, _ ->
                onKeyBoardOpened(isOpen)
            }
        }
    }

    protected open fun onKeyBoardOpened(isOpen: Boolean) = Unit
}
