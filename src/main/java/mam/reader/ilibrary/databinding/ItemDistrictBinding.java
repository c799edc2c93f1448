/*
 * Ties item_district to code: inflate builds the layout and hands its root to bind, which locates
 * an indicator ImageView and two TextViews by id and stores them with the LinearLayout root. No
 * binding is created unless all three lookups succeed; a missing view surfaces as a
 * NullPointerException naming it.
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
 * Holds the views of item_district. All fields are set once by bind and are non-null.
 */
public final class ItemDistrictBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ibSelectedIndicator;

    @NonNull
    public final TextView itemTvDistrict;

    @NonNull
    public final TextView itemTvRegency;

    private ItemDistrictBinding(@NonNull LinearLayout rootView, @NonNull ImageView ibSelectedIndicator, @NonNull TextView itemTvDistrict, @NonNull TextView itemTvRegency) {
        this.rootView = rootView;
        this.ibSelectedIndicator = ibSelectedIndicator;
        this.itemTvDistrict = itemTvDistrict;
        this.itemTvRegency = itemTvRegency;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDistrictBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, giving a standalone root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDistrictBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets a non-null parent lend layout parameters while the
        // returned root stays the item's own view.
        View root = inflater.inflate(R.layout.item_district, parent, false);
        // When attachToParent is true, parent must not be null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDistrictBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Lookups go ib_selected_indicator, item_tv_district, item_tv_regency; if the first
            // two exist and item_tv_regency does not, id ends as R.id.item_tv_regency and the
            // error names it.
            id = R.id.ib_selected_indicator;
            ImageView ibSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (ibSelectedIndicator == null) {
                break missingId;
            }

            id = R.id.item_tv_district;
            TextView itemTvDistrict = ViewBindings.findChildViewById(rootView, id);
            if (itemTvDistrict == null) {
                break missingId;
            }

            id = R.id.item_tv_regency;
            TextView itemTvRegency = ViewBindings.findChildViewById(rootView, id);
            if (itemTvRegency == null) {
                break missingId;
            }

            // Only reached with all three views non-null; the root cast fails with
            // ClassCastException if the root is not a LinearLayout.
            return new ItemDistrictBinding((LinearLayout) rootView, ibSelectedIndicator, itemTvDistrict, itemTvRegency);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
