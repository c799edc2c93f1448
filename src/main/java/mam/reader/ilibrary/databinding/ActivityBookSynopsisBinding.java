/*
 * Inflates or binds activity_book_synopsis, holding its cover image, title, author and description
 * views. Both inflate overloads end in bind, which looks the four views up in turn: cover, author,
 * description, then title. It stops at the first one that is absent and throws a
 * NullPointerException naming that view's id. As a result, every field of a returned binding is
 * non-null.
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
 * Holds the views of activity_book_synopsis. All fields are set once by bind and are non-null.
 */
public final class ActivityBookSynopsisBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the book cover image; the text fields follow, each bound in the same order as its
     * lookup.
     */
    @NonNull
    public final ImageView ivCoverBookSynopsis;

    @NonNull
    public final TextView tvAuthorBookSynopsis;

    @NonNull
    public final TextView tvDescBookSynopsis;

    @NonNull
    public final TextView tvTitleBookSynopsis;

    /**
     * Private; bind is the only caller, and only after all four lookups have succeeded.
     */
    private ActivityBookSynopsisBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCoverBookSynopsis, @NonNull TextView tvAuthorBookSynopsis, @NonNull TextView tvDescBookSynopsis, @NonNull TextView tvTitleBookSynopsis) {
        this.rootView = rootView;
        this.ivCoverBookSynopsis = ivCoverBookSynopsis;
        this.tvAuthorBookSynopsis = tvAuthorBookSynopsis;
        this.tvDescBookSynopsis = tvDescBookSynopsis;
        this.tvTitleBookSynopsis = tvTitleBookSynopsis;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookSynopsisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookSynopsisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, then added to parent only when attachToParent is true,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_book_synopsis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookSynopsisBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        // The labelled block lets any failed lookup leave at once with id set, and avoids a
        // separate error path for each view.
        missingId: {
            id = R.id.iv_cover_book_synopsis;
            ImageView ivCoverBookSynopsis = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverBookSynopsis == null) {
                break missingId;
            }

            // id is overwritten before each lookup; e.g. if the author text is missing, the throw
            // names tv_author_book_synopsis even though the cover was found first.
            id = R.id.tv_author_book_synopsis;
            TextView tvAuthorBookSynopsis = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorBookSynopsis == null) {
                break missingId;
            }

            id = R.id.tv_desc_book_synopsis;
            TextView tvDescBookSynopsis = ViewBindings.findChildViewById(rootView, id);
            if (tvDescBookSynopsis == null) {
                break missingId;
            }

            // The title is checked last, so a layout missing both the title and the author reports
            // only the author.
            id = R.id.tv_title_book_synopsis;
            TextView tvTitleBookSynopsis = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleBookSynopsis == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root throws ClassCastException here
            // rather than a missing-view error.
            return new ActivityBookSynopsisBinding((LinearLayout) rootView, ivCoverBookSynopsis, tvAuthorBookSynopsis, tvDescBookSynopsis, tvTitleBookSynopsis);
        }
        // Runs only after a break; id is the first id, in lookup order, that had no matching view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
