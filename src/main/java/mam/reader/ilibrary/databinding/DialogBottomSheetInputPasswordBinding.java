/*
 * Binds the password bottom sheet's input field and its send and cancel buttons. The inflate
 * overloads build the view tree and pass it to bind. bind resolves the three ids in order and
 * returns a binding only when every one is found. Otherwise it throws a NullPointerException that
 * names the first missing id.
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
 * Holds the views of dialog_bottom_sheet_input_password, found once by bind. Every field is non-null after
 * construction.
 */
public final class DialogBottomSheetInputPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final Button btnCancel;

    private DialogBottomSheetInputPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword, @NonNull Button btnSend, @NonNull Button btnCancel) {
        this.rootView = rootView;
        this.etPassword = etPassword;
        this.btnSend = btnSend;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomSheetInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomSheetInputPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout parameters; attaching is done here so that the root,
        // not the parent, is bound.
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_input_password, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomSheetInputPasswordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // The field is looked up first, then send, then cancel; the first null stops the
            // search, and later ids are not checked.
            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.btn_send;
            // The lookup is generic, so a view with this id that is not a Button throws
            // ClassCastException at this assignment.
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // Runs only when all three views were found; throws ClassCastException if the root is
            // not a LinearLayout.
            return new DialogBottomSheetInputPasswordBinding((LinearLayout) rootView, etPassword, btnSend, btnCancel);
        }
        // Resolves the failing id to its full resource name, for example one ending in
        // id/btn_cancel when only cancel is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
