/*
 * Binds the registration screen's button and its three text fields to typed fields once, so
 * callers need no repeated view lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up each id in a fixed order and constructs the binding only when all four
 * are found. Otherwise it throws, naming the first id that is missing.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of activity_register. All fields are set once in bind and are non-null.
 */
public final class ActivityRegisterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnRegister;

    @NonNull
    public final EditText etEmailRegister;

    @NonNull
    public final EditText etNameRegister;

    @NonNull
    public final EditText etPasswordRegister;

    private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister, @NonNull EditText etEmailRegister, @NonNull EditText etNameRegister, @NonNull EditText etPasswordRegister) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.etEmailRegister = etEmailRegister;
        this.etNameRegister = etNameRegister;
        this.etPasswordRegister = etPasswordRegister;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the parent, if any, only supplies
        // layout parameters, and attaching happens below so the layout root is what gets bound.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Lookups run in the order button, email, name, password; if several are missing, only
            // the first in this order is reported.
            id = R.id.btn_register;
            Button btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.et_email_register;
            EditText etEmailRegister = ViewBindings.findChildViewById(rootView, id);
            if (etEmailRegister == null) {
                break missingId;
            }

            id = R.id.et_name_register;
            EditText etNameRegister = ViewBindings.findChildViewById(rootView, id);
            if (etNameRegister == null) {
                break missingId;
            }

            id = R.id.et_password_register;
            EditText etPasswordRegister = ViewBindings.findChildViewById(rootView, id);
            if (etPasswordRegister == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ActivityRegisterBinding((LinearLayout) rootView, btnRegister, etEmailRegister, etNameRegister, etPasswordRegister);
        }
        // Turns the numeric id into its full resource name, so a missing name field yields a
        // message ending in id/et_name_register.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
