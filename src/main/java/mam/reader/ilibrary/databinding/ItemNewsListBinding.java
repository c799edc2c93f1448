/*
 * Binds item_news_list: inflate creates the layout and passes its root to bind, which finds a
 * show-more text, a ConstraintLayout, a RecyclerView and a category name text by id, then stores
 * them with the LinearLayout root. The ids and field types match ItemCategoryBinding except that
 * this layout has no arrow image. A binding is returned only when all four lookups succeed.
 */
package mam.reader.ilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mam.reader.diarykotabekasi.R;

/**
 * Holds the views of item_news_list. All fields are set once by bind and are non-null.
 */
public final class ItemNewsListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnShowMore;

    @NonNull
    public final ConstraintLayout clCategory;

    @NonNull
    public final RecyclerView rvContentDetail;

    @NonNull
    public final TextView tvCategoryName;

    private ItemNewsListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnShowMore, @NonNull ConstraintLayout clCategory, @NonNull RecyclerView rvContentDetail, @NonNull TextView tvCategoryName) {
        this.rootView = rootView;
        this.btnShowMore = btnShowMore;
        this.clCategory = clCategory;
        this.rvContentDetail = rvContentDetail;
        this.tvCategoryName = tvCategoryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is neither attached nor given layout parameters by a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the item root; attachment, if
        // requested, happens next.
        View root = inflater.inflate(R.layout.item_news_list, parent, false);
        // With attachToParent true, parent must be non-null since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewsListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, used in the error message.
        int id;
        missingId: {
            // Lookups run btn_show_more, cl_category, rv_content_detail, tv_category_name; if only
            // rv_content_detail is missing, id is left at R.id.rv_content_detail for the message.
            id = R.id.btn_show_more;
            TextView btnShowMore = ViewBindings.findChildViewById(rootView, id);
            if (btnShowMore == null) {
                break missingId;
            }

            id = R.id.cl_category;
            ConstraintLayout clCategory = ViewBindings.findChildViewById(rootView, id);
            if (clCategory == null) {
                break missingId;
            }

            id = R.id.rv_content_detail;
            RecyclerView rvContentDetail = ViewBindings.findChildViewById(rootView, id);
            if (rvContentDetail == null) {
                break missingId;
            }

            id = R.id.tv_category_name;
            TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryName == null) {
                break missingId;
            }

            // Casts the root; a root that is not a LinearLayout throws ClassCastException here.
            return new ItemNewsListBinding((LinearLayout) rootView, btnShowMore, clCategory, rvContentDetail, tvCategoryName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
