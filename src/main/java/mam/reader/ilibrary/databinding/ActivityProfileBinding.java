/*
 * Inflates or binds activity_profile, holding an included toolbar-with-tabs layout, a progress bar
 * and a ViewPager2 under a ConstraintLayout root. Both inflate overloads end in bind, which checks
 * the include, the progress bar, then the pager. The include is wrapped in its own nested binding.
 * The first missing view stops binding with a NullPointerException naming its id.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import mam.reader.diarykotabekasi.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Holds the views of activity_profile. All fields are set once by bind and are non-null.
 */
public final class ActivityProfileBinding implements ViewBinding {
    /**
     * Unlike most screens here, the root is a ConstraintLayout, and getRoot returns it with that
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding of the included toolbar-with-tabs layout; the tab and toolbar views are
     * reached through it.
     */
    @NonNull
    public final LayoutToolbarWithTablayoutBinding incTabLayout;

    /**
     * A MaterialProgressBar from an outside library, found like any other view.
     */
    @NonNull
    public final MaterialProgressBar toolbarProgressProfile;

    @NonNull
    public final ViewPager2 viewPagerProfile;

    /**
     * Private; reached only from bind after all three lookups succeed.
     */
    private ActivityProfileBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutToolbarWithTablayoutBinding incTabLayout, @NonNull MaterialProgressBar toolbarProgressProfile, @NonNull ViewPager2 viewPagerProfile) {
        this.rootView = rootView;
        this.incTabLayout = incTabLayout;
        this.toolbarProgressProfile = toolbarProgressProfile;
        this.viewPagerProfile = viewPagerProfile;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added manually if asked, so the returned root is always
        // the ConstraintLayout itself.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Found first, by the include tag's id; if it is missing, no other view is checked.
            id = R.id.inc_tab_layout;
            View incTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (incTabLayout == null) {
                break missingId;
            }
            // Binding the include happens before the next lookups, so a failure inside
            // LayoutSwipe-style nested binding would surface here first.
            LayoutToolbarWithTablayoutBinding binding_incTabLayout = LayoutToolbarWithTablayoutBinding.bind(incTabLayout);

            // id is reassigned, so a missing progress bar is reported by its own id and not the
            // include's.
            id = R.id.toolbar_progress_profile;
            MaterialProgressBar toolbarProgressProfile = ViewBindings.findChildViewById(rootView, id);
            if (toolbarProgressProfile == null) {
                break missingId;
            }

            id = R.id.view_pager_profile;
            ViewPager2 viewPagerProfile = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerProfile == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; a LinearLayout or other root throws
            // ClassCastException.
            return new ActivityProfileBinding((ConstraintLayout) rootView, binding_incTabLayout, toolbarProgressProfile, viewPagerProfile);
        }
        // id is the first missing one in the order include, progress bar, pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
