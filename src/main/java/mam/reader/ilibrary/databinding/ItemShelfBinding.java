/*
 * Binds the item_shelf layout, whose LinearLayout root holds an author text view and a title text
 * view, to a small holder object. Inflation always goes through bind, which checks tv_author_shelf
 * first and tv_title_shelf second and throws for the first one missing. Once built, the fields
 * point at the same views for the binding's whole life.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of item_shelf. All fields are set once in bind and are non-null.
 */
public final class ItemShelfBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAuthorShelf;

    @NonNull
    public final TextView tvTitleShelf;

    private ItemShelfBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAuthorShelf, @NonNull TextView tvTitleShelf) {
        this.rootView = rootView;
        this.tvAuthorShelf = tvAuthorShelf;
        this.tvTitleShelf = tvTitleShelf;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShelfBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_width and layout_height are not turned into layout
        // parameters, so whoever adds the view must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shelf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShelfBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Author is looked up before title, so a layout lacking both reports tv_author_shelf.
            id = R.id.tv_author_shelf;
            TextView tvAuthorShelf = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorShelf == null) {
                break missingId;
            }

            id = R.id.tv_title_shelf;
            TextView tvTitleShelf = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleShelf == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the root must be a LinearLayout or the
            // cast throws.
            return new ItemShelfBinding((LinearLayout) rootView, tvAuthorShelf, tvTitleShelf);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
