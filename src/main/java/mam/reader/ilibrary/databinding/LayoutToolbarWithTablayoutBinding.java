/*
 * Gives typed access to a Toolbar and a material TabLayout inside the
 * layout_toolbar_with_tablayout LinearLayout. inflate produces the tree and forwards the root to
 * bind. bind resolves tab_layout_custom and then toolbar_custom, and throws naming whichever is
 * missing first. The returned fields are final, so a caller setting up the toolbar and the tabs
 * works on the same two views for as long as it keeps the binding.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of layout_toolbar_with_tablayout. All fields are set once by bind and are non-null.
 */
public final class LayoutToolbarWithTablayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayoutCustom;

    @NonNull
    public final Toolbar toolbarCustom;

    private LayoutToolbarWithTablayoutBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayoutCustom, @NonNull Toolbar toolbarCustom) {
        this.rootView = rootView;
        this.tabLayoutCustom = tabLayoutCustom;
        this.toolbarCustom = toolbarCustom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarWithTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarWithTablayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root take layout parameters from it without being attached.
        // attachToParent true with a null parent fails on addView.
        View root = inflater.inflate(R.layout.layout_toolbar_with_tablayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarWithTablayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // The tab layout is resolved first, so when both are absent the error names
            // tab_layout_custom.
            id = R.id.tab_layout_custom;
            TabLayout tabLayoutCustom = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutCustom == null) {
                break missingId;
            }

            id = R.id.toolbar_custom;
            // Toolbar here is the androidx appcompat class, so the view with this id must be that
            // type or a subclass, or the assignment throws ClassCastException.
            Toolbar toolbarCustom = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCustom == null) {
                break missingId;
            }

            return new LayoutToolbarWithTablayoutBinding((LinearLayout) rootView, tabLayoutCustom, toolbarCustom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
