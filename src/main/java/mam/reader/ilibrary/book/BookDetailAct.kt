package mam.reader.ilibrary.book

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The detail screen of a book. Shows only its toolbar.
 */
class BookDetailAct : ToolbarOnlyAct(R.string.title_book_detail)
