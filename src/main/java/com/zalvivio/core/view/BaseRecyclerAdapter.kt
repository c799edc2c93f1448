package com.zalvivio.core.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvivio.ilibrarycore.model.AllActivityModel

/**
 * An adapter over its own list of rows. A null row is the load-more placeholder (setLoading);
 * an AllActivityModel row takes its layout as view type; any other row has view type -1.
 *
 * Kotlin, not Java: callers pass changeItem named arguments. The list and the load-more flag are
 * read both as properties (data, listData, loadMore) and through getters (getData(), getListData(),
 * getLoadMore()), hence the JvmName pairs.
 */
abstract class BaseRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Any?>()
    private var isSwipeRefresh = false

    @get:JvmName("dataProperty")
    val data: MutableList<Any?>
        get() = items

    fun getData(): MutableList<Any?> = items

    @get:JvmName("listDataProperty")
    val listData: MutableList<Any?>
        get() = items

    fun getListData(): MutableList<Any?> = items

    /**
     * True while a load-more page is pending.
     */
    @get:JvmName("loadMoreProperty")
    var loadMore = false
        private set

    fun getLoadMore(): Boolean = loadMore

    fun loadMore(loadMore: Boolean) {
        this.loadMore = loadMore
    }

    /**
     * Whether a pull-to-refresh is running; load-more does not start meanwhile.
     */
    fun swipeRefresh(swipeRefresh: Boolean) {
        isSwipeRefresh = swipeRefresh
    }

    /**
     * Replaces the rows with a copy of list (none when null).
     */
    fun setDatas(list: List<Any?>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<Any?>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun changeItem(item: Any?, position: Int) {
        items[position] = item
        notifyItemChanged(position)
    }

    /**
     * Appends the load-more placeholder row and marks a page as pending.
     */
    fun setLoading() {
        loadMore = true
        items.add(null)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Removes the placeholder row, if there is one, and ends the pending page.
     */
    fun setLoaded() {
        loadMore = false
        val position = items.lastIndexOf(null)
        if (position != -1) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Calls onLoadMore when the user scrolls down to within visibleThreshold rows of the end, unless
     * a page is pending or a refresh is running. Needs a LinearLayoutManager.
     */
    fun addSupportLoadMore(recyclerView: RecyclerView, visibleThreshold: Int, onLoadMore: () -> Unit) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy <= 0 || loadMore || isSwipeRefresh) return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (layoutManager.findLastVisibleItemPosition() + visibleThreshold >= itemCount) {
                    // Posted: rows may not be changed inside a scroll callback.
                    recyclerView.post { if (!loadMore && !isSwipeRefresh) onLoadMore() }
                }
            }
        })
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            null -> VIEW_TYPE_LOAD_MORE
            is AllActivityModel -> item.layout
            else -> VIEW_TYPE_ITEM
        }
    }

    companion object {
        private const val VIEW_TYPE_ITEM = -1
        private const val VIEW_TYPE_LOAD_MORE = 0
    }
}
