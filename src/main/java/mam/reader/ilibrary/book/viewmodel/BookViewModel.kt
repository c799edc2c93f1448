/*
 * Each request method hands its request code, one of three LiveData fields and a repository call
 * to launchRequest, which runs the call and posts its outcome there. Three calls share response,
 * so whatever observes it gets owner collections, recommendations and landing categories through
 * the same stream. The repository defaults to the one Koin provides, which lets
 * bookViewModelFactory build the model with no arguments.
 */
package mam.reader.ilibrary.book.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import mam.reader.ilibrary.util.launchRequest
import org.koin.java.KoinJavaComponent.get

/**
 * Owner collections, book categories and recommendations share `response`; reviews post to
 * `reviewRatingResponse` and the e-library list to `epustakaResponse`.
 */
class BookViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    /**
     * Shared by three request kinds; as a MutableLiveData it keeps only the most recent value
     * posted to it.
     */
    val response = MutableLiveData<ResponseHelper>()
    val reviewRatingResponse = MutableLiveData<ResponseHelper>()
    val epustakaResponse = MutableLiveData<ResponseHelper>()

    fun getBookOwnerCollection(codeRequest: Int, bookId: String, limit: Int, offset: Int) =
        launchRequest(response, codeRequest) { repository.getBookOwnerCollection(bookId, limit, offset) }

    fun getReviewRatingBook(codeRequest: Int, bookId: String, limit: Int, offset: Int) =
        launchRequest(reviewRatingResponse, codeRequest) { repository.getReviewRatingBook(bookId, limit, offset) }

    fun getBookRecommend(codeRequest: Int, body: String, limit: Int, offset: Int) =
        launchRequest(response, codeRequest) { repository.getBookRecommend(body, limit, offset) }

    /**
     * query is nullable and goes to the repository unchanged, along with the sort key and page
     * window.
     */
    fun getEpustakaList(codeRequest: Int, limit: Int, offset: Int, sort: String, query: String?) =
        launchRequest(epustakaResponse, codeRequest) { repository.getEpustakaList(limit, offset, sort, query) }

    fun getBookLandingCategory(codeRequest: Int, epustakaId: String, limit: Int, offset: Int) =
        launchRequest(response, codeRequest) { repository.getBookLandingCategory(epustakaId, limit, offset) }
}
