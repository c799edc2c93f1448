/*
 * Inflates or binds activity_donation_payment, whose single required view is a RecyclerView. Both
 * inflate overloads end in bind, which finds that list under the root by id. If it is absent, bind
 * throws a NullPointerException with the id's resource name, so a returned binding always holds a
 * list.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of activity_donation_payment. All fields are set once by bind and are non-null.
 */
public final class ActivityDonationPaymentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The list view itself; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvPaymentMethod;

    private ActivityDonationPaymentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPaymentMethod) {
        this.rootView = rootView;
        this.rvPaymentMethod = rvPaymentMethod;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDonationPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDonationPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind gets the layout's root; a true attachToParent then
        // adds it to parent, which must not be null.
        View root = inflater.inflate(R.layout.activity_donation_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDonationPaymentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            id = R.id.rv_payment_method;
            // The search covers views under rootView, not rootView itself, so a RecyclerView root
            // would not satisfy it.
            RecyclerView rvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (rvPaymentMethod == null) {
                break missingId;
            }

            // Assumes a LinearLayout root; another type fails with ClassCastException.
            return new ActivityDonationPaymentBinding((LinearLayout) rootView, rvPaymentMethod);
        }
        // id still holds R.id.rv_payment_method, the one lookup that can fail here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
