/*
 * Adapts a list of media items into video rows and load-more rows for a RecyclerView, and a view
 * type of -1 selects the video row. Each video row shows a thumbnail, a title and a formatted
 * date. It then gets the activity-scoped MediaLocalViewModel and observes the locally stored
 * record for that media id to show playback progress or a lock icon. A holder keeps its current
 * LiveData and observer, so binding it to another item drops the old observation first.
 * onClickListener must be assigned before any video row is bound.
 */
package mam.reader.ilibrary.landing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zalvivio.core.utils.loadImage
import com.zalvivio.core.utils.parseDate
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.MediaModel
import com.zalvivio.ilibrarycore.model.local.MediaTable
import kotlinx.coroutines.runBlocking
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ItemLoadMoreBinding
import mam.reader.ilibrary.databinding.ItemVlogMoreVideoBinding
import mam.reader.ilibrary.interfaces.OnClickListener
import mam.reader.ilibrary.localdb.viewmodel.MediaLocalViewModel

class VlogGeneralAdapter: BaseRecyclerAdapter() {

    /**
     * This is lateinit and read in onBindViewHolder for every video row, so binding before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: OnClickListener

    /**
     * context is cast to FragmentActivity both for the view model and as the lifecycle owner, so
     * any other Context fails with ClassCastException.
     */
    class VlogGeneralHolder(private val itemVLogMoreVideoBinding: ItemVlogMoreVideoBinding,private val context: Context) :
        RecyclerView.ViewHolder(itemVLogMoreVideoBinding.root) {

        private lateinit var mediaLocalViewModel: MediaLocalViewModel
        // The record this row observes and its observer, dropped when the row is bound again.
        private var observed: Pair<LiveData<MediaTable?>, Observer<MediaTable?>>? = null

        fun bind(videoMoreItem: MediaModel) {
            videoMoreItem.getMediaThumbnailUrl().loadImage(
                itemVLogMoreVideoBinding.ivVLogVideoCover,
                R.drawable.ic_moco_placeholder_video
            )
            itemVLogMoreVideoBinding.tvVLogVideoTitle.text = videoMoreItem.getMediaTitle()
            // A null createdAt throws a NullPointerException here, before the progress lookup
            // runs.
            itemVLogMoreVideoBinding.tvVLogHasTag.text = videoMoreItem.createdAt!!.parseDate(1, 4, false)

            // setupViewModel must run before getProgressMedia, because mediaLocalViewModel is
            // lateinit and used there.
            setupViewModel()
            getProgressMedia("${videoMoreItem.getId()}")
        }

        fun initOnclick(onClickListener: OnClickListener){
            itemView.setOnClickListener {
                // The position is read when the click happens, not at bind time, so it follows
                // moves in the list.
                onClickListener.onClick(bindingAdapterPosition,1)
            }
        }

        private fun setupViewModel() {
            // Scoping to the activity gives every holder in the same activity the same view model
            // instance.
            mediaLocalViewModel = ViewModelProvider(context as FragmentActivity).get(MediaLocalViewModel::class.java)
        }

        private fun getProgressMedia(id:String) {
            var mediaLocalModel: MediaTable? = null
            // Without this, a recycled row would keep reacting to the record of the item it showed
            // before.
            observed?.let { it.first.removeObserver(it.second) }
            // runBlocking waits on the binding thread until selectMedia returns the LiveData, and
            // only then attaches the observer.
            runBlocking {
                // Observes with the activity as lifecycle owner; a null record shows neither
                // progress nor lock.
                val media = mediaLocalViewModel.selectMedia(id)
                media.observe(context as FragmentActivity, Observer<MediaTable?> {
                        if (it != null) {
                            mediaLocalModel = it
                            itemVLogMoreVideoBinding.ivLock.visibility = View.VISIBLE
                            // A nonzero last position shows progress as percentage over duration
                            // times 100. For example, 30000 over 120000 gives 25. A zero duration
                            // yields Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
                            if (mediaLocalModel!!.lastPostition != 0L) {
                                val percentage = mediaLocalModel!!.percentage
                                val percentageFinal = (percentage.toDouble() / mediaLocalModel!!.duration.toDouble()) * 100F
                                itemVLogMoreVideoBinding.progressBar.progress = percentageFinal.toInt()
                                itemVLogMoreVideoBinding.progressBar.visibility = View.VISIBLE
                                itemVLogMoreVideoBinding.ivLock.visibility = View.GONE
                            } else {
                                // A stored record with no last position hides the bar and shows
                                // the lock.
                                itemVLogMoreVideoBinding.progressBar.progress = 100
                                itemVLogMoreVideoBinding.progressBar.visibility = View.GONE
                                itemVLogMoreVideoBinding.ivLock.visibility = View.VISIBLE
                            }
                        } else {
                            itemVLogMoreVideoBinding.progressBar.visibility = View.GONE
                            itemVLogMoreVideoBinding.ivLock.visibility = View.GONE
                        }
                    }.also { observed = media to it })
            }
        }

    }

    class LoadMoreViewHolder(itemLoadMoreBinding: ItemLoadMoreBinding) :
        RecyclerView.ViewHolder(itemLoadMoreBinding.root) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        // Every viewType other than -1 produces a load-more row.
        if (viewType == -1) {
            val itemVideoMoreBinding = ItemVlogMoreVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = VlogGeneralHolder(itemVideoMoreBinding,parent.context)
        } else {
            val itemLoadingBinding = ItemLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = LoadMoreViewHolder(itemLoadingBinding)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Load-more rows have nothing to bind.
        if(holder is VlogGeneralHolder){
            val data = data[position]
            // An item that is not a MediaModel throws ClassCastException here.
            holder.bind(data as MediaModel)
            holder.initOnclick(onClickListener)
        }
    }

}
