package mam.reader.ilibrary.landing.adapter;

import com.zalvivio.core.view.BaseRecyclerAdapter;
import com.zalvivio.ilibrarycore.model.ProfileModel;

import java.util.List;

/**
 * Actions the home rows hand back to their host. Written in Java so that the list parameter is a
 * platform type: the host overrides it with a MutableList while ActivityCategoryAdapter passes a
 * read-only List.
 */
public interface ActivityCategoryAction {
    void onElibraryItemClick(int position);

    void onSuggestFriendsFollow(int position, BaseRecyclerAdapter adapter, List<ProfileModel.Data> listData);
}
