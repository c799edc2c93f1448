/*
 * Collects the five id-bearing views of item_vlog_more_video behind final fields: a lock icon, a
 * cover image, a progress bar and two text views. inflate creates the view tree and passes its
 * root to bind. bind looks each view up in declaration order and stops at the first one it cannot
 * find, throwing with that resource's name. Otherwise it returns a binding over a LinearLayout
 * root. Nothing is cached between calls, so every inflate or bind yields a new holder.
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
 * Holds the views of item_vlog_more_video. All fields are set once by bind and are non-null.
 */
public final class ItemVlogMoreVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivVLogVideoCover;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvVLogHasTag;

    @NonNull
    public final TextView tvVLogVideoTitle;

    private ItemVlogMoreVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLock, @NonNull ImageView ivVLogVideoCover, @NonNull ProgressBar progressBar, @NonNull TextView tvVLogHasTag, @NonNull TextView tvVLogVideoTitle) {
        this.rootView = rootView;
        this.ivLock = ivLock;
        this.ivVLogVideoCover = ivVLogVideoCover;
        this.progressBar = progressBar;
        this.tvVLogHasTag = tvVLogHasTag;
        this.tvVLogVideoTitle = tvVLogVideoTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVlogMoreVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVlogMoreVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only lends layout parameters here. The root is added afterward when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_vlog_more_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVlogMoreVideoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // The five lookups run in this order: iv_lock, iv_v_log_video_cover, progress_bar,
            // tv_v_log_has_tag, tv_v_log_video_title. The id variable always holds the one most
            // recently tried.
            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.iv_v_log_video_cover;
            ImageView ivVLogVideoCover = ViewBindings.findChildViewById(rootView, id);
            if (ivVLogVideoCover == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // findChildViewById takes its ProgressBar type from the variable, so a view with this
            // id of another type throws ClassCastException instead of reaching the missing-view
            // path.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_v_log_has_tag;
            TextView tvVLogHasTag = ViewBindings.findChildViewById(rootView, id);
            if (tvVLogHasTag == null) {
                break missingId;
            }

            id = R.id.tv_v_log_video_title;
            TextView tvVLogVideoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVLogVideoTitle == null) {
                break missingId;
            }

            // Reached only with all five found. If progress_bar were missing, for instance, the
            // two text lookups would be skipped and id would stay at progress_bar for the message.
            return new ItemVlogMoreVideoBinding((LinearLayout) rootView, ivLock, ivVLogVideoCover, progressBar, tvVLogHasTag, tvVLogVideoTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
