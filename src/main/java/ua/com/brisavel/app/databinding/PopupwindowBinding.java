/*
 * Wraps the popupwindow layout, whose root is a LinearLayout that is also the only view it
 * exposes. The inflate methods build the tree and pass its root to bind, which does no child
 * lookups. bind checks the root for null and casts it, storing the same object as both rootView
 * and popuplayout.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ua.com.brisavel.app.R;

public final class PopupwindowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout popuplayout;

    private PopupwindowBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout popuplayout) {
        this.rootView = rootView;
        this.popuplayout = popuplayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupwindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popupwindow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupwindowBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null root is rejected here
        // with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the popup root is not a LinearLayout.
        LinearLayout popuplayout = (LinearLayout) rootView;

        return new PopupwindowBinding((LinearLayout) rootView, popuplayout);
    }
}
