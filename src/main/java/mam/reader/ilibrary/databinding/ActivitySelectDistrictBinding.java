/*
 * Gives typed access to the district list of activity_select_district, a RecyclerView under a
 * LinearLayout root. The inflate overloads create the view tree and pass it to bind. bind requires
 * the rv_district view and throws a NullPointerException naming that id when it is absent, so a
 * finished binding never holds a null list.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of activity_select_district. All fields are set once in bind and are non-null.
 */
public final class ActivitySelectDistrictBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvDistrict;

    private ActivitySelectDistrictBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDistrict) {
        this.rootView = rootView;
        this.rvDistrict = rvDistrict;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectDistrictBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root carries no container layout parameters and
        // remains detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectDistrictBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done on the next lines so that bind receives
        // the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_select_district, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectDistrictBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.rv_district;
            RecyclerView rvDistrict = ViewBindings.findChildViewById(rootView, id);
            if (rvDistrict == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivitySelectDistrictBinding((LinearLayout) rootView, rvDistrict);
        }
        // With only one required view, id still holds R.id.rv_district here, so the message always
        // names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
