/*
 * Binds item_podcast_general: inflate builds the view tree and bind looks up a cover ImageView, a
 * ProgressBar and a title TextView by id, storing them with the LinearLayout root. bind throws a
 * NullPointerException naming the first absent view instead of returning a binding with gaps, so
 * each field is a view of one inflated tree.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of item_podcast_general. All fields are set once by bind and are non-null.
 */
public final class ItemPodcastGeneralBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCoverItemPodcast;

    @NonNull
    public final ProgressBar pbItemPodcast;

    @NonNull
    public final TextView tvTitleItemPodcast;

    private ItemPodcastGeneralBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCoverItemPodcast, @NonNull ProgressBar pbItemPodcast, @NonNull TextView tvTitleItemPodcast) {
        this.rootView = rootView;
        this.ivCoverItemPodcast = ivCoverItemPodcast;
        this.pbItemPodcast = pbItemPodcast;
        this.tvTitleItemPodcast = tvTitleItemPodcast;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPodcastGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPodcastGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching means the returned root is the item view itself, while a
        // non-null parent still informs its layout parameters.
        View root = inflater.inflate(R.layout.item_podcast_general, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPodcastGeneralBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Checked in the order iv_cover_item_podcast, pb_item_podcast, tv_title_item_podcast;
            // a layout lacking both the progress bar and the title reports pb_item_podcast.
            id = R.id.iv_cover_item_podcast;
            ImageView ivCoverItemPodcast = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverItemPodcast == null) {
                break missingId;
            }

            id = R.id.pb_item_podcast;
            ProgressBar pbItemPodcast = ViewBindings.findChildViewById(rootView, id);
            if (pbItemPodcast == null) {
                break missingId;
            }

            id = R.id.tv_title_item_podcast;
            TextView tvTitleItemPodcast = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleItemPodcast == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a LinearLayout.
            return new ItemPodcastGeneralBinding((LinearLayout) rootView, ivCoverItemPodcast, pbItemPodcast, tvTitleItemPodcast);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
