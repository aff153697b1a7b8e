/*
 * Routes nested screens hosted by a fragment. attach supplies the FragmentManager, and forward
 * replaces R.id.fragmentContainer, with an optional back stack entry and optional animations. back
 * pops only while more than one entry remains. Unlike DialogFragmentRouter, this router never
 * closes anything itself; back's result tells the caller whether it should handle the press. With
 * no manager attached, forward does nothing and back returns true.
 */
package ua.com.brisavel.app.ui.base.navigation.separate

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmFragment

class FragmentRouter {

    companion object {

        val SLIDE_SHORT = ScreenTransitions(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )

        val SLIDE_MEDIUM = ScreenTransitions(
            R.anim.slide_in_right_medium,
            R.anim.slide_out_left_medium,
            R.anim.slide_in_left_medium,
            R.anim.slide_out_right_medium
        )
    }

    private var mFragment: Fragment? = null
    private var mFragmentManager: FragmentManager? = null

    /**
     * Method for attaching custom [Fragment] and [FragmentManager]
     * to be able to present current router in [FragmentManager]
     */
    fun attach(fragmentManager: FragmentManager?, fragment: Fragment?) {
        mFragmentManager = fragmentManager
        mFragment = fragment
    }

    fun detach() {
        attach(null, null)
    }

    fun forward(
        fragment: BaseMvvmFragment,
        addToBackStack: Boolean = true,
        transitions: ScreenTransitions? = null
    ) {
        mFragmentManager?.let {
            it.beginTransaction().also { transaction ->
                if (addToBackStack) {
                    transaction.addToBackStack(fragment.toId())
                }

                // Animations are set before replace because they apply only to operations added
                // after them.
                transitions?.let { screenTransitions ->
                    transaction.setCustomAnimations(
                        screenTransitions.enter,
                        screenTransitions.exit,
                        screenTransitions.popEnter,
                        screenTransitions.popExit
                    )
                }

                transaction.replace(R.id.fragmentContainer, fragment, fragment.toId())

                transaction.commit()
            }
        }
    }

    fun back(): Boolean {
        // Returns false when it popped and true when one or no entries remain. For example, a
        // count of 2 pops and returns false, while a count of 1 returns true and leaves the stack
        // untouched.
        return if (hasMoreThanOneTransactionsInStack()) {
            mFragmentManager?.popBackStack()

            false
        } else {
            true
        }
    }

    fun hasMoreThanOneTransactionsInStack(): Boolean {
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
