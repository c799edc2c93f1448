/*
 * Binds each ServiceModel.Data to a row with title, description and cover. On tap, it starts
 * WebViewAct with the service's title under "title" and its link under "url". The holder handles
 * the click itself, so there is no listener to set, and onBindViewHolder casts every list item to
 * ServiceModel.Data.
 */
package mam.reader.ilibrary.landing.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.utils.loadImage
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.ServiceModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ItemCoverTitleBinding
import mam.reader.ilibrary.webview.WebViewAct

/**
 * The library services read from eresources.json. No listener is given to it, so a tap opens the
 * service's link in the in-app browser itself.
 */
class ServiceAdapter : BaseRecyclerAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ServiceHolder(ItemCoverTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ServiceHolder).bind(getData()[position] as ServiceModel.Data)
    }

    class ServiceHolder(private val binding: ItemCoverTitleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ServiceModel.Data) {
            binding.tvTitle.text = item.title
            binding.tvSubtitle.text = item.description
            // Service rows fall back to the event placeholder image, not the book placeholder the
            // other cover rows use.
            loadImage(item.cover, binding.ivCover, R.drawable.ic_moco_img_event_placeholder)
            binding.root.setOnClickListener {
                // The intent is built on each tap from the item captured at bind time, so a
                // recycled row opens the service it currently shows.
                itemView.context.startActivity(
                    Intent(itemView.context, WebViewAct::class.java)
                        .putExtra("title", item.title)
                        .putExtra("url", item.link)
                )
            }
        }
    }
}
