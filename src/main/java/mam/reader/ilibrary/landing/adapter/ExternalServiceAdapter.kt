/*
 * Lists external services in a RecyclerView: onCreateViewHolder inflates one service row per
 * holder, and onBindViewHolder takes the shared data entry as ExternalServicesModel.Data and hands
 * it to Holder.bind. Each bound row shows the item's title, description and cover, and a tap
 * reports the item together with its cover view to onClickListener.
 */
package mam.reader.ilibrary.landing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalvivio.core.utils.loadImage
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.ExternalServicesModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ItemServiceBinding

class ExternalServiceAdapter : BaseRecyclerAdapter() {
    /**
     * Must be set before any row is tapped; it is read only inside the click handler, so an unset
     * value fails at tap time rather than at bind time.
     */
    lateinit var onClickListener: OnExternalServiceListActionListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return Holder(ItemServiceBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bind(data[position] as ExternalServicesModel.Data)
    }

    inner class Holder(private val itemServiceBinding: ItemServiceBinding) :
        RecyclerView.ViewHolder(itemServiceBinding.root) {
        fun bind(item: ExternalServicesModel.Data) {
            if (bindingAdapterPosition == 0) { itemServiceBinding.vZero.visibility = View.VISIBLE } else { itemServiceBinding.vZero.visibility = View.GONE }
            itemServiceBinding.tvTitle.text = item.name
            itemServiceBinding.tvDesc.text = item.description
            loadImage(item.imageUrl, itemServiceBinding.ivCover, R.drawable.ic_moco_img_event_placeholder)
            itemServiceBinding.root.setOnClickListener { onClickListener.onExternalServiceClick(item, itemServiceBinding.ivCover) }
        }
    }

    interface OnExternalServiceListActionListener {
        fun onExternalServiceClick(item: ExternalServicesModel.Data, view: ImageView)
    }
}
