/*
 * Inflates or binds activity_book_more, whose one required view is an included swipe-list layout.
 * Both inflate overloads lead to bind, which finds the include by id and wraps it in its own
 * nested binding. If the include is absent, bind throws a NullPointerException naming its id.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raja.resourcelib.databinding.LayoutSwipeRecyclerViewBinding;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of activity_book_more. All fields are set once by bind and are non-null.
 */
public final class ActivityBookMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The nested binding of the include; the list inside is reached through this field.
     */
    @NonNull
    public final LayoutSwipeRecyclerViewBinding incRvBookMore;

    private ActivityBookMoreBinding(@NonNull LinearLayout rootView, @NonNull LayoutSwipeRecyclerViewBinding incRvBookMore) {
        this.rootView = rootView;
        this.incRvBookMore = incRvBookMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps the returned
        // root the layout's own view, even when a parent is given.
        View root = inflater.inflate(R.layout.activity_book_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookMoreBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.inc_rv_book_more;
            // The lookup covers only descendants of rootView, so binding a view that is itself the
            // include finds nothing.
            View incRvBookMore = ViewBindings.findChildViewById(rootView, id);
            if (incRvBookMore == null) {
                break missingId;
            }
            // The include's root is bound separately, so its inner views come from
            // LayoutSwipeRecyclerViewBinding, not from this class.
            LayoutSwipeRecyclerViewBinding binding_incRvBookMore = LayoutSwipeRecyclerViewBinding.bind(incRvBookMore);

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityBookMoreBinding((LinearLayout) rootView, binding_incRvBookMore);
        }
        // Reached only by break; id still holds R.id.inc_rv_book_more, the one view this layout
        // requires.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
