/*
 * Checks the category list of one ePustaka. The list pages in five at a time as it scrolls,
 * reloads from the first page on a role notice and on pull-to-refresh, and a tapped category opens
 * its book list. Each step is judged by the server's request log, which pages reduces to the query
 * strings of this library's book calls, rereading the log on every call.
 */
package mam.reader.ilibrary

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvivio.core.utils.sendNotify
import com.zalvivio.ilibrarycore.model.EpustakaModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.book.BookMoreAct
import mam.reader.ilibrary.epustaka.MoreBookCategoryAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "h280dp")
class EpustakaCategoryTest : AppTest() {
    @Test
    fun categoriesPageOnScrollRefreshAndOpenTheirBooks() {
        signIn()
        val e1 = EpustakaModel.Data().apply { id = "e1"; epustakaName = "Pustaka Kota Bekasi" }
        val act = launch(MoreBookCategoryAct::class.java, Intent(app, MoreBookCategoryAct::class.java).putExtra("epustaka", e1))
        val list = act.findViewById<RecyclerView>(R.id.rv_content)!!
        val pages = { server.requests.filter { "epustaka/e1/books" in it }.map { it.substringAfter("?") } }
        waitFor("the first page") { list.adapter!!.itemCount == 5 }
        list.scrollBy(0, 5000)
        waitFor("the last page") { list.adapter!!.run { itemCount == 6 && getItemViewType(5) == -1 } }
        list.scrollBy(0, 5000)
        waitFor { true }
        // Offsets step by the limit: page one asks for offset 0 and page two for 5. The extra
        // scroll after the six-item end adds no request.
        assertEquals(listOf("limit=5&offset=0", "limit=5&offset=5"), pages())
        sendNotify("AddRole", true)
        // The role notice drops the loaded pages. The third request starts over at offset 0, and
        // the list is back to five rows.
        waitFor("the reload for the new role") { pages().size == 3 && list.adapter!!.itemCount == 5 }
        assertEquals("limit=5&offset=0", pages().last())

        act.findViewById<SwipeRefreshLayout>(R.id.swipe_rv)!!.pullToRefresh()
        waitFor("the refresh") { pages().size == 4 && list.adapter!!.itemCount == 5 }
        click(list, "Sejarah")
        val books = nextScreen()
        assertEquals(BookMoreAct::class.java.name, books.component!!.className)
        assertEquals("Sejarah", books.getStringExtra("category_name"))
        // The tapped category reaches the book list with its id c2, the same ePustaka and
        // load_from 0.
        assertEquals("c2", books.getStringExtra("category_id"))
        assertEquals("e1", (books.getSerializableExtra("epustaka") as EpustakaModel.Data).id)
        assertEquals(0, books.getIntExtra("load_from", -1))
    }
}
