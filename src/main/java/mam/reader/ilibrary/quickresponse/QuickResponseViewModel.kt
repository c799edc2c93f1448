/*
 * Loads the details behind a scanned QR id and posts them to response with launchRequest's codes.
 * The returned Job lets the caller cancel the request or wait for it to finish.
 */
package mam.reader.ilibrary.quickresponse

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import kotlinx.coroutines.Job
import mam.reader.ilibrary.util.launchRequest
import org.koin.java.KoinJavaComponent.get

class QuickResponseViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()

    fun getQuickResponseInfo(codeRequest: Int, qrId: String): Job =
        launchRequest(response, codeRequest) { repository.getQuickResponseInfo(qrId) }
}
