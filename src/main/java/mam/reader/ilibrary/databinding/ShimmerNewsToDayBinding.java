/*
 * Binds shimmer_news_to_day, whose LinearLayout root has no children with ids, so the binding
 * carries the root alone. The inflate overloads share one path: inflate detached, optionally add
 * to the parent, then bind.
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
 * Holds the root view of shimmer_news_to_day, which has no views with ids.
 */
public final class ShimmerNewsToDayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ShimmerNewsToDayBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerNewsToDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerNewsToDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only; attaching is decided by attachToParent on
        // the next line.
        View root = inflater.inflate(R.layout.shimmer_news_to_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerNewsToDayBinding bind(@NonNull View rootView) {
        // With no child lookups this never reports a missing view; the root cast is the only
        // check.
        return new ShimmerNewsToDayBinding((LinearLayout) rootView);
    }
}
