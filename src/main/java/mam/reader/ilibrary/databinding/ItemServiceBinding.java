/*
 * Wraps the inflated item_service layout so callers reach its cover image, two text views and the
 * v_zero view through typed fields instead of repeated id lookups. Both inflate overloads end in
 * bind. bind looks up each required child by id in a fixed order, then either builds the immutable
 * binding or throws, naming the first id it could not find. The root must be a LinearLayout, and
 * getRoot hands back that same view so the caller can add it to a parent.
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
 * Holds the views of item_service. All fields are set once by bind and are non-null.
 */
public final class ItemServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vZero;

    private ItemServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull View vZero) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.vZero = vZero;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters.
        // When attachToParent is true the parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.item_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemServiceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Ids are checked in this order, so if both tv_desc and tv_title are absent the
            // message names tv_desc.
            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_zero;
            View vZero = ViewBindings.findChildViewById(rootView, id);
            if (vZero == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; a view of any other type fails here
            // with a ClassCastException.
            return new ItemServiceBinding((LinearLayout) rootView, ivCover, tvDesc, tvTitle, vZero);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
