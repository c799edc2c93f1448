/*
 * Binds the profile header of fragment_profile_info: an avatar image plus name and tv_epustaka
 * text views under a LinearLayout root. The inflate overloads build the tree and pass it to bind.
 * bind resolves the three ids in order and constructs the binding only when each is present. A
 * missing view leads to a NullPointerException with the first absent id's resource name.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of fragment_profile_info, found once by bind. Every field is non-null after
 * construction.
 */
public final class FragmentProfileInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvEpustaka;

    private FragmentProfileInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvEpustaka) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvEpustaka = tvEpustaka;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and has no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout parameters; attaching is done here so that the root,
        // not the parent, is bound.
        View root = inflater.inflate(R.layout.fragment_profile_info, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Lookups run avatar, name, tv_epustaka; the first missing one ends the search, so
            // later ids go unchecked.
            id = R.id.iv_avatar;
            // The generic lookup casts at assignment, so a non-ImageView under iv_avatar throws
            // ClassCastException here instead of yielding null.
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_epustaka;
            TextView tvEpustaka = ViewBindings.findChildViewById(rootView, id);
            if (tvEpustaka == null) {
                break missingId;
            }

            // Reached only when all three views exist; throws ClassCastException if the root is
            // not a LinearLayout.
            return new FragmentProfileInfoBinding((LinearLayout) rootView, ivAvatar, tvName, tvEpustaka);
        }
        // Gives the full resource name, for example one ending in id/tv_name when only the name
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
