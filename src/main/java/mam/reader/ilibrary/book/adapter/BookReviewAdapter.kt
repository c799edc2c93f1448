/*
 * Adapts pages of a book's reviews to a list: view type -1 gets a review row bound from
 * RatingReviewModel.Data, and any other type gets a bare loading row that is never bound. Each
 * review row sends its taps to the single listener stored by setOnClickListener, passing the row
 * position and a type number so the receiver can tell a review tap from a reviewer-name tap.
 */
package mam.reader.ilibrary.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.RatingReviewModel

import mam.reader.ilibrary.databinding.ItemBookReviewBinding
import mam.reader.ilibrary.databinding.ItemLoadMoreBinding
import mam.reader.ilibrary.interfaces.OnClickListener

/**
 * A book's reviews, with a loading row while the next page loads. A tap on the review reports
 * type 1, a tap on the reviewer's name type 2.
 */
class BookReviewAdapter : BaseRecyclerAdapter() {

    /**
     * Stays null until setOnClickListener runs; the safe calls in the click lambdas make earlier
     * taps do nothing.
     */
    private var itemClickListener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // -1 is a content row; the load-more placeholder has another view type.
        return if (viewType == -1) {
            ReviewHolder(ItemBookReviewBinding.inflate(inflater, parent, false))
        } else {
            LoadMoreHolder(ItemLoadMoreBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewHolder) {
            // Loading rows carry no data and are skipped; for review rows the cast expects the
            // entry at this position to be a RatingReviewModel.Data.
            holder.bind(getData()[position] as RatingReviewModel.Data)
        }
    }

    inner class ReviewHolder(private val binding: ItemBookReviewBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RatingReviewModel.Data) {
            binding.tvReviewerName.text = item.sender.name
            // A null rating is shown as zero stars; e.g. 4 becomes 4.0f.
            binding.rbRating.rating = (item.rating ?: 0).toFloat()
            binding.tvReview.text = item.review
            // bindingAdapterPosition is read when the tap happens, not when the row is bound, so a
            // recycled or shifted row reports its position at tap time.
            binding.root.setOnClickListener { itemClickListener?.onClick(bindingAdapterPosition, 1) }
            binding.tvReviewerName.setOnClickListener { itemClickListener?.onClick(bindingAdapterPosition, 2) }
        }
    }

    class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view)
}
