package mam.reader.ilibrary.book

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * One review of a book with its replies. Shows only its toolbar.
 */
class BookDetailReviewListAct : ToolbarOnlyAct(R.string.title_book_review_detail)
