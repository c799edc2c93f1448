/*
 * Builds one Retrofit service for the library endpoints from the base URL and forwards each
 * suspend call to it. Most arguments pass through unchanged, with three exceptions:
 * getExternalServicesList joins a path onto the given host, getBookRecommend wraps a string as a
 * JSON body, and updateActionLogs assembles its JSON body from five fields. Every result passes
 * through asAny, which only widens the body type. Nothing here checks the status or reads the
 * body; deciding what a failed answer means is left to the caller, for example setRequest.
 */
package com.zalvivio.ilibrarycore.api

import com.google.gson.JsonObject
import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.net.RetrofitHelper
import com.zalvivio.core.utils.NetworkConnectionInterceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * The library API. Each call answers the Retrofit response with its concrete model as body,
 * typed Response<Any> for the ViewModels.
 */
class ApiELibraryRepository(baseUrl: String) {

    /**
     * Created once, when the repository is constructed; all its requests go through the
     * NetworkConnectionInterceptor built here.
     */
    private val service = RetrofitHelper(
        baseUrl, NetworkConnectionInterceptor(MocoApp.appContext)
    ).create(ELibraryService::class.java)

    suspend fun checkEmail(email: String) = service.checkEmail(email).asAny()

    suspend fun checkAccount(json: JsonObject) = service.checkAccount(json).asAny()

    suspend fun getDistrictList(filter: String, limit: Int, offset: Int, sort: String) =
        service.getDistrictList(filter, limit, offset, sort).asAny()

    /**
     * `url` is the external-services host (with its trailing slash).
     */
    suspend fun getExternalServicesList(url: String, query: String?, limit: Int, offset: Int) =
        service.getExternalServicesList("${url}external-services", query, limit, offset).asAny()

    suspend fun getBookLandingCategory(epustakaId: String, limit: Int, offset: Int) =
        service.getBookLandingCategory(epustakaId, limit, offset).asAny()

    suspend fun getBookOwnerCollection(bookId: String, limit: Int, offset: Int) =
        service.getBookOwnerCollection(bookId, limit, offset).asAny()

    suspend fun getReviewRatingBook(bookId: String, limit: Int, offset: Int) =
        service.getReviewRatingBook(bookId, limit, offset).asAny()

    /**
     * `body` is sent as is, as the JSON request body.
     */
    suspend fun getBookRecommend(body: String, limit: Int, offset: Int) =
        service.getBookRecommend(
            body.toRequestBody("application/json".toMediaType()), limit, offset
        ).asAny()

    suspend fun getEpustakaList(limit: Int, offset: Int, sort: String, query: String?) =
        service.getEpustakaList(limit, offset, sort, query).asAny()

    suspend fun shelfBorrowBook(filter: String?, limit: Int, offset: Int) =
        service.shelfBorrowBook(filter, limit, offset).asAny()

    suspend fun getUserSuggestFriend(query: String, limit: Int, offset: Int, sort: String) =
        service.getUserSuggestFriend(query, limit, offset, sort).asAny()

    suspend fun createUserFollow(body: JsonObject) = service.createUserFollow(body).asAny()

    /**
     * A null `userId` asks for the signed-in user's own profile.
     */
    suspend fun getProfile(userId: String?) = service.getProfile(userId).asAny()

    /**
     * A null userId sends no user_id parameter at all.
     */
    suspend fun getUserTimeline(userId: String?, limit: Int, offset: Int) =
        service.getUserTimeline(userId, limit, offset).asAny()

    suspend fun getEpustakaMemberList(epustakaId: String, limit: Int, offset: Int) =
        service.getEpustakaMemberList(epustakaId, limit, offset).asAny()

    suspend fun getEpustakaMemberRequestList(epustakaId: String, limit: Int, offset: Int) =
        service.getEpustakaMemberRequestList(epustakaId, limit, offset).asAny()

    suspend fun getNewsList(query: String?, filter: String, limit: Int, offset: Int, sort: String?) =
        service.getNewsList(query, filter, limit, offset, sort).asAny()

    suspend fun getPerpusnasResource() = service.getPerpusnasResource().asAny()

    suspend fun updateIsReadNotifications(body: JsonObject) =
        service.updateIsReadNotifications(body).asAny()

    suspend fun getDonationPaymentMethod() = service.getDonationPaymentMethod().asAny()

    suspend fun getQuickResponseInfo(qrId: String) = service.getQuickResponseInfo(qrId).asAny()

    /**
     * Each argument is stored as a string property under its snake_case key, so contentType is
     * sent as content_type and epustakaCollectionId as epustaka_collection_id.
     */
    suspend fun updateActionLogs(
        contentType: String,
        epustakaCollectionId: String,
        actionType: String,
        source: String,
        location: String
    ): Response<Any> {
        val body = JsonObject()
        body.addProperty("content_type", contentType)
        body.addProperty("epustaka_collection_id", epustakaCollectionId)
        body.addProperty("action_type", actionType)
        body.addProperty("source", source)
        body.addProperty("location", location)
        return service.updateActionLogs(body).asAny()
    }
}

/**
 * The cast is unchecked because of generic erasure, so it cannot fail at runtime; the body object
 * keeps its concrete model class, which a caller can test with is.
 */
@Suppress("UNCHECKED_CAST")
internal fun Response<*>.asAny(): Response<Any> = this as Response<Any>
