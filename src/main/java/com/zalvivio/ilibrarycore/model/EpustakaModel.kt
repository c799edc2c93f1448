/*
 * Gson holder for one e-pustaka row with its id, name and logo; the outer class only scopes Data.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EpustakaModel {

    class Data : Serializable {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("epustaka_name")
        var epustakaName: String? = null

        @SerializedName("epustaka_logo")
        var epustakaLogo: String? = null
    }
}
