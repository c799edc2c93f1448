/*
 * Lists podcast media with a cover and title, alongside load-more rows. onCreateViewHolder sizes
 * the cover from the parent's width and picks the holder by view type, and onBindViewHolder fills
 * only AudioMoreHolder rows, leaving load-more rows as inflated. On each bind an AudioMoreHolder
 * fetches the activity-scoped MediaLocalViewModel and observes the stored MediaTable record for
 * the item's id, dropping its previous observer first.
 */
package mam.reader.ilibrary.landing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zalvivio.core.utils.loadImage
import com.zalvivio.core.utils.setRoundedOnImageView
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.MediaModel
import com.zalvivio.ilibrarycore.model.local.MediaTable
import kotlinx.coroutines.runBlocking
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ItemLoadMoreBinding
import mam.reader.ilibrary.databinding.ItemPodcastGeneralBinding
import mam.reader.ilibrary.interfaces.OnClickListener
import mam.reader.ilibrary.localdb.viewmodel.MediaLocalViewModel

class PodCastGeneralAdapter : BaseRecyclerAdapter() {

    lateinit var onClickListener: OnClickListener
    /**
     * Recomputed on each onCreateViewHolder and copied into the new holder, so holders created at
     * different parent widths keep their own height.
     */
    private var coverHeight = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        coverHeight = resizePodCastCover(parent)

        val layoutInflater = LayoutInflater.from(parent.context)

        lateinit var mHolder: RecyclerView.ViewHolder

        // Only view type -1 gets a podcast row; every other type becomes a load-more row.
        if (viewType == -1) {
            mHolder = AudioMoreHolder(
                ItemPodcastGeneralBinding.inflate(layoutInflater, parent, false), parent.context, coverHeight
            )
        } else {
            mHolder = LoadMoreHolder(ItemLoadMoreBinding.inflate(layoutInflater, parent, false).root)
        }

        return mHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AudioMoreHolder -> {
                // The data entry at a podcast row's position must be a MediaModel, or the cast
                // throws.
                holder.bind(data[position] as MediaModel)
                // onClickListener is read here, so it must be set before the first podcast row
                // binds.
                holder.initOnclick(onClickListener)
            }
        }
    }

    class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view)

    class AudioMoreHolder(
        val itemPodCastBinding: ItemPodcastGeneralBinding,
        private val context: Context,
        private var coverHeight: Int
    ) : RecyclerView.ViewHolder(itemPodCastBinding.root) {

        private lateinit var mediaLocalViewModel: MediaLocalViewModel
        // The record this row observes and its observer, dropped when the row is bound again.
        private var observed: Pair<LiveData<MediaTable?>, Observer<MediaTable?>>? = null

        fun bind(podCastItem: MediaModel) {
            itemPodCastBinding.apply {
                // Cover height comes from coverHeight, fixed when this holder was created.
                ivCoverItemPodcast.layoutParams.height = coverHeight
                ivCoverItemPodcast.setRoundedOnImageView(context.resources.getDimension(R.dimen.distance_10dp), 2)

                // Without a thumbnail URL the placeholder is stretched to fill the cover; a real
                // cover keeps the layout's centre crop.
                if (podCastItem.mediaThumbnailUrl.isNullOrEmpty()) {
                    ivCoverItemPodcast.scaleType = ImageView.ScaleType.FIT_XY
                } else {
                    ivCoverItemPodcast.scaleType = ImageView.ScaleType.CENTER_CROP
                }

                loadImage(
                    root.context, podCastItem.mediaThumbnailUrl, ivCoverItemPodcast, R.drawable.ic_moco_placeholder_audio, pbItemPodcast
                )

                tvTitleItemPodcast.text = podCastItem.mediaTitle
                // setupViewModel must run before getProgressMedia, which reads the lateinit
                // mediaLocalViewModel.
                setupViewModel()

                getProgressMedia("${podCastItem.id}")
            }
        }

        fun initOnclick(onClickListener: OnClickListener) {
            itemView.setOnClickListener {
                // Reports the position at tap time with a fixed second argument of 1; the
                // MediaModel itself is not passed.
                onClickListener.onClick(bindingAdapterPosition, 1)
            }
        }

        private fun setupViewModel() {
            // context must be a FragmentActivity or the cast throws; the provider returns the one
            // MediaLocalViewModel kept for that activity, so every row shares it.
            mediaLocalViewModel = ViewModelProvider(context as FragmentActivity).get(MediaLocalViewModel::class.java)
        }

        // Observes the locally stored media entry for this id
        private fun getProgressMedia(id: String) {
            var mediaLocalModel: MediaTable? = null
            observed?.let { it.first.removeObserver(it.second) }
                // runBlocking holds the binding thread until selectMedia returns the LiveData.
                runBlocking {
                    // The observer is bound to the activity lifecycle, not to this row, so the
                    // row removes it before it observes another record.
                    val media = mediaLocalViewModel.selectMedia(id)
                    media.observe(context as FragmentActivity, Observer<MediaTable?> {
                        mediaLocalModel = it
                    }.also { observed = media to it })
                }
           }

    }

    private fun resizePodCastCover(group: ViewGroup?): Int {
        // The parent must be non-null. For example, a parent 720 px wide gives 720 / 2 - 16 = 344
        // px, using integer division.
        val width = group!!.width
        return (width / 2) - 16
    }

}
