/*
 * Binds each BookModel to a cover row with title, author and cover image. Taps go to the
 * OnClickListener given to setOnClickListener. Every item in getData must be a BookModel, or the
 * cast in onBindViewHolder throws.
 */
package mam.reader.ilibrary.landing.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.utils.loadImage
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.BookModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ItemCoverTitleBinding
import mam.reader.ilibrary.interfaces.OnClickListener

/**
 * Horizontal book covers. A tap reports the book's position with type 1.
 */
class BookAdapter : BaseRecyclerAdapter() {

    /**
     * Null until setOnClickListener is called; until then taps are ignored.
     */
    private var itemClickListener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BookHolder(ItemCoverTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BookHolder).bind(getData()[position] as BookModel)
    }

    inner class BookHolder(private val binding: ItemCoverTitleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BookModel) {
            binding.tvTitle.text = item.bookTitle
            binding.tvSubtitle.text = item.bookAuthor
            loadImage(item.coverUrl, binding.ivCover, R.drawable.ic_moco_placeholder_book)
            // bindingAdapterPosition is read at tap time, not at bind time, so it follows items
            // that have moved. It is RecyclerView.NO_POSITION (-1) for a row already removed.
            binding.root.setOnClickListener { itemClickListener?.onClick(bindingAdapterPosition, 1) }
        }
    }
}
