/*
 * Declares the Retrofit endpoints of the account API; every call POSTs its JSON object unchanged
 * as the body, to a path relative to the repository's base URL. Login, Google login and
 * registration answer AuthResponse, the login switch answers LoginSwitchModel, and password reset
 * and resend verification answer the common BaseJsonApi.
 */
package com.zalvivio.ilibrarycore.api

import com.google.gson.JsonObject
import com.zalvivio.core.model.BaseJsonApi
import com.zalvivio.ilibrarycore.model.AuthResponse
import com.zalvivio.ilibrarycore.model.LoginSwitchModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthCentralizedService {

    @POST("auth/login")
    suspend fun login(@Body body: JsonObject): Response<AuthResponse>

    @POST("auth/login-google")
    suspend fun loginGoogle(@Body body: JsonObject): Response<AuthResponse>

    @POST("auth/reset-password")
    suspend fun resetPassword(@Body json: JsonObject): Response<BaseJsonApi>

    @POST("auth/register")
    suspend fun register(@Body body: JsonObject): Response<AuthResponse>

    @POST("auth/resend-verification")
    suspend fun resendEmailVerification(@Body body: JsonObject): Response<BaseJsonApi>

    @POST("auth/login-switch")
    suspend fun loginSwitch(@Body body: JsonObject): Response<LoginSwitchModel>
}
