/*
 * Gson target for a QR lookup answer. Unlike most models here, the ids and the type are non-null
 * Strings with empty-string defaults, so an absent key never reads as null.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName

/**
 * What a scanned QR code points at.
 */
class QuickResponseInfoModel {
    @SerializedName("data")
    var data: Data = Data()

    class Data {
        @SerializedName("collection_id")
        var collectionId: String = ""

        @SerializedName("collection_type")
        var collectionType: String = ""

        // The only nullable field: it stays null when the answer has no content URL.
        @SerializedName("content_url")
        var contentUrl: String? = null

        @SerializedName("epustaka_id")
        var epustakaId: String = ""

        @SerializedName("epustaka_collection_id")
        var epustakaCollectionId: String = ""

        @SerializedName("school_id")
        var schoolId: String = ""

        // False when the key is missing.
        @SerializedName("is_active")
        var isActive: Boolean = false
    }
}
