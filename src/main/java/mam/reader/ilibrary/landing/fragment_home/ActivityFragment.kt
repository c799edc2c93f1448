/*
 * Builds a home feed of sections (borrowed books, recommendations, elibraries, e-resource
 * services, external services, suggested friends, news) that fill in one by one as separate
 * view-model responses arrive. Loading starts with the profile request; its response stores the
 * role and school, then main inserts loading items into allListItem and sends one request per
 * section. Each LiveData observer finds its section by layout code through searchOrderInListItem,
 * replaces it with a filled item or an empty 999 item, re-sorts by letter and asks the adapter to
 * redraw that position. Bus events and onResume flags can trigger refresh, which clears everything
 * and starts again from the profile request.
 */
package mam.reader.ilibrary.landing.fragment_home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.model.LoadingModel
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.utils.Constant
import com.zalvivio.core.utils.FileUtils
import com.zalvivio.core.utils.getApplicationName
import com.zalvivio.core.utils.getJsonFile
import com.zalvivio.core.utils.getNotify
import com.zalvivio.core.utils.log
import com.zalvivio.core.utils.sendNotify
import com.zalvivio.core.utils.toast
import com.zalvivio.core.view.BaseBindingFragment
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.AllActivityModel
import com.zalvivio.ilibrarycore.model.ArticleListModel
import com.zalvivio.ilibrarycore.model.BookModel
import com.zalvivio.ilibrarycore.model.BookMoreModel
import com.zalvivio.ilibrarycore.model.EpustakaListModel
import com.zalvivio.ilibrarycore.model.EpustakaModel
import com.zalvivio.ilibrarycore.model.ExternalServicesModel
import com.zalvivio.ilibrarycore.model.LoanModel
import com.zalvivio.ilibrarycore.model.ProfileModel
import com.zalvivio.ilibrarycore.model.ServiceModel
import com.zalvivio.ilibrarycore.model.UserFollowListModel
import com.zalvivio.ilibrarycore.model.eresource.EResourceModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.book.BookMoreAct
import mam.reader.ilibrary.book.viewmodel.BookViewModel
import mam.reader.ilibrary.databinding.FragmentActivityBinding
import mam.reader.ilibrary.epustaka.EPustakaAct
import mam.reader.ilibrary.epustaka.EPustakaDetailAct
import mam.reader.ilibrary.externalservices.ExternalServicesListAct
import mam.reader.ilibrary.interfaces.OnClickListener
import mam.reader.ilibrary.landing.adapter.ActivityCategoryAction
import mam.reader.ilibrary.landing.adapter.ActivityCategoryAdapter
import mam.reader.ilibrary.landing.adapter.SuggestFriendsAdapter
import mam.reader.ilibrary.landing.eresources.EResourcesViewModel
import mam.reader.ilibrary.landing.viewmodel.LandingViewModel
import mam.reader.ilibrary.news.NewsMoreAct
import mam.reader.ilibrary.profile.userfollow.UserFollowAct
import mam.reader.ilibrary.profile.viewmodel.UserFollowViewModel
import mam.reader.ilibrary.shelf.ShelfAct
import mam.reader.ilibrary.shelf.viewmodel.ShelfViewModel

/**
 * Acts as the adapter's click target for section headers (OnClickListener) and for friend follows
 * and elibrary item taps (ActivityCategoryAction), and keeps all section state in one shared list.
 */
