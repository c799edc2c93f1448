package com.zalvivio.core.utils

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalvivio.core.model.response.ResponseHelper
import retrofit2.Response

/**
 * Sets ResponseHelper(code, message). On the main thread the value is set at once, so values set
 * one after another all reach the observer; from another thread it is posted.
 */
fun setResponse(liveData: MutableLiveData<ResponseHelper>, code: Int, message: Any?) {
    val value = ResponseHelper(code, message)
    if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value
    else liveData.postValue(value)
}

@JvmName("setResponseExt")
fun MutableLiveData<ResponseHelper>.setResponse(code: Int, message: Any?) =
    setResponse(this, code, message)

/**
 * Sets the parsed body under codeRequest. A non-2xx answer throws ApiException instead, whose
 * message is the status code and the error body's message ("404: Not found"); the error body
 * itself stays unread, so callers can still pass response.errorBody() on.
 */
fun setRequest(liveData: MutableLiveData<ResponseHelper>, response: Response<*>, codeRequest: Int) {
    if (!response.isSuccessful) throw ApiException(errorMessage(response))
    setResponse(liveData, codeRequest, response.body())
}

@JvmName("setRequestExt")
fun MutableLiveData<ResponseHelper>.setRequest(response: Response<*>, codeRequest: Int) =
    setRequest(this, response, codeRequest)

private fun errorMessage(response: Response<*>): String {
    val text = response.errorBody()?.source()?.peek()?.readUtf8()
    // The body may be anything (an HTML error page too); then the status code alone is the message.
    val message = text?.let { runCatching { bodyMessage(JsonParser.parseString(it).asJsonObject) }.getOrNull() }
    return if (message.isNullOrBlank()) "${response.code()}" else "${response.code()}: $message"
}

// {"errors":[{"title","detail"}]} or {"error":{"message"}} / {"error":"..."}
private fun bodyMessage(body: JsonObject): String? {
    val errors = body.getAsJsonArray("errors")
    if (errors != null && errors.size() > 0) {
        val error = errors[0].asJsonObject
        return (error.get("detail") ?: error.get("title") ?: error.get("message"))?.asString
    }
    val error = body.get("error") ?: return null
    return if (error.isJsonPrimitive) error.asString else error.asJsonObject.get("message")?.asString
}
