/*
 * Runs the auth and district network calls for the sign-in screens, each in its own coroutine on
 * viewModelScope, and reports results through two LiveData holders. Each call method follows one
 * order: increment IdlingResources, post code -1 with true, run the repository call, pass the
 * Response to setRequest with the caller's codeRequest, post code -1 with false, then decrement.
 * Caught failures are posted as code 0 with either the error body or the exception message.
 * Observers of the shared holder tell results apart by the codeRequest they passed in.
 */
package mam.reader.ilibrary.auth.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.core.utils.ApiException
import com.zalvivio.core.utils.setRequest
import com.zalvivio.core.utils.setResponse
import com.zalvivio.ilibrarycore.api.ApiAuthCentralizedRepository
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mam.reader.ilibrary.util.IdlingResources
import org.koin.java.KoinJavaComponent.get
import retrofit2.Response

/**
 * Both repositories default to Koin lookups made when the view model is constructed, so a test can
 * pass its own instances instead.
 */
class AuthViewModel(
  private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java),
  private val authRepo: ApiAuthCentralizedRepository = get(ApiAuthCentralizedRepository::class.java),
) : ViewModel() {
  /**
   * Shared by every call except the success and loading posts of getDistrictList, so one observer
   * sees results from all of them, keyed by codeRequest.
   */
  val response = MutableLiveData<ResponseHelper>()
  val districtResponse = MutableLiveData<ResponseHelper>()

  /**
   * Unlike the other calls, res lives only inside the try block, so there is no error-body branch
   * and any exception posts just its message.
   */
  fun checkEmail(codeRequest: Int, email: String) = viewModelScope.launch {
    IdlingResources.increment()
    response.setResponse(code = -1, message = true)
    try {
      val res = repository.checkEmail(email)
      response.setRequest(res, codeRequest)
      response.setResponse(code = -1, message = false)
    } catch (e: Exception) {
      // Every failure posts its message, as the other calls do.
      response.setResponse(code = 0, message = e.message ?: "")
      response.setResponse(code = -1, message = false)
    }
    // Placed after the try/catch so the decrement runs on success and on any caught failure alike,
    // matching the increment at the start.
    IdlingResources.decrement()
  }

  fun checkAccount(codeRequest: Int, email: String) = viewModelScope.launch {
    IdlingResources.increment()
    response.setResponse(code = -1, message = true)
    // The placeholder lets the catch block read res. Because res is assigned before setRequest
    // runs, an ApiException raised from setRequest sees the server's response and its error body.
    // If checkAccount itself throws, res is still the placeholder.
    var res = Response.success<Any>(null)
    try {
      val json = JsonObject()
      json.addProperty("email", email)

      res = repository.checkAccount(json)
      response.setRequest(res, codeRequest)
      response.setResponse(code = -1, message = false)
    } catch (e: Exception) {
      if (e is ApiException) {
        response.setResponse(code = 0, message = res.errorBody()!!)
      } else {
        response.setResponse(code = 0, message = e.message ?: "")
      }
      response.setResponse(code = -1, message = false)
    }
    // Reached on both the success and the caught-failure paths, keeping the idling counter
    // balanced.
    IdlingResources.decrement()
  }

  /**
   * The caller builds the whole login body; it is forwarded unchanged to authRepo.
   */
  fun login(codeRequest: Int, body: JsonObject) = viewModelScope.launch {
    IdlingResources.increment()
    response.setResponse(code = -1, message = true)
    var res = Response.success<Any>(null)
    try {
      res = authRepo.login(body)
      response.setRequest(res, codeRequest)
      response.setResponse(code = -1, message = false)
    } catch (e: Exception) {
      if (e is ApiException) {
        response.setResponse(code = 0, message = res.errorBody()!!)
      } else {
        response.setResponse(code = 0, message = e.message ?: "")
      }
      response.setResponse(code = -1, message = false)
    }
    IdlingResources.decrement()
  }

  /**
   * Same flow as login, with the caller's body sent to the Google login endpoint.
   */
  fun loginGoogle(codeRequest: Int, body: JsonObject) = viewModelScope.launch {
    IdlingResources.increment()
    response.setResponse(code = -1, message = true)
    var res = Response.success<Any>(null)
    try {
      res = authRepo.loginGoogle(body)
      response.setRequest(res, codeRequest)
      response.setResponse(code = -1, message = false)
    } catch (e: Exception) {
      if (e is ApiException) {
        response.setResponse(code = 0, message = res.errorBody()!!)
      } else {
        response.setResponse(code = 0, message = e.message ?: "")
      }
      response.setResponse(code = -1, message = false)
    }
    IdlingResources.decrement()
  }

  fun forgotPassword(codeRequest: Int, email: String) = viewModelScope.launch {
    IdlingResources.increment()
    response.setResponse(code = -1, message = true)
    var res = Response.success<Any>(null)
    try {
      val json = JsonObject()
      json.addProperty("email", email)
      // Every reset request carries the email together with this fixed organization_id value.
      json.addProperty("organization_id", "YOUR_ORGANIZATION_ID")

      res = authRepo.resetPassword(json)
      response.setRequest(res, codeRequest)
      response.setResponse(code = -1, message = false)
    } catch (e: Exception) {
      if (e is ApiException) {
        response.setResponse(code = 0, message = res.errorBody()!!)
      } else {
        response.setResponse(code = 0, message = e.message ?: "")
      }
      response.setResponse(code = -1, message = false)
    }
    IdlingResources.decrement()
  }

  /**
   * The registration body comes from the caller and is not inspected here.
   */
  fun register(codeRequest: Int, body: JsonObject) = viewModelScope.launch {
    IdlingResources.increment()
    response.setResponse(code = -1, message = true)
    var res = Response.success<Any>(null)
    try {
      res = authRepo.register(body)
      response.setRequest(res, codeRequest)
      response.setResponse(code = -1, message = false)
    } catch (e: Exception) {
      if (e is ApiException) {
        response.setResponse(code = 0, message = res.errorBody()!!)
      } else {
        response.setResponse(code = 0, message = e.message ?: "")
      }
      response.setResponse(code = -1, message = false)
    }
    IdlingResources.decrement()
  }

  /**
   * The body for resending verification is forwarded as given.
   */
  fun resendEmailVerification(codeRequest: Int, body: JsonObject) = viewModelScope.launch {
    IdlingResources.increment()
    response.setResponse(code = -1, message = true)
    var res = Response.success<Any>(null)
    try {
      res = authRepo.resendEmailVerification(body)
      response.setRequest(res, codeRequest)
      response.setResponse(code = -1, message = false)
    } catch (e: Exception) {
      if (e is ApiException) {
        response.setResponse(code = 0, message = res.errorBody()!!)
      } else {
        response.setResponse(code = 0, message = e.message ?: "")
      }
      response.setResponse(code = -1, message = false)
    }
    IdlingResources.decrement()
  }

  /**
   * The filter, limit, offset and sort arguments go to getDistrictList unchanged.
   */
  fun getDistrictList(codeRequest: Int, filter: String, limit: Int, offset: Int, sort: String) =
    viewModelScope.launch {
      IdlingResources.increment()
      // The loading pair goes to districtResponse, so a district lookup does not post loading
      // states on response.
      districtResponse.setResponse(code = -1, message = true)
      var res = Response.success<Any>(null)
      try {
        res = repository.getDistrictList(filter, limit, offset, sort)
        districtResponse.setRequest(res, codeRequest)
        districtResponse.setResponse(code = -1, message = false)

      } catch (e: Exception) {
        if (e is ApiException) {
          response.setResponse(code = 0, message = res.errorBody()!!)
        } else {
          response.setResponse(code = 0, message = e.message ?: "")
        }
        // The loading flag set on districtResponse is cleared there too.
        districtResponse.setResponse(code = -1, message = false)
      }
      // As in the other calls, this runs whether the request succeeded or a failure was caught.
      IdlingResources.decrement()
    }
}
