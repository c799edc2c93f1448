/*
 * Binds fragment_activity, whose FrameLayout root holds one child layout. bind finds that child by
 * v_swipe_recyclerview and wraps it in a LayoutSwipeRecyclerViewBinding. Callers therefore reach
 * the child's views through a nested binding rather than the raw view. If the id is absent, bind
 * throws a NullPointerException naming it.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raja.resourcelib.databinding.LayoutSwipeRecyclerViewBinding;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of fragment_activity. All fields are set once by bind and are non-null.
 */
public final class FragmentActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A nested binding for the child layout, not a plain View; its views are reached through this
     * object.
     */
    @NonNull
    public final LayoutSwipeRecyclerViewBinding vSwipeRecyclerview;

    private FragmentActivityBinding(@NonNull FrameLayout rootView, @NonNull LayoutSwipeRecyclerViewBinding vSwipeRecyclerview) {
        this.rootView = rootView;
        this.vSwipeRecyclerview = vSwipeRecyclerview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and gets no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root; attaching is done
        // below by hand.
        View root = inflater.inflate(R.layout.fragment_activity, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.v_swipe_recyclerview;
            // Looked up as a plain View because only its presence is checked here; the typed
            // access comes from the nested bind below.
            View vSwipeRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (vSwipeRecyclerview == null) {
                break missingId;
            }
            // Runs only after the child was found, so LayoutSwipeRecyclerViewBinding.bind always
            // receives a non-null view.
            LayoutSwipeRecyclerViewBinding binding_vSwipeRecyclerview = LayoutSwipeRecyclerViewBinding.bind(vSwipeRecyclerview);

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentActivityBinding((FrameLayout) rootView, binding_vSwipeRecyclerview);
        }
        // Only v_swipe_recyclerview is looked up here, so this message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
