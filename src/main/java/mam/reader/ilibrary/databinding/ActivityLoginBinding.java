/*
 * Inflates or binds activity_login and holds its login button plus email and password fields. Both
 * inflate overloads end in bind, which checks the button, then email, then password. The first
 * view not found ends binding with a NullPointerException naming its id, so a returned binding
 * never holds a null view.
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
 * Holds the views of activity_login. All fields are set once in bind and are non-null.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The button, email field and password field are exposed directly; this class reads nothing
     * from them and sets no listeners.
     */
    @NonNull
    public final Button btnLogin;

    @NonNull
    public final EditText etEmailLogin;

    @NonNull
    public final EditText etPasswordLogin;

    /**
     * Private; only bind builds an instance, once all three views are found.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin, @NonNull EditText etEmailLogin, @NonNull EditText etPasswordLogin) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etEmailLogin = etEmailLogin;
        this.etPasswordLogin = etPasswordLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached; when attachToParent is true it is added by hand, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Lookups run in a fixed order, and id is set before each one so that a failure
            // reports that exact view.
            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.et_email_login;
            EditText etEmailLogin = ViewBindings.findChildViewById(rootView, id);
            if (etEmailLogin == null) {
                break missingId;
            }

            // Checked last; e.g. with both fields missing, the throw names et_email_login, not
            // et_password_login.
            id = R.id.et_password_login;
            EditText etPasswordLogin = ViewBindings.findChildViewById(rootView, id);
            if (etPasswordLogin == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other type throws
            // ClassCastException.
            return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, etEmailLogin, etPasswordLogin);
        }
        // Runs only after a break, with id holding the first missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
