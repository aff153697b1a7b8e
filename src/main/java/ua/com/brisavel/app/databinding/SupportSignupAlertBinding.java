/*
 * Wraps the support_signup_alert layout, whose root is a ConstraintLayout, and exposes fourteen
 * required descendants: TextViews alertText1 and alertText2, three plain Views named btnSurface*,
 * three TextViews named btnText*, four ImageViews and two ConstraintLayout Guidelines. inflate
 * turns the layout resource into a view tree and passes its root to bind. bind finds every child
 * by id in field order and only then calls the private constructor. A layout that lacks any of the
 * fourteen ids yields a NullPointerException naming the first absent one, never a binding with
 * null fields.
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

/**
 * All fields are final and set only in the private constructor, so a binding cannot be repointed
 * at other views.
 */
public final class SupportSignupAlertBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView alertText1;

    @NonNull
    public final TextView alertText2;

    @NonNull
    public final View btnSurface;

    @NonNull
    public final View btnSurfaceCall;

    @NonNull
    public final View btnSurfaceWhatsapp;

    @NonNull
    public final TextView btnText;

    @NonNull
    public final TextView btnTextCall;

    @NonNull
    public final TextView btnTextWhatsapp;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView ivPhone;

    @NonNull
    public final ImageView ivTelegram;

    @NonNull
    public final ImageView ivWhatsapp;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline rightGuideline;

    private SupportSignupAlertBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final TextView alertText1,
            @NonNull final TextView alertText2,
            @NonNull final View btnSurface,
            @NonNull final View btnSurfaceCall,
            @NonNull final View btnSurfaceWhatsapp,
            @NonNull final TextView btnText,
            @NonNull final TextView btnTextCall,
            @NonNull final TextView btnTextWhatsapp,
            @NonNull final ImageView iv,
            @NonNull final ImageView ivPhone,
            @NonNull final ImageView ivTelegram,
            @NonNull final ImageView ivWhatsapp,
            @NonNull final Guideline leftGuideline,
            @NonNull final Guideline rightGuideline
    ) {
        this.rootView = rootView;
        this.alertText1 = alertText1;
        this.alertText2 = alertText2;
        this.btnSurface = btnSurface;
        this.btnSurfaceCall = btnSurfaceCall;
        this.btnSurfaceWhatsapp = btnSurfaceWhatsapp;
        this.btnText = btnText;
        this.btnTextCall = btnTextCall;
        this.btnTextWhatsapp = btnTextWhatsapp;
        this.iv = iv;
        this.ivPhone = ivPhone;
        this.ivTelegram = ivTelegram;
        this.ivWhatsapp = ivWhatsapp;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportSignupAlertBinding inflate(@NonNull final LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false), so the root carries no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportSignupAlertBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The inflater never attaches, so root is the layout root itself. When attachToParent is
        // true the root is added to parent here, and a null parent then fails at addView.
        final View root = inflater.inflate(R.layout.support_signup_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SupportSignupAlertBinding bind(@NonNull final View rootView) {
        int id;
        // Lookups follow field order, each nested inside the success of the previous one, so at
        // most one id is recorded and later views are skipped. Example: alertText1 through ivPhone
        // found but iv_telegram absent sets id to R.id.iv_telegram, skipping iv_whatsapp and both
        // guidelines.
        missingId: {
            final TextView alertText1 = ViewBindings.findChildViewById(rootView, R.id.alertText1);
            if (alertText1 != null) {
                final TextView alertText2 = ViewBindings.findChildViewById(rootView, R.id.alertText2);
                if (alertText2 != null) {
                    final View btnSurface = ViewBindings.findChildViewById(rootView, R.id.btnSurface);
                    if (btnSurface != null) {
                        final View btnSurfaceCall = ViewBindings.findChildViewById(rootView, R.id.btnSurfaceCall);
                        if (btnSurfaceCall != null) {
                            final View btnSurfaceWhatsapp = ViewBindings.findChildViewById(rootView, R.id.btnSurfaceWhatsapp);
                            if (btnSurfaceWhatsapp != null) {
                                final TextView btnText = ViewBindings.findChildViewById(rootView, R.id.btnText);
                                if (btnText != null) {
                                    final TextView btnTextCall = ViewBindings.findChildViewById(rootView, R.id.btnTextCall);
                                    if (btnTextCall != null) {
                                        final TextView btnTextWhatsapp = ViewBindings.findChildViewById(rootView, R.id.btnTextWhatsapp);
                                        if (btnTextWhatsapp != null) {
                                            final ImageView iv = ViewBindings.findChildViewById(rootView, R.id.iv);
                                            if (iv != null) {
                                                // The layout ids here use underscores (iv_phone,
                                                // iv_telegram, iv_whatsapp) while the fields are
                                                // camelCase. Renaming an id in the layout means
                                                // updating the R.id reference on these lines.
                                                final ImageView ivPhone = ViewBindings.findChildViewById(rootView, R.id.iv_phone);
                                                if (ivPhone != null) {
                                                    final ImageView ivTelegram = ViewBindings.findChildViewById(rootView, R.id.iv_telegram);
                                                    if (ivTelegram != null) {
                                                        final ImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, R.id.iv_whatsapp);
                                                        if (ivWhatsapp != null) {
                                                            final Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.leftGuideline);
                                                            if (leftGuideline != null) {
                                                                final Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.rightGuideline);
                                                                if (rightGuideline != null) {
                                                                    // Reached only when all fourteen lookups returned
                                                                    // views. The argument order must match the
                                                                    // constructor's parameter order.
                                                                    return new SupportSignupAlertBinding((ConstraintLayout) rootView, alertText1, alertText2, btnSurface, btnSurfaceCall, btnSurfaceWhatsapp, btnText, btnTextCall, btnTextWhatsapp, iv, ivPhone, ivTelegram, ivWhatsapp, leftGuideline, rightGuideline);
                                                                }

                                                                id = R.id.rightGuideline;
                                                                break missingId;
                                                            }

                                                            id = R.id.leftGuideline;
                                                            break missingId;
                                                        }

                                                        id = R.id.iv_whatsapp;
                                                        break missingId;
                                                    }

                                                    id = R.id.iv_telegram;
                                                    break missingId;
                                                }

                                                id = R.id.iv_phone;
                                                break missingId;
                                            }

                                            id = R.id.iv;
                                            break missingId;
                                        }

                                        id = R.id.btnTextWhatsapp;
                                        break missingId;
                                    }

                                    id = R.id.btnTextCall;
                                    break missingId;
                                }

                                id = R.id.btnText;
                                break missingId;
                            }

                            id = R.id.btnSurfaceWhatsapp;
                            break missingId;
                        }

                        id = R.id.btnSurfaceCall;
                        break missingId;
                    }

                    id = R.id.btnSurface;
                    break missingId;
                }

                id = R.id.alertText2;
                break missingId;
            }

            // Reached only when alertText1 itself is absent, and as the last statement in the
            // block it needs no break.
            id = R.id.alertText1;
        }

        // getResourceName turns the id into package:type/entry form, so the example above yields a
        // message ending in id/iv_telegram.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
