package com.zalvivio.ilibrarycore.api

import com.google.gson.JsonObject
import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.net.RetrofitHelper
import com.zalvivio.core.utils.NetworkConnectionInterceptor

/**
 * The account API (sign-in, registration, DLS login switch). Each call answers the Retrofit
 * response with its concrete model as body, typed Response<Any> for the ViewModels.
 */
class ApiAuthCentralizedRepository(baseUrl: String) {

    private val service = RetrofitHelper(
        baseUrl, NetworkConnectionInterceptor(MocoApp.appContext)
    ).create(AuthCentralizedService::class.java)

    suspend fun login(body: JsonObject) = service.login(body).asAny()

    suspend fun loginGoogle(body: JsonObject) = service.loginGoogle(body).asAny()

    suspend fun resetPassword(json: JsonObject) = service.resetPassword(json).asAny()

    suspend fun register(body: JsonObject) = service.register(body).asAny()

    suspend fun resendEmailVerification(body: JsonObject) =
        service.resendEmailVerification(body).asAny()

    suspend fun loginSwitch(body: JsonObject) = service.loginSwitch(body).asAny()
}
