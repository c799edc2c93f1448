package mam.reader.ilibrary.dls.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zalvivio.core.model.BaseErrorApi
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.utils.ApiException
import com.zalvivio.core.utils.setRequest
import com.zalvivio.core.utils.setResponse
import com.zalvivio.ilibrarycore.api.ApiAuthCentralizedRepository
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import kotlinx.coroutines.launch
import mam.reader.ilibrary.util.IdlingResources
import retrofit2.Response
import java.io.IOException

/**
 * Talks to the DLS server found on the local network (the "dls_base_url_host" preference), not
 * to the cloud hosts. Posts on `responseDLS`: codeRequest with the answer; for the login switch,
 * 201 when the server created the account (the email must be confirmed) and codeRequest with a
 * BaseErrorApi for an error answer; -2 with a message when the server cannot be reached; 0 with
 * a message for any other failure.
 */
class DLSViewModel : ViewModel() {

    val responseDLS = MutableLiveData<ResponseHelper>()

    private fun dlsHost() = PreferenceManager.getInstance().getString("dls_base_url_host", "")

    fun checkEmail(codeRequest: Int, email: String) = viewModelScope.launch {
        IdlingResources.increment()
        responseDLS.setResponse(code = -1, message = true)
        try {
            responseDLS.setRequest(ApiELibraryRepository(dlsHost()).checkEmail(email), codeRequest)
        } catch (e: Exception) {
            responseDLS.setResponse(code = if (e !is ApiException && e is IOException) -2 else 0, message = e.message ?: "")
        }
        responseDLS.setResponse(code = -1, message = false)
        IdlingResources.decrement()
    }

    /**
     * The body is {"email", "password"}.
     */
    fun loginSwitch(codeRequest: Int, body: JsonObject) = viewModelScope.launch {
        IdlingResources.increment()
        responseDLS.setResponse(code = -1, message = true)
        var res = Response.success<Any>(null)
        try {
            res = ApiAuthCentralizedRepository(dlsHost()).loginSwitch(body)
            responseDLS.setRequest(res, if (res.code() == 201) 201 else codeRequest)
        } catch (e: Exception) {
            when {
                e is ApiException -> responseDLS.setResponse(
                    code = codeRequest,
                    message = Gson().fromJson(res.errorBody()!!.charStream(), BaseErrorApi::class.java)
                )
                e is IOException -> responseDLS.setResponse(code = -2, message = e.message ?: "")
                else -> responseDLS.setResponse(code = 0, message = e.message ?: "")
            }
        }
        responseDLS.setResponse(code = -1, message = false)
        IdlingResources.decrement()
    }
}
