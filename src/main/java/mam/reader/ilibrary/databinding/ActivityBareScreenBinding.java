/*
 * Inflates or binds activity_bare_screen and holds its root and toolbar. Both inflate overloads
 * end in bind, which looks the toolbar up by id under the root and throws a NullPointerException
 * naming the missing id. As a result, no instance ever holds a null view.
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

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of activity_bare_screen, a screen with only its toolbar. All fields are set once in bind and are non-null.
 */
public final class ActivityBareScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so only bind creates instances, and only after every lookup has succeeded.
     */
    private ActivityBareScreenBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBareScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root's layout parameters from XML are not applied until a
        // caller adds it to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBareScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the layout root rather than the parent reaches
        // bind. parent must be non-null whenever attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.activity_bare_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBareScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityBareScreenBinding((LinearLayout) rootView, toolbar);
        }
        // id still holds the last id tried, here R.id.toolbar, and is turned into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
