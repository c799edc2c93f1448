/*
 * The adapter builds the landing screen as a vertical list of sections, and each row holds an
 * AllActivityModel whose list field carries a model of that section's type. onCreateViewHolder
 * turns the viewType number into a section holder, a shimmer placeholder or a blank row.
 * onBindViewHolder chooses the binding by the holder's class and gives each section a new child
 * adapter, which bind attaches to a nested RecyclerView. The show-more buttons report the row
 * position and a section code to the outer onClickListener. Clicks on items in the nested lists go
 * to each holder's own onClick, which starts a detail screen or calls the action field.
 */
package mam.reader.ilibrary.landing.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.AllActivityModel
import com.zalvivio.ilibrarycore.model.ArticleListModel
import com.zalvivio.ilibrarycore.model.BookModel
import com.zalvivio.ilibrarycore.model.BookMoreModel
import com.zalvivio.ilibrarycore.model.EpustakaListModel
import com.zalvivio.ilibrarycore.model.ExternalServicesModel
import com.zalvivio.ilibrarycore.model.LoanModel
import com.zalvivio.ilibrarycore.model.ProfileModel
import com.zalvivio.ilibrarycore.model.ServiceModel
import com.zalvivio.ilibrarycore.model.UserFollowListModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.book.BookDetailAct
import mam.reader.ilibrary.databinding.ItemBlankBinding
import mam.reader.ilibrary.databinding.ItemCategoryBinding
import mam.reader.ilibrary.databinding.ItemNewsListBinding
import mam.reader.ilibrary.databinding.ShimmerBookFragmentBinding
import mam.reader.ilibrary.databinding.ShimmerBookReadProgressBinding
import mam.reader.ilibrary.databinding.ShimmerELibraryBinding
import mam.reader.ilibrary.databinding.ShimmerNewsToDayBinding
import mam.reader.ilibrary.databinding.ShimmerServiceBinding
import mam.reader.ilibrary.databinding.ShimmerSuggestFriendBinding
import mam.reader.ilibrary.interfaces.OnClickListener
import mam.reader.ilibrary.externalservices.ExternalServiceDetailAct
import mam.reader.ilibrary.news.NewsDetailsAct
import mam.reader.ilibrary.util.CustomLinearLayoutManager

class ActivityCategoryAdapter : BaseRecyclerAdapter() {

    /**
     * Receives show-more clicks as (adapter position, section code). Because it is lateinit,
     * binding any holder except ServiceHolder before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: OnClickListener

    /**
     * Only the inner holders ELibraryHolder and SuggestFriendHolder read this field, and only when
     * an item in their nested list is clicked. It must be assigned before that first click.
     */
    lateinit var action: ActivityCategoryAction

