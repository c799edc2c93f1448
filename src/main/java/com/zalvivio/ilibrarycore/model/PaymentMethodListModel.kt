/*
 * Gson target for payment methods, split into bank transfers and e-wallets; each method carries
 * only a name.
 */
package com.zalvivio.ilibrarycore.model

import com.google.gson.annotations.SerializedName

class PaymentMethodListModel {
    /**
     * Starts non-null, so a response without data still gives two empty lists.
     */
    @SerializedName("data")
    var data: Data = Data()

    class Data {
        @SerializedName("bank_transfers")
        var bankTransfers: List<PaymentMethod> = emptyList()

        @SerializedName("ewallets")
        var ewallets: List<PaymentMethod> = emptyList()
    }

    class PaymentMethod {
        @SerializedName("name")
        var name: String? = null
    }
}
