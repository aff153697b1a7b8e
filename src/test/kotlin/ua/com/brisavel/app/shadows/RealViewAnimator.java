package ua.com.brisavel.app.shadows;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator run its own code: Robolectric's shadow keeps the shown child apart from the real one, so a
 * TextSwitcher writes each new text into the hidden view and the shown label stays empty.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
