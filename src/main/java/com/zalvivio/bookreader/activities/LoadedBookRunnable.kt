package com.zalvivio.bookreader.activities

import com.zalvivio.bookreader.app.Storage

/**
 * Runs on the UI thread once a book is loaded: shows it, then runs success.
 */
internal class LoadedBookRunnable(
    private val activity: BookReaderActivity, private val book: Storage.Book?, private val success: Runnable?
) : Runnable {
    override fun run() {
        if (book != null) activity.showBook(book)
        success?.run()
    }
}
