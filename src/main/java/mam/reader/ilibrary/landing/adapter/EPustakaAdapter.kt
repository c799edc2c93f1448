/*
 * Binds each EpustakaModel.Data to a cover-and-title row showing the e-pustaka's name and logo,
 * and forwards taps to the listener set through setOnClickListener. The listener gets only a
 * position, so the receiver must look the item up by that position in this adapter's data.
 */
package mam.reader.ilibrary.landing.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.utils.loadImage
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.EpustakaModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ItemCoverTitleBinding
import mam.reader.ilibrary.interfaces.OnClickListener

/**
 * Horizontal e-pustaka logos. A tap reports the e-pustaka's position with type 1.
 */
class EPustakaAdapter : BaseRecyclerAdapter() {

    /**
     * Null until setOnClickListener is called; a tap before then does nothing because of the safe
     * call.
     */
    private var itemClickListener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EPustakaHolder(ItemCoverTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EPustakaHolder).bind(getData()[position] as EpustakaModel.Data)
    }

    inner class EPustakaHolder(private val binding: ItemCoverTitleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EpustakaModel.Data) {
            binding.tvTitle.text = item.epustakaName
            loadImage(item.epustakaLogo, binding.ivCover, R.drawable.ic_moco_placeholder_book)
            // bindingAdapterPosition is read at tap time, not at bind time, so it follows items
            // that have shifted; it is RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            binding.root.setOnClickListener { itemClickListener?.onClick(bindingAdapterPosition, 1) }
        }
    }
}
