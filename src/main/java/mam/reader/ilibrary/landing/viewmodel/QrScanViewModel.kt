package mam.reader.ilibrary.landing.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import mam.reader.ilibrary.util.launchRequest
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
        repository.updateActionLogs(contentType, epustakaCollectionId, actionType, source, location)
    }
}
