/*
 * Fetches follow suggestions and creates follows through the repository. Both report on the same
 * response LiveData, so a screen calling both must give each its own codeRequest to tell a
 * suggestion list from a follow result.
 */
package mam.reader.ilibrary.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import mam.reader.ilibrary.util.launchRequest
import org.koin.java.KoinJavaComponent.get

class UserFollowViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()

    /**
     * query, limit, offset and sort are passed to the repository unchanged.
     */
    fun getUserSuggestFriend(codeRequest: Int, query: String, limit: Int, offset: Int, sort: String) =
        launchRequest(response, codeRequest) { repository.getUserSuggestFriend(query, limit, offset, sort) }

    /**
     * The body is {"user_id": id}.
     */
    fun createUserFollow(codeRequest: Int, body: JsonObject) =
        launchRequest(response, codeRequest) { repository.createUserFollow(body) }
}
