/*
 * Loads an e-pustaka's members page by page through the overridable requestMembers. The view model
 * answers on its response LiveData: code 1 replaces the list, code 2 appends to it, -1 toggles the
 * swipe spinner and 0 shows a toast. offset and isLastPage track the paging. A page shorter than
 * limit marks the end, and a swipe refresh resets offset to 0. The e-pustaka id comes from
 * getMemberListELibrary or from the argument, and it must be known before the first request is
 * sent.
 */
package mam.reader.ilibrary.epustaka.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.raja.resourcelib.databinding.LayoutSwipeRecyclerViewBinding
import com.zalvivio.core.utils.toast
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.ProfileModel
import com.zalvivio.ilibrarycore.model.UserFollowListModel

import mam.reader.ilibrary.databinding.ItemLoadMoreBinding
import mam.reader.ilibrary.databinding.ItemTextRowBinding
import mam.reader.ilibrary.epustaka.viewmodel.EPustakaViewModel

/**
 * The members of one e-pustaka, paged `limit` at a time. The e-pustaka comes from the
 * "epustaka_id" argument and from getMemberListELibrary, which the host may call before this
 * fragment has a view: the id is then kept and loaded in onViewCreated.
 */
open class EpustakaMemberListFrag : Fragment() {

    private val binding: LayoutSwipeRecyclerViewBinding by viewBinding(CreateMethod.INFLATE)
    protected val ePustakaViewModel: EPustakaViewModel by viewModels()
    private val memberAdapter = MemberAdapter()
    /**
     * Null until getMemberListELibrary or the "epustaka_id" argument sets it. onViewCreated reads
     * the argument only while this is still null, so an id set by the host wins.
     */
    private var epustakaId: String? = null
    /**
     * Start of the next page. With limit 10, a first page sets it to 10, and each full further
     * page adds 10 (20, 30, ...).
     */
    private var offset = 0
    private val limit = 10
    private var isLastPage = false

    /**
     * Takes effect on the next request. A later code-1 answer still sets offset back to limit.
     */
    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun getMemberListELibrary(epustakaId: String) {
        this.epustakaId = epustakaId
        // Without a view the observer is not registered yet, so the request is left to
        // onViewCreated, which sees the stored id.
        if (view != null) getMembers(1)
    }

    /**
     * Code 1 answers a first page, code 2 a further one.
     */
    protected open fun requestMembers(codeRequest: Int, epustakaId: String, limit: Int, offset: Int) {
        ePustakaViewModel.getMemberList(codeRequest, epustakaId, limit, offset)
    }

    private fun getMembers(codeRequest: Int) {
        requestMembers(codeRequest, epustakaId.toString(), limit, offset)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        binding.rvContent.adapter = memberAdapter
        binding.swipeRv.setOnRefreshListener {
            memberAdapter.swipeRefresh(true)
            // Reset before the request so that the refresh fetches the first page from the start.
            offset = 0
            getMembers(1)
        }
        memberAdapter.addSupportLoadMore(binding.rvContent, 1) {
            // Once a short page has arrived, reaching the end of the list requests nothing more.
            if (!isLastPage) {
                memberAdapter.setLoading()
                getMembers(2)
            }
        }
        ePustakaViewModel.response.observe(viewLifecycleOwner) {
            when (it.code) {
                -1 -> if (!memberAdapter.loadMore) binding.swipeRv.isRefreshing = it.response as Boolean
                0 -> toast(requireContext(), it.response as String)
                1 -> {
                    val members = (it.response as UserFollowListModel).data
                    memberAdapter.loadMore(false)
                    memberAdapter.swipeRefresh(false)
                    memberAdapter.setDatas(members)
                    // For example, with limit 10 a page of 7 members marks the last page, and a
                    // page of exactly 10 allows one more request.
                    isLastPage = members.size < limit
                    // A first page always ends at limit, so the next request starts at 10 whatever
                    // offset was before.
                    offset = limit
                }
                2 -> {
                    val members = (it.response as UserFollowListModel).data
                    memberAdapter.setLoaded()
                    memberAdapter.addData(members)
                    isLastPage = members.size < limit
                    offset += limit
                }
            }
        }
        // The argument is read with getSerializable, so a String put with putString or
        // putSerializable is both read back.
        if (epustakaId == null) epustakaId = arguments?.getSerializable("epustaka_id") as String?
        if (!epustakaId.isNullOrEmpty()) getMembers(1)
    }
}

/**
 * Member names, with a loading row while the next page loads.
 */
private class MemberAdapter : BaseRecyclerAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // -1 is a content row; the load-more placeholder has another view type.
        return if (viewType == -1) {
            MemberHolder(ItemTextRowBinding.inflate(inflater, parent, false))
        } else {
            LoadMoreHolder(ItemLoadMoreBinding.inflate(inflater, parent, false).root)
        }
    }

    /**
     * Load-more rows are not MemberHolder and have nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberHolder) {
            holder.binding.tvText.text = (getData()[position] as ProfileModel.Data).name
        }
    }

    class MemberHolder(val binding: ItemTextRowBinding) : RecyclerView.ViewHolder(binding.root)

    class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view)
}
