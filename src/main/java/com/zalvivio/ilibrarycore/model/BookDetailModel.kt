/*
 * Gson model of a book's detail. It and Data are both Serializable, so the whole model can be put
 * in an Intent or Bundle extra. data starts as an empty Data rather than null.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BookDetailModel : Serializable {
    @SerializedName("data")
    var data: Data = Data()

    class Data : Serializable {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("book_title")
        var bookTitle: String? = null

        @SerializedName("book_author")
        var bookAuthor: String? = null

        @SerializedName("book_description")
        var bookDescription: String? = null

        @SerializedName("cover_url")
        var coverUrl: String? = null
    }
}
