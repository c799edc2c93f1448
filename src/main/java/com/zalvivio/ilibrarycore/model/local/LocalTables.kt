package com.zalvivio.ilibrarycore.model.local

import android.content.Context
import java.io.File

/**
 * The app's local tables, each a JSON file in the files dir.
 */
class LocalTables(context: Context) {

    private val dir: File = context.filesDir

    val bookShelf = LocalTable(
        File(dir, "book_shelf_table.json"), BookShelfTable::class.java
    ) { it.id }

    val media = LocalTable(
        File(dir, "media_table.json"), MediaTable::class.java
    ) { it.id }

    companion object {
        private var instance: LocalTables? = null

        /**
         * One instance per files dir, so every observer sees the same tables.
         */
        @Synchronized
        fun getInstance(context: Context): LocalTables =
            instance?.takeIf { it.dir == context.filesDir }
                ?: LocalTables(context.applicationContext).also { instance = it }
    }
}
