/*
 * Inflates or binds activity_book_copy_ownership. It exposes the included swipe-list layout as a
 * nested binding, plus the empty-state LinearLayout. Both inflate overloads route through bind,
 * which checks the views in a fixed order. If one is absent, bind throws a NullPointerException
 * naming that view's id, so a returned binding has every field set.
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
 * Holds the views of activity_book_copy_ownership. All fields are set once by bind and are non-null.
 */
public final class ActivityBookCopyOwnershipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding for the included layout; views inside the include are reached through it
     * rather than through fields here.
     */
    @NonNull
    public final LayoutSwipeRecyclerViewBinding incRvBookOwnerCollection;

    @NonNull
    public final LinearLayout llEmpty;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private ActivityBookCopyOwnershipBinding(@NonNull LinearLayout rootView, @NonNull LayoutSwipeRecyclerViewBinding incRvBookOwnerCollection, @NonNull LinearLayout llEmpty) {
        this.rootView = rootView;
        this.incRvBookOwnerCollection = incRvBookOwnerCollection;
        this.llEmpty = llEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookCopyOwnershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookCopyOwnershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand when asked, so bind always receives the
        // layout's own root.
        View root = inflater.inflate(R.layout.activity_book_copy_ownership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookCopyOwnershipBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.inc_rv_book_owner_collection;
            // findChildViewById searches the views under rootView, not rootView itself, and yields
            // null when nothing there has this id.
            View incRvBookOwnerCollection = ViewBindings.findChildViewById(rootView, id);
            if (incRvBookOwnerCollection == null) {
                break missingId;
            }
            // The include's outer view is found by the include tag's id, then handed to
            // LayoutSwipeRecyclerViewBinding.bind to bind the views inside it.
            LayoutSwipeRecyclerViewBinding binding_incRvBookOwnerCollection = LayoutSwipeRecyclerViewBinding.bind(incRvBookOwnerCollection);

            // id is reassigned before each lookup so the error names the right view: if ll_empty
            // is missing, id equals R.id.ll_empty at the throw.
            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root fails with ClassCastException
            // before the binding exists.
            return new ActivityBookCopyOwnershipBinding((LinearLayout) rootView, binding_incRvBookOwnerCollection, llEmpty);
        }
        // getResourceName turns the failing id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
