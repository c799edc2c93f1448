/*
 * Copies each loan in the fragment's loanModel into the shelf as a BookShelfTable, then hands the
 * same loan list to deleteJunkFile. A nullable id, title or file URL becomes the text "null"
 * through toString, and a missing usingDrm becomes false.
 */
package mam.reader.ilibrary.landing.fragment_home

import com.zalvivio.ilibrarycore.model.local.BookShelfTable

internal suspend fun ActivityFragment.insertLoanBooks() {
    loanModel?.getData()?.forEach {
        shelfViewModel.insertOrUpdateBooksInShelf(
            BookShelfTable(
                id = it.getId(),
                coverUrl = it.getCoverUrl(),
                bookId = it.getBookId().toString(),
                bookName = it.getBookTitle().toString(),
                bookAuthor = it.getBookAuthor(),
                urlFile = it.getUrlFile().toString(),
                fileExt = it.getFileExt(),
                borrowKey = it.getBorrowKey(),
                usingDrm = it.getUsingDrm() ?: false,
                epustakaId = it.getEpustakaId(),
                borrowEndDate = it.getBorrowEndDate()
            )
        )
    }
    // This runs after all the inserts. If loanModel or its data is null, nothing is inserted and
    // an empty list is passed.
    deleteJunkFile(loanModel?.getData() ?: mutableListOf())
}
