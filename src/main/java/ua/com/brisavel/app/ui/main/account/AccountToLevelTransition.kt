/*
 * Builds a transition set that runs ChangeBounds and ChangeTransform together, so view bounds and
 * transforms animate at once.
 */
package ua.com.brisavel.app.ui.main.account

import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet

class AccountToLevelTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
    }
}
