/*
 * Gson model of a news or timeline page: data holds one Data per article, and a missing data key
 * leaves the empty default.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName

class ArticleListModel {
    @SerializedName("data")
    var data: List<Data> = emptyList()

    class Data {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("news_title")
        var newsTitle: String? = null

        @SerializedName("news_author")
        var newsAuthor: String? = null

        @SerializedName("news_thumbnail_url")
        var newsThumbnailUrl: String? = null
    }
}
