package mam.reader.ilibrary.book

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The book list screen, titled with the "category_name" extra when given. Shows only its
 * toolbar.
 */
class BookMoreAct : ToolbarOnlyAct(R.string.title_book_more) {

    override fun title(): String = intent.getStringExtra("category_name") ?: super.title()
}
