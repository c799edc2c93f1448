package com.zalvivio.ilibrarycore.model.local

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * Rows of one type kept as a JSON object (id -> row) in one file. Calls block on file I/O.
 */
class LocalTable<T : Any>(
    private val file: File,
    rowClass: Class<T>,
    private val idOf: (T) -> String
) {
    private val gson = Gson()
    private val mapType = TypeToken.getParameterized(
        LinkedHashMap::class.java, String::class.java, rowClass
    ).type
    private val observed = HashMap<String, MutableLiveData<T?>>()

    @Synchronized
    fun all(): List<T> = read().values.toList()

    @Synchronized
    fun find(id: String): T? = read()[id]

    @Synchronized
    fun upsert(row: T) {
        val rows = read()
        val id = idOf(row)
        rows[id] = row
        write(rows)
        observed[id]?.let { publish(it, row) }
    }

    @Synchronized
    fun deleteAll() {
        write(LinkedHashMap())
        observed.values.forEach { publish(it, null) }
    }

    /**
     * The row with this id, updated on every upsert of it and cleared by deleteAll.
     */
    @Synchronized
    fun observe(id: String): LiveData<T?> = observed.getOrPut(id) { MutableLiveData(find(id)) }

    private fun read(): LinkedHashMap<String, T> {
        if (!file.exists()) return LinkedHashMap()
        return gson.fromJson<LinkedHashMap<String, T>>(file.readText(), mapType) ?: LinkedHashMap()
    }

    private fun write(rows: LinkedHashMap<String, T>) {
        file.writeText(gson.toJson(rows, mapType))
    }

    private fun publish(liveData: MutableLiveData<T?>, row: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = row
        else liveData.postValue(row)
    }
}
