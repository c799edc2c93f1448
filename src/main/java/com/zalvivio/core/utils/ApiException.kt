package com.zalvivio.core.utils

import java.io.IOException

/**
 * A non-2xx answer. The message starts with the HTTP status code.
 */
class ApiException(message: String) : IOException(message)
