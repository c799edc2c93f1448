/*
 * Renders the vlog and podcast row adapters in a bare RecyclerView added to a launched WebViewAct,
 * and checks each row against stored playback records. Vlog rows read the local media table: a
 * record with progress shows a bar, a record of zeros shows a lock, and no record hides both,
 * while a later upsert updates the row on screen. Clicks go to a listener that stores position
 * times ten plus type, so 11 means position 1 with type 1.
 */
package mam.reader.ilibrary

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zalvivio.core.view.BaseRecyclerAdapter
import com.zalvivio.ilibrarycore.model.MediaModel
import com.zalvivio.ilibrarycore.model.local.LocalTables
import com.zalvivio.ilibrarycore.model.local.MediaTable
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.interfaces.OnClickListener
import mam.reader.ilibrary.landing.adapter.PodCastGeneralAdapter
import mam.reader.ilibrary.landing.adapter.VlogGeneralAdapter
import mam.reader.ilibrary.webview.WebViewAct
import org.junit.Assert.assertEquals
import org.junit.Test

/** Nothing in the app creates these adapters yet: each is hosted in a list on one of its screens. */
class MediaRowsTest : AppTest() {
    private val clicks = mutableListOf<Int>()
    private val listener = object : OnClickListener {
        override fun onClick(position: Int, type: Int) { clicks += position * 10 + type }
    }

    /**
     * Builds a media item from JSON with only an id, a title and a creation time; the vlog row
     * shows the date part of that time.
     */
    private fun media(id: String, title: String) =
        Gson().fromJson("""{"id":"$id","media_title":"$title","created_at":"2024-03-05 10:00:00"}""", MediaModel::class.java)

    private fun host(adapter: BaseRecyclerAdapter, rows: Int): RecyclerView {
        // The library keeps the first test's Application in a static; each test has its own.
        AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // WebViewAct serves only as a host activity. The list is added over its content at full
        // size, since -1 is MATCH_PARENT.
        val screen = launch(WebViewAct::class.java)
        val list = RecyclerView(screen).apply { layoutManager = LinearLayoutManager(screen); this.adapter = adapter }
        screen.findViewById<ViewGroup>(android.R.id.content)!!.addView(list, -1, -1)
        // Waiting on childCount ensures the given number of rows were laid out, so getChildAt(i)
        // below is row i.
        waitFor("the rows") { list.childCount == rows }
        return list
    }

    @Test
    fun vlogRowsShowTheirStoredProgress() {
        val store = LocalTables.getInstance(app).media
        store.upsert(MediaTable("m1", 60_000, 30, 120))
        store.upsert(MediaTable("m2", 0, 0, 120))
        val adapter = VlogGeneralAdapter().apply { onClickListener = listener }
        adapter.setDatas(listOf(media("m1", "Dongeng Kancil"), media("m2", "Tari Saman"), media("m3", "Batik Bekasi")))
        val list = host(adapter, 3)
        fun row(i: Int) = list.getChildAt(i)
        fun progress(i: Int) = row(i).findViewById<ProgressBar>(R.id.progress_bar)!!
        fun lock(i: Int) = row(i).findViewById<View>(R.id.iv_lock)!!.visibility

        assertEquals(listOf("Dongeng Kancil", "2024-03-05"), texts(row(0)))
        // The expected values match the third number over the fourth as a percentage: 30 of 120
        // gives 25, and later 60 of 120 gives 50.
        assertEquals(listOf(25, View.VISIBLE, View.GONE), listOf(progress(0).progress, progress(0).visibility, lock(0)))
        // m2's record is all zeros, which shows the lock instead of a bar. m3 has no record and
        // shows neither.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(progress(1).visibility, lock(1)))
        assertEquals(listOf(View.GONE, View.GONE), listOf(progress(2).visibility, lock(2)))
        store.upsert(MediaTable("m3", 90_000, 60, 120))
        waitFor("the new progress") { progress(2).visibility == View.VISIBLE }
        assertEquals(50, progress(2).progress)
        row(1).performClick()
        assertEquals(listOf(11), clicks)
        // The rows shown again for videos with no record keep nothing of the former ones.
        adapter.setDatas(listOf(media("m4", "Wayang Golek"), media("m5", "Reog Ponorogo"), media("m6", "Angklung")))
        waitFor("the rows shown again") { "Reog Ponorogo" in texts(list) }
        // Updating m1, which is no longer listed, must not change any of the new rows.
        store.upsert(MediaTable("m1", 90_000, 90, 120))
        waitFor { true }
        assertEquals(List(3) { listOf(View.GONE, View.GONE) }, (0..2).map { listOf(progress(it).visibility, lock(it)) })
    }

    @Test
    fun podcastRowsShowTitleAndHalfWidthCover() {
        val adapter = PodCastGeneralAdapter().apply { onClickListener = listener }
        adapter.setDatas(listOf(media("p1", "Cerita Pagi"), media("p2", "Suara Literasi")))
        val list = host(adapter, 2)
        val cover = list.getChildAt(1).findViewById<ImageView>(R.id.iv_cover_item_podcast)!!
        assertEquals(listOf("Suara Literasi"), texts(list.getChildAt(1)))
        // The cover's height follows the list width, half of it less 16 pixels: 184 for a
        // 400-pixel list.
        assertEquals(list.width / 2 - 16, cover.layoutParams.height)
        assertEquals(ImageView.ScaleType.FIT_XY, cover.scaleType)
        list.getChildAt(1).performClick()
        assertEquals(listOf(11), clicks)
    }
}