class ActivityFragment : BaseBindingFragment(), OnClickListener,
    ActivityCategoryAction {

    /**
     * Inflated by the view-binding delegate, so bindFragment only has to hand back its root.
     */
    private val binding: FragmentActivityBinding by viewBinding(CreateMethod.INFLATE)

    private lateinit var activityCategoryAdapter: ActivityCategoryAdapter
    /**
     * Holds the last code 13 recommendation response; it is set only when that response arrives.
     */
    private var bookRecommendModel: BookMoreModel? = null
    /**
     * Set on the first code 3 response. onElibraryItemClick and the "go_to_epustaka_detail" event
     * index its data by position, so they depend on that response having arrived.
     */
    private lateinit var eLibraryListModel: EpustakaListModel
    /**
     * The property, not the isRefresh(Boolean) method. Bus events set it, onResume calls refresh
     * when it is true, and refresh sets it back to false.
     */
    private var isRefresh: Boolean = false
    /**
     * Set by the "personal-event-" event; onResume only resets it and starts no reload.
     */
    private var isRefreshSchoolToday: Boolean = false
    /**
     * Last borrowed-book response with code 1. It is internal, so code outside this class in the
     * same module can read it.
     */
    internal var loanModel: LoanModel? = null
    /**
     * Page offset passed to the recommendation, elibrary and news requests; it starts at 0.
     */
    private var offset: Int = 0
    private var roleCode: Int = 0
    /**
     * Set by the "refreshSuggestFriendWithScroll" event. The next filled suggestion response
     * scrolls the list to its last item and clears the flag.
     */
    private var scroll: Boolean = false
    private lateinit var suggestFriendAdapter: SuggestFriendsAdapter
    /**
     * Position in the suggestion list of the last friend followed; it is sent back with the
     * refresh event when the adapter's list turns out empty.
     */
    private var suggestFriendPos: Int = 0
    private lateinit var userFollowListModel: UserFollowListModel

    private val viewModelRecommend: BookViewModel by viewModels()
    private val userFollowViewModel: UserFollowViewModel by viewModels()
    private val landingViewModel: LandingViewModel by viewModels()
    private val eResourcesViewModel: EResourcesViewModel by viewModels()
    internal val shelfViewModel: ShelfViewModel by viewModels()

    /**
     * Ordered backing list for the adapter. Each entry has a layout code (82–90 while loading,
     * 1–10 when filled, 999 when empty) and a letter that sets its sort order.
     */
    private val allListItem: ArrayList<AllActivityModel> = arrayListOf()
    /**
     * Gathers the users from each filled suggestion response; refresh and refreshSuggestFriendList
     * empty it.
     */
    private val listFollow: ArrayList<ProfileModel.Data> = arrayListOf()

    /**
     * Organization id from the profile, or "" when there is none. It decides whether a
     * recommendation request is sent and which kind of item is put in slot "b".
     */
    private var schoolId: String = ""
    /**
     * Link from the code 16 e-resource response; initialDataService writes it into the matching
     * service entry.
     */
    private var eResourcesUrl: String = ""
    /**
     * Sort key passed with every elibrary list request.
     */
    private var sort = "copy"

    /**
     * Holds the bus subscription made in initNotify so that onDestroy can dispose it.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun bindFragment(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    /**
     * The adapter is created before the observers are registered, because every observer writes
     * into it. The profile request is sent before the observers exist, but LiveData still hands a
     * registered observer the latest value.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupViewModel()
        initSwipeRefresh()
        initNotify()
    }

    /**
     * Only one branch runs: a pending reload takes precedence over the school-today flag.
     */
    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            refresh()
        } else if (isRefreshSchoolToday) {
            isRefreshSchoolToday = false
        }
    }

    /**
     * Clearing the disposables stops bus events from reaching a destroyed fragment.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun initSwipeRefresh() {
        binding.vSwipeRecyclerview.swipeRv.setOnRefreshListener { refresh() }
    }

    private fun setupViewModel() {
        getProfileInit()
        getResponse()
    }

    /**
     * The profile observer matches code 919, so this request and the handler must use the same
     * number.
     */
    private fun getProfileInit() = landingViewModel.profile(919)

    /**
     * The adapter reports section header clicks through onClickListener and follow and elibrary
     * clicks through action, and both point back here.
     */
    private fun setupRecyclerView() {
        activityCategoryAdapter = ActivityCategoryAdapter()
        activityCategoryAdapter.action = this
        binding.vSwipeRecyclerview.rvContent.layoutManager = LinearLayoutManager(activity)
        binding.vSwipeRecyclerview.rvContent.adapter = activityCategoryAdapter
        activityCategoryAdapter.onClickListener = this
    }

    /**
     * Inserts loading items at the front and then appends the optional ones. With every feature on
     * and a school set, the letters run a b c d e f g over layouts 82 83 85 88 89 84 90. With
     * e-resources off, layout 89 ends up at index 3.
     */
    private fun initShimmerLoading() {
        allListItem.addAll(
            0, listOf(
                AllActivityModel(82, "a", LoadingModel()),
                // Recommendations are asked for only with a school; without one the slot is empty.
                if (schoolId.isNotEmpty()) AllActivityModel(83, "b", LoadingModel())
                else AllActivityModel(999, "b", null),
                AllActivityModel(85, "c", LoadingModel())
            )
        )
        // if eresources is on
        if (context?.resources?.getBoolean(R.bool.eresources_feature) == true) {
            // Added only when the e-resources flag is on. Without it, initialDataService finds no
            // slot and leaves the list alone.
            allListItem.add(AllActivityModel(88, "d", LoadingModel()))
        }
        allListItem.add(AllActivityModel(89, "e", LoadingModel()))
        // if social friendship feature is on
        if (context?.resources?.getBoolean(R.bool.social_friendship_feature) == true) {
            // Added only when the social friendship flag is on. Without it, the suggestion
            // observer finds no 84 slot, and its response is handled as a follow result.
            allListItem.add(AllActivityModel(84, "f", LoadingModel()))
        }
        // News always comes last, so the news observer can use the last index when layout 90 is
        // missing.
        allListItem.addAll(listOf(AllActivityModel(90, "g", LoadingModel())))
        // The adapter receives the whole list once here; after that only single positions are
        // changed.
        activityCategoryAdapter.setDatas(allListItem)
    }

    /**
     * Runs on the fragment's lifecycle scope each time a profile response arrives. It shows the
     * spinner, lays out the loading items and then sends the section requests whose responses
     * replace them.
     */
    private fun main() = lifecycleScope.launch {
        isRefresh(true)

        // The loading items have to be in place before any response comes back, because every
        // observer looks up its slot by layout code.
        initShimmerLoading()

        /**
         * get analytic from school for role codes 304 and 306
         */
        if (roleCode == 304 || roleCode == 306) {
            getSchoolAnalytics()
        }

        /**
         * get borrowed book list
         * set response by searchOrderInListItem
         */
        getBookLoan()

        /**
         * get e-resources url from perpusnas when auto login is enabled
         */
        if (resources.getBoolean(R.bool.eresource_perpusnas_auto_login)) getEResourcePerpusnas()

        /**
         * get external services list
         * set response by searchOrderInListItem
         */
        getExternalServices()

        /**
         * list smart book recommend
         * set response by searchOrderInListItem
         */
        if (schoolId.isNotEmpty()) {
            // Skipped when there is no school. In that case slot "b" already holds an empty 999
            // item and the recommendation observer never finds layout 83.
            getBookRecommend()
        }

        /**
         * list elibrary
         * set response by searchOrderInListItem
         */
        getELibraryList()

        /**
         * list suggest friends
         * set response by searchOrderInListItem
         */
        getUserSuggestFriend()

        /**
         * list news
         * set response by searchOrderInListItem
         */
        getAllNewsList()

        // Hides the spinner once all requests have been sent; each section still fills in when its
        // own response arrives.
        isRefresh(false)
    }

    /**
     * Answered with code 17 on externalServicesResponse.
     */
    private fun getExternalServices() = landingViewModel.getExternalServicesList(
        17
    )

    /**
     * Answered with code 16 on the e-resources response, which stores the link and fills the
     * services slot again.
     */
    private fun getEResourcePerpusnas() = eResourcesViewModel.getPerpusnasResource(
        16
    )

    /**
     * Sends a follow request with code 2. That response reaches the same observer as the
     * suggestion list, and because the 84 slot has already been replaced by then, it takes the
     * observer's else branch.
     */
    private fun createUserFollow(userId: String) {
        val jsonObject = JsonObject().also {
            it.addProperty("user_id", userId)
        }
        userFollowViewModel.createUserFollow(2, jsonObject)
    }

    /**
     * Drives the swipe layout's spinner. This is a different member from the isRefresh property.
     */
    private fun isRefresh(refresh: Boolean) {
        binding.vSwipeRecyclerview.swipeRv.isRefreshing = refresh
    }

    /**
     * Asks for 10 suggested friends from offset 0, answered with code 1. refreshSuggestFriendList
     * and follow results call it again to rebuild the section.
     */
    private fun getUserSuggestFriend() = userFollowViewModel.getUserSuggestFriend(1, "", 10, 0, "")

    /**
     * The JSON object is empty, so the request carries "{}" as its filter; it asks for 5 items,
     * answered with code 13.
     */
    private fun getBookRecommend() {
        JsonObject().also {
            viewModelRecommend.getBookRecommend(
                13,
                it.toString(),
                5,
                offset
            )
        }
    }

    /**
     * Borrowed books, up to 25 from offset 0, answered with code 1 on the shelf view model.
     */
    private fun getBookLoan() = shelfViewModel.shelfBorrowBook(1, null, 25, 0)

    /**
     * Five elibraries, sorted by sort, answered with code 3.
     */
    private fun getELibraryList() = viewModelRecommend.getEpustakaList(
        3, 5, offset, sort, null
    )

    private fun getAllNewsList() {
        // Filters the news on a status of 1; the request below asks for 3 items with code 14.
        val build = JsonObject().also {
            it.addProperty("n.news_status", 1)
        }.toString()
        landingViewModel.getNewsList(14, null, build, 3, offset, null)
    }

    // Finds the first item with the given layout; returns its index and a sort letter based on its position
    private fun searchOrderInListItem(recyclerItemView: Int): MutableMap<String, Any> {
        // The letter advances once per item it passes, so it matches the index: a match at index 0
        // gives 'a', at index 4 gives 'e'.
        var ch = 'a'
        var result: MutableMap<String, Any> = mutableMapOf()
        for (index in 0 until allListItem.size) {
            if (allListItem[index].layout == recyclerItemView) {
                result = mutableMapOf("char-order" to ch, "index-order" to index)
                break
            }
            ch++
        }
        // An empty map when no item has that layout. Callers then get a null index and skip the
        // update.
        return result
    }

    /**
     * Registers one observer per view-model stream. Each maps a response code to "fill the slot"
     * or "mark it empty with 999".
     */
    private fun getResponse() {
        // Every observer here lives with the fragment's view, so a view made again does not add to
        // them.
        landingViewModel.profileResponse.observe(viewLifecycleOwner) {
            when (it.code) {
                919 -> {
                    val profileModel = it.response as ProfileModel
                    // 0 when the profile has no role; only 304 and 306 lead to the school
                    // analytics call in main.
                    roleCode = profileModel.data?.role?.roleCode ?: 0
                    // "" when there is no organization, which turns off the recommendation request
                    // in main.
                    schoolId = profileModel.data?.organization?.id ?: ""

                    // main runs 500 ms later on the main looper, if the view is still there, and
                    // rebuilds the placeholders, so every profile response, including each refresh,
                    // starts a new loading pass.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { if (view != null) main() },
                        500
                    )
                }
                // Code 0 means the profile failed. main is not scheduled, so no sections load.
                0 -> {
                    toast(requireContext(), "Terjadi masalah saat membaca profil pengguna :(")
                }
            }
        }

        // External services section: it looks for the layout 89 loading slot.
        landingViewModel.externalServicesResponse.observe(viewLifecycleOwner) {
            val result = searchOrderInListItem(89)
            // Only used as a letter; when the slot is missing, index is null and nothing below
            // runs.
            val ch = (result["char-order"] ?: "e")
            val index = result["index-order"] as Int?

            if (index != null) {
                when (it.code) {
                    17 -> {
                        val externalServicesModel = it.response as ExternalServicesModel
                        // A null or empty list is shown as the 999 empty item instead of an empty
                        // section.
                        if (!externalServicesModel.data.isNullOrEmpty()) {
                            allListItem[index] = AllActivityModel(
                                9,
                                ch.toString(),
                                externalServicesModel
                            )
                            // Sorting by the letter keeps the list in section order after the
                            // replacement; because letters are given by position, a replaced item
                            // normally keeps its place.
                            allListItem.sortBy { item ->
                                item.char
                            }
                            // Only the replaced position is redrawn; the rest of the adapter keeps
                            // its items.
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        } else {
                            // Layout 999 with no data marks a section with nothing to show.
                            // Because the 89 code is gone, later external-service responses find
                            // no slot.
                            allListItem[index] = AllActivityModel(
                                999,
                                ch.toString(),
                                null
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        }
                    }
                    0 -> {
                        allListItem[index] = AllActivityModel(
                            999,
                            ch.toString(),
                            null
                        )
                        allListItem.sortBy { item ->
                            item.char
                        }
                        activityCategoryAdapter.changeItem(
                            item = allListItem[index],
                            position = index
                        )
                    }
                }
            }
        }

        // Borrowed-book section. The shelf view model shares code 1 with no other stream observed
        // here.
        shelfViewModel.response.observe(viewLifecycleOwner) {
            val result = searchOrderInListItem(82)
            val ch = (result["char-order"] ?: "a")
            val index = result["index-order"] as Int?

            if (index != null) {
                when (it.code) {
                    1 -> {
                        loanModel = it.response as LoanModel
                        // Requires a non-null data list in the response; an empty list gives the
                        // empty item.
                        if (loanModel!!.data!!.isNotEmpty()) {
                            // insertLoanBooks runs on a new IO scope that is not tied to the
                            // fragment's lifecycle, while the slot is updated on the main thread
                            // straight away.
                            CoroutineScope(Dispatchers.IO).launch {
                                insertLoanBooks()
                            }
                            allListItem[index] = AllActivityModel(
                                2,
                                ch.toString(),
                                loanModel!!
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        } else {
                            allListItem[index] = AllActivityModel(
                                999,
                                ch.toString(),
                                null
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        }
                    }
                    0 -> {
                        allListItem[index] = AllActivityModel(
                            999,
                            ch.toString(),
                            null
                        )
                        allListItem.sortBy { item ->
                            item.char
                        }
                        activityCategoryAdapter.changeItem(
                            item = allListItem[index],
                            position = index
                        )
                    }
                }
            }
        }

        // Recommendation section: it looks for the layout 83 slot, which exists only when a school
        // was set.
        viewModelRecommend.response.observe(viewLifecycleOwner) {
            val result = searchOrderInListItem(83)
            val ch = (result["char-order"] ?: "b")
            val index = result["index-order"] as Int?

            if (index != null) {
                when (it.code) {
                    13 -> {
                        // Requires a non-null data list; an empty list gives the empty item.
                        bookRecommendModel = it.response as BookMoreModel
                        if (bookRecommendModel!!.data!!.isNotEmpty()) {
                            allListItem[index] = AllActivityModel(
                                1,
                                ch.toString(),
                                bookRecommendModel!!
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        } else {
                            println("index-ke-$index")
                            allListItem[index] = AllActivityModel(
                                999,
                                ch.toString(),
                                null
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        }
                    }
                    0 -> {
                        // On failure the spinner is also hidden here, besides the empty item.
                        isRefresh(false)
                        allListItem[index] = AllActivityModel(
                            999,
                            ch.toString(),
                            null
                        )
                        allListItem.sortBy { item ->
                            item.char
                        }
                        activityCategoryAdapter.changeItem(
                            item = allListItem[index],
                            position = index
                        )
                    }
                }
            }
        }

        // Elibrary section: it fills layout 85 and then triggers the services slot.
        viewModelRecommend.epustakaResponse.observe(viewLifecycleOwner) {
            val result = searchOrderInListItem(85)
            val ch = (result["char-order"] ?: "c")
            val index = result["index-order"] as Int?

            if (index != null) {
                when (it.code) {
                    3 -> {
                        // Kept in the field because click handlers later index its data by
                        // position.
                        eLibraryListModel = it.response as EpustakaListModel
                        if (eLibraryListModel.data.isNotEmpty()) {
                            allListItem[index] = AllActivityModel(
                                4,
                                ch.toString(),
                                eLibraryListModel
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        } else {
                            allListItem[index] = AllActivityModel(
                                999,
                                ch.toString(),
                                null
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        }
                        // The services slot is filled after an elibrary response, or its failure,
                        // when the feature is on. It reads eResourcesUrl, which is "" until a code
                        // 16 response has arrived, and that response fills the slot again.
                        if (resources.getBoolean(R.bool.eresources_feature)) initialDataService()
                    }
                    0 -> {
                        allListItem[index] = AllActivityModel(
                            999,
                            ch.toString(),
                            null
                        )
                        allListItem.sortBy { item ->
                            item.char
                        }
                        activityCategoryAdapter.changeItem(
                            item = allListItem[index],
                            position = index
                        )
                        if (resources.getBoolean(R.bool.eresources_feature)) initialDataService()
                    }
                }
            }
        }

        // Shared stream for suggestion lists (code 1) and follow results (codes 2 and 0). Which
        // one a response is depends on whether the layout 84 loading slot exists.
        userFollowViewModel.response.observe(viewLifecycleOwner) {
            val result = searchOrderInListItem(84)
            val ch = (result["char-order"] ?: "f")
            val index = result["index-order"] as Int?

            if (index != null) {
                // Code 1 is the suggestion list, accepted only while the 84 slot is waiting.
                when (it.code) {
                    1 -> {
                        userFollowListModel = it.response as UserFollowListModel
                        if (userFollowListModel.data.isNotEmpty()) {
                            allListItem[index] = AllActivityModel(
                                3,
                                ch.toString(),
                                userFollowListModel
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                            // Adds to the users collected so far; refresh paths clear this list
                            // first.
                            listFollow.addAll(userFollowListModel.data)

                            // Scrolls only after a refresh asked for by the follow flow, and only
                            // once per request.
                            if (scroll) {
                                binding.vSwipeRecyclerview.rvContent.smoothScrollToPosition(
                                    activityCategoryAdapter.itemCount - 1
                                )
                                scroll = false
                            }
                        } else {
                            allListItem[index] = AllActivityModel(
                                999,
                                ch.toString(),
                                null
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        }
                    }
                    0 -> {
                        allListItem[index] = AllActivityModel(
                            999,
                            ch.toString(),
                            null
                        )
                        allListItem.sortBy { item ->
                            item.char
                        }
                        activityCategoryAdapter.changeItem(
                            item = allListItem[index],
                            position = index
                        )
                    }
                }
            } else {
                // Reached when no 84 slot is waiting, which is the case after the suggestion
                // section has been filled, so these codes are follow results.
                when (it.code) {
                    2 -> {
                        // The adapter field was set in onSuggestFriendsFollow before the follow
                        // request went out. An empty list at this point makes the refresh event
                        // come back with the saved position and scroll to the end.
                        if (suggestFriendAdapter.listData.size == 0) {
                            sendNotify("refreshSuggestFriendWithScroll", suggestFriendPos)
                        }
                        toast(requireContext(), resources.getString(R.string.follow_success))

                        // Looks for the filled suggestion section (layout 3) so it can be put back
                        // into the loading state.
                        val searchOrderPosition = searchOrderInListItem(3)
                        // The letter is stored as a Char, so a cast to Char? reads it and "f" is
                        // the fallback.
                        val shCh = searchOrderPosition["char-order"] as Char?
                        val positionCh = (shCh ?: "f")
                        val index = searchOrderPosition["index-order"] as Int?
                        if (index != null) {
                            allListItem[index] = AllActivityModel(
                                84,
                                positionCh.toString(),
                                null
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                            // Loads the suggestions again; that response finds the 84 slot that
                            // was just restored and fills it.
                            getUserSuggestFriend()
                        }
                    }
                    // A failed follow also reloads the section, so the list shows the server's
                    // state.
                    0 -> {
                        toast(requireContext(), "Gagal mengikuti user!")

                        val searchOrderPosition = searchOrderInListItem(3)
                        val shCh = searchOrderPosition["char-order"] as Char?
                        val positionCh = (shCh ?: "f")
                        val index = searchOrderPosition["index-order"] as Int?
                        if (index != null) {
                            allListItem[index] = AllActivityModel(
                                84,
                                positionCh.toString(),
                                null
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                            getUserSuggestFriend()
                        }
                    }
                }
            }
        }

        // News section: it finds layout 90 or falls back to the last item.
        landingViewModel.response.observe(viewLifecycleOwner) {
            val result = searchOrderInListItem(90)
            val ch = (result["char-order"] ?: "g")
            var index = result["index-order"] as Int?
            if (index == null)
                // With an empty list this gives -1, and the check below then skips the update.
                index = allListItem.size - 1

            // Note that the fallback can replace whatever item is last when 90 is missing, for
            // example after the news slot has already been filled.
            if (index >= 0) {
                when (it.code) {
                    14 -> {
                        val newsModel = it.response as ArticleListModel
                        if (newsModel.data.isNotEmpty()) {
                            allListItem[index] = AllActivityModel(
                                10,
                                ch.toString(),
                                newsModel
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        } else {
                            allListItem[index] = AllActivityModel(
                                999,
                                ch.toString(),
                                null
                            )
                            allListItem.sortBy { item ->
                                item.char
                            }
                            activityCategoryAdapter.changeItem(
                                item = allListItem[index],
                                position = index
                            )
                        }
                    }
                    0 -> {
                        allListItem[index] = AllActivityModel(
                            999,
                            ch.toString(),
                            null
                        )
                        allListItem.sortBy { item ->
                            item.char
                        }
                        activityCategoryAdapter.changeItem(
                            item = allListItem[index],
                            position = index
                        )
                    }
                }
            }
        }

        // E-resource link response. It does not touch a slot itself; it only refreshes the
        // services slot through initialDataService.
        eResourcesViewModel.response.observe(viewLifecycleOwner) {
            when (it.code) {
                16 -> {
                    val eResourceModel = it.response as EResourceModel
                    // A missing link leaves "" in the field, and that is what the matching service
                    // entry then receives.
                    eResourcesUrl = eResourceModel.data?.url ?: ""
                    if (resources.getBoolean(R.bool.eresources_feature)) initialDataService()
                }
                0 -> {
                    log("eResources", "ERROR API RESPONSE")
                }
            }
        }
    }

    /**
     * Works out the file names the borrowed books should have on disk and deletes the PDF or ZIP
     * files in the book directory whose names appear in only one of the two lists.
     */
    internal fun deleteJunkFile(data: List<BookModel>) {
        val newList = arrayListOf<String>()
        for (i in data.indices) {
            // Each expected name is the stored email, an underscore and the file name, so files
            // saved for another account do not match.
            val email = PreferenceManager.getInstance().getString("email", "")
            // For DRM books the name runs from after the last '/' through the end of ".mdrm";
            // otherwise it is everything after the last '/'. A null usingDrm throws here.
            var fileName = if (data[i].usingDrm!!) {
                data[i].urlFile?.substring(
                    data[i].urlFile!!.lastIndexOf('/').plus(1),
                    data[i].urlFile!!.lastIndexOf(".mdrm").plus(5)
                ).toString()
            } else data[i].urlFile?.substring(
                data[i].urlFile!!.lastIndexOf('/').plus(1)
            ).toString()

            // The DRM download is stored as ZIP, so "abc.mdrm" becomes "abc.zip" before the prefix
            // is added.
            if (data[i].usingDrm!!) fileName = fileName.replace(".mdrm", ".zip")
            // Takes off any path that is left, so only the bare name is compared with the
            // directory listing.
            fileName = fileName.substring(fileName.lastIndexOf('/').plus(1))
            newList.add("$email" + "_" + fileName)
        }


        // Lists the names in the app's book directory; the result can be null, for example when
        // the directory cannot be read.
        val files = Constant.bookDirectory(MocoApp.appContext.getApplicationName()).list()
        val list = ArrayList(newList)
        // list becomes expected names plus disk names, minus those found in both. Expected [a.zip,
        // b.zip] against disk [b.zip, c.pdf] leaves [a.zip, c.pdf].
        if (files != null && files.isNotEmpty()) {
            list.addAll(files)
            val inBoth = ArrayList(newList)
            inBoth.retainAll(files)
            list.removeAll(inBoth)
        }

        val junkFiles = mutableListOf<String>()
        for (f in list) {
            // Only these two extensions are deleted; other files in the directory stay.
            if (f.endsWith(".pdf") || f.endsWith(".zip")) {
                junkFiles.add(f)
            }
        }
        for (file in junkFiles) {
            println(file)
            // Each name is passed to the file helper along with the application name it uses to
            // find the directory.
            FileUtils.getInstance().deleteJunkFileFromDirectory(file, MocoApp.appContext.getApplicationName())
        }
    }

    /**
     * type is the section code sent by the adapter; each value opens the full screen for that
     * section, and unknown values do nothing.
     */
    override fun onClick(position: Int, type: Int) {
        when (type) {
            1 -> {
                startActivity(
                    Intent(activity, BookMoreAct::class.java).also {
                        it.putExtra(
                            "category_name",
                            getString(R.string.label_recommend)
                        )
                        it.putExtra("load_from", 11)
                    }
                )
            }
            2 -> {
                startActivity(Intent(activity, ShelfAct::class.java))
            }
            3 -> {
                startActivity(
                    Intent(activity, UserFollowAct::class.java).putExtra(
                        "load_from", 9
                    )
                )
            }
            4 -> {
                startActivity(Intent(activity, EPustakaAct::class.java))
            }
            8 -> {
                startActivity(Intent(activity, NewsMoreAct::class.java))
            }
            5 -> {
                val calendar = Calendar.getInstance()
                val dateFormat = SimpleDateFormat("MM-yyyy", Locale.getDefault())
                // The extra is "00-" followed by the current two-digit month and four-digit year.
                val dateTime = "00-" + dateFormat.format(calendar.time)
                Intent().setClassName(
                    requireActivity(),
                    "mam.reader.edoo.services.schedule.ScheduleAct"
                ).also {
                    it.putExtra("date", dateTime)
                }.also {
                    startActivity(it)
                }
            }
            // The external services section (type 9) opens through its own start helper instead of
            // an Intent built here.
            9 -> ExternalServicesListAct.start(requireActivity())
        }
    }

    /**
     * Puts the filled suggestion section back into its loading state, empties the collected users
     * and loads them again. It does nothing when the section is not currently filled.
     */
    private fun refreshSuggestFriendList() = lifecycleScope.launch {
        val searchOrderPosition = searchOrderInListItem(3)
        val shCh = searchOrderPosition["char-order"] as Char?
        val positionCh = (shCh ?: "f")
        val index = searchOrderPosition["index-order"] as Int?
        if (index != null) {
            allListItem[index] = AllActivityModel(
                84,
                positionCh.toString(),
                null
            )
            allListItem.sortBy { item ->
                item.char
            }
            activityCategoryAdapter.changeItem(
                item = allListItem[index],
                position = index
            )
            // Cleared before the new request, so the next code 1 response starts the collection
            // from scratch.
            listFollow.clear()
            getUserSuggestFriend()
        }
    }

    /**
     * Subscribes to app-wide events by tag. The subscription lives in compositeDisposable until
     * onDestroy.
     */
    private fun initNotify() {
        getNotify(compositeDisposable) {
            when (it.TAG) {
                "go_to_epustaka_detail" -> {
                    // The event carries the index of the tapped elibrary, which is looked up in
                    // the last code 3 response.
                    val position = it.response as Int
                    if (getJsonFile("elibrary_profile_data") != null) {
                        val epustakaModel = (eLibraryListModel.data[position] as EpustakaModel.Data)
                        startActivity(
                            Intent(requireActivity(), EPustakaDetailAct::class.java).also {
                                it.putExtra("epustaka_id", epustakaModel.id)
                            }
                        )
                    } else
                        toast(requireActivity(), getString(R.string.label_loading))
                }
                "AddRole" -> refresh()
                "hit_book_content" -> getBookRecommend()
                "school_id" -> {
                    // Updates the school and refetches only the news; the recommendation slot
                    // stays as main left it.
                    schoolId = it.response as String
                    getAllNewsList()
                }
                "refreshSuggestFriend" -> refreshSuggestFriendList()
                "refreshSuggestFriendWithScroll" -> {
                    scroll = true
                    refreshSuggestFriendList()
                }
                "borrowTheBook", "returnTheBook", "BookReadingProgress" -> isRefresh = it.response as Boolean
                "RefreshFromScheduleToday" -> isRefresh = (it.response as Boolean)
                "personal-event-" -> isRefreshSchoolToday = true
            }
        }
    }

    /**
     * Fills the services section from the bundled asset and runs after each elibrary response and
     * each e-resource link.
     */
    private fun initialDataService() {
        // The placeholder, or the slot already filled when the e-resources URL comes later.
        val result = searchOrderInListItem(88).ifEmpty { searchOrderInListItem(8) }
        val ch = (result["char-order"] ?: "d")
        val index = result["index-order"] as Int?
        if (index != null) {
            // Parses the asset read below into the service list.
            val serviceModel = Gson().fromJson(
                jsonReaderFromAsset(),
                ServiceModel::class.java
            )
            val eresourcePerpusnasAutoLogin: Boolean =
                resources.getBoolean(R.bool.eresource_perpusnas_auto_login)
            // With auto-login on, the entry whose link equals the fixed e-resources address gets
            // eResourcesUrl as its link and every other entry is copied unchanged.
            if (eresourcePerpusnasAutoLogin) {
                val list = mutableListOf<ServiceModel.Data>()
                serviceModel.data?.forEachIndexed { _, data ->
                    if (data.link == "https://e-resources.perpusnas.go.id/") {
                        list.add(
                            ServiceModel.Data(
                                data.id,
                                data.title,
                                eResourcesUrl,
                                data.description,
                                data.cover,
                                data.username,
                                data.password
                            )
                        )
                    } else list.add(data)
                }
                // Order is kept: the new list has the same entries in the same order as the asset.
                val model = ServiceModel(list)
                allListItem[index] = AllActivityModel(
                    8,
                    ch.toString(),
                    model
                )
                allListItem.sortBy { item ->
                    item.char
                }
                activityCategoryAdapter.changeItem(item = allListItem[index], position = index)
            } else {
                // Without auto-login, the asset's entries are shown exactly as parsed.
                allListItem[index] = AllActivityModel(
                    8,
                    ch.toString(),
                    Gson().fromJson(
                        jsonReaderFromAsset(),
                        ServiceModel::class.java
                    )
                )
                allListItem.sortBy { item ->
                    item.char
                }
                activityCategoryAdapter.changeItem(item = allListItem[index], position = index)
            }
        }
    }

    /**
     * Reads the whole asset as UTF-8 text, or returns null when it cannot be opened or read.
     */
    private fun jsonReaderFromAsset(): String? {
        val json: String?
        try {
            val inputStream = requireActivity().assets.open("eresources.json")
            // available() is used as the full length of the asset, and one read call fills the
            // buffer.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            // Gson parses a null string into null, so callers get no model in that case.
            return null
        }
        return json
    }
    
    private fun getSchoolAnalytics() {}

    /**
     * Clears the list and the adapter together so their positions match, then requests the profile
     * again; the profile response schedules main, which rebuilds every section.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        isRefresh(true)
        allListItem.clear()
        listFollow.clear()
        // Also clears the adapter's own list, because the adapter was given allListItem by
        // setDatas and may hold a separate list.
        activityCategoryAdapter.listData.clear()
        activityCategoryAdapter.notifyDataSetChanged()
        getProfileInit()
        // Resets the onResume flag so that coming back to the screen does not reload again.
        isRefresh = false
    }

    /**
     * Saves the position and adapter so that the follow result can check whether the suggestion
     * list is empty and restore the scroll.
     */
    override fun onSuggestFriendsFollow(
        position: Int,
        adapter: BaseRecyclerAdapter,
        listData: MutableList<ProfileModel.Data>
    ) {
        suggestFriendPos = position
        // Assumes the adapter passed in is the suggestion adapter; any other type throws here.
        suggestFriendAdapter = adapter as SuggestFriendsAdapter
        createUserFollow(listData[position].id.toString())
    }

    /**
     * Needs the saved elibrary profile file; until it exists, a loading message is shown instead
     * of opening the detail screen.
     */
    override fun onElibraryItemClick(position: Int) {
        when {
            getJsonFile("elibrary_profile_data") != null -> {
                val epustakaModel = (eLibraryListModel.data[position] as EpustakaModel.Data)
                startActivity(
                    Intent(requireActivity(), EPustakaDetailAct::class.java).also {
                        it.putExtra("epustaka_id", epustakaModel.id)
                    }
                )
            }
            else -> toast(requireActivity(), getString(R.string.label_loading))
        }
    }

    override fun unbindFragment() {}
    companion object {
        /**
         * Creates a fragment with no arguments; all of its data comes from the view models after
         * the view is created.
         */
        fun newInstance() = ActivityFragment()
    }
}
