/*
 * Fetches the Perpusnas resources through the repository and posts the progress flag, the result
 * under codeRequest or the error message to response, by way of launchRequest.
 */
package mam.reader.ilibrary.landing.eresources

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import mam.reader.ilibrary.util.launchRequest
import org.koin.java.KoinJavaComponent.get

class EResourcesViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()

    fun getPerpusnasResource(codeRequest: Int) =
        launchRequest(response, codeRequest) { repository.getPerpusnasResource() }
}
