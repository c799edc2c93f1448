/*
 * Binds each BookShelfTable row to an item showing its name and author, and hands the tapped row
 * object itself to onClickListener. The list must hold only BookShelfTable entries, since
 * onBindViewHolder casts each one.
 */
package mam.reader.ilibrary.shelf.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.local.BookShelfTable
import mam.reader.ilibrary.databinding.ItemShelfBinding

/**
 * Rows of the local shelf table: title and author of each book.
 */
class ShelfAdapter : BaseRecyclerAdapter() {

    /**
     * Must be set before any row is tapped, or reading it throws
     * UninitializedPropertyAccessException; ShelfAct sets it before attaching the adapter.
     */
    lateinit var onClickListener: OnClickListener
    interface OnClickListener {
        fun onClick(book: BookShelfTable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemShelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShelfViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShelfViewHolder).bind(getData()[position] as BookShelfTable)
    }

    inner class ShelfViewHolder(private val binding: ItemShelfBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(book: BookShelfTable) {
            binding.tvTitleShelf.text = book.bookName
            binding.tvAuthorShelf.text = book.bookAuthor
            binding.root.setOnClickListener { onClickListener.onClick(book) }
        }
    }
}
