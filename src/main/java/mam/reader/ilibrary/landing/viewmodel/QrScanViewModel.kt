/*
 * Sends one action-log entry for a scanned QR code through the repository and reports on response
 * with launchRequest's codes. These are -1 while running, the result under codeRequest, and 0 with
 * a message on failure.
 */
package mam.reader.ilibrary.landing.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import mam.reader.ilibrary.util.launchRequest
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.get

class QrScanViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()

    fun updateActionLogs(
        codeRequest: Int,
        contentType: String,
        epustakaCollectionId: String,
        actionType: String,
        source: String,
        location: String
    ) = launchRequest(response, codeRequest) {
        // The QR screen finishes right after asking, which clears this view model: the log is
        // still sent.
        withContext(NonCancellable) {
            // All five values pass through as given; nothing is checked here, so empty strings
            // reach the repository unchanged.
            repository.updateActionLogs(contentType, epustakaCollectionId, actionType, source, location)
        }
    }
}
