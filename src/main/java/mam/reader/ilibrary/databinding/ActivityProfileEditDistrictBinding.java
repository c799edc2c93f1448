/*
 * Inflates or binds activity_profile_edit_district, holding an AutoCompleteTextView, a
 * TextInputLayout and two buttons. Both inflate overloads end in bind, which checks the text
 * field, the no button, the yes button, then the input layout. It stops at the first missing view
 * and throws a NullPointerException naming that view's id. As a result, every field of a returned
 * binding is non-null.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of activity_profile_edit_district. All fields are set once by bind and are non-null.
 */
public final class ActivityProfileEditDistrictBinding implements ViewBinding {
    /**
     * The root stays private and is read through getRoot, while the four child views are public
     * final fields.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The text entry with suggestions; whatever fills its suggestion list is set outside this
     * class.
     */
    @NonNull
    public final AutoCompleteTextView actInputText;

    @NonNull
    public final Button btnNo;

    @NonNull
    public final Button btnYes;

    /**
     * Checked last, although in the layout it may wrap actInputText; a missing layout is reported
     * only when the other three were found.
     */
    @NonNull
    public final TextInputLayout tilAddText;

    /**
     * Private; bind calls it once all four lookups have returned views.
     */
    private ActivityProfileEditDistrictBinding(@NonNull LinearLayout rootView, @NonNull AutoCompleteTextView actInputText, @NonNull Button btnNo, @NonNull Button btnYes, @NonNull TextInputLayout tilAddText) {
        this.rootView = rootView;
        this.actInputText = actInputText;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.tilAddText = tilAddText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileEditDistrictBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileEditDistrictBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then adds the root to parent only when attachToParent is true, which
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_profile_edit_district, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileEditDistrictBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        // Any failed lookup breaks out of this block with id naming that view, and skips the
        // constructor.
        missingId: {
            id = R.id.act_input_text;
            AutoCompleteTextView actInputText = ViewBindings.findChildViewById(rootView, id);
            if (actInputText == null) {
                break missingId;
            }

            id = R.id.btn_no;
            Button btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btn_yes;
            Button btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            // Reassigning id here means a missing input layout yields an error naming til_add_text
            // rather than btn_yes.
            id = R.id.til_add_text;
            TextInputLayout tilAddText = ViewBindings.findChildViewById(rootView, id);
            if (tilAddText == null) {
                break missingId;
            }

            // Assumes a LinearLayout root; another root type throws ClassCastException.
            return new ActivityProfileEditDistrictBinding((LinearLayout) rootView, actInputText, btnNo, btnYes, tilAddText);
        }
        // getResourceName turns the failing id into its resource name; e.g. if btn_no is missing,
        // the message ends with that view's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
