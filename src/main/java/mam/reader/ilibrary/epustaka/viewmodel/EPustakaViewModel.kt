/*
 * Wraps the repository's two paged member calls. Both post on the same response LiveData through
 * launchRequest, so an observer tells answers apart only by codeRequest.
 */
package mam.reader.ilibrary.epustaka.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import mam.reader.ilibrary.util.launchRequest
import org.koin.java.KoinJavaComponent.get

class EPustakaViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()

    /**
     * Members of the e-pustaka from offset, at most limit of them as the caller requests.
     */
    fun getMemberList(codeRequest: Int, epustakaId: String, limit: Int, offset: Int) =
        launchRequest(response, codeRequest) { repository.getEpustakaMemberList(epustakaId, limit, offset) }

    /**
     * Join requests, paged like getMemberList and posted on the same LiveData.
     */
    fun getMemberRequestList(codeRequest: Int, epustakaId: String, limit: Int, offset: Int) =
        launchRequest(response, codeRequest) { repository.getEpustakaMemberRequestList(epustakaId, limit, offset) }
}
