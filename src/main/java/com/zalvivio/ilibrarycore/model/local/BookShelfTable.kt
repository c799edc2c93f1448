package com.zalvivio.ilibrarycore.model.local

/**
 * A borrowed book kept on the device shelf, keyed by `id` (the loan id).
 */
data class BookShelfTable(
    val id: String,
    val coverUrl: String?,
    val bookId: String,
    val bookName: String,
    val bookAuthor: String?,
    val urlFile: String,
    val fileExt: String?,
    val borrowKey: String?,
    val usingDrm: Boolean,
    val epustakaId: String?,
    val borrowEndDate: String?
)
