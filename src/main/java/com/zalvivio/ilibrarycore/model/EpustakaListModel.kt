/*
 * Gson target for a list of e-pustaka rows, reusing EpustakaModel.Data.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName

class EpustakaListModel {
    @SerializedName("data")
    var data: List<EpustakaModel.Data> = emptyList()
}
