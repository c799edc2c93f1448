/*
 * Gson model of the auth answers. Every field is nullable because Gson leaves absent keys unset,
 * so callers check data and error before reading tokens.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the auth calls; an error answer carries `error` instead of `data`.
 */
class AuthResponse {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("error")
    var error: Error? = null

    class Data {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("email")
        var email: String? = null

        @SerializedName("organization_id")
        var organizationId: String? = null

        @SerializedName("access_token")
        var accessToken: String? = null

        @SerializedName("refresh_token")
        var refreshToken: String? = null
    }

    /**
     * Only the error code string is mapped; any other error fields in the JSON are ignored by
     * Gson.
     */
    class Error {
        @SerializedName("code")
        var code: String? = null
    }
}
