/*
 * Binds the external service detail layout: inflate loads
 * R.layout.activity_external_service_detail and hands the root to bind. bind finds the app bar,
 * access button, cover image and two text views by id before building the instance. Lookups run in
 * a fixed order and stop at the first absent view, whose id then names the failure.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import mam.reader.diarykotabekasi.R;

public final class ActivityExternalServiceDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout abToolbar;

    @NonNull
    public final Button btnAccess;

    @NonNull
    public final ImageView ivCover;

    /**
     * Refers to the very object held in rootView, so main and getRoot() return the same view.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvName;

    private ActivityExternalServiceDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout abToolbar, @NonNull Button btnAccess, @NonNull ImageView ivCover, @NonNull ConstraintLayout main, @NonNull TextView tvDescription, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.abToolbar = abToolbar;
        this.btnAccess = btnAccess;
        this.ivCover = ivCover;
        this.main = main;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExternalServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExternalServiceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params here; attaching happens below and needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_external_service_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExternalServiceDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.ab_toolbar;
            AppBarLayout abToolbar = ViewBindings.findChildViewById(rootView, id);
            if (abToolbar == null) {
                break missingId;
            }

            id = R.id.btn_access;
            Button btnAccess = ViewBindings.findChildViewById(rootView, id);
            if (btnAccess == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            // Taken straight from rootView with no lookup, so id is not changed and this step can
            // never cause the missing-view exit.
            ConstraintLayout main = (ConstraintLayout) rootView;

            // Checks follow this order: if both tv_description and tv_name are absent, the message
            // names tv_description because it is tested first.
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Passes the same cast root twice, once as rootView and once as main.
            return new ActivityExternalServiceDetailBinding((ConstraintLayout) rootView, abToolbar, btnAccess,
                    ivCover, main, tvDescription, tvName);
        }
        // id still holds the value assigned just before the break, which is the id of the lookup
        // that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
