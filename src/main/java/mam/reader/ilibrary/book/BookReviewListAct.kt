/*
 * Shows a paged list of ratings and reviews for one book, passed in as a serialized "book_detail"
 * extra. onSetupUI reads the extra first, then builds the adapter, then requests the first page
 * and wires the observer and scroll listener, because later steps touch the lateinit fields set
 * earlier. Each page comes back through reviewRatingResponse, where offset and total are kept for
 * paging. Swipe-to-refresh, a RESULT_OK from the review detail screen and the first load all
 * restart from offset 0. Scrolling near the end fetches the next page.
 */
package mam.reader.ilibrary.book

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.utils.toast
import com.zalvivio.ilibrarycore.model.BookDetailModel
import com.zalvivio.ilibrarycore.model.RatingReviewModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.book.adapter.BookReviewAdapter
import mam.reader.ilibrary.book.viewmodel.BookViewModel
import mam.reader.ilibrary.databinding.ActivityBookReviewListBinding
import mam.reader.ilibrary.interfaces.OnClickListener
import mam.reader.ilibrary.profile.ProfileAct

class BookReviewListAct : RequireAuthActivity(), OnClickListener {

    private val viewModel: BookViewModel by viewModels()
    private val binding: ActivityBookReviewListBinding by viewBinding(CreateMethod.INFLATE)

    private lateinit var adapterReviewBook: BookReviewAdapter
    private lateinit var bookDetailModel: BookDetailModel
    /**
     * Index of the next review to request; 0 means the list is loaded from the start.
     */
    private var offset = 0
    /**
     * Total review count from the first page's meta, used to stop paging.
     */
    private var total = 0
    private var limit = 10

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        val toolbarTitle = getString(R.string.label_list_of_review)
        setupToolbar(R.id.toolbar, true, toolbarTitle, android.R.color.white, 4f)

        // Must run before getReviewList, which reads bookDetailModel.
        initExtras()
        initSwipeRefresh()
        // Must run before getResponse and loadMore, which both use adapterReviewBook.
        setupRecyclerViewBookReview()
        getReviewList()
        getResponse()
        loadMore()
    }

    /**
     * When the activity starts without extras, bookDetailModel stays uninitialised and the later
     * getReviewList call throws.
     */
    private fun initExtras() {
        if (intent != null && intent.extras != null) {
            bookDetailModel =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    intent.getSerializableExtra(
                        "book_detail",
                        BookDetailModel::class.java
                    ) as BookDetailModel
                else intent.getSerializableExtra("book_detail") as BookDetailModel
        }
    }

    /**
     * The first argument 1 asks for a first page, which matches the 1 branch in getResponse.
     */
    private fun getReviewList() = viewModel.getReviewRatingBook(1, bookDetailModel.data.id!!, limit, offset)

    /**
     * The first argument 2 asks for a next page, which matches the 2 branch in getResponse.
     */
    private fun getReviewListMore() = viewModel.getReviewRatingBook(2, bookDetailModel.data.id!!, limit, offset)

    private fun getResponse() {
        viewModel.reviewRatingResponse.observe(this) { res ->
            when (res.code) {
                -1 -> {
                    if (!adapterReviewBook.loadMore) {
                        binding.incRvBookReview.swipeRv.isRefreshing = res.response as Boolean
                    }
                }
                // Error text is shown as a toast unless it contains "401".
                0 -> {
                    val message = res.response as String
                    if (!message.contains("401")) toast(this@BookReviewListAct, message)
                }
                1 -> {
                    val response = res.response as RatingReviewModel
                    // An empty first page leaves the adapter, total and offset unchanged.
                    if (response.data.isNotEmpty()) {
                        total = response.meta?.total!!
                        adapterReviewBook.loadMore(false)
                        adapterReviewBook.swipeRefresh(false)
                        adapterReviewBook.setDatas(response.data)
                        // The next page starts after the first one, so with limit 10 the next
                        // request uses offset 10.
                        offset = limit
                    }
                }
                2 -> {
                    val response = res.response as RatingReviewModel
                    // With limit 10, a page requested at offset 10 moves offset to 20. With total
                    // 25, the next request goes out at 20, then offset becomes 30 and paging
                    // stops.
                    offset += limit
                    adapterReviewBook.setLoaded()
                    adapterReviewBook.addData(response.data)
                }
                else -> {}
            }
        }
    }

    private fun loadMore() {
        val rv = binding.incRvBookReview.rvContent
        // The callback runs when the list nears its end and asks for more while offset has not
        // passed total.
        adapterReviewBook.addSupportLoadMore(rv, 1) {
            if (offset <= total) {
                adapterReviewBook.setLoading()
                getReviewListMore()
            }
        }
    }

    private fun initSwipeRefresh() {
        binding.incRvBookReview.swipeRv.setOnRefreshListener { refresh() }
    }

    private fun setupRecyclerViewBookReview() {
        adapterReviewBook = BookReviewAdapter()
        binding.incRvBookReview.rvContent.layoutManager = LinearLayoutManager(this)
        binding.incRvBookReview.rvContent.adapter = adapterReviewBook
        adapterReviewBook.setOnClickListener(this@BookReviewListAct)
    }

    override fun onClick(position: Int, status: Int) {
        // Status values follow the comments below: 1 opens the review thread, 2 opens the
        // reviewer's profile.
        val data = adapterReviewBook.listData[position] as RatingReviewModel.Data
        // 1 review book clicked
        // 2 review user clicked
        if (status == 2) startActivity(Intent(this@BookReviewListAct, ProfileAct::class.java).putExtra("user_id", data.sender.id))
        if (status == 1) {
            // The thread screen is launched for a result so that a RESULT_OK from it refreshes
            // this list.
            startActivityForResult.launch(
                Intent(this@BookReviewListAct, BookDetailReviewListAct::class.java).putExtra("book_detail", bookDetailModel)
                    .putExtra("rating_id", data.id).putExtra("user_id", data.sender.id)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // RESULT_OK is returned on toolbar back as well as on the back button.
            setResult(RESULT_OK)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun refresh() {
        // Resetting offset makes the reload fetch the first page, which replaces the adapter data.
        offset = 0
        getReviewList()
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
    }

    override fun onSetStatusBarColor(): Int = R.color.mocoColorPrimary

    /**
     * The launcher is registered as a property initialiser, so it exists before the activity is
     * started, as the Activity Result API requires.
     */
    private val startActivityForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { res ->
            if (res.resultCode == RESULT_OK) refresh()
        }
}
