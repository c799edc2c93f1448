package com.zalvivio.ilibrarycore.model

/**
 * One row of the landing page: `layout` is the adapter's view type, `char` the sort letter and
 * `list` the row's payload (a list model, or a LoadingModel / null for placeholder rows).
 */
class AllActivityModel(val layout: Int, val char: String, val list: Any?) {

    fun getOrder(): String = char
}
