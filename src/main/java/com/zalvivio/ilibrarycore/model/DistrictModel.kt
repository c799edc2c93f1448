/*
 * Gson target for a district list; each Data row is Serializable, so SelectDistrictAct can hand a
 * chosen district back in an Intent extra.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DistrictModel {
    @SerializedName("data")
    var data: List<Data> = emptyList()

    class Data : Serializable {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("regency_name")
        var regencyName: String? = null

        @SerializedName("province_name")
        var provinceName: String? = null
    }
}
