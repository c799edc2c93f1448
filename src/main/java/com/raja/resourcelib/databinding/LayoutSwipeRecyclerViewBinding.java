/*
 * Binds a layout that holds a swipe-to-refresh list. inflate inflates the layout, adds it to
 * parent only if asked, then passes the root to bind. bind finds rv_content and then swipe_rv
 * under that root. If either is missing, it throws a NullPointerException that names the first
 * missing id, so a returned binding always has both views set.
 */
package com.raja.resourcelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of layout_swipe_recycler_view. All fields are set once by bind and are non-null.
 */
public final class LayoutSwipeRecyclerViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final SwipeRefreshLayout swipeRv;

    /**
     * Private, so only bind builds a binding, once both views are found.
     */
    private LayoutSwipeRecyclerViewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvContent, @NonNull SwipeRefreshLayout swipeRv) {
        this.rootView = rootView;
        this.rvContent = rvContent;
        this.swipeRv = swipeRv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSwipeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSwipeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout root as the returned view; addView below handles
        // attaching, and then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_swipe_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSwipeRecyclerViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // rv_content is looked up first, so when both views are missing the error names
            // rv_content.
            id = R.id.rv_content;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.swipe_rv;
            SwipeRefreshLayout swipeRv = ViewBindings.findChildViewById(rootView, id);
            if (swipeRv == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new LayoutSwipeRecyclerViewBinding((FrameLayout) rootView, rvContent, swipeRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
