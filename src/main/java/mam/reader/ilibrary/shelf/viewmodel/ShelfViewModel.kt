package mam.reader.ilibrary.shelf.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import com.zalvivio.ilibrarycore.model.local.BookShelfTable
import com.zalvivio.ilibrarycore.model.local.LocalTables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mam.reader.ilibrary.util.launchRequest
import org.koin.java.KoinJavaComponent.get

/**
 * Borrowed books from the API, and the local shelf table. The table functions do their work
 * within the call (not in viewModelScope), as the logout awaits them inside runBlocking.
 */
class ShelfViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()

    private val bookShelf get() = LocalTables.getInstance(MocoApp.appContext).bookShelf

    fun shelfBorrowBook(codeRequest: Int, filter: String?, limit: Int, offset: Int) =
        launchRequest(response, codeRequest) { repository.shelfBorrowBook(filter, limit, offset) }

    suspend fun insertOrUpdateBooksInShelf(book: BookShelfTable) = withContext(Dispatchers.IO) {
        bookShelf.upsert(book)
    }

    suspend fun cleanShelfTable() = withContext(Dispatchers.IO) {
        bookShelf.deleteAll()
    }

    suspend fun getBooksInShelf(): List<BookShelfTable> = withContext(Dispatchers.IO) {
        bookShelf.all()
    }
}
