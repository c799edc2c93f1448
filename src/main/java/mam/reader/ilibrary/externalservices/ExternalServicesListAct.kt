/*
 * Shows a searchable, paged list of external services on a screen that requires sign-in, and opens
 * a detail screen when an item is tapped. onSetupUI wires the list, subscribes to the view model's
 * response stream and then requests the first page. Each reply carries a code: 1 for a first page,
 * 2 for a following page, -1 for a loading flag. The fields total and offset are shared by the
 * observer, refresh and the load-more callback: offset grows by limit per page, and more pages are
 * fetched only while the last page was full.
 */
package mam.reader.ilibrary.externalservices

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.ilibrarycore.model.ExternalServicesModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityExternalServicesListBinding
import mam.reader.ilibrary.externalservices.adapter.ExternalServiceAdapter
import mam.reader.ilibrary.externalservices.viewmodel.ExternalServiceViewModel
import mam.reader.ilibrary.viewmodelfactory.ViewModelFactory

class ExternalServicesListAct : RequireAuthActivity(),
    ExternalServiceAdapter.OnExternalServiceListActionListener {

    private val binding: ActivityExternalServicesListBinding by viewBinding(CreateMethod.INFLATE)
    private lateinit var optionsMenu: Menu
    private lateinit var search: MenuItem
    private var query: String? = null
    private lateinit var externalServiceAdapter: ExternalServiceAdapter
    /**
     * Page size for every request, and the threshold that decides whether another page is fetched.
     */
    private val limit: Int = 10
    /**
     * Holds the size of the most recent page, not an overall count; setupLoadMore compares it with
     * limit.
     */
    private var total: Int = 0
    /**
     * Start index for the next request; for example 0 before any load, 10 after the first full
     * page and 20 after the next.
     */
    private var offset: Int = 0

    private val viewModel: ExternalServiceViewModel by viewModels {
        ViewModelFactory.getInstance()
    }

    override fun onBindLayout(): View {
        return binding.root
    }

    override fun onSetupUI(savedInstanceState: Bundle?) {
        setupToolbar(
            R.id.toolbar,
            true,
            getString(R.string.label_external_services),
            android.R.color.white,
            0f
        )
        setupRecyclerView()
        getResponse()
        getExternalServicesList()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) optionsMenu = menu
        menuInflater.inflate(R.menu.menu_external_services, optionsMenu)
        // The search item is stored here because search() reads its action view, so this must run
        // before search().
        search = menu!!.findItem(R.id.menu_search)!!
        search()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's up arrow is acted on, yet every item is reported as handled by
        // returning true.
        if (item.itemId == android.R.id.home) super.onBackPressed()
        return true
    }

    private fun setupRecyclerView() {
        externalServiceAdapter = ExternalServiceAdapter()
        binding.incSwipeRecyclerView.rvContent.layoutManager = LinearLayoutManager(this)
        binding.incSwipeRecyclerView.rvContent.adapter = externalServiceAdapter
        externalServiceAdapter.onClickListener = this

        setupLoadMore()
        setupSwipeRefresh()
    }

    private fun setupSwipeRefresh() {
        binding.incSwipeRecyclerView.swipeRv.setOnRefreshListener { refresh() }
    }

    override fun onSetStatusBarColor(): Int = 0

    override fun onExternalServiceClick(
        item: ExternalServicesModel.Data,
        view: ImageView
    ) {
        // Animates the tapped image into the detail screen as a shared element named
        // hero_external.
        val options = ActivityOptions.makeSceneTransitionAnimation(
            this,
            view,
            "hero_external"
        )
        val intent = Intent(this, ExternalServiceDetailAct::class.java)
        // The whole selected item is handed to the detail screen under the key EXTRA_SERVICE.
        intent.putExtra("EXTRA_SERVICE", item)
        startActivity(intent, options.toBundle())
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, ExternalServicesListAct::class.java)
            activity.startActivity(intent)
        }
    }

    private fun getExternalServicesList() {
        // Code 1 marks a first-page request; the reply comes back with the same code, so
        // getResponse replaces the list.
        viewModel.getExternalServicesList(1, query, limit, offset)
    }

    private fun getExternalServicesListMore() {
        // Code 2 marks a follow-up page, so getResponse appends instead of replacing.
        viewModel.getExternalServicesList(2, query, limit, offset)
    }

    private fun search() {
        val searchView: SearchView = search.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        // Lets the expanded search field use the whole toolbar width.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Only a submitted query triggers a reload; typing alone is ignored.
                this@ExternalServicesListAct.query = query
                refresh()
                return true
            }

            override fun onQueryTextChange(query: String?): Boolean {
                return true
            }
        })
        // While the search field is open, the title and the other menu items are hidden.
        searchView.setOnSearchClickListener {
            val item: MenuItem = optionsMenu.findItem(R.id.menu_search)
            setItemsVisibility(optionsMenu, item, false)
        }
        // Closing restores the hidden items, clears the query and reloads the unfiltered list;
        // returning false lets the default close handling run too.
        searchView.setOnCloseListener {
            val item: MenuItem = optionsMenu.findItem(R.id.menu_search)
            setItemsVisibility(optionsMenu, item, true)
            query = null
            searchView.onActionViewCollapsed()
            refresh()
            false
        }
    }

    private fun refresh() {
        // Paging restarts from the top, and the list is emptied before the new first page is
        // requested.
        total = 0
        offset = 0
        externalServiceAdapter.swipeRefresh(true)
        externalServiceAdapter.setDatas(ArrayList())
        getExternalServicesList()
    }

    private fun setItemsVisibility(menu: Menu, exception: MenuItem, visible: Boolean) {
        supportActionBar?.setDisplayShowTitleEnabled(visible)

        for (i in 0 until menu.size()) {
            val item: MenuItem = menu.getItem(i)
            // An identity check keeps the search item itself visible.
            if (item !== exception) item.isVisible = visible
        }
    }

    private fun getResponse() {
        viewModel.response.observe(this) {
            when (it.code) {
                // next page loaded
                2 -> {
                    val response = it.response as ExternalServicesModel
                    // With limit 10, a page of 10 allows another fetch, while a page of 4 stops
                    // further loading.
                    total = response.data.size
                    // Offset advances by the page size requested, not by the number of items
                    // received.
                    offset += limit
                    externalServiceAdapter.setLoaded()
                    externalServiceAdapter.addData(response.data)
                }

                // first page loaded
                1 -> {
                    val response = it.response as ExternalServicesModel
                    // An empty first page resets paging and shows the empty-state view instead of
                    // the list.
                    if (response.data.isNotEmpty()) {
                        total = response.data.size
                        offset = limit
                        externalServiceAdapter.setDatas(response.data)
                        binding.llEmptyExternalServices.visibility = View.GONE
                    } else {
                        total = 0
                        offset = 0
                        externalServiceAdapter.setDatas(ArrayList())
                        binding.llEmptyExternalServices.visibility = View.VISIBLE
                    }
                }

                // loading state
                -1 -> {
                    // The pull-to-refresh spinner follows the loading flag only when no load-more
                    // is in progress.
                    if (!externalServiceAdapter.loadMore) binding.incSwipeRecyclerView.swipeRv.isRefreshing =
                        it.response as Boolean
                }
            }
        }
    }

    private fun setupLoadMore() {
        externalServiceAdapter.addSupportLoadMore(binding.incSwipeRecyclerView.rvContent, 1) {
            // Asks for the next page only when the previous page came back full.
            if (total >= limit) {
                getExternalServicesListMore()
            }
        }
    }
}
