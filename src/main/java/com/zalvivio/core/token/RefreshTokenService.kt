/*
 * A Retrofit service that POSTs a JSON body to auth/refresh-token, resolved against the base URL,
 * and reads the answer as RTModel.
 */
package com.zalvivio.core.token

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenService {
    @POST("auth/refresh-token")
    fun refreshToken(@Body body: JsonObject): Call<RTModel>
}
