/*
 * An IOException, so a request stopped for lack of network fails like any other failed call.
 */
package com.zalvivio.core.utils

import java.io.IOException

class NoInternetException(message: String) : IOException(message)
