/*
 * Application class that keeps a static reference to itself, creates the notification channel and
 * builds the Koin graph. The two repositories are singletons whose base URLs come from
 * PreferenceManager and fall back to AppConfig. Every view model is a factory, so each injection
 * gets a new instance. initKoin can run again later: it stops the running container and starts a
 * fresh one. Repositories resolved after that use the newly stored hosts, while objects already
 * injected keep their old repository references.
 */
package mam.reader.ilibrary

import android.os.Build
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.zalvivio.core.app.MocoApp
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.ilibrarycore.api.ApiAuthCentralizedRepository
import com.zalvivio.ilibrarycore.api.ApiELibraryRepository
import mam.reader.ilibrary.auth.viewmodel.AuthViewModel
import mam.reader.ilibrary.book.viewmodel.BookBorrowViewModel
import mam.reader.ilibrary.book.viewmodel.BookViewModel
import mam.reader.ilibrary.dls.viewmodel.DLSViewModel
import mam.reader.ilibrary.donation.donation_box.viewmodel.DonationBoxViewModel
import mam.reader.ilibrary.donation.donation_payment.viewmodel.DonationPaymentSummaryViewModel
import mam.reader.ilibrary.donation.donation_program.viewmodel.DonationProgramViewModel
import mam.reader.ilibrary.donation.donatur_list.viewmodel.BookDonaturViewModel
import mam.reader.ilibrary.epustaka.viewmodel.EPustakaViewModel
import mam.reader.ilibrary.externalservices.viewmodel.ExternalServiceViewModel
import mam.reader.ilibrary.fcm.MyNotificationManager
import mam.reader.ilibrary.filter.viewmodel.FilterViewModel
import mam.reader.ilibrary.landing.eresources.EResourcesViewModel
import mam.reader.ilibrary.landing.viewmodel.CommentViewModel
import mam.reader.ilibrary.landing.viewmodel.LandingViewModel
import mam.reader.ilibrary.landing.viewmodel.QrCheckStatusViewModel
import mam.reader.ilibrary.landing.viewmodel.QrScanViewModel
import mam.reader.ilibrary.news.viewmodel.NewsViewModel
import mam.reader.ilibrary.notification.viewmodel.NotificationViewModel
import mam.reader.ilibrary.profile.viewmodel.JoinInstanceViewModel
import mam.reader.ilibrary.profile.viewmodel.ProfileViewModel
import mam.reader.ilibrary.profile.viewmodel.UserFollowViewModel
import mam.reader.ilibrary.quickresponse.QuickResponseViewModel
import mam.reader.ilibrary.recommendation.viewmodel.RecommendationViewModel
import mam.reader.ilibrary.reporting.ReportingViewModel
import mam.reader.ilibrary.search.viewmodel.SearchViewModel
import mam.reader.ilibrary.shelf.viewmodel.ShelfViewModel
import mam.reader.ilibrary.splashscreen.viewmodel.ProvisioningViewModel
import mam.reader.ilibrary.timeline.viewmodel.TimeLineViewModel
import mam.reader.ilibrary.uploadviewmodel.UploadFileViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class GlobalApp : MocoApp() {

    companion object {
        /**
         * Set in onCreate, so it is null only before the Application has been created.
         */
        private var instance: GlobalApp? = null
        fun getInstance(): GlobalApp? = instance
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first thing after super.onCreate, before Koin and the notification channel are
        // set up.
        instance = this
        initKoin()
        // Notification channels exist only from API 26 (O), so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MyNotificationManager().createNotificationChannel()
        }
    }

    /**
     * (Re)starts Koin, so the repositories are built on the hosts stored now. The dls code calls
     * it again after it switches hosts.
     */
    fun initKoin() {
        // Starting Koin while a container is already running throws. Stopping first lets initKoin
        // be called repeatedly; on first launch stopKoin has nothing to stop.
        stopKoin()
        startKoin {
            modules(module {
                // The logout resets store "" when no host was ever saved; that means the default.
                single {
                    // Koin singles are created on the first get(), so the stored host is read at
                    // that moment, not when startKoin runs.
                    ApiELibraryRepository(
                        PreferenceManager.instance.getString("base_url_host", AppConfig.baseUrl)
                            .ifEmpty { AppConfig.baseUrl }
                    )
                }
                // Same pattern with the separate base_url_host_new key; an empty stored value also
                // falls back to AppConfig.newBaseUrl.
                single {
                    ApiAuthCentralizedRepository(
                        PreferenceManager.instance.getString("base_url_host_new", AppConfig.newBaseUrl)
                            .ifEmpty { AppConfig.newBaseUrl }
                    )
                }
                // Each get() is resolved by the type of the constructor parameter it fills; the
                // two repositories above are the only non-view-model definitions in the module.
                factory { AuthViewModel(get(), get()) }
                factory { ExternalServiceViewModel(get()) }
                factory { BookViewModel(get()) }
                factory { ShelfViewModel(get()) }
                factory { UserFollowViewModel(get()) }
                factory { LandingViewModel(get()) }
                factory { EResourcesViewModel(get()) }
                factory { NotificationViewModel(get()) }
                factory { QuickResponseViewModel(get()) }
                factory { QrScanViewModel(get()) }
                factory { DonationBoxViewModel(get()) }
                factory { ProfileViewModel(get()) }
                factory { EPustakaViewModel(get()) }
                // From here on, the view models are built without injected arguments.
                factory { DLSViewModel() }
                factory { BookBorrowViewModel() }
                factory { DonationPaymentSummaryViewModel() }
                factory { DonationProgramViewModel() }
                factory { BookDonaturViewModel() }
                factory { FilterViewModel() }
                factory { CommentViewModel() }
                factory { QrCheckStatusViewModel() }
                factory { NewsViewModel() }
                factory { JoinInstanceViewModel() }
                factory { RecommendationViewModel() }
                factory { ReportingViewModel() }
                factory { SearchViewModel() }
                factory { ProvisioningViewModel() }
                factory { TimeLineViewModel() }
                factory { UploadFileViewModel() }
            })
        }
    }

    /**
     * Signs out of Google using default sign-in options; the returned Task is not observed, so
     * callers get no completion or error.
     */
    fun googleSignOut() {
        GoogleSignIn.getClient(this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build())
            .signOut()
    }
}
