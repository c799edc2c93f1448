/*
 * Shows articles as rows: onCreateViewHolder builds a NewsInFragHolder per row, and
 * onBindViewHolder fills it from the data entry, cast to ArticleListModel.Data, then attaches the
 * click handler. A tap reports only the row's position to onClickListener, not the article, so the
 * receiver works from that position.
 */
package mam.reader.ilibrary.landing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvivio.core.utils.loadImage
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.ArticleListModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ItemNewsInFragBinding
import mam.reader.ilibrary.interfaces.OnClickListener

class NewsListAdapter : BaseRecyclerAdapter() {

    /**
     * Read on every bind, so it must be assigned before the list binds its first row.
     */
    lateinit var onClickListener: OnClickListener

    class NewsInFragHolder(
        private val itemNewsInFragBinding: ItemNewsInFragBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(itemNewsInFragBinding.root) {

        fun bind(item: ArticleListModel.Data) {
            itemNewsInFragBinding.apply {
                // Set both ways on every bind, so a recycled holder never keeps the state from its
                // earlier position: hidden on the first row, shown on all others.
                if (bindingAdapterPosition == 0) {
                    vLineBookReview.visibility = View.GONE
                } else {
                    vLineBookReview.visibility = View.VISIBLE
                }
                tvTitleNewsToday.text = item.newsTitle
                tvAuthorOfNewsToday.text = item.newsAuthor
                loadImage(item.newsThumbnailUrl, ivNewsToday, R.drawable.ic_moco_placeholder_news)
            }
        }

        fun initOnClick(onClickListener: OnClickListener) {
            itemView.setOnClickListener {
                // bindingAdapterPosition is read at tap time, so the reported position follows
                // later inserts or moves; the second argument is always 1.
                onClickListener.onClick(bindingAdapterPosition, 1)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return NewsInFragHolder(ItemNewsInFragBinding.inflate(layoutInflater, parent, false), parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NewsInFragHolder).apply {
            bind(data[position] as ArticleListModel.Data)
            initOnClick(onClickListener)
        }
    }
}
