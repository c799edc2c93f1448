/*
 * Gson model of a recommendation page; data holds the BookModel rows.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName

class BookMoreModel {
    @SerializedName("data")
    var data: List<BookModel> = emptyList()
}
