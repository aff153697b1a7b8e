/*
 * Base fragment whose toId defaults to its runtime class simple name.
 */
package ua.com.brisavel.app.ui.base.mvvm

import androidx.fragment.app.Fragment

open class BaseMvvmFragment : Fragment() {

    open fun toId() = javaClass.simpleName
}
