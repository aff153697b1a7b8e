// Stands in for com.tunjid.androidx:navigation (Navigator, StackNavigator): fragment back stacks over a FragmentManager.
package com.tunjid.androidx.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import kotlin.properties.ReadOnlyProperty

interface Navigator {
    /** The fragment on top of the stack. */
    val current: Fragment?

    /** The fragment that [pop] would bring back. */
    val previous: Fragment?

    /** Pops the top fragment; false when only the root is left. */
    fun pop(): Boolean

    /** Pops back to [upToTag] (to the root when null), [includeMatch] pops that entry too. */
    fun clear(upToTag: String? = null, includeMatch: Boolean = false)

    /** Shows [fragment] under [tag]; a tag already on the stack is popped back to instead (false). */
    fun push(fragment: Fragment, tag: String): Boolean

    fun push(fragment: Fragment): Boolean =
        push(fragment, (fragment as? TagProvider)?.stableTag ?: fragment.javaClass.name + fragment.arguments?.let { a -> a.keySet().joinToString("-", "-") { "${a.get(it) ?: it}" } }.orEmpty())

    interface TagProvider {
        val stableTag: String
    }

    interface TransactionModifier {
        fun augmentTransaction(transaction: FragmentTransaction, incomingFragment: Fragment)
    }

    interface Controller {
        val navigator: Navigator
    }
}

/** The navigator of the hosting activity, which must be a [Navigator.Controller]. */
inline fun <reified T : Navigator> Fragment.activityNavigatorController(): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { thisRef, _ ->
        (thisRef.activity as? Navigator.Controller)?.navigator as? T
            ?: throw IllegalStateException("The hosting Activity is not a Navigator Controller")
    }

/** One back stack in [containerId]: every fragment is a back stack entry named by its tag. */
class StackNavigator(
    private val fragmentManager: FragmentManager,
    @IdRes val containerId: Int
) : Navigator {

    var transactionModifier: (FragmentTransaction.(Fragment) -> Unit)? = null

    private val tags: List<String>
        get() = (0 until fragmentManager.backStackEntryCount).mapNotNull { fragmentManager.getBackStackEntryAt(it).name }

    override val current: Fragment?
        get() = fragmentManager.findFragmentById(containerId)

    override val previous: Fragment?
        get() = tags.let { it.getOrNull(it.size - 2) }?.let(fragmentManager::findFragmentByTag)

    override fun push(fragment: Fragment, tag: String): Boolean {
        val tags = tags
        if (tags.lastOrNull() == tag) return false
        if (tag in tags) {
            fragmentManager.popBackStack(tag, 0)
            return false
        }
        fragmentManager.commit {
            transactionModifier?.invoke(this, fragment)
            replace(containerId, fragment, tag)
            addToBackStack(tag)
        }
        return true
    }

    override fun pop(): Boolean {
        if (tags.size < 2) return false
        fragmentManager.popBackStack()
        return true
    }

    override fun clear(upToTag: String?, includeMatch: Boolean) {
        val name = upToTag ?: tags.firstOrNull() ?: return
        if (fragmentManager.isStateSaved) return
        fragmentManager.popBackStack(name, if (includeMatch) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
    }
}
