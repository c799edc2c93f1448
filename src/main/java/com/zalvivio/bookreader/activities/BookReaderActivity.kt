// Stand-in for a book renderer: a loaded book shows as its title and type, and a catalog as its link.
package com.zalvivio.bookreader.activities

import android.app.Activity
import android.os.Bundle
import android.text.format.Formatter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zalvivio.bookreader.app.BooksCatalog
import com.zalvivio.bookreader.app.BooksCatalogs
import com.zalvivio.bookreader.app.Storage
import mam.reader.diarykotabekasi.R

/**
 * Opens the book whose Uri is the intent data. A LoadBookThread copies it into the book folder
 * behind a progress dialog whose button cancels the load; the loaded book shows as its title and
 * type (its pages are not rendered).
 */
class BookReaderActivity : AppCompatActivity() {

    internal var catalogs: BooksCatalogs? = null
    internal var storage: Storage? = null
    internal var mocoBookModel: MocoBookModel? = null
    private var book: Storage.Book? = null
    private lateinit var bookView: TextView

    /**
     * The book being opened; password unlocks a protected book ("password" extra, if any).
     */
    class MocoBookModel(val password: String?)

    /**
     * A dialog with the loaded size and one button, which LoadBookThread makes cancel the load.
     */
    class ProgressDialog(activity: Activity) {
        private val sizeView = TextView(activity)

        val dialog: AlertDialog = AlertDialog.Builder(activity)
            .setTitle(R.string.label_reader_loading)
            .setView(sizeView)
            .setPositiveButton(R.string.label_cancel, null)
            .setCancelable(false)
            .create()

        val progress = Storage.Progress { bytes ->
            activity.runOnUiThread { sizeView.text = Formatter.formatFileSize(activity, bytes) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookView = TextView(this)
        setContentView(bookView)
        catalogs = BooksCatalogs(this)
        storage = Storage(this)
        mocoBookModel = MocoBookModel(intent.getStringExtra("password"))

        val progressDialog = ProgressDialog(this)
        // LoadBookThread cancels the dialog on every exit; after a cancelled load nothing is left
        // to show. (The thread has ended by then, and a dead thread need not keep its interrupt.)
        progressDialog.dialog.setOnCancelListener {
            if (book == null && storage?.cancelled == true) finish()
        }
        progressDialog.dialog.show()
        LoadBookThread(progressDialog.dialog, intent.data!!, this, progressDialog, null).start()
    }

    internal fun showBook(book: Storage.Book) {
        this.book = book
        bookView.text = "${book.title}\n${book.type}"
    }

    internal fun reloadMenu() {
        invalidateOptionsMenu()
    }

    internal fun openLibrary(catalog: BooksCatalog) {
        bookView.text = catalog.uri.toString()
    }

    companion object {
        const val TAG = "BookReaderActivity"
    }
}
