/*
 * Shows a paged list of BookOwnerCollectionModel rows for the book whose id comes in the book_id
 * extra, and opens a detail screen when a row is tapped. The extras are read and the adapter is
 * created first, because the observer, the first request and the load-more hook all use it. Each
 * request carries a code that comes back on bookViewModel.response: 1 replaces the list with the
 * first page, 2 appends a later page, -1 drives the refresh spinner and 0 is logged. The offset
 * and total fields, shared between requests and responses, decide whether another page is fetched.
 */
package mam.reader.ilibrary.book

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zalvivio.core.utils.log
import com.zalvivio.ilibrarycore.model.BookOwnerCollectionModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.book.adapter.BookOwnerCollectionAdapter
import mam.reader.ilibrary.book.viewmodel.BookViewModel
import mam.reader.ilibrary.databinding.ActivityBookCopyOwnershipBinding
import mam.reader.ilibrary.epustaka.EPustakaDetailAct
import mam.reader.ilibrary.interfaces.OnClickListener
import mam.reader.ilibrary.profile.ProfileAct

class BookCopyOwnershipAct : RequireAuthActivity(), OnClickListener {

    private val bookViewModel: BookViewModel by viewModels { bookViewModelFactory() }
    private lateinit var bookOwnerCollectionAdapter: BookOwnerCollectionAdapter
    /**
     * When true, only rows with availableQty above zero are shown, and the flag is also passed to
     * the adapter.
     */
    private var checkAvailableQty = false
    /**
     * offset counts server rows already requested, not rows shown. total comes from the first
     * page's meta, and more pages are fetched only while offset < total.
     */
    private var offset = 0
    private var total = 0
    private var bookId = ""
    /**
     * A load_from of 111 selects the available-collection title, and any other value selects the
     * owner-collection title.
     */
    private var loadFrom = 110
    private var limit = 10

    private val binding: ActivityBookCopyOwnershipBinding by viewBinding(CreateMethod.INFLATE)

    override fun onBindLayout() = binding.root

    override fun onSetStatusBarColor() = 0

    override fun onSetupUI(bundle: Bundle?) {
        initSwipeRefresh()
        initExtras()
        getResponse()
        getBookOwnerCollection()
        loadMore()
    }

    private fun initExtras() {
        if (intent != null && intent.hasExtra("book_id"))
            bookId = "${intent.getStringExtra("book_id")}"

        if (intent != null && intent.hasExtra("available_qty"))
            checkAvailableQty = intent.getBooleanExtra("available_qty", false)

        if (intent != null && intent.hasExtra("load_from"))
            loadFrom = intent.getIntExtra("load_from", 110)

        val title = if (loadFrom == 111) {
            getString(R.string.label_available_collection)
        } else {
            getString(R.string.label_owner_collection)
        }
        setupToolbar(R.id.toolbar, true, title, android.R.color.white, 4f)
        setupRecyclerView()
    }

    private fun getBookOwnerCollection() {
        bookViewModel.getBookOwnerCollection(1, bookId, limit, offset)
    }

    private fun loadMore() {
        // The callback requests a code-2 page only while offset < total, so once the last page has
        // arrived, further triggers do nothing.
        bookOwnerCollectionAdapter.addSupportLoadMore(binding.incRvBookOwnerCollection.rvContent, 1) {
            if (offset < total) {
                bookOwnerCollectionAdapter.setLoading()
                bookViewModel.getBookOwnerCollection(2, bookId, limit, offset)
            }
        }
    }

    private fun initSwipeRefresh() {
        binding.incRvBookOwnerCollection.swipeRv.setOnRefreshListener {
            refresh()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Resets paging and empties the adapter before requesting the first page again, so the code-1
     * response fills an empty list.
     */
    fun refresh() {
        offset = 0
        limit = 10
        bookOwnerCollectionAdapter.setDatas(emptyList())
        bookOwnerCollectionAdapter.notifyDataSetChanged()
        getBookOwnerCollection()
    }

    private fun setupRecyclerView() {
        bookOwnerCollectionAdapter = BookOwnerCollectionAdapter(checkAvailableQty)
        binding.incRvBookOwnerCollection.rvContent.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.incRvBookOwnerCollection.rvContent.adapter = bookOwnerCollectionAdapter
        bookOwnerCollectionAdapter.setOnClickListener(this)
    }


    private fun getResponse() {
        bookViewModel.response.observe(this) {
            when (it.code) {
                -1 -> {
                    // The swipe spinner follows the loading flag only when the adapter's
                    // getLoadMore() is false, so fetching a later page does not show it.
                    if (!bookOwnerCollectionAdapter.getLoadMore())
                        binding.incRvBookOwnerCollection.swipeRv.isRefreshing = it.response as Boolean
                }
                0 -> {
                    log("Err", it.response as String)
                }

                1 -> {
                    val model = it.response as BookOwnerCollectionModel
                    if (model.data.isNotEmpty()) {
                        binding.llEmpty.visibility = View.GONE
                        // The !! throws if the response has no meta or if its total is null.
                        total = model.meta?.total!!
                        bookOwnerCollectionAdapter.loadMore(false)
                        bookOwnerCollectionAdapter.swipeRefresh(false)

                        // Filtering happens per page, so a page of 10 may add fewer rows. If the
                        // whole first page is filtered out, the empty view is shown.
                        val filteredData = if (checkAvailableQty) {
                            model.data.filter { it.availableQty > 0 }
                        } else {
                            model.data
                        }
                        if (filteredData.isNotEmpty()) {
                            bookOwnerCollectionAdapter.setDatas(filteredData)
                        } else {
                            binding.llEmpty.visibility = View.VISIBLE
                        }
                        // With a limit of 10, the next request starts at offset 10, no matter how
                        // many rows survived the filter.
                        offset = limit
                    } else {
                        binding.llEmpty.visibility = View.VISIBLE
                    }
                }

                2 -> {
                    val model = it.response as BookOwnerCollectionModel
                    // Offset advances by limit, for example from 10 to 20, so the next trigger
                    // asks for the following page.
                    offset += limit
                    bookOwnerCollectionAdapter.setLoaded()
                    if (checkAvailableQty) {
                        bookOwnerCollectionAdapter.addData(model.data.filter { it.availableQty > 0 })
                    } else {
                        bookOwnerCollectionAdapter.addData(model.data)
                    }
                }
            }
        }
    }

    override fun onClick(position: Int, type: Int) {
        if (position > -1) {
            val data = bookOwnerCollectionAdapter.getListData()[position] as BookOwnerCollectionModel.Data
            // Category "L" opens EPustakaDetailAct with the row id, and any other category opens
            // the profile of createdBy. The type argument is not used.
            if (data.eLibraryCategory == "L") {
                startActivity(Intent(this@BookCopyOwnershipAct, EPustakaDetailAct::class.java)
                    .putExtra("epustaka_id", data.id))
            } else {
                startActivity(Intent(this@BookCopyOwnershipAct, ProfileAct::class.java)
                    .putExtra("user_id", data.createdBy))
            }
        }
    }
}
