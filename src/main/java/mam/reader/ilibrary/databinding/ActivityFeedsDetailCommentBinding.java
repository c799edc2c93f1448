/*
 * Holds typed references to the views of the feed comment detail layout: an app bar, two inner
 * layouts, avatars, icons, text labels, a RecyclerView, a divider view and an included
 * pagination-loading layout. inflate loads R.layout.activity_feeds_detail_comment and passes the
 * root to bind. bind checks fourteen required ids in field order and wraps the include in its own
 * binding. The first id not found stops the checks and becomes the failure message; otherwise all
 * views go to the private constructor by position.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import mam.reader.diarykotabekasi.R;

public final class ActivityFeedsDetailCommentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout abToolbarDetailFeedComment;

    /**
     * A CoordinatorLayout found below the root by id; it is a separate view from rootView, which
     * is a ConstraintLayout.
     */
    @NonNull
    public final CoordinatorLayout clDetailFeedComment;

    @NonNull
    public final ConstraintLayout clReplyCommentFeedComment;

    /**
     * Nested binding over the included pagination-loading layout; its inner views are reached
     * through its own fields.
     */
    @NonNull
    public final LayoutLoadingPaginationBinding incPbLoadingPaginationDetailFeedComment;

    /**
     * CircleImageView comes from the circleimageview library and is an ImageView subclass that
     * draws its image clipped to a circle.
     */
    @NonNull
    public final CircleImageView ivAvatarDetailFeedComment;

    @NonNull
    public final CircleImageView ivAvatarReplyDetailFeedComment;

    @NonNull
    public final ImageView ivFlagDetailFeedComment;

    @NonNull
    public final ImageView ivReportCommentFeedComment;

    @NonNull
    public final RecyclerView rvReplyDetailFeedComment;

    @NonNull
    public final TextView tvCommentDetailFeedComment;

    @NonNull
    public final TextView tvCommentReplyDetailFeedComment;

    @NonNull
    public final TextView tvTimeDetailFeedComment;

    @NonNull
    public final TextView tvUsernameDetailFeedComment;

    /**
     * Typed only as View, so the layout may use any view class for this id, and callers get no
     * subclass methods without a cast.
     */
    @NonNull
    public final View vLineCommentFeedComment;

    /**
     * Arguments are taken by position, and several share a type, such as the four TextViews;
     * swapping two of them would still compile but attach views to the wrong fields.
     */
    private ActivityFeedsDetailCommentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout abToolbarDetailFeedComment, @NonNull CoordinatorLayout clDetailFeedComment, @NonNull ConstraintLayout clReplyCommentFeedComment, @NonNull LayoutLoadingPaginationBinding incPbLoadingPaginationDetailFeedComment, @NonNull CircleImageView ivAvatarDetailFeedComment, @NonNull CircleImageView ivAvatarReplyDetailFeedComment, @NonNull ImageView ivFlagDetailFeedComment, @NonNull ImageView ivReportCommentFeedComment, @NonNull RecyclerView rvReplyDetailFeedComment, @NonNull TextView tvCommentDetailFeedComment, @NonNull TextView tvCommentReplyDetailFeedComment, @NonNull TextView tvTimeDetailFeedComment, @NonNull TextView tvUsernameDetailFeedComment, @NonNull View vLineCommentFeedComment) {
        this.rootView = rootView;
        this.abToolbarDetailFeedComment = abToolbarDetailFeedComment;
        this.clDetailFeedComment = clDetailFeedComment;
        this.clReplyCommentFeedComment = clReplyCommentFeedComment;
        this.incPbLoadingPaginationDetailFeedComment = incPbLoadingPaginationDetailFeedComment;
        this.ivAvatarDetailFeedComment = ivAvatarDetailFeedComment;
        this.ivAvatarReplyDetailFeedComment = ivAvatarReplyDetailFeedComment;
        this.ivFlagDetailFeedComment = ivFlagDetailFeedComment;
        this.ivReportCommentFeedComment = ivReportCommentFeedComment;
        this.rvReplyDetailFeedComment = rvReplyDetailFeedComment;
        this.tvCommentDetailFeedComment = tvCommentDetailFeedComment;
        this.tvCommentReplyDetailFeedComment = tvCommentReplyDetailFeedComment;
        this.tvTimeDetailFeedComment = tvTimeDetailFeedComment;
        this.tvUsernameDetailFeedComment = tvUsernameDetailFeedComment;
        this.vLineCommentFeedComment = vLineCommentFeedComment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedsDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets default layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedsDetailCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation; the root is added to it just below
        // when requested, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_feeds_detail_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedsDetailCommentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.ab_toolbar_detail_feed_comment;
            // Each lookup searches the views below rootView; a null result breaks out of the block
            // with id naming that view.
            AppBarLayout abToolbarDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (abToolbarDetailFeedComment == null) {
                break missingId;
            }

            id = R.id.cl_detail_feed_comment;
            CoordinatorLayout clDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (clDetailFeedComment == null) {
                break missingId;
            }

            // Searched below the root like the others, so this inner ConstraintLayout is distinct
            // from rootView even though both share a type.
            id = R.id.cl_reply_comment_feed_comment;
            ConstraintLayout clReplyCommentFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (clReplyCommentFeedComment == null) {
                break missingId;
            }

            id = R.id.inc_pb_loading_pagination_detail_feed_comment;
            // Located as a plain View first, because the include is found by its id and only then
            // wrapped.
            View incPbLoadingPaginationDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (incPbLoadingPaginationDetailFeedComment == null) {
                break missingId;
            }
            // Any exception from the nested bind, for a view missing inside the include,
            // propagates from here and skips the message below.
            LayoutLoadingPaginationBinding binding_incPbLoadingPaginationDetailFeedComment = LayoutLoadingPaginationBinding.bind(incPbLoadingPaginationDetailFeedComment);

            id = R.id.iv_avatar_detail_feed_comment;
            CircleImageView ivAvatarDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarDetailFeedComment == null) {
                break missingId;
            }

            id = R.id.iv_avatar_reply_detail_feed_comment;
            CircleImageView ivAvatarReplyDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarReplyDetailFeedComment == null) {
                break missingId;
            }

            id = R.id.iv_flag_detail_feed_comment;
            ImageView ivFlagDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (ivFlagDetailFeedComment == null) {
                break missingId;
            }

            id = R.id.iv_report_comment_feed_comment;
            ImageView ivReportCommentFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (ivReportCommentFeedComment == null) {
                break missingId;
            }

            id = R.id.rv_reply_detail_feed_comment;
            // Only found here; this class sets no adapter or layout manager on the list.
            RecyclerView rvReplyDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (rvReplyDetailFeedComment == null) {
                break missingId;
            }

            id = R.id.tv_comment_detail_feed_comment;
            TextView tvCommentDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentDetailFeedComment == null) {
                break missingId;
            }

            id = R.id.tv_comment_reply_detail_feed_comment;
            TextView tvCommentReplyDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentReplyDetailFeedComment == null) {
                break missingId;
            }

            id = R.id.tv_time_detail_feed_comment;
            TextView tvTimeDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeDetailFeedComment == null) {
                break missingId;
            }

            id = R.id.tv_username_detail_feed_comment;
            TextView tvUsernameDetailFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (tvUsernameDetailFeedComment == null) {
                break missingId;
            }

            // Fourteenth and last lookup; reaching the return below means none of them came back
            // null.
            id = R.id.v_line_comment_feed_comment;
            View vLineCommentFeedComment = ViewBindings.findChildViewById(rootView, id);
            if (vLineCommentFeedComment == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; a root of another type fails
            // here with ClassCastException after all lookups have passed.
            return new ActivityFeedsDetailCommentBinding((ConstraintLayout) rootView,
                    abToolbarDetailFeedComment, clDetailFeedComment, clReplyCommentFeedComment,
                    binding_incPbLoadingPaginationDetailFeedComment, ivAvatarDetailFeedComment,
                    ivAvatarReplyDetailFeedComment, ivFlagDetailFeedComment, ivReportCommentFeedComment,
                    rvReplyDetailFeedComment, tvCommentDetailFeedComment, tvCommentReplyDetailFeedComment,
                    tvTimeDetailFeedComment, tvUsernameDetailFeedComment, vLineCommentFeedComment);
        }
        // id is the one assigned just before the failing lookup; for example, if both the time and
        // username labels are missing, the name ends in id/tv_time_detail_feed_comment because
        // that check runs first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
