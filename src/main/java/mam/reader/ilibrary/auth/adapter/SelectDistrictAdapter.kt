/*
 * Lists districts, each row showing the district name and its regency and province, and marks the
 * row whose id equals selectedDistrictId with an indicator and a tinted background. Any view type
 * other than -1 gets a load-more layout that is never bound. A tap passes the row's adapter
 * position to onClickListener, and the caller looks up the district. Rows already on screen show a
 * new selectedDistrictId only once they are bound again.
 */
package mam.reader.ilibrary.auth.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.DistrictModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ItemDistrictBinding
import mam.reader.ilibrary.databinding.ItemLoadMoreBinding

class SelectDistrictAdapter : BaseRecyclerAdapter() {

    var selectedDistrictId: String = ""

    lateinit var onClickListener: OnClickListener
    interface OnClickListener {
        fun onClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type -1 inflates a district row, and every other value falls through to the
        // load-more layout.
        return when(viewType) {
            -1 -> {
                val binding = ItemDistrictBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SelectDistrictViewHolder(binding)
            }
            else -> {
                val binding = ItemLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LoadMoreHolder(binding.root)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Load-more holders carry no data, so only district rows are bound. The item at a district
        // position must be a DistrictModel.Data, or the cast throws.
        if (holder is SelectDistrictViewHolder) {
            val data = getData()[position] as DistrictModel.Data
            holder.bind(data)
        }
    }

    inner class SelectDistrictViewHolder(private val binding: ItemDistrictBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(data: DistrictModel.Data) {
            val regency = "${data.regencyName}, ${data.provinceName}"
            binding.itemTvDistrict.text = data.name
            binding.itemTvRegency.text = regency

            // Both the indicator and the background are set in every branch because holders are
            // recycled; otherwise a reused row would keep the previous row's highlight.
            binding.ibSelectedIndicator.visibility = if (data.id == selectedDistrictId) View.VISIBLE else View.GONE

            if (data.id == selectedDistrictId) {
                // The primary color gets alpha 47 out of 255, which makes it a light tint over the
                // row.
                val alphaColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(binding.root.context, R.color.mocoColorPrimary), 47)
                binding.root.setBackgroundColor(alphaColor)
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(MocoApp.getAppContext(), android.R.color.white))
            }

            binding.root.setOnClickListener {
                // NO_POSITION means the holder no longer maps to an adapter row. onClickListener
                // must be assigned before the first click or lateinit throws.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onClickListener.onClick(bindingAdapterPosition)
                }
            }
        }

    }

    class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view)

}
