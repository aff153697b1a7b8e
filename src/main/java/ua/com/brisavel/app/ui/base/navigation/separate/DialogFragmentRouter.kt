/*
 * Routes screens inside a dialog. attach supplies the FragmentManager and the owning
 * DialogFragment, and forward replaces the content of R.id.fragmentContainer while adding a back
 * stack entry. back pops that stack, or dismisses the dialog when only one entry is left. Until
 * attach is called, and after detach, every method does nothing because both references are null.
 */
package ua.com.brisavel.app.ui.base.navigation.separate

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmFragment

class DialogFragmentRouter {

    companion object {

        val SLIDE = ScreenTransitions(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

    private var mDialogFragment: DialogFragment? = null
    private var mFragmentManager: FragmentManager? = null

    /**
     * Method for attaching custom [DialogFragment] and [FragmentManager]
     * to be able to present current router in [FragmentManager]
     */
    fun attach(fragmentManager: FragmentManager?, dialogFragment: DialogFragment?) {
        mFragmentManager = fragmentManager
        mDialogFragment = dialogFragment
    }

    fun detach() {
        attach(null, null)
    }

    fun forward(fragment: BaseMvvmFragment, transitions: ScreenTransitions? = null) {
        // Each forward pushes an entry named and tagged by toId. Custom animations are set before
        // replace because they apply only to operations added after them.
        mFragmentManager?.let {
            it.beginTransaction().also { transaction ->
                transaction.addToBackStack(fragment.toId())

                transitions?.let { screenTransitions ->
                    transaction.setCustomAnimations(
                        screenTransitions.enter,
                        screenTransitions.exit,
                        screenTransitions.popEnter,
                        screenTransitions.popExit
                    )
                }

                transaction.replace(R.id.fragmentContainer, fragment, fragment.toId())

                // commit is asynchronous, so backStackEntryCount includes this entry only after
                // the transaction executes.
                transaction.commit()
            }
        }
    }

    fun back() {
        // For example, after two forwards the count is 2, so back pops to the first screen. With a
        // count of 1, back dismisses the dialog instead of undoing the first screen.
        if (hasMoreThanOneTransactionsInStack()) {
            mFragmentManager?.popBackStack()
        } else {
            exit()
        }
    }

    fun exit() {
        mDialogFragment?.dismiss()
    }

    private fun hasMoreThanOneTransactionsInStack(): Boolean {
        mFragmentManager?.let {
            if (it.backStackEntryCount > 1) {
                return true
            }
        }

        return false
    }

    class ScreenTransitions(
        @AnimatorRes
        @AnimRes
        val enter: Int,
        @AnimatorRes
        @AnimRes
        val exit: Int,
        @AnimatorRes
        @AnimRes
        val popEnter: Int,
        @AnimatorRes
        @AnimRes
        val popExit: Int
    )
}
