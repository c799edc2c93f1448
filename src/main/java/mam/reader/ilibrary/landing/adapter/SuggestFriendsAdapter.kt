/*
 * Binds each ProfileModel.Data to a suggested-friend row showing the user's name. Taps on the
 * follow button, not on the whole row, go to the listener as the position plus type 1. The holder
 * is inner so the button can reach the adapter's listener field.
 */
package mam.reader.ilibrary.landing.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.ProfileModel

import mam.reader.ilibrary.databinding.ItemSuggestFriendBinding
import mam.reader.ilibrary.interfaces.OnClickListener

/**
 * Suggested users to follow. The follow button reports the user's position with type 1.
 */
class SuggestFriendsAdapter : BaseRecyclerAdapter() {

    /**
     * Stays null until setOnClickListener; follow taps before then are dropped.
     */
    private var itemClickListener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SuggestFriendHolder(ItemSuggestFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SuggestFriendHolder).bind(getData()[position] as ProfileModel.Data)
    }

    inner class SuggestFriendHolder(private val binding: ItemSuggestFriendBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProfileModel.Data) {
            binding.tvName.text = item.name
            // The position is read when tapped, so it matches the row's current place in the list.
            binding.btnFollow.setOnClickListener { itemClickListener?.onClick(bindingAdapterPosition, 1) }
        }
    }
}
