/*
 * Animates a view's bounds change and its transform change in parallel as one transition set.
 */
package ua.com.brisavel.app.ui.main.catalog

import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet

class CatalogToSearchTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
    }
}
