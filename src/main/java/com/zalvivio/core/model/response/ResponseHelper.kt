package com.zalvivio.core.model.response

/**
 * One answer posted to a screen: code -1 carries the loading flag, 0 an error (message or error
 * body), any other code the parsed body of the request with that code.
 */
data class ResponseHelper(val code: Int, val response: Any?)
