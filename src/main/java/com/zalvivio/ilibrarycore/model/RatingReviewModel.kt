/*
 * Gson target for one page of reviews; paging fields come from BaseJsonApi, and each review holds
 * a rating, its text and the sending user.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName
import com.zalvivio.core.model.BaseJsonApi

/**
 * A page of a book's reviews; meta.total is the number of reviews.
 */
class RatingReviewModel : BaseJsonApi() {
    @SerializedName("data")
    var data: List<Data> = emptyList()

    class Data {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("rating")
        var rating: Int? = null

        @SerializedName("review")
        var review: String? = null

        // Starts as an empty Sender, so a review without a sender gives a null id and name instead
        // of a null sender.
        @SerializedName("sender")
        var sender: Sender = Sender()
    }

    class Sender {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("name")
        var name: String? = null
    }
}
