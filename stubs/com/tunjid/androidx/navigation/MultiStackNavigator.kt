// Stands in for com.tunjid.androidx:navigation (MultiStackNavigator): one fragment back stack per tab.
package com.tunjid.androidx.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow

fun FragmentActivity.multiStackNavigationController(
    stackCount: Int,
    @IdRes containerId: Int,
    backStackType: MultiStackNavigator.BackStackType,
    rootFunction: (Int) -> Fragment
): Lazy<MultiStackNavigator> = lazy {
    MultiStackNavigator(this, stackCount, containerId, backStackType, rootFunction)
}

/**
 * Each tab is a [StackFragment] in [containerId] holding its own [StackNavigator]; the tab shown is attached,
 * the others detached. Tabs are remembered in the order they were visited, each once, so that popping a
 * tab's root goes back to the tab visited before it.
 */
class MultiStackNavigator(
    activity: FragmentActivity,
    private val stackCount: Int,
    @IdRes val containerId: Int,
    val backStackType: BackStackType,
    private val rootFunction: (Int) -> Fragment
) : Navigator {

    enum class BackStackType { UniqueEntries }

    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    private val stateKey = "MultiStackNavigator-$containerId"
    private val visits: MutableList<Int> =
        activity.savedStateRegistry.consumeRestoredStateForKey(stateKey)?.getIntArray(stateKey)?.toMutableList()
            ?: mutableListOf(0)

    /** Called with the tab index whenever a tab comes to the front, by [show] or by [pop]. */
    @set:JvmName("assignStackSelectedListener")
    var stackSelectedListener: ((Int) -> Unit)? = null

    /** Applied to every transaction that pushes a fragment onto a tab. */
    @set:JvmName("assignTransactionModifier")
    var transactionModifier: (FragmentTransaction.(Fragment) -> Unit)? = null
        set(value) {
            field = value
            stacks.filter { it.isAdded }.forEach { it.navigator.transactionModifier = value }
        }

    fun setStackSelectedListener(listener: (Int) -> Unit) {
        stackSelectedListener = listener
    }

    fun setTransactionModifier(modifier: (FragmentTransaction, Fragment) -> Unit) {
        transactionModifier = modifier
    }

    private var stacks: List<StackFragment> = emptyList()

    private val activeStack: StackFragment
        get() = stacks.firstOrNull { !it.isDetached } ?: stacks.first()

    val activeIndex: Int
        get() = activeStack.index

    val activeNavigator: StackNavigator
        get() = activeStack.navigator

    override val current: Fragment?
        get() = activeNavigator.current

    override val previous: Fragment?
        get() = activeNavigator.previous
            ?: visits.getOrNull(visits.size - 2)?.let { stacks[it].navigator.current }

    init {
        activity.savedStateRegistry.registerSavedStateProvider(stateKey) { bundleOf(stateKey to visits.toIntArray()) }
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f !is StackFragment || f.id != containerId) return
                f.navigator.transactionModifier = transactionModifier
                if (f.index != visits.last()) return
                stackSelectedListener?.invoke(f.index)
                if (f.childFragmentManager.backStackEntryCount == 0 && f.navigator.current == null) {
                    f.navigator.push(rootFunction(f.index))
                }
            }
        }, false)
        if (fragmentManager.findFragmentByTag(tagOf(0)) == null) addStacks()
        stacks = (0 until stackCount).map { fragmentManager.findFragmentByTag(tagOf(it)) as StackFragment }
    }

    /** Brings the tab [index] to the front. */
    fun show(index: Int) {
        visits.remove(index)
        visits.add(index)
        showInternal(index)
    }

    /** Pops the active tab; at its root, goes back to the tab visited before. False when there is none. */
    override fun pop(): Boolean = when {
        activeNavigator.pop() -> true
        visits.size > 1 -> {
            visits.remove(activeIndex)
            showInternal(visits.last())
            true
        }
        else -> false
    }

    override fun clear(upToTag: String?, includeMatch: Boolean) = activeNavigator.clear(upToTag, includeMatch)

    override fun push(fragment: Fragment, tag: String): Boolean = activeNavigator.push(fragment, tag)

    /** Drops every tab with its fragments and starts again from the first tab's root. */
    fun clearAll() {
        visits.clear()
        visits.add(0)
        fragmentManager.commitNow { stacks.forEach { remove(it) } }
        addStacks()
        stacks = (0 until stackCount).map { fragmentManager.findFragmentByTag(tagOf(it)) as StackFragment }
    }

    private fun addStacks() {
        val added = (0 until stackCount).map { StackFragment.newInstance(it) }
        fragmentManager.commitNow { added.forEachIndexed { i, f -> add(containerId, f, tagOf(i)) } }
        fragmentManager.commitNow { added.filter { it.index != visits.last() }.forEach { detach(it) } }
    }

    private fun showInternal(index: Int) = fragmentManager.commit {
        for (stack in stacks) when {
            stack.index == index -> if (stack.isDetached) attach(stack)
            !stack.isDetached -> detach(stack)
        }
    }

    private fun tagOf(index: Int) = "$stateKey-$index"
}

/** The host of one tab: a container of its own, driven by a [StackNavigator] over its child FragmentManager. */
class StackFragment : Fragment() {

    internal val index: Int
        get() = requireArguments().getInt(ARG_INDEX)

    internal val navigator: StackNavigator by lazy {
        StackNavigator(childFragmentManager, requireArguments().getInt(ARG_CONTAINER))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = requireArguments().getInt(ARG_CONTAINER) }

    companion object {
        private const val ARG_INDEX = "index"
        private const val ARG_CONTAINER = "containerId"

        internal fun newInstance(index: Int) = StackFragment().apply {
            arguments = bundleOf(ARG_INDEX to index, ARG_CONTAINER to View.generateViewId())
        }
    }
}
