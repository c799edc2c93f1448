/*
 * Lists a user's timeline posts in a swipe-to-refresh list backed by NewsListAdapter, using a
 * ProfileViewModel scoped to this fragment. The view model's response drives the screen: code -1
 * toggles the refresh spinner, 0 shows the error as a toast, and 1 hands the loaded articles to
 * the adapter. The first load and every swipe ask for the same first page.
 */
package mam.reader.ilibrary.profile.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.raja.resourcelib.databinding.LayoutSwipeRecyclerViewBinding
import com.zalvivio.core.utils.toast
import com.zalvivio.ilibrarycore.model.ArticleListModel

import mam.reader.ilibrary.interfaces.OnClickListener
import mam.reader.ilibrary.landing.adapter.NewsListAdapter
import mam.reader.ilibrary.profile.viewmodel.ProfileViewModel
import mam.reader.ilibrary.timeline.DetailTimelineAct

/**
 * The activity tab: the latest timeline posts of the "user_id" argument (null means the signed-in
 * user). A tapped post opens its detail.
 */
class ProfileTimelineFragment : Fragment(), OnClickListener {

    private val binding: LayoutSwipeRecyclerViewBinding by viewBinding(CreateMethod.INFLATE)
    private val profileViewModel: ProfileViewModel by viewModels()
    private val timelineAdapter = NewsListAdapter()
    /**
     * Page size of every request; the offset here is always 0, so a refresh asks again for the
     * first page instead of the next one.
     */
    private val limit = 10

    companion object {
        fun newInstance() = ProfileTimelineFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself is the click target, so taps on posts arrive in onClick below.
        timelineAdapter.onClickListener = this
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        binding.rvContent.adapter = timelineAdapter
        binding.swipeRv.setOnRefreshListener { getUserTimeline() }
        profileViewModel.response.observe(viewLifecycleOwner) {
            when (it.code) {
                -1 -> binding.swipeRv.isRefreshing = it.response as Boolean
                0 -> toast(requireContext(), it.response as String)
                1 -> timelineAdapter.setDatas((it.response as ArticleListModel).data)
            }
        }
        getUserTimeline()
    }

    private fun getUserTimeline() {
        profileViewModel.getUserTimeline(1, arguments?.getString("user_id"), limit, 0)
    }

    override fun onClick(position: Int, type: Int) {
        // The position indexes the adapter's current data, so the cast relies on code 1 having
        // filled it with ArticleListModel.Data. The post's id goes to DetailTimelineAct as
        // "object_id".
        val item = timelineAdapter.getData()[position] as ArticleListModel.Data
        startActivity(Intent(requireContext(), DetailTimelineAct::class.java).putExtra("object_id", item.id))
    }
}
