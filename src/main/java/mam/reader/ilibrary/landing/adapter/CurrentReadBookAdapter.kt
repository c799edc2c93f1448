/*
 * Binds each BookModel in the base adapter's list to a cover-and-title row, and on tap starts
 * BookDetailAct with the whole model under the "book" extra. onBindViewHolder casts both the
 * holder and the item, so the list must hold only BookModel entries or binding throws a
 * ClassCastException.
 */
package mam.reader.ilibrary.landing.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.utils.loadImage
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.BookModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.book.BookDetailAct
import mam.reader.ilibrary.databinding.ItemCoverTitleBinding

/**
 * The borrowed books last accessed. No listener is given to it, so a tap opens the book's detail
 * itself, as the recommendation row does.
 */
class CurrentReadBookAdapter : BaseRecyclerAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CurrentReadBookHolder(ItemCoverTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CurrentReadBookHolder).bind(getData()[position] as BookModel)
    }

    /**
     * A nested rather than inner class, since the holder needs nothing from the adapter; the click
     * uses itemView's context, so it works under whichever activity hosts the list.
     */
    class CurrentReadBookHolder(private val binding: ItemCoverTitleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BookModel) {
            binding.tvTitle.text = item.bookTitle
            binding.tvSubtitle.text = item.bookAuthor
            loadImage(item.coverUrl, binding.ivCover, R.drawable.ic_moco_placeholder_book)
            binding.root.setOnClickListener {
                itemView.context.startActivity(Intent(itemView.context, BookDetailAct::class.java).putExtra("book", item))
            }
        }
    }
}
