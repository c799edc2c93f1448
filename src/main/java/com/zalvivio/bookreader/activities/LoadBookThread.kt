/*
 * Loads a book or a catalog off the UI thread while a dialog is shown, then hands the result back
 * to the activity on the UI thread. The thread lets the dialog's positive button interrupt it,
 * picks the catalog or the storage path by URI scheme, logs an interrupted download, posts any
 * other exception to an error dialog, and closes the dialog on every exit.
 */
package com.zalvivio.bookreader.activities

import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.zalvivio.androidreaderlibrary.app.FileTypeDetector
import com.zalvivio.androidreaderlibrary.widgets.ErrorDialog
import com.zalvivio.bookreader.app.BooksCatalog
import com.zalvivio.bookreader.app.Storage

internal class LoadBookThread(
    private val dialog: AlertDialog, private val uri: Uri, private val activity: BookReaderActivity,
    private val progressDialog: BookReaderActivity.ProgressDialog, private val success: Runnable?
) : Thread("load book") {
    override fun run() {
        val current = currentThread()
        // The listener holds this worker thread, not the UI thread that runs the click, so
        // pressing the button interrupts the load itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { current.interrupt() }
        try {
            try {
                if (uri.scheme == "catalog") {
                    val builder: Uri.Builder = uri.buildUpon()
                    builder.scheme("http")
                    val catalog: BooksCatalog? = activity.catalogs!!.load(builder.build())
                    activity.catalogs!!.save()
                    // Reloading the menu and opening the library touch views, so they are posted
                    // to the UI thread after the catalog has been saved.
                    activity.runOnUiThread {
                        activity.reloadMenu()
                        activity.openLibrary(catalog!!)
                        if (success != null) success.run()
                    }
                } else {
                    val book: Storage.Book? = activity.storage!!.load(
                        uri, progressDialog.progress,
                        activity.mocoBookModel!!.password
                    )
                    activity.runOnUiThread(LoadedBookRunnable(activity, book, success))
                }
            } catch (e: FileTypeDetector.DownloadInterrupted) {
                Log.d(BookReaderActivity.TAG, "interrupted", e)
            } catch (e: Exception) {
                ErrorDialog.Post(activity, e)
            }
        } finally {
            // The finally block closes the dialog after success, interruption or error alike.
            activity.runOnUiThread(Runnable { dialog.cancel() })
        }
    }

}
