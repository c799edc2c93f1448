/*
 * Binds the external services list layout: after inflating
 * R.layout.activity_external_services_list, bind finds the app bar, two included layouts and the
 * empty-state container by id. Each include is wrapped in its own binding class, one from this
 * package and one from com.raja.resourcelib. Callers reach the inner views through those nested
 * bindings.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.raja.resourcelib.databinding.LayoutSwipeRecyclerViewBinding;

import mam.reader.diarykotabekasi.R;

public final class ActivityExternalServicesListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarMoreExternalServices;

    @NonNull
    public final LayoutLoadMoreButtonBinding btnLoadMore;

    /**
     * Its binding class lives in com.raja.resourcelib, so the fields of this nested binding follow
     * that library's layout.
     */
    @NonNull
    public final LayoutSwipeRecyclerViewBinding incSwipeRecyclerView;

    @NonNull
    public final LinearLayout llEmptyExternalServices;

    private ActivityExternalServicesListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarMoreExternalServices, @NonNull LayoutLoadMoreButtonBinding btnLoadMore, @NonNull LayoutSwipeRecyclerViewBinding incSwipeRecyclerView, @NonNull LinearLayout llEmptyExternalServices) {
        this.rootView = rootView;
        this.appBarMoreExternalServices = appBarMoreExternalServices;
        this.btnLoadMore = btnLoadMore;
        this.incSwipeRecyclerView = incSwipeRecyclerView;
        this.llEmptyExternalServices = llEmptyExternalServices;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExternalServicesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExternalServicesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_external_services_list, parent, false);
        // Needs a non-null parent whenever attachToParent is true, or addView throws
        // NullPointerException; the inflate call above never attaches by itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExternalServicesListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
          id = R.id.app_bar_more_external_services;
          AppBarLayout appBarMoreExternalServices = ViewBindings.findChildViewById(rootView, id);
          if (appBarMoreExternalServices == null) {
              break missingId;
          }

          id = R.id.btn_load_more;
          // Found as a plain View because only the include's root is located here; its typed
          // children come from the nested bind on the next step.
          View btnLoadMore = ViewBindings.findChildViewById(rootView, id);
          if (btnLoadMore == null) {
              break missingId;
          }
          // The nested bind runs right after its root is found, so a failure inside the included
          // layout surfaces before the later views here are checked, and its exception propagates
          // unchanged.
          LayoutLoadMoreButtonBinding binding_btnLoadMore = LayoutLoadMoreButtonBinding.bind(btnLoadMore);

          id = R.id.inc_swipe_recycler_view;
          View incSwipeRecyclerView = ViewBindings.findChildViewById(rootView, id);
          if (incSwipeRecyclerView == null) {
              break missingId;
          }
          LayoutSwipeRecyclerViewBinding binding_incSwipeRecyclerView = LayoutSwipeRecyclerViewBinding.bind(incSwipeRecyclerView);

          id = R.id.ll_empty_external_services;
          // Last check; since every field is required, a layout that lacks only this container
          // still fails with its id in the message.
          LinearLayout llEmptyExternalServices = ViewBindings.findChildViewById(rootView, id);
          if (llEmptyExternalServices == null) {
              break missingId;
          }

          return new ActivityExternalServicesListBinding((ConstraintLayout) rootView,
              appBarMoreExternalServices, binding_btnLoadMore, binding_incSwipeRecyclerView,
              llEmptyExternalServices);
        }
        // The name comes from the layout's resources, for example one ending in
        // id/ll_empty_external_services when only the container is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
