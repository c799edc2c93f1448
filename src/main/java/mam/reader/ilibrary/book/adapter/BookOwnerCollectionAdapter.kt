package mam.reader.ilibrary.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.BookOwnerCollectionModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ItemLoadMoreBinding
import mam.reader.ilibrary.databinding.ItemOwnerCollectionBinding
import mam.reader.ilibrary.interfaces.OnClickListener

/**
 * The owners of a book's copies. When checkAvailableQty is set (the available-collection list,
 * whose rows the activity has already filtered), each row also shows its available quantity. A tap
 * reports the owner's position with type 1. A loading row shows while the next page loads.
 */
class BookOwnerCollectionAdapter(private val checkAvailableQty: Boolean) : BaseRecyclerAdapter() {

    private var itemClickListener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // -1 is a content row; the load-more placeholder has another view type.
        return if (viewType == -1) {
            OwnerHolder(ItemOwnerCollectionBinding.inflate(inflater, parent, false))
        } else {
            LoadMoreHolder(ItemLoadMoreBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OwnerHolder) {
            holder.bind(getData()[position] as BookOwnerCollectionModel.Data)
        }
    }

    inner class OwnerHolder(private val binding: ItemOwnerCollectionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BookOwnerCollectionModel.Data) {
            binding.tvName.text = item.name
            if (checkAvailableQty) {
                binding.tvAvailableQty.visibility = View.VISIBLE
                binding.tvAvailableQty.text = itemView.context.getString(R.string.label_available_qty, item.availableQty)
            } else {
                binding.tvAvailableQty.visibility = View.GONE
            }
            binding.root.setOnClickListener { itemClickListener?.onClick(bindingAdapterPosition, 1) }
        }
    }

    class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view)
}
