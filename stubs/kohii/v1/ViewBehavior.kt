// Stands in for kohii's kohii.v1.viewBehavior() extension.
package kohii.v1

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** The CoordinatorLayout behavior of this view, if it has one. */
fun View.viewBehavior(): CoordinatorLayout.Behavior<*>? = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
