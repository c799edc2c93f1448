/*
 * Lists category names from BookLandingModel.Data items, plus LoadMoreHolder rows for the
 * placeholder the base adapter shows while the next page loads. Taps on a category go to the
 * OnClickListener given to setOnClickListener, with the row's position and type 1.
 */
package mam.reader.ilibrary.landing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.BookLandingModel
import com.zalvivio.ilibrarycore.model.EpustakaModel

import mam.reader.ilibrary.databinding.ItemLoadMoreBinding
import mam.reader.ilibrary.databinding.ItemTextRowBinding
import mam.reader.ilibrary.interfaces.OnClickListener

/**
 * The book categories of one e-pustaka, with a loading row while the next page loads. A tap
 * reports the category's position with type 1.
 */
class BookCategoryAdapter(eLibrary: EpustakaModel.Data?) : BaseRecyclerAdapter() {

    /**
     * Null until setOnClickListener is called, so earlier taps are dropped.
     */
    private var itemClickListener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // -1 is a content row; the load-more placeholder has another view type.
        return if (viewType == -1) {
            CategoryHolder(ItemTextRowBinding.inflate(inflater, parent, false))
        } else {
            LoadMoreHolder(ItemLoadMoreBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only category rows bind data; loading rows show their layout as inflated.
        if (holder is CategoryHolder) {
            holder.bind(getData()[position] as BookLandingModel.Data)
        }
    }

    inner class CategoryHolder(private val binding: ItemTextRowBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BookLandingModel.Data) {
            binding.tvText.text = item.category_name
            // The position is read when tapped, so it matches the list even after pages have been
            // appended.
            binding.root.setOnClickListener { itemClickListener?.onClick(bindingAdapterPosition, 1) }
        }
    }

    /**
     * Holds only the inflated loading layout and binds nothing.
     */
    class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view)
}
