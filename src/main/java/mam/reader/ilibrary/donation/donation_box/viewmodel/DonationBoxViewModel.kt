/*
 * Fetches the donation box's payment methods from the repository, which Koin supplies by default.
 * launchRequest posts the result on response under the caller's codeRequest.
 */
package mam.reader.ilibrary.donation.donation_box.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import kotlinx.coroutines.Job
import mam.reader.ilibrary.util.launchRequest
import org.koin.java.KoinJavaComponent.get

class DonationBoxViewModel(
    private val repository: ApiELibraryRepository = get(ApiELibraryRepository::class.java)
) : ViewModel() {

    val response = MutableLiveData<ResponseHelper>()

    /**
     * Returns the Job, so the caller can cancel the request or wait for it.
     */
    fun getDonationPaymentMethod(codeRequest: Int): Job =
        launchRequest(response, codeRequest) { repository.getDonationPaymentMethod() }
}
