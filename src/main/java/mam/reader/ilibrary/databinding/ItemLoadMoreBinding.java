/*
 * Wraps the FrameLayout root of item_load_more; inflate creates the tree from
 * R.layout.item_load_more and bind casts and stores that root for getRoot.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the root view of item_load_more, which has no views with ids.
 */
public final class ItemLoadMoreBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemLoadMoreBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is unattached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_load_more, parent, false);
        // parent must be non-null when attachToParent is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoadMoreBinding bind(@NonNull View rootView) {
        // No child lookups are made, so bind fails only when rootView is not a FrameLayout.
        return new ItemLoadMoreBinding((FrameLayout) rootView);
    }
}
