package com.zalvivio.core.net

import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.token.TokenAuthenticator
import com.zalvivio.core.utils.NetworkConnectionInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of one base URL. A normal client sends the stored token as a bearer
 * header and refreshes it through TokenAuthenticator; the refresh client (isRefresh) does neither.
 */
class RetrofitHelper(
    baseUrl: String,
    interceptor: NetworkConnectionInterceptor,
    isRefresh: Boolean = false
) {
    private val retrofit: Retrofit

    init {
        val client = OkHttpClient.Builder().addInterceptor(interceptor)
        if (!isRefresh) {
            client.addInterceptor { chain ->
                val token = PreferenceManager.instance.getString("token", "")
                val request = if (token.isEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            }
            client.authenticator(TokenAuthenticator(baseUrl))
        }
        retrofit = Retrofit.Builder()
            // Retrofit needs the trailing slash; TokenAuthenticator passes "<base>" cut from "<base>/graphql".
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
