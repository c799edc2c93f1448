/*
 * Lists payment methods in sections: each PaymentModel is one RecyclerView row, and its holder
 * adds one text row per method inside llMethods. Every method row opens DonationPaymentDetailAct
 * with the adapter's donationBoxId. The tapped method itself is not passed, so all rows lead to
 * the same detail. Every item in getData must be a PaymentModel, or the cast in onBindViewHolder
 * throws.
 */
package mam.reader.ilibrary.donation.donation_box.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.PaymentMethodListModel

import mam.reader.ilibrary.databinding.ItemPaymentSectionBinding
import mam.reader.ilibrary.databinding.ItemTextRowBinding
import mam.reader.ilibrary.donation.donation_payment.DonationPaymentDetailAct

/**
 * Payment methods in sections (a header and its methods). A tapped method opens the payment of
 * the donation box.
 */
class DonationPaymentMethodAdapter(private val donationBoxId: String) : BaseRecyclerAdapter() {

    /**
     * One section: a header title and its methods. An empty list shows the header with no rows
     * under it.
     */
    class PaymentModel(val title: String, val list: List<PaymentMethodListModel.PaymentMethod>)

    /**
     * There is a single view type, so every row is a section holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaymentSectionHolder(ItemPaymentSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PaymentSectionHolder).bind(getData()[position] as PaymentModel)
    }

    inner class PaymentSectionHolder(private val binding: ItemPaymentSectionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PaymentModel) {
            binding.tvTitle.text = item.title
            // Rows are rebuilt on every bind, as a recycled holder may carry another section's.
            binding.llMethods.removeAllViews()
            val inflater = LayoutInflater.from(itemView.context)
            for (method in item.list) {
                // attachToParent is true, so the row is added to llMethods here, with no separate
                // addView.
                val row = ItemTextRowBinding.inflate(inflater, binding.llMethods, true)
                row.tvText.text = method.name
                row.root.setOnClickListener {
                    // The intent carries only donation_box_id, so the same extras go out whichever
                    // method or section was tapped.
                    itemView.context.startActivity(
                        Intent(itemView.context, DonationPaymentDetailAct::class.java)
                            .putExtra("donation_box_id", donationBoxId)
                    )
                }
            }
        }
    }
}
