/*
 * Binds external-service entries into list rows that show a name, a description and a cover image.
 * onCreateViewHolder inflates a row binding. onBindViewHolder casts the item at the position from
 * getData() and hands it to Holder.bind, which fills the views and wires the row tap to
 * onClickListener with the item and its cover view.
 */
package mam.reader.ilibrary.externalservices.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalvivio.core.utils.loadImage
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.ExternalServicesModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ItemServiceListBinding

class ExternalServiceAdapter : BaseRecyclerAdapter() {
    /**
     * This must be assigned before any row is tapped. The click handler reads it only on a tap, so
     * an unset listener fails at the first tap rather than at bind time.
     */
    lateinit var onClickListener: OnExternalServiceListActionListener

    interface OnExternalServiceListActionListener {
        fun onExternalServiceClick(item: ExternalServicesModel.Data, view: ImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemServiceListBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item in getData() must be an ExternalServicesModel.Data, or this cast throws.
        val item = getData()[position] as ExternalServicesModel.Data
        (holder as Holder).bind(item)
    }

    /**
     * This is an inner class so the click lambda can reach the adapter's onClickListener.
     */
    inner class Holder(private val itemServiceBinding: ItemServiceListBinding) :
        RecyclerView.ViewHolder(itemServiceBinding.root) {

        fun bind(item: ExternalServicesModel.Data) {
            itemServiceBinding.apply {
                tvTitle.text = item.name
                tvDesc.text = item.description

                loadImage(item.imageUrl, ivCover, R.drawable.ic_moco_img_event_placeholder)

                root.setOnClickListener {
                    onClickListener.onExternalServiceClick(
                        item,
                        ivCover
                    )
                }
            }
        }
    }
}
