/*
 * Gson target for a user list, reusing ProfileModel.Data for each row.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName

class UserFollowListModel {
    @SerializedName("data")
    var data: List<ProfileModel.Data> = emptyList()
}
