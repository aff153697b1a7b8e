/*
 * Wraps the preorder_product_alert layout, a ConstraintLayout alert with an icon, title,
 * description, an OK control and its label, framed by two edge guidelines. The inflate methods
 * build the tree and pass its root to bind. bind looks up the seven children in a fixed order and
 * constructs the holder only when every one is found; otherwise it throws a NullPointerException
 * naming the first missing id. The holder only holds final view references, so wiring a click on
 * btnOk or setting texts is left to its caller.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class PreorderProductAlertBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View rather than a button class, so any view can act as the OK control, while
     * its caption is the separate btnOkText.
     */
    @NonNull
    public final View btnOk;

    @NonNull
    public final TextView btnOkText;

    @NonNull
    public final TextView description;

    /**
     * The edge guidelines are required children even though they draw nothing; bind fails if
     * either is removed.
     */
    @NonNull
    public final Guideline guidelineLeftEdge;

    @NonNull
    public final Guideline guidelineRightEdge;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    private PreorderProductAlertBinding(@NonNull ConstraintLayout rootView, @NonNull View btnOk,
            @NonNull TextView btnOkText, @NonNull TextView description,
            @NonNull Guideline guidelineLeftEdge, @NonNull Guideline guidelineRightEdge,
            @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.btnOkText = btnOkText;
        this.description = description;
        this.guidelineLeftEdge = guidelineLeftEdge;
        this.guidelineRightEdge = guidelineRightEdge;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreorderProductAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreorderProductAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the alert root itself instead of the parent; the
        // manual addView that follows needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.preorder_product_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreorderProductAlertBinding bind(@NonNull View rootView) {
        // Each missing view breaks out of the block; its id is then reported.
        int id;
        missingId: {
            // btnOk is checked first, so a layout that lacks both btnOk and title reports btnOk.
            id = R.id.btnOk;
            View btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.btnOkText;
            TextView btnOkText = ViewBindings.findChildViewById(rootView, id);
            if (btnOkText == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.guidelineLeftEdge;
            Guideline guidelineLeftEdge = ViewBindings.findChildViewById(rootView, id);
            if (guidelineLeftEdge == null) {
                break missingId;
            }

            id = R.id.guidelineRightEdge;
            Guideline guidelineRightEdge = ViewBindings.findChildViewById(rootView, id);
            if (guidelineRightEdge == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed. A ViewGroup root of another class
            // that has every child therefore fails here with ClassCastException rather than with a
            // missing-id message.
            return new PreorderProductAlertBinding((ConstraintLayout) rootView, btnOk, btnOkText,
                    description, guidelineLeftEdge, guidelineRightEdge, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
