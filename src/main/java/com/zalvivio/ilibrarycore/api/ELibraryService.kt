/*
 * Declares the Retrofit endpoints of the library API, each a suspend call returning the raw
 * Response, so the status and error body stay readable. Paths are relative to the repository's
 * base URL, except in getExternalServicesList, whose full URL comes in through @Url. List
 * endpoints page with limit and offset query parameters, and some add q, filter and sort. Each
 * method names the model Gson fills from the body; several answers share BaseJsonApi or
 * UserFollowListModel.
 */
package com.zalvivio.ilibrarycore.api

import com.google.gson.JsonObject
import com.zalvivio.core.model.BaseJsonApi
import com.zalvivio.ilibrarycore.model.ArticleListModel
import com.zalvivio.ilibrarycore.model.BookLandingModel
import com.zalvivio.ilibrarycore.model.BookMoreModel
import com.zalvivio.ilibrarycore.model.BookOwnerCollectionModel
import com.zalvivio.ilibrarycore.model.CheckEmailModel
import com.zalvivio.ilibrarycore.model.DistrictModel
import com.zalvivio.ilibrarycore.model.EpustakaListModel
import com.zalvivio.ilibrarycore.model.ExternalServicesModel
import com.zalvivio.ilibrarycore.model.LoanModel
import com.zalvivio.ilibrarycore.model.PaymentMethodListModel
import com.zalvivio.ilibrarycore.model.ProfileModel
import com.zalvivio.ilibrarycore.model.QuickResponseInfoModel
import com.zalvivio.ilibrarycore.model.RatingReviewModel
import com.zalvivio.ilibrarycore.model.UserFollowListModel
import com.zalvivio.ilibrarycore.model.eresource.EResourceModel
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ELibraryService {

    @GET("users/check-email")
    suspend fun checkEmail(@Query("email") email: String): Response<CheckEmailModel>

    /**
     * Answers the same CheckEmailModel as check-email, so data.attributes.registered is read the
     * same way.
     */
    @POST("users/check-account")
    suspend fun checkAccount(@Body json: JsonObject): Response<CheckEmailModel>

    @GET("districts")
    suspend fun getDistrictList(
        @Query("filter") filter: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: String
    ): Response<DistrictModel>

    @GET
    suspend fun getExternalServicesList(
        @Url url: String,
        @Query("q") query: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<ExternalServicesModel>

    @GET("epustaka/{id}/books")
    suspend fun getBookLandingCategory(
        @Path("id") epustakaId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<BookLandingModel>

    @GET("books/{id}/copies")
    suspend fun getBookOwnerCollection(
        @Path("id") bookId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<BookOwnerCollectionModel>

    @GET("books/{id}/reviews")
    suspend fun getReviewRatingBook(
        @Path("id") bookId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<RatingReviewModel>

    /**
     * The body is an already built RequestBody, so no converter touches it and the JSON text goes
     * out as given.
     */
    @POST("books/recommendation")
    suspend fun getBookRecommend(
        @Body body: RequestBody,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<BookMoreModel>

    @GET("epustaka")
    suspend fun getEpustakaList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: String,
        @Query("q") query: String?
    ): Response<EpustakaListModel>

    /**
     * filter may be null and is then omitted from the query.
     */
    @GET("shelf/borrowed")
    suspend fun shelfBorrowBook(
        @Query("filter") filter: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<LoanModel>

    @GET("users/suggest-friends")
    suspend fun getUserSuggestFriend(
        @Query("q") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: String
    ): Response<UserFollowListModel>

    @POST("users/follow")
    suspend fun createUserFollow(@Body body: JsonObject): Response<BaseJsonApi>

    /**
     * user_id is optional; when it is null Retrofit sends no user_id parameter, which the
     * repository treats as asking for the signed-in user's profile.
     */
    @GET("users/profile")
    suspend fun getProfile(@Query("user_id") userId: String?): Response<ProfileModel>

    @GET("users/timeline")
    suspend fun getUserTimeline(
        @Query("user_id") userId: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<ArticleListModel>

    /**
     * Members and pending member requests share UserFollowListModel with getUserSuggestFriend.
     */
    @GET("epustaka/{id}/members")
    suspend fun getEpustakaMemberList(
        @Path("id") epustakaId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<UserFollowListModel>

    @GET("epustaka/{id}/member-requests")
    suspend fun getEpustakaMemberRequestList(
        @Path("id") epustakaId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<UserFollowListModel>

    /**
     * Only filter is required; q and sort drop out of the query when null.
     */
    @GET("news")
    suspend fun getNewsList(
        @Query("q") query: String?,
        @Query("filter") filter: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort") sort: String?
    ): Response<ArticleListModel>

    @GET("e-resources")
    suspend fun getPerpusnasResource(): Response<EResourceModel>

    /**
     * Uses PUT; the JSON body is sent as given, and the answer has only the common BaseJsonApi
     * shape.
     */
    @PUT("notifications/read")
    suspend fun updateIsReadNotifications(@Body body: JsonObject): Response<BaseJsonApi>

    @GET("donation/payment-methods")
    suspend fun getDonationPaymentMethod(): Response<PaymentMethodListModel>

    /**
     * qrId fills the path segment and is URL-encoded there, so a slash in it does not add a
     * segment.
     */
    @GET("qr/{id}")
    suspend fun getQuickResponseInfo(@Path("id") qrId: String): Response<QuickResponseInfoModel>

    @POST("action-logs")
    suspend fun updateActionLogs(@Body body: JsonObject): Response<BaseJsonApi>
}
