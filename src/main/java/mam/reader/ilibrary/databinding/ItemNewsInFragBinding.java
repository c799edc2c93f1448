/*
 * Binds item_news_in_frag: inflate builds the tree and bind looks up an image, an author text, a
 * title text and a plain View by id, then wraps them with the LinearLayout root. Because
 * construction comes after all four lookups succeed, each public field points into the same
 * inflated tree and none is null.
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
 * Holds the views of item_news_in_frag. All fields are set once by bind and are non-null.
 */
public final class ItemNewsInFragBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivNewsToday;

    @NonNull
    public final TextView tvAuthorOfNewsToday;

    @NonNull
    public final TextView tvTitleNewsToday;

    /**
     * Typed as plain View, so bind accepts any view class carrying the v_line_book_review id.
     */
    @NonNull
    public final View vLineBookReview;

    private ItemNewsInFragBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNewsToday, @NonNull TextView tvAuthorOfNewsToday, @NonNull TextView tvTitleNewsToday, @NonNull View vLineBookReview) {
        this.rootView = rootView;
        this.ivNewsToday = ivNewsToday;
        this.tvAuthorOfNewsToday = tvAuthorOfNewsToday;
        this.tvTitleNewsToday = tvTitleNewsToday;
        this.vLineBookReview = vLineBookReview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsInFragBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached, with no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewsInFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; attaching is done below so bind receives
        // the item root, not the parent.
        View root = inflater.inflate(R.layout.item_news_in_frag, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewsInFragBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // The order of lookups fixes the reported id: with iv_news_today present but
            // tv_author_of_news_today and v_line_book_review missing, the error names
            // tv_author_of_news_today.
            id = R.id.iv_news_today;
            ImageView ivNewsToday = ViewBindings.findChildViewById(rootView, id);
            if (ivNewsToday == null) {
                break missingId;
            }

            id = R.id.tv_author_of_news_today;
            TextView tvAuthorOfNewsToday = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorOfNewsToday == null) {
                break missingId;
            }

            id = R.id.tv_title_news_today;
            TextView tvTitleNewsToday = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleNewsToday == null) {
                break missingId;
            }

            id = R.id.v_line_book_review;
            View vLineBookReview = ViewBindings.findChildViewById(rootView, id);
            if (vLineBookReview == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here even after all four
            // lookups succeed.
            return new ItemNewsInFragBinding((LinearLayout) rootView, ivNewsToday, tvAuthorOfNewsToday, tvTitleNewsToday, vLineBookReview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
