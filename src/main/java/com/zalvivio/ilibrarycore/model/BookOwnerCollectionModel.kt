package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName
import com.zalvivio.core.model.BaseJsonApi

/**
 * Who holds copies of a book: an e-pustaka (eLibraryCategory "L", id = its id) or a user
 * (createdBy = the user id). meta.total is the number of owners.
 */
class BookOwnerCollectionModel : BaseJsonApi() {
    @SerializedName("data")
    var data: List<Data> = emptyList()

    class Data {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("e_library_category")
        var eLibraryCategory: String? = null

        @SerializedName("created_by")
        var createdBy: String? = null

        @SerializedName("available_qty")
        var availableQty: Int = 0
    }
}