    /**
     * Codes 1, 2, 3, 4, 8 and 9 all inflate ItemCategoryBinding and differ only in the holder
     * class, and code 10 uses the news list layout. For example, viewType 4 gives an
     * ELibraryHolder and viewType 85 gives the e-library shimmer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val binding = ItemCategoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return RecommendationHolder(binding)
        } else if (viewType == 4) {
            val binding = ItemCategoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return ELibraryHolder(binding)
        } else if (viewType == 2) {
            val binding = ItemCategoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return CurrentAccessHolder(binding)
        } else if (viewType == 8) {
            val binding = ItemCategoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return ServiceHolder(binding)
        } else if (viewType == 9) {
            val binding = ItemCategoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return ExternalServiceHolder(binding)
        } else if (viewType == 3) {
            val binding = ItemCategoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return SuggestFriendHolder(binding)
        } else if (viewType == 10) {
            val binding = ItemNewsListBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return NewsTodayHolder(binding)
        }
        // Codes 81 and 83 to 90 give placeholder rows wrapped in LoadMoreHolder, and 88 and 89
        // share the same service shimmer layout.
        if (viewType == 81) {
            val binding = ShimmerBookReadProgressBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return LoadMoreHolder(binding.root)
        }
        if (viewType == 88) {
            val binding = ShimmerServiceBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return LoadMoreHolder(binding.root)
        }
        if (viewType == 89) {
            val binding = ShimmerServiceBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return LoadMoreHolder(binding.root)
        }
        if (viewType == 84) {
            val binding = ShimmerSuggestFriendBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return LoadMoreHolder(binding.root)
        }
        if (viewType == 83) {
            val binding = ShimmerBookFragmentBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return LoadMoreHolder(binding.root)
        }
        if (viewType == 85) {
            val binding = ShimmerELibraryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return LoadMoreHolder(binding.root)
        }
        if (viewType == 90) {
            val binding = ShimmerNewsToDayBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return LoadMoreHolder(binding.root)
        }
        // Any unmatched code, such as 0 or 82, falls through to the blank layout.
        val binding = ItemBlankBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadMoreHolder(binding.root)
    }

    /**
     * The branch is chosen by the holder's class, not by viewType, so a LoadMoreHolder matches no
     * branch and gets no binding. Each branch casts the row to AllActivityModel, and a different
     * element type throws ClassCastException. A fresh child adapter is created and attached on
     * every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecommendationHolder) {
            val item: AllActivityModel = getData().get(position) as AllActivityModel
            holder.bind(item, BookAdapter())
            holder.initOnClick(onClickListener)
        } else if (holder is ELibraryHolder) {
            val item = getData().get(position) as AllActivityModel
            holder.bind(item, EPustakaAdapter())
            holder.initOnClick(onClickListener)
        } else if (holder is CurrentAccessHolder) {
            val item = getData().get(position) as AllActivityModel
            holder.bind(item, CurrentReadBookAdapter())
            holder.initOnClick(onClickListener)
        } else if (holder is ServiceHolder) {
            val item = getData().get(position) as AllActivityModel
            // The service section is the only one with no initOnClick call, because ServiceHolder
            // has no show-more click to wire.
            holder.bind(item, ServiceAdapter())
        } else if (holder is ExternalServiceHolder) {
            val item = getData().get(position) as AllActivityModel
            holder.bind(item, ExternalServiceAdapter())
            holder.initOnClick(onClickListener)
        } else if (holder is SuggestFriendHolder) {
            val item = getData().get(position) as AllActivityModel
            holder.bind(item, SuggestFriendsAdapter())
            holder.initOnClick(onClickListener)
        } else if (holder is NewsTodayHolder){
            val item = getData().get(position) as AllActivityModel
            holder.bind(item,NewsListAdapter())
            holder.initOnClick(onClickListener)
        }
    }

    /**
     * This is a nested class rather than an inner one, so it cannot reach action and handles book
     * clicks by itself through onClick.
     */
    class RecommendationHolder(private val itemCategoryBinding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(itemCategoryBinding.root), OnClickListener {
        /**
         * This is a holder-owned copy of the books, so onClick can look up the item at the
         * position BookAdapter reports.
         */
        private val listItem = ArrayList<BookModel>()

        fun bind(item: AllActivityModel, bookAdapter: BookAdapter) {
            val promotion = item.list as BookMoreModel
            // With an empty list nothing is set, so a recycled view keeps the title, adapter and
            // books from its previous bind.
            if (!promotion.data.isEmpty()) {
                itemCategoryBinding.tvCategoryName
                    .text = MocoApp.getAppContext().getString(R.string.recommendation)
                val rvGroupProduct = itemCategoryBinding.rvContentDetail
                rvGroupProduct.layoutManager =
                    CustomLinearLayoutManager(
                        rvGroupProduct.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                rvGroupProduct.adapter = bookAdapter
                // The list is cleared first so that rebinding a recycled holder replaces its books
                // instead of appending to them.
                listItem.clear()
                listItem.addAll(promotion.data)
                bookAdapter.setDatas(listItem)
                // The holder itself becomes the nested adapter's click target, which routes book
                // taps to onClick below.
                bookAdapter.setOnClickListener(this)
            }
        }

        /**
         * bindingAdapterPosition is read when the click happens, not at bind time, so it follows
         * any row moves made after binding. It is RecyclerView.NO_POSITION if the holder is no
         * longer bound.
         */
        fun initOnClick(onClickListener: OnClickListener) {
            itemCategoryBinding.btnShowMore.setOnClickListener {
                onClickListener.onClick(
                    bindingAdapterPosition, 1
                )
            }
        }

        /**
         * The type argument is ignored. The position must index into listItem, and a position at
         * or past its size throws IndexOutOfBoundsException.
         */
        override fun onClick(position: Int, type: Int) {
            val intent = Intent(itemView.context, BookDetailAct::class.java)
            intent.putExtra("book", listItem[position])
            itemView.context.startActivity(intent)
        }

    }

    /**
     * This is declared inner so onClick can call the outer adapter's action field.
     */
    inner class ELibraryHolder(private val itemCategoryBinding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(itemCategoryBinding.root), OnClickListener {

        fun bind(item: AllActivityModel, eLibraryAdapter: EPustakaAdapter) {
            val eLibraryModel = item.list as EpustakaListModel
            // As in the recommendation row, an empty list leaves the recycled view's earlier
            // content in place.
            if (!eLibraryModel.data.isEmpty()) {
                itemCategoryBinding.tvCategoryName
                    .text = MocoApp.getAppContext().getString(R.string.label_epustaka)
                val rvGroupProduct = itemCategoryBinding.rvContentDetail
                rvGroupProduct
                    .layoutManager = CustomLinearLayoutManager(
                    rvGroupProduct
                        .context, LinearLayoutManager.HORIZONTAL, false
                )
                rvGroupProduct.adapter = eLibraryAdapter
                eLibraryAdapter.setDatas(eLibraryModel.data)
                eLibraryAdapter.setOnClickListener(this)
            }
        }

        fun initOnClick(onClickListener: OnClickListener) {
            itemCategoryBinding.btnShowMore.setOnClickListener {
                onClickListener.onClick(
                    bindingAdapterPosition,
                    4
                )
            }
        }

        /**
         * The nested position is forwarded unchanged, and the type is ignored.
         */
        override fun onClick(position: Int, type: Int) {
           action.onElibraryItemClick(position)
        }
    }

    /**
     * Unlike the other sections there is no empty check, so the title and list are always set. The
     * show-more button and arrow are always hidden, which means this section has no "more" entry.
     */
    class ServiceHolder(private val itemCategoryBinding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(itemCategoryBinding.root) {
        fun bind(item: AllActivityModel, serviceAdapter: ServiceAdapter) {
            val listService = item.list as ServiceModel

            itemCategoryBinding.tvCategoryName
                .text = MocoApp.getAppContext().getString(R.string.label_perpusnas_service)
            val rvGroupProduct = itemCategoryBinding.rvContentDetail
            rvGroupProduct.layoutManager = CustomLinearLayoutManager(
                rvGroupProduct.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            rvGroupProduct.adapter = serviceAdapter
            val items: MutableList<ServiceModel.Data?> = ArrayList()
            // Throws NullPointerException if the service data is null. Null elements would only
            // fail inside ServiceAdapter.
            items.addAll(listService.data!!)
            serviceAdapter.setDatas(items)
            itemCategoryBinding.btnShowMore.visibility = View.GONE
            itemCategoryBinding.ivArrowMore.visibility = View.GONE
        }

    }

    /**
     * Clicking a service image opens ExternalServiceDetailAct with a shared-element transition,
     * and both more controls report code 9.
     */
    class  ExternalServiceHolder(private val itemCategoryBinding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(itemCategoryBinding.root) {
        fun bind(item: AllActivityModel, externalServiceAdapter: ExternalServiceAdapter) {
            // ctx comes from the row's view, and the click handler later casts it to Activity, so
            // the row must be inflated with an Activity context or the click throws
            // ClassCastException.
            val ctx = itemCategoryBinding.root.context
            val listService = item.list as ExternalServicesModel

            itemCategoryBinding.tvCategoryName
                .text = MocoApp.getAppContext().getString(R.string.label_external_services)
            val rvGroupProduct = itemCategoryBinding.rvContentDetail
            rvGroupProduct.layoutManager = CustomLinearLayoutManager(
                ctx,
                LinearLayoutManager.HORIZONTAL, false
            )
            rvGroupProduct.adapter = externalServiceAdapter
            val items: MutableList<ExternalServicesModel.Data?> = ArrayList()
            // listService.data is added without a null check.
            items.addAll(listService.data)
            externalServiceAdapter.setDatas(items)
            // A new listener object is assigned on every bind, and it captures the ctx of the
            // current bind.
            externalServiceAdapter.onClickListener = object :
                ExternalServiceAdapter.OnExternalServiceListActionListener {
                override fun onExternalServiceClick(
                    item: ExternalServicesModel.Data,
                    view: ImageView
                ) {
                        ctx.apply {
                            // The clicked ImageView is paired with the transition name
                            // "hero_external". The detail screen needs a view with the same name
                            // for the shared-element animation to connect.
                            val opt = ActivityOptions.makeSceneTransitionAnimation(this as Activity, view, "hero_external")
                            val myIntent = Intent(this, ExternalServiceDetailAct::class.java).apply {
                                putExtra("EXTRA_SERVICE", item)
                            }
                            // The options bundle is passed to startActivity so the transition
                            // runs. Without it the screen would open with the default animation.
                            startActivity(myIntent, opt.toBundle())
                        }

                }

            }
        }

        fun initOnClick(onClickListener: OnClickListener) {
            itemCategoryBinding.btnShowMore.setOnClickListener {
                onClickListener.onClick(
                    bindingAdapterPosition,
                    9
                )
            }
            itemCategoryBinding.ivArrowMore.setOnClickListener {
                onClickListener.onClick(
                    bindingAdapterPosition,
                    9
                )
            }
        }
        }


    /**
     * This is the only category holder that uses a plain LinearLayoutManager. It registers no item
     * click listener on its nested adapter, so taps on loaned books are not handled here.
     */
    class CurrentAccessHolder(private val itemCategoryBinding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(itemCategoryBinding.root) {
        fun bind(item: AllActivityModel, selfLoanAdapter: CurrentReadBookAdapter) {
            // A null list skips the bind completely, leaving a recycled view with its previous
            // content.
            if (item.list != null) {
                val loan = item.list as LoanModel
                itemCategoryBinding.tvCategoryName.text =
                    MocoApp.getAppContext().getString(R.string.label_last_accessed)
                val rvGroupProduct = itemCategoryBinding.rvContentDetail
                rvGroupProduct.layoutManager = LinearLayoutManager(
                    rvGroupProduct.context,
                    LinearLayoutManager.HORIZONTAL, false
                )
                rvGroupProduct.adapter = selfLoanAdapter
                val items: MutableList<BookModel?> = ArrayList()
                // The !! throws NullPointerException if the loan model has no data list.
                items.addAll(loan.getData()!!)
                selfLoanAdapter.setDatas(items)
            }
        }

        fun initOnClick(onClickListener: OnClickListener) {
            itemCategoryBinding.btnShowMore.setOnClickListener {
                onClickListener.onClick(
                    bindingAdapterPosition, 2
                )
            }
        }

    }

    /**
     * This plain holder carries no binding and is used for the shimmer and blank rows.
     */
    class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * This is declared inner so onClick can reach the outer action field.
     */
    inner class SuggestFriendHolder(private val itemCategoryBinding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(itemCategoryBinding.root), OnClickListener {
        /**
         * The adapter is assigned in bind, so an onClick arriving before the first bind throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var suggestFriendAdapter: SuggestFriendsAdapter
        /**
         * The list is kept for the follow action. It is replaced only when a non-empty list is
         * bound, so after an empty bind it still holds the earlier rows.
         */
        private var data: List<ProfileModel.Data> = emptyList()

        fun bind(item: AllActivityModel, adapter: SuggestFriendsAdapter) {
            val suggestFriends = item.list as UserFollowListModel
            suggestFriendAdapter = adapter
            // The row is made visible again on every bind because the empty branch below hides it,
            // and a recycled holder would otherwise stay hidden.
            itemCategoryBinding.clCategory.visibility = View.VISIBLE
            itemCategoryBinding.tvCategoryName
                .text = MocoApp.getAppContext().getString(R.string.label_come_on_follow_your_friend)
            if (!suggestFriends.data.isEmpty()) {
                val rvGroupProduct = itemCategoryBinding.rvContentDetail
                rvGroupProduct.layoutManager = CustomLinearLayoutManager(
                    rvGroupProduct.context, LinearLayoutManager.HORIZONTAL, false
                )
                rvGroupProduct.adapter = suggestFriendAdapter
                data = suggestFriends.data
                suggestFriendAdapter.setDatas(suggestFriends.data)
                suggestFriendAdapter.setOnClickListener(this)
            } else {
                // An empty suggestion list hides the whole category block instead of showing an
                // empty strip.
                itemCategoryBinding.clCategory.visibility = View.GONE
            }
        }

        fun initOnClick(onClickListener: OnClickListener) {
            itemCategoryBinding.btnShowMore.setOnClickListener {
                onClickListener.onClick(bindingAdapterPosition, 3)
            }
        }

        /**
         * Only type 1 is handled. The adapter and the data list are passed along so the action can
         * work with the same list this holder displays.
         */
        override fun onClick(position: Int, type: Int) {
            if (type == 1) {
                action.onSuggestFriendsFollow(position, suggestFriendAdapter, data)
            }
        }
    }

    /**
     * The news section lists articles vertically and opens NewsDetailsAct when an article is
     * tapped.
     */
    class NewsTodayHolder(private val itemNewsListBinding: ItemNewsListBinding) :
        RecyclerView.ViewHolder(itemNewsListBinding.root), OnClickListener {
        private lateinit var newsListAdapter: NewsListAdapter

        fun bind(item: AllActivityModel, adapter: NewsListAdapter) {
            val listNews = item.list as ArticleListModel
            newsListAdapter = adapter
            itemNewsListBinding.clCategory.visibility = View.VISIBLE
            itemNewsListBinding.tvCategoryName.text = itemView.context.getString(R.string.label_todays_news)
            val rvListNews = itemNewsListBinding.rvContentDetail
            // This is the only vertical nested list, so the articles stack inside the row instead
            // of scrolling sideways.
            rvListNews.layoutManager = LinearLayoutManager(
                rvListNews.context, LinearLayoutManager.VERTICAL, false
            )
            rvListNews.adapter = newsListAdapter
            // A fresh mutable list is built from listNews.data on each bind before it is handed to
            // the adapter.
            val dataList = mutableListOf<ArticleListModel.Data>()
            dataList.addAll(listNews.data)
            newsListAdapter.setDatas(dataList)
            // The listener is assigned as a property rather than through setOnClickListener, so
            // the holder's onClick receives the article taps.
            newsListAdapter.onClickListener = this
        }

        fun initOnClick(onClickListener: OnClickListener) {
            itemNewsListBinding.btnShowMore.setOnClickListener {
                // The news section reports code 8 to the outer listener.
                onClickListener.onClick(bindingAdapterPosition, 8)
            }
        }

        override fun onClick(position: Int, type: Int) {
            // The element is cast before the type is checked, so every click, including types that
            // are ignored, requires an ArticleListModel.Data at that position.
            val data = newsListAdapter.listData[position] as ArticleListModel.Data
            when (type) {
                // Only type 1 opens NewsDetailsAct, passing the article id as "news_id". Any other
                // type does nothing after the cast.
                1 -> itemView.context.startActivity(
                    Intent(itemView.context, NewsDetailsAct::class.java).putExtra("news_id", data.id)
                )
            }
        }
    }
}
