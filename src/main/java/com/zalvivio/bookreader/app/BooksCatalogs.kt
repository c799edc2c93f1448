package com.zalvivio.bookreader.app

import android.content.Context
import android.net.Uri

/**
 * The catalogs the reader knows, kept as Uris in the reader's preferences.
 */
class BooksCatalogs(context: Context) {

    private val preferences = context.getSharedPreferences("books_catalogs", Context.MODE_PRIVATE)
    private val catalogs = preferences.getStringSet("uris", emptySet())!!
        .map { BooksCatalog(Uri.parse(it)) }.toMutableList()

    /**
     * The catalog at uri, added to the known ones if new.
     */
    fun load(uri: Uri): BooksCatalog =
        catalogs.find { it.uri == uri } ?: BooksCatalog(uri).also { catalogs.add(it) }

    fun save() {
        preferences.edit().putStringSet("uris", catalogs.map { it.uri.toString() }.toSet()).apply()
    }
}
