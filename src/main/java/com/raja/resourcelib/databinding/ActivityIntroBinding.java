/*
 * Wraps the views of the intro layout in typed fields. Each inflate overload inflates the layout
 * without attaching it, adds it to parent only when attachToParent is set, and hands the root to
 * bind. bind looks up each of the six required children by id in a fixed order. It builds the
 * binding only when all of them are found, so a caller gets either a complete binding or a
 * NullPointerException that names the missing resource.
 */
package com.raja.resourcelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import mam.reader.diarykotabekasi.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Holds the views of activity_intro. All fields are set once by bind and are non-null.
 */
public final class ActivityIntroBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final TextView btnPrivacyPolicy;

    @NonNull
    public final Button btnRegister;

    @NonNull
    public final TextView btnToc;

    @NonNull
    public final ViewPager2 introPager;

    @NonNull
    public final ScrollingPagerIndicator introPagerIndicator;

    /**
     * Private, so a binding can only come from bind, after every view has been found.
     */
    private ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin, @NonNull TextView btnPrivacyPolicy, @NonNull Button btnRegister, @NonNull TextView btnToc, @NonNull ViewPager2 introPager, @NonNull ScrollingPagerIndicator introPagerIndicator) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnRegister = btnRegister;
        this.btnToc = btnToc;
        this.introPager = introPager;
        this.introPagerIndicator = introPagerIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the inflated root unattached, for the caller to place, for
        // example with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's own root rather
        // than parent, which bind needs; addView below does the attaching instead.
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this line throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIntroBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.btn_login;
            // The search is under rootView; null means the inflated layout has no view with this
            // id.
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_privacy_policy;
            TextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (btnPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.btn_register;
            Button btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.btn_toc;
            TextView btnToc = ViewBindings.findChildViewById(rootView, id);
            if (btnToc == null) {
                break missingId;
            }

            id = R.id.intro_pager;
            ViewPager2 introPager = ViewBindings.findChildViewById(rootView, id);
            if (introPager == null) {
                break missingId;
            }

            id = R.id.intro_pager_indicator;
            ScrollingPagerIndicator introPagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (introPagerIndicator == null) {
                break missingId;
            }

            // The cast expects the layout root to be a ConstraintLayout; any other root type fails
            // with ClassCastException.
            return new ActivityIntroBinding((ConstraintLayout) rootView, btnLogin, btnPrivacyPolicy, btnRegister, btnToc, introPager, introPagerIndicator);
        }
        // For example, if only btn_toc is missing, id still holds R.id.btn_toc here, and
        // getResourceName turns it into a "package:id/btn_toc" style name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
