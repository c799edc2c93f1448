/*
 * Inflates or binds activity_landing_page, holding its root and a FrameLayout container. Both
 * inflate overloads reach bind, which looks the container up by id under the root. If it is
 * missing, bind throws a NullPointerException naming the id, so a returned binding always has the
 * container.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of activity_landing_page. All fields are set once in bind and are non-null.
 */
public final class ActivityLandingPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The FrameLayout container; nothing is placed in it here.
     */
    @NonNull
    public final FrameLayout flLandingContainer;

    private ActivityLandingPageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flLandingContainer) {
        this.rootView = rootView;
        this.flLandingContainer = flLandingContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached; the optional addView afterwards keeps the returned root equal
        // to the layout's top view.
        View root = inflater.inflate(R.layout.activity_landing_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLandingPageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.fl_landing_container;
            // Searches only the views below rootView and yields null if none carries
            // fl_landing_container.
            FrameLayout flLandingContainer = ViewBindings.findChildViewById(rootView, id);
            if (flLandingContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ActivityLandingPageBinding((LinearLayout) rootView, flLandingContainer);
        }
        // Reached only when the container lookup failed; its id becomes a resource name in the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
