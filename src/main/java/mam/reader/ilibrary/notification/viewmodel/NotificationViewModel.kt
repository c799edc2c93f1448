/*
 * Marks a notification as read through the repository and reports on response via launchRequest.
 * The codes are -1 while running, the result under codeRequest, and 0 with a message on failure.
 */
package mam.reader.ilibrary.notification.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import mam.reader.ilibrary.util.launchRequest
import org.koin.java.KoinJavaComponent.get

class NotificationViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()

    /**
     * The body is {"notification_id": id}.
     */
    fun updateIsReadNotifications(codeRequest: Int, body: JsonObject) =
        launchRequest(response, codeRequest) { repository.updateIsReadNotifications(body) }
}
