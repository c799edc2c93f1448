/*
 * Looks up one row of the device's media table by id and returns it as observable LiveData. The
 * value type is nullable, so observers must handle a missing row.
 */
package mam.reader.ilibrary.localdb.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.zalvivio.ilibrarycore.model.local.LocalTables
import com.zalvivio.ilibrarycore.model.local.MediaTable

/**
 * Playback progress kept on the device, per media id.
 */
class MediaLocalViewModel(application: Application) : AndroidViewModel(application) {

    fun selectMedia(id: String): LiveData<MediaTable?> =
        LocalTables.getInstance(getApplication()).media.observe(id)
}
