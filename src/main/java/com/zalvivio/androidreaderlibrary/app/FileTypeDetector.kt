package com.zalvivio.androidreaderlibrary.app

/**
 * Tells a book file's type from its first bytes, and stops a copy whose thread was interrupted.
 */
object FileTypeDetector {

    /**
     * Thrown into the copy when the loading thread is interrupted (the user cancelled).
     */
    class DownloadInterrupted : Exception("download interrupted")

    /**
     * "pdf" for "%PDF", "epub" for a zip ("PK"), null for anything else.
     */
    fun detect(head: ByteArray, length: Int): String? = when {
        length >= 4 && String(head, 0, 4, Charsets.ISO_8859_1) == "%PDF" -> "pdf"
        length >= 2 && String(head, 0, 2, Charsets.ISO_8859_1) == "PK" -> "epub"
        else -> null
    }

    fun checkInterrupted() {
        if (Thread.currentThread().isInterrupted) throw DownloadInterrupted()
    }
}
