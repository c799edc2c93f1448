/*
 * Holds typed references to the views of the epustaka membership layout, so callers find each view
 * once instead of searching the tree again. inflate builds the view tree from
 * R.layout.activity_epustaka_membership and passes its root to bind. bind looks up every required
 * child by id, wraps the included toolbar-with-tabs layout in its own binding, and only then calls
 * the private constructor. All fields are final and set only there, so an instance never switches
 * to other views.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import mam.reader.diarykotabekasi.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityEpustakaMembershipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbarEpustakaMembership;

    @NonNull
    public final LayoutToolbarWithTablayoutBinding incTabLayout;

    @NonNull
    public final RelativeLayout rlEpustakaList;

    @NonNull
    public final Spinner spEpustakaList;

    @NonNull
    public final MaterialProgressBar toolbarProgressEpustakaMembership;

    @NonNull
    public final ViewPager2 viewPagerEpustakaMembership;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityEpustakaMembershipBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarEpustakaMembership, @NonNull LayoutToolbarWithTablayoutBinding incTabLayout, @NonNull RelativeLayout rlEpustakaList, @NonNull Spinner spEpustakaList, @NonNull MaterialProgressBar toolbarProgressEpustakaMembership, @NonNull ViewPager2 viewPagerEpustakaMembership) {
        this.rootView = rootView;
        this.appbarEpustakaMembership = appbarEpustakaMembership;
        this.incTabLayout = incTabLayout;
        this.rlEpustakaList = rlEpustakaList;
        this.spEpustakaList = spEpustakaList;
        this.toolbarProgressEpustakaMembership = toolbarProgressEpustakaMembership;
        this.viewPagerEpustakaMembership = viewPagerEpustakaMembership;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEpustakaMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets default layout params, and it stays detached until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEpustakaMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent so layout params fit that container, but never attaches here;
        // when attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_epustaka_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEpustakaMembershipBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.appbar_epustaka_membership;
            // findChildViewById searches below rootView, not rootView itself; a null result breaks
            // out with id still holding this view's id.
            AppBarLayout appbarEpustakaMembership = ViewBindings.findChildViewById(rootView, id);
            if (appbarEpustakaMembership == null) {
                break missingId;
            }

            id = R.id.inc_tab_layout;
            View incTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (incTabLayout == null) {
                break missingId;
            }
            // An exception from the nested bind, such as a view missing inside the include,
            // propagates from here instead of reaching the message below.
            LayoutToolbarWithTablayoutBinding binding_incTabLayout = LayoutToolbarWithTablayoutBinding.bind(incTabLayout);

            id = R.id.rl_epustaka_list;
            RelativeLayout rlEpustakaList = ViewBindings.findChildViewById(rootView, id);
            if (rlEpustakaList == null) {
                break missingId;
            }

            id = R.id.sp_epustaka_list;
            Spinner spEpustakaList = ViewBindings.findChildViewById(rootView, id);
            if (spEpustakaList == null) {
                break missingId;
            }

            id = R.id.toolbar_progress_epustaka_membership;
            MaterialProgressBar toolbarProgressEpustakaMembership = ViewBindings.findChildViewById(rootView, id);
            if (toolbarProgressEpustakaMembership == null) {
                break missingId;
            }

            id = R.id.view_pager_epustaka_membership;
            ViewPager2 viewPagerEpustakaMembership = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerEpustakaMembership == null) {
                break missingId;
            }

            return new ActivityEpustakaMembershipBinding((ConstraintLayout) rootView, appbarEpustakaMembership,
                    binding_incTabLayout, rlEpustakaList, spEpustakaList, toolbarProgressEpustakaMembership,
                    viewPagerEpustakaMembership);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // for example one ending in id/sp_epustaka_list when the spinner is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
