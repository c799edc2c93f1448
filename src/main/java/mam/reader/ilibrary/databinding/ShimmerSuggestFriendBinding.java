/*
 * Gives the shimmer_suggest_friend layout, a LinearLayout with no id-bearing children, a
 * ViewBinding wrapper so it inflates like the other layouts. inflate creates the tree, adds it to
 * the parent when asked, and forwards the root to bind.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the root view of shimmer_suggest_friend, which has no views with ids.
 */
public final class ShimmerSuggestFriendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ShimmerSuggestFriendBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerSuggestFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerSuggestFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding afterward means the inflater returns the inflated root
        // rather than the parent.
        View root = inflater.inflate(R.layout.shimmer_suggest_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerSuggestFriendBinding bind(@NonNull View rootView) {
        // The cast is the only check; a root that is not a LinearLayout throws.
        return new ShimmerSuggestFriendBinding((LinearLayout) rootView);
    }
}
