package com.zalvivio.bookreader.app

import android.content.Context
import android.net.Uri
import com.zalvivio.androidreaderlibrary.app.FileTypeDetector
import com.zalvivio.core.utils.Constant
import com.zalvivio.core.utils.getApplicationName
import java.io.File
import java.io.FileNotFoundException

/**
 * Keeps the books the reader opens in the app's book folder.
 */
class Storage(context: Context) {

    private val context = context.applicationContext
    private val folder = Constant.bookDirectory(context.getApplicationName())

    /**
     * A book in the book folder; type is what FileTypeDetector made of its first bytes.
     */
    class Book(val file: File, val title: String, val type: String?, val password: String?)

    /**
     * Set once a load has stopped because its thread was interrupted (the user cancelled).
     */
    @Volatile
    var cancelled = false

    fun interface Progress {
        fun update(bytes: Long)
    }

    /**
     * Copies the book at uri into the book folder under its own name and returns it. The copy goes
     * to a temporary file first, so a book already in the folder can be loaded too. Throws
     * FileTypeDetector.DownloadInterrupted when the thread is interrupted.
     */
    fun load(uri: Uri, progress: Progress?, password: String?): Book {
        folder.mkdirs()
        val file = File(folder, uri.lastPathSegment ?: "book")
        val temp = File(folder, file.name + ".part")
        var type: String? = null
        try {
            val input = context.contentResolver.openInputStream(uri)
                ?: throw FileNotFoundException(uri.toString())
            input.use {
                temp.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var bytes = 0L
                    while (true) {
                        FileTypeDetector.checkInterrupted()
                        val read = input.read(buffer)
                        if (read < 0) break
                        if (bytes == 0L) type = FileTypeDetector.detect(buffer, read)
                        output.write(buffer, 0, read)
                        bytes += read
                        progress?.update(bytes)
                    }
                }
            }
            temp.renameTo(file)
        } catch (e: FileTypeDetector.DownloadInterrupted) {
            cancelled = true
            throw e
        } finally {
            temp.delete()
        }
        return Book(file, file.nameWithoutExtension, type, password)
    }
}
