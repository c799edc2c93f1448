package mam.reader.ilibrary.landing.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import com.zalvivio.ilibrarycore.model.ProfileModel
import mam.reader.ilibrary.AppConfig
import mam.reader.ilibrary.util.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.get
import java.io.File

/**
 * The landing page's own profile goes to `profileResponse`, its external services to
 * `externalServicesResponse` and its news to `response`.
 */
class LandingViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()
    val profileResponse = MutableLiveData<ResponseHelper>()
    val externalServicesResponse = MutableLiveData<ResponseHelper>()

    /**
     * Also keeps the profile as the "elibrary_profile_data" file, which the landing page waits
     * for before it opens an e-pustaka, and the user's role as "role_code", which routes the
     * schedule notifications.
     */
    fun profile(codeRequest: Int) =
        launchRequest(profileResponse, codeRequest) {
            repository.getProfile(null).also { res ->
                (res.body() as? ProfileModel)?.let {
                    withContext(Dispatchers.IO) {
                        File(MocoApp.appContext.filesDir, "elibrary_profile_data.json").writeText(Gson().toJson(it))
                    }
                    PreferenceManager.getInstance().putInt("role_code", it.data?.role?.roleCode ?: 0)
                }
            }
        }

    /**
     * The first page of the services, as the landing row shows them.
     */
    fun getExternalServicesList(codeRequest: Int) =
        launchRequest(externalServicesResponse, codeRequest) {
            repository.getExternalServicesList(AppConfig.edooWebUrl, "", 10, 0)
        }

    fun getNewsList(codeRequest: Int, query: String?, filter: String, limit: Int, offset: Int, sort: String?) =
        launchRequest(response, codeRequest) { repository.getNewsList(query, filter, limit, offset, sort) }
}
