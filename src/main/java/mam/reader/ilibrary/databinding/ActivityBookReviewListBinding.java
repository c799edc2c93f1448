/*
 * Inflates or binds activity_book_review_list, whose only required view is an included swipe-list
 * layout. Both inflate overloads end in bind, which finds the include under the root and binds it
 * with LayoutSwipeRecyclerViewBinding. A missing include stops binding with a NullPointerException
 * naming its id, so a returned instance never holds a null field.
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
 * Holds the views of activity_book_review_list. All fields are set once by bind and are non-null.
 */
public final class ActivityBookReviewListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding of the included list layout; its inner views are read through this object.
     */
    @NonNull
    public final LayoutSwipeRecyclerViewBinding incRvBookReview;

    private ActivityBookReviewListBinding(@NonNull LinearLayout rootView, @NonNull LayoutSwipeRecyclerViewBinding incRvBookReview) {
        this.rootView = rootView;
        this.incRvBookReview = incRvBookReview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookReviewListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout parameters from XML stay unapplied until the view is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookReviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches while inflating; attachToParent only adds the finished view, and it needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_book_review_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookReviewListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Only views below rootView are searched; if none has this id the lookup yields null.
            id = R.id.inc_rv_book_review;
            View incRvBookReview = ViewBindings.findChildViewById(rootView, id);
            if (incRvBookReview == null) {
                break missingId;
            }
            LayoutSwipeRecyclerViewBinding binding_incRvBookReview = LayoutSwipeRecyclerViewBinding.bind(incRvBookReview);

            // The cast assumes a LinearLayout root; another type throws ClassCastException.
            return new ActivityBookReviewListBinding((LinearLayout) rootView, binding_incRvBookReview);
        }
        // id names the view that was not found; getResourceName fails in its own way if the id is
        // unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
