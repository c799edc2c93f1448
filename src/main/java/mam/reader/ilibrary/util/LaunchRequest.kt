package mam.reader.ilibrary.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.core.utils.setRequest
import com.zalvivio.core.utils.setResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * One API call in the pattern of AuthViewModel: code -1 true while it runs, the parsed body under
 * codeRequest (setRequest throws ApiException on a non-2xx answer), code 0 with the message on
 * failure, then code -1 false. Screens cast code 0 to String.
 * It starts as a later main-thread message: screens ask in onCreate / onViewCreated but observe only
 * from onStart, and where the main looper runs between the two (as under Robolectric) an answer set
 * before then would be overwritten by the final code -1 and never seen.
 */
fun ViewModel.launchRequest(
    liveData: MutableLiveData<ResponseHelper>,
    codeRequest: Int,
    call: suspend () -> Response<Any>
): Job = viewModelScope.launch(Dispatchers.Main) {
    IdlingResources.increment()
    liveData.setResponse(code = -1, message = true)
    try {
        liveData.setRequest(call(), codeRequest)
    } catch (e: Exception) {
        liveData.setResponse(code = 0, message = e.message ?: "")
    }
    liveData.setResponse(code = -1, message = false)
    IdlingResources.decrement()
}
