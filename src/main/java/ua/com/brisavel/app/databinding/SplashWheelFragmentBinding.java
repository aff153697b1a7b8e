/*
 * Wraps the splash_wheel_fragment layout, whose root is a ConstraintLayout, and exposes its
 * required ImageView logo and RecyclerView rv. inflate builds the view tree and passes its root to
 * bind. bind finds both children and returns a binding, or throws a NullPointerException naming
 * whichever id is absent first.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class SplashWheelFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final RecyclerView rv;

    private SplashWheelFragmentBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ImageView logo,
            @NonNull final RecyclerView rv
    ) {
        this.rootView = rootView;
        this.logo = logo;
        this.rv = rv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashWheelFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashWheelFragmentBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The root is attached by hand after inflation so that bind receives the layout root. A
        // true flag with a null parent fails at addView.
        final View root = inflater.inflate(R.layout.splash_wheel_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SplashWheelFragmentBinding bind(@NonNull final View rootView) {
        int id;
        // logo is checked before rv: if both are absent, the message names logo and the rv lookup
        // never runs.
        missingId: {
            final ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
            if (logo != null) {
                final RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
                if (rv != null) {
                    // This is the only place the root is cast to ConstraintLayout, and any other
                    // root type throws ClassCastException.
                    return new SplashWheelFragmentBinding((ConstraintLayout) rootView, logo, rv);
                }

                id = R.id.rv;
                break missingId;
            }

            id = R.id.logo;
        }

        // Example: with logo present and rv absent, control reaches this line with id equal to
        // R.id.rv, giving a name ending in id/rv.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
