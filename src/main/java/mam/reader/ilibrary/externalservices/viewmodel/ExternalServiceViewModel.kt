/*
 * Loads the external services list into a LiveData for the screen to observe. Each call launches a
 * coroutine in viewModelScope that marks the IdlingResources counter busy, posts code -1 with
 * true, and calls the repository with the configured web URL. On success it posts the response
 * under the caller's codeRequest. On failure it posts code 0 with the error detail instead. Either
 * way it ends by posting -1 with false and releasing the counter.
 */
package mam.reader.ilibrary.externalservices.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.core.utils.ApiException
import com.zalvivio.core.utils.setRequest
import com.zalvivio.core.utils.setResponse
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mam.reader.ilibrary.AppConfig
import mam.reader.ilibrary.util.IdlingResources
import retrofit2.Response

class ExternalServiceViewModel(private val repository: ApiELibraryRepository) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()

    /**
     * The returned Job lets a caller cancel or wait for the load. The load is also cancelled when
     * the view model is cleared.
     */
    fun getExternalServicesList(codeRequest: Int, query: String?, limit: Int, offset: Int): Job =
        viewModelScope.launch {
            IdlingResources.increment()
            setResponse(response, -1, true)

            var apiResponse: Response<*> = Response.success(null)
            try {
                val urlServices = AppConfig.edooWebUrl
                apiResponse = repository.getExternalServicesList(urlServices, query, limit, offset)
                setRequest(response, apiResponse, codeRequest)
                setResponse(response, -1, false)
                IdlingResources.decrement()
            } catch (e: Exception) {
                // Only an HTTP error reports its error body. Any other failure reports its
                // message, or an empty string when it has none.
                if (e is ApiException) {
                    setResponse(response, 0, apiResponse.errorBody()!!)
                } else {
                    setResponse(response, 0, e.message ?: "")
                }
                setResponse(response, -1, false)
                IdlingResources.decrement()
            }
        }
}
