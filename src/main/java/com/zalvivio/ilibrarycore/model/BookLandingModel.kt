package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName
import com.zalvivio.core.model.BaseJsonApi

/**
 * A page of an e-pustaka's book categories; meta.total is the number of categories.
 */
class BookLandingModel : BaseJsonApi() {
    @SerializedName("data")
    var data: List<Data> = arrayListOf()

    class Data {
        @SerializedName("category_id")
        var category_id: String? = null

        @SerializedName("category_name")
        var category_name: String? = null
    }
}
