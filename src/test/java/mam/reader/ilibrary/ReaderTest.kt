package mam.reader.ilibrary

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.zalvivio.bookreader.activities.BookReaderActivity
import com.zalvivio.core.utils.Constant
import com.zalvivio.core.utils.getApplicationName
import com.zalvivio.ilibrarycore.model.local.BookShelfTable
import kotlinx.coroutines.runBlocking
import mam.reader.ilibrary.shelf.ShelfAct
import mam.reader.ilibrary.shelf.viewmodel.ShelfViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.InputStream
import java.util.concurrent.locks.LockSupport

class ReaderTest : AppTest() {
    private fun reader(uri: Uri) = launch(BookReaderActivity::class.java, Intent(app, BookReaderActivity::class.java).setData(uri))
    private fun shown(act: Activity) = texts(act).firstOrNull()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun shelfOpensBookFileInTheReader() {
        signIn()
        runBlocking {
            // Two shelf rows are added; the boolean argument is true only for the .mdrm book.
            for ((id, name, url) in listOf(Triple("l1", "Laskar Pelangi", "b1.pdf"), Triple("l2", "Bumi Manusia", "b2.mdrm")))
                ShelfViewModel().insertOrUpdateBooksInShelf(BookShelfTable(id, null, id, name, null, "http://127.0.0.1:8080/files/$url", null, null, url.endsWith("mdrm"), "e1", null))
        }
        val dir = Constant.bookDirectory(app.getApplicationName()).apply { mkdirs() }
        // Only the first book is placed in the book directory. Its file name is the signed-in
        // email, an underscore and the file's own name.
        File(dir, "andi@contoh.id_b1.pdf").writeText("%PDF-1.4 Laskar Pelangi")
        val shelf = launch(ShelfAct::class.java)
        waitFor { "Bumi Manusia" in texts(shelf) }
        click(shelf, "Bumi Manusia")
        // Tapping the book not yet on disk goes to a screen whose data names a .zip file: the
        // .mdrm extension is replaced.
        assertEquals("andi@contoh.id_b2.zip", nextScreen().data!!.lastPathSegment)
        click(shelf, "Laskar Pelangi")
        // The intent started by tapping the downloaded book is launched by hand, because
        // Robolectric only records started activities.
        val act = launch(BookReaderActivity::class.java, nextScreen())
        // The reader shows the file name and its extension on two lines.
        waitFor { shown(act) == "andi@contoh.id_b1\npdf" }
        // No dialog showing and the reader still open means the book opened without an error.
        assertTrue(!dialog().isShowing && !act.isFinishing)
    }

    @Test
    fun catalogLinkOpensTheCatalog() {
        // The catalog scheme is replaced by http with the same host, port and path, and the
        // resulting URL is saved in the "uris" set.
        val act = reader(Uri.parse("catalog://127.0.0.1:8080/opds"))
        waitFor { shown(act) == "http://127.0.0.1:8080/opds" }
        assertEquals(setOf("http://127.0.0.1:8080/opds"), app.getSharedPreferences("books_catalogs", 0).getStringSet("uris", null))
    }

    @Test
    fun cancelStopsTheLoadAndClosesTheReader() {
        val uri = Uri.parse("content://books/lambat.pdf")
        // Each read returns a single byte after a 1 ms pause, so copying never finishes quickly.
        // This keeps the progress dialog open long enough to cancel it.
        shadowOf(app.contentResolver).registerInputStream(uri, object : InputStream() {
            override fun read() = 0
            override fun read(b: ByteArray, off: Int, len: Int): Int = 1.also { LockSupport.parkNanos(1_000_000); b[off] = 37 }
        })
        val act = reader(uri)
        // Waits until the dialog shows a byte count (text ending in "B") before cancelling.
        waitFor { texts(dialog().window!!.decorView).any { it.endsWith("B") } }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { act.isFinishing }
        // Nothing is left in the book directory after cancelling, so the partial copy is removed.
        assertEquals(0, Constant.bookDirectory(app.getApplicationName()).list()!!.size)
    }

    @Test
    fun missingFileShowsErrorThenCloses() {
        val act = reader(Uri.fromFile(File(app.filesDir, "tidak-ada.pdf")))
        // The error dialog names the missing file before it can be dismissed.
        waitFor { dialog().isShowing && texts(dialog().window!!.decorView).any { "tidak-ada.pdf" in it } }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { act.isFinishing }
    }
}
