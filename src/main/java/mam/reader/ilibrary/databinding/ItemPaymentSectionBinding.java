package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of item_payment_section, found once by bind. Every field is non-null after
 * construction.
 */
public final class ItemPaymentSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout llMethods;

    private ItemPaymentSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout llMethods) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.llMethods = llMethods;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout parameters; attaching is done here so that the root,
        // not the parent, is bound.
        View root = inflater.inflate(R.layout.item_payment_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentSectionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ll_methods;
            LinearLayout llMethods = ViewBindings.findChildViewById(rootView, id);
            if (llMethods == null) {
                break missingId;
            }

            return new ItemPaymentSectionBinding((LinearLayout) rootView, tvTitle, llMethods);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
