/*
 * Both calls post to one response LiveData, so a screen using both could tell the answers apart
 * only by codeRequest. The two profile fragments each get their own instance and use code 1.
 */
package mam.reader.ilibrary.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import mam.reader.ilibrary.util.launchRequest
import org.koin.java.KoinJavaComponent.get

/**
 * A null userId means the signed-in user.
 */
class ProfileViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()

    fun getProfile(codeRequest: Int, userId: String?) =
        launchRequest(response, codeRequest) { repository.getProfile(userId) }

    /**
     * limit and offset go straight to the repository for paging.
     */
    fun getUserTimeline(codeRequest: Int, userId: String?, limit: Int, offset: Int) =
        launchRequest(response, codeRequest) { repository.getUserTimeline(userId, limit, offset) }
}
