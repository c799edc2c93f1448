/*
 * Answers OkHttp 401 challenges by swapping in a fresh bearer token. authenticate runs under a
 * class-wide lock and reads the stored access and refresh tokens from PreferenceManager. When the
 * rejected token matches the stored one and the preference flags show no refresh, it posts the
 * refresh token to a separate Retrofit client and stores the new pair. A failed refresh is
 * reported through sendNotifyToUI, either as lost network or, through setErrorResp, as a revoked
 * token. Otherwise the request is retried with the stored token unless that is empty.
 */
package com.zalvivio.core.token

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.net.RetrofitHelper
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.utils.NetworkConnectionInterceptor
import com.zalvivio.core.utils.sendNotify

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type
import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.Route

import retrofit2.Call

class TokenAuthenticator(private val baseAuthUrl: String) : Authenticator {

    /**
     * Runs on the main thread while blocking the calling OkHttp thread. After one notice, the
     * VolatileVars flag drops further notices for 2000 ms, so a burst of failing calls gives the
     * UI a single notice.
     */
    private fun sendNotifyToUI(tag: String, response: Any) = runBlocking {
        withContext(Dispatchers.Main) {
            if (!VolatileVars.isAlreadySendToUI) {
                VolatileVars.isAlreadySendToUI = true
                sendNotify(tag, response)
                Handler(Looper.getMainLooper()).postDelayed({
                    VolatileVars.isAlreadySendToUI = false
                }, 2000)
            }
        }
    }

    /**
     * string() consumes the body, so it is read once here. The first error title is only logged.
     */
    private fun setErrorResp(body: ResponseBody?) {
        val gson = Gson()
        // A missing, empty or non-JSON body gives no model; then the notice is only that no token
        // came (true).
        val model = runCatching { gson.fromJson(
            body?.string(),
            ErrorModel::class.java
        ) }.getOrNull()
        val error = model?.errors?.firstOrNull()?.title
        Log.d("refreshToken", "setErrorResp: $error")
        sendNotifyToUI("TokenRevoke", model ?: true)
    }

    class ErrorDeserializer : JsonDeserializer<ErrorModel> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ErrorModel {
            return Gson().fromJson(json, ErrorModel::class.java)
        }
    }


    override fun authenticate(route: Route?, response: Response): Request? {
        SystemClock.sleep(1000)
        // One 401 at a time across all clients: another one waits for a running refresh, then
        // finds its token no longer the stored one and resends with the new token.
        return synchronized(TokenAuthenticator::class.java) { runBlocking {
            // Strips the "Bearer " prefix so the value compares with the stored token. A request
            // with no header gives null, which never equals a non-null stored token.
            val sentToken = response.request.header("Authorization")?.replace("Bearer ", "")
            var rfToken: String? = PreferenceManager.instance.getString("refresh_token", "")
            var token: String? = PreferenceManager.instance.getString("token", "")

            // Refresh only when the rejected token is the stored one and no refresh is running
            if (response.code == 401 && !rfToken.isNullOrEmpty() && sentToken == token) {

                var requestCount = PreferenceManager.instance.getInt("is_refresh_count", 0)
                var isRefreshing = PreferenceManager.instance.getBool("is_refresh", false)

                // These flags live in preferences, so other calls and later sessions see them.
                // The refresh clears them again whatever its outcome.
                if (!isRefreshing && requestCount == 0) {

                    PreferenceManager.instance.putBoolean("is_refresh", true)
                    PreferenceManager.instance.putInt("is_refresh_count", 1)

                    val requestBody = JsonObject().apply {
                        addProperty(
                            "refresh_token",
                            PreferenceManager.instance.getString("refresh_token", "")
                        )
                    }
                    // For example, ".../v1/graphql" becomes ".../v1"; a URL without "/graphql" is
                    // used as it is.
                    val refreshBaseUrl = if (baseAuthUrl.contains("/graphql"))
                        baseAuthUrl.replace("/graphql", "")
                    else
                        baseAuthUrl

                    // Built anew for each refresh from the stripped URL, with the network
                    // interceptor bound to the app context.
                    val refreshClient = RetrofitHelper(
                        refreshBaseUrl,
                        NetworkConnectionInterceptor(MocoApp.appContext),
                        true
                    )

                    val refreshService =
                        refreshClient.create(RefreshTokenService::class.java)

                    val refreshServiceCall: Call<RTModel> =
                        refreshService.refreshToken(requestBody)
                    var resp: retrofit2.Response<RTModel>? = null
                    try {
                        // execute() is synchronous, so the lock stays held for the whole refresh
                        // round trip and other 401s wait on it.
                        resp = refreshServiceCall.execute()
                        Log.d("Request Count", "Request Count")
                        if (resp.isSuccessful) {
                            val respBody = resp.body()
                            val strAccessToken = respBody?.accessToken
                            // Both tokens are stored before the retry, so waiting authenticators
                            // and later requests read the new pair.
                            PreferenceManager.instance.putString(
                                "refresh_token",
                                resp.body()?.refreshToken!!
                            )
                            PreferenceManager.instance.putString("token", strAccessToken!!)

                            // The retried request carries the new access token.
                            return@runBlocking response.request.newBuilder()
                                .header(
                                    "Authorization",
                                    String.format("Bearer %s", strAccessToken)
                                ).build()
                        } else {
                            // A 408 whose message names an unresolved host counts as lost network.
                            // Any other 408 or failing code is treated as a revocation.
                            if (resp.code() == 408) {
                                val msg = resp.message().toString()
                                if (msg.contains("Unable to resolve host")) {

                                    // show no network
                                    sendNotifyToUI(
                                        "IsNetworkResolved",
                                        false
                                    )
                                    return@runBlocking null
                                } else {
                                    setErrorResp(resp.errorBody())
                                }

                            } else {
                                setErrorResp(resp.errorBody())
                            }
                        }

                    } catch (error: Exception) {
                        // A timeout, or any failure before an answer came, is treated as no
                        // network rather than as a revoked token.
                        if (error is SocketTimeoutException || resp == null) {

                            // show no network
                            sendNotifyToUI(
                                "IsNetworkResolved",
                                false
                            )

                            return@runBlocking null
                        } else {
                            // resp is non-null here, so the failure came after an answer arrived,
                            // and its error body is reported as a revocation.
                            setErrorResp(resp.errorBody())
                        }
                        return@runBlocking null
                    } finally {
                        PreferenceManager.instance.putBoolean("is_refresh", false)
                        PreferenceManager.instance.putInt("is_refresh_count", 0)
                    }
                    // Reached after an error body was reported. Returning null hands the original
                    // 401 back to the caller.
                    return@runBlocking null
                }
            }
            // Reached when this call did not refresh. An empty stored token ends the retry.
            if (response.code == 401) {
                if (token.isNullOrEmpty()) return@runBlocking null
            }
            // For example, the request sent "Bearer A" while the store now holds B, so it is
            // resent with "Bearer B". header() replaces the old value.
            return@runBlocking response.request.newBuilder()
                .header(
                    "Authorization",
                    String.format("Bearer %s", token)
                ).build()
        } }
    }

}
