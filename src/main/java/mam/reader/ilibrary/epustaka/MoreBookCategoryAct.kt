/*
 * Shows a paged list of book categories for the e-library passed in the intent and opens
 * BookMoreAct for a tapped category. onSetupUI reads the library, builds the adapter, then wires
 * swipe refresh, the response observer, notifications and load-more before requesting the first
 * page. The observer branches on the response code: -1 toggles loading, 1 fills the first page and
 * 2 appends a later page. The fields offset, limit and total drive the paging across these
 * methods, and listItems mirrors the adapter's rows so clicks can look items up by position.
 */
package mam.reader.ilibrary.epustaka

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zalvivio.core.utils.getNotify
import com.zalvivio.ilibrarycore.model.BookLandingModel
import com.zalvivio.ilibrarycore.model.EpustakaModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.book.BookMoreAct
import mam.reader.ilibrary.book.viewmodel.BookViewModel
import mam.reader.ilibrary.databinding.ActivityBookMoreBinding
import mam.reader.ilibrary.interfaces.OnClickListener
import mam.reader.ilibrary.landing.adapter.BookCategoryAdapter

class MoreBookCategoryAct : RequireAuthActivity(), OnClickListener {
    private val viewModel by viewModels<BookViewModel> { ViewModelProvider.NewInstanceFactory() }
    private val binding by viewBinding<ActivityBookMoreBinding>(CreateMethod.INFLATE)

    private var offset = 0
    private var limit = 5
    /**
     * Taken from the first page's meta, and stays 0 until that page arrives.
     */
    var total: Int? = 0
    val listItems = arrayListOf<BookLandingModel.Data>()
    private var eLibrary: EpustakaModel.Data? = null
    lateinit var adapter: BookCategoryAdapter

    override fun onSetStatusBarColor(): Int = 0

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        // The "epustaka" extra is required here, because a missing or differently typed value
        // makes this non-null cast throw.
        eLibrary = bundle?.getSerializable("epustaka") as EpustakaModel.Data
        setupRecyclerView()
        val title = getString(R.string.label_collection_category)
        setupToolbar(
            toolbarView = R.id.toolbar,
            displayHome = true,
            title = title,
            textColor = android.R.color.white,
            elevation = 4f
        )
        initSwipeRefresh()
        getResponse()
        initNotify()
        loadMore()
        // Code 1 marks this as a first-page request, starting at offset 0 with 5 items.
        viewModel.getBookLandingCategory(1, eLibrary?.id.toString(), limit, offset)
    }

    private fun setupRecyclerView() {
        adapter = BookCategoryAdapter(eLibrary)
        binding.incRvBookMore.rvContent.apply {
            layoutManager = LinearLayoutManager(this@MoreBookCategoryAct)
            adapter = this@MoreBookCategoryAct.adapter
        }
        adapter.setOnClickListener(this)
    }

    private fun initSwipeRefresh() {
        binding.incRvBookMore.swipeRv.setOnRefreshListener {
            adapter.swipeRefresh(true)
            refresh()
        }
    }

    private fun getResponse() {
        viewModel.response.observe(this) {
            when (it.code) {
                // loading state: response carries whether the refresh indicator should show
                -1 -> {
                    // This is skipped while the adapter reports a load-more in progress, so
                    // fetching a later page does not drive the swipe indicator.
                    if (!adapter.loadMore) {
                        if (it.response as Boolean) isRefresh(true)
                        else isRefresh(false)
                    }
                }
                // first page
                1 -> {
                    (it.response as BookLandingModel).let {
                        total = it.meta?.total
                        // This appends rather than replaces, so every path that requests page 1
                        // again goes through refresh, which empties the list first.
                        listItems.addAll(it.data)
                        adapter.apply {
                            loadMore(false)
                            setDatas(listItems)
                            swipeRefresh(false)
                        }
                        // After a first page of 5 items, the next request starts at offset 5.
                        offset = limit
                    }
                }
                // next page from load more
                2 -> {
                    (it.response as BookLandingModel).let {
                        // The offset moves one page ahead after each appended page, for example
                        // from 5 to 10.
                        offset += limit
                        adapter.apply {
                            setLoaded()
                            addData(it.data)
                        }
                        listItems.addAll(it.data)
                        adapter.swipeRefresh(false)
                    }
                }
            }
        }

    }

    private fun loadMore() {
        adapter.addSupportLoadMore(binding.incRvBookMore.rvContent, 1) {
            // A new page is fetched only while offset is below total. With total 12, pages at
            // offsets 5 and 10 are requested, then offset 15 stops further requests.
            if (offset < total!!) {
                adapter.setLoading()
                viewModel.getBookLandingCategory(2, eLibrary?.id.toString(), limit, offset)
            }
        }
    }

    private fun initNotify() {
        // An "AddRole" notification reloads the list from the first page.
        compositeDisposable.getNotify { notify ->
            when (notify.TAG) {
                "AddRole" -> refresh()
            }
        }
    }

    /**
     * Clearing the list and resetting offset before the code-1 request keeps the first-page
     * handler from appending onto stale rows.
     */
    fun refresh() {
        listItems.clear()
        offset = 0
        adapter.setDatas(listOf())
        viewModel.getBookLandingCategory(1, eLibrary?.id.toString(), limit, offset)
    }

    private fun isRefresh(boolean: Boolean) {
        binding.incRvBookMore.swipeRv.isRefreshing = boolean
    }

    override fun onClick(position: Int, id: Int) {
        val intent = Intent(this, BookMoreAct::class.java)
        intent.apply {
            // The position indexes listItems, so that list must stay in the same order as the
            // adapter's rows.
            putExtra("category_name", listItems[position].category_name)
            putExtra("category_id", listItems[position].category_id)
            putExtra("epustaka", eLibrary)
            putExtra("load_from", 0)
        }
        startActivity(intent)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The home button goes back, and super still handles the item afterward.
        when (menuItem.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
