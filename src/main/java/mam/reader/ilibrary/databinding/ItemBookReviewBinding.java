/*
 * Connects the item_book_review layout to code: inflate builds the tree and hands its root to
 * bind, which looks up the reviewer name text, the rating bar and the review text by id and stores
 * them with the root. A binding exists only when all three views were found; otherwise bind throws
 * before construction, so callers never get a partly filled binding.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of item_book_review, found once by bind. Every field is non-null after
 * construction.
 */
public final class ItemBookReviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvReviewerName;

    @NonNull
    public final RatingBar rbRating;

    @NonNull
    public final TextView tvReview;

    private ItemBookReviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReviewerName, @NonNull RatingBar rbRating, @NonNull TextView tvReview) {
        this.rootView = rootView;
        this.tvReviewerName = tvReviewerName;
        this.rbRating = rbRating;
        this.tvReview = tvReview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root is neither attached nor given layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout parameters; attaching is done here so that the root,
        // not the parent, is bound.
        View root = inflater.inflate(R.layout.item_book_review, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookReviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Views are looked up in this fixed order, so when several are missing the error names
            // the earliest: tv_reviewer_name before rb_rating before tv_review.
            id = R.id.tv_reviewer_name;
            TextView tvReviewerName = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewerName == null) {
                break missingId;
            }

            id = R.id.rb_rating;
            RatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
            if (rbRating == null) {
                break missingId;
            }

            id = R.id.tv_review;
            TextView tvReview = ViewBindings.findChildViewById(rootView, id);
            if (tvReview == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a LinearLayout fails here
            // with ClassCastException even when all three children exist.
            return new ItemBookReviewBinding((LinearLayout) rootView, tvReviewerName, rbRating, tvReview);
        }
        // If only rb_rating is absent, id still holds R.id.rb_rating here and the message ends
        // with its resource name, of the form package:id/rb_rating.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
