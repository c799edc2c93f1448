/*
 * Supplies Android's ViewModelProvider with view models that Koin builds, instead of building them
 * inside the factory. Each view model type has a lazy field in this factory. create tests the
 * requested class against a fixed list of branches and returns the matching field, which asks Koin
 * for its object the first time it is read. Because the fields belong to one factory, two create
 * calls on one factory for the same class yield one object, while each factory from getInstance
 * asks Koin afresh. A class with no branch ends in a thrown error.
 */
package mam.reader.ilibrary.viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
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
import org.koin.java.KoinJavaComponent.inject

/**
 * Only create is overridden here, and it never constructs a view model itself; it returns one of
 * the lazily held Koin instances below.
 */
class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {


    /*
    * a new factory for each owner: the view models below are injected lazily with Koin and kept,
    * so a shared factory would hand the next owner a view model already cleared with its last one
    * */
    companion object{
        /**
         * Returns a fresh factory on every call, with none of its lazy fields resolved yet; the
         * companion keeps no reference to it.
         */
        fun getInstance() = ViewModelFactory()
    }

    /**
     * Each delegate resolves through Koin on first access and then keeps that object. For the life
     * of this factory, every create call for a class returns that same instance.
     */
    private val bookViewModel: BookViewModel by inject(BookViewModel::class.java)
    /**
     * None of these delegates touches Koin while the factory is being constructed, so building a
     * factory costs nothing per field, and a missing or failing Koin definition shows up only when
     * create first reads that field.
     */
    private val donationBoxViewModel: DonationBoxViewModel by inject(DonationBoxViewModel::class.java)
    private val donationPaymentSummaryViewModel: DonationPaymentSummaryViewModel by inject(DonationPaymentSummaryViewModel::class.java)
    private val donationProgramViewModel: DonationProgramViewModel by inject(DonationProgramViewModel::class.java)
    /**
     * Only reads of the field go through the delegate, so the name used in create must match this
     * field, not the class name.
     */
    private val eLibraryViewModel: EPustakaViewModel by inject(
        EPustakaViewModel::class.java)
    private val filterViewModel: FilterViewModel by inject(FilterViewModel::class.java)
    private val landingViewModel: LandingViewModel by inject(LandingViewModel::class.java)
    private val notificationViewModel: NotificationViewModel by inject(NotificationViewModel::class.java)
    private val commentViewModel: CommentViewModel by inject(CommentViewModel::class.java)
    private val profileViewModel: ProfileViewModel by inject(ProfileViewModel::class.java)
    private val userFollowViewModel: UserFollowViewModel by inject(UserFollowViewModel::class.java)
    private val recommendationViewModel: RecommendationViewModel by inject(RecommendationViewModel::class.java)
    private val searchViewModel: SearchViewModel by inject(SearchViewModel::class.java)
    private val authViewModel: AuthViewModel by inject(AuthViewModel::class.java)
    private val timeLineViewModel: TimeLineViewModel by inject(TimeLineViewModel::class.java)
    private val provisioningViewModel: ProvisioningViewModel by inject(ProvisioningViewModel::class.java)
    private val shelfViewModel: ShelfViewModel by inject(ShelfViewModel::class.java)
    private val bookBorrowViewModel: BookBorrowViewModel by inject(BookBorrowViewModel::class.java)
    private val uploadFileViewModel: UploadFileViewModel by inject(UploadFileViewModel::class.java)
    private val bookDonorViewModel: BookDonaturViewModel by inject(BookDonaturViewModel::class.java)
    private val dlsViewModel: DLSViewModel by inject(DLSViewModel::class.java)
    private val qrScanViewModel: QrScanViewModel by inject(QrScanViewModel::class.java)
    private val qrCheckStatusViewModel: QrCheckStatusViewModel by inject(QrCheckStatusViewModel::class.java)
    private val reportingViewModel: ReportingViewModel by inject(ReportingViewModel::class.java)
    private val quickResponseViewModel: QuickResponseViewModel by inject(QuickResponseViewModel::class.java)
    private val eResourceViewModel: EResourcesViewModel by inject(EResourcesViewModel::class.java)
    private val joinInstanceViewModel: JoinInstanceViewModel by inject(JoinInstanceViewModel::class.java)
    private val newsViewModel: NewsViewModel by inject(NewsViewModel::class.java)
    /**
     * A new view model needs both a field here and a branch in create; a field that no branch
     * returns is never read, so Koin never resolves it.
     */
    private val externalServiceViewModel: ExternalServiceViewModel by inject(ExternalServiceViewModel::class.java)


    /**
     * The casts below cannot be checked at run time because T is erased. Each still holds, because
     * a branch is taken only when the field's class is the requested class or a subclass of it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // isAssignableFrom is true when modelClass is the listed class or a supertype of it, so
        // the first matching branch wins. A request for a class that several listed classes extend
        // gets the first of them. For example, a request for ViewModel itself passes the very
        // first test and returns bookBorrowViewModel.
        return when{
            /*
            * return the Koin-injected instance
            * for the requested ViewModel class
            * */
            modelClass.isAssignableFrom(BookBorrowViewModel::class.java) ->{
                // This is the first read of this field in a factory, and it is where Koin resolves
                // it. If resolving throws, the exception leaves this create call, and Kotlin's
                // lazy tries again on the next read.
                bookBorrowViewModel as T
            }
            // Reached only after the BookBorrowViewModel test has failed, so swapping these two
            // branches changes which field a request for a shared supertype receives.
            modelClass.isAssignableFrom(BookViewModel::class.java) ->{
                bookViewModel as T
            }
            modelClass.isAssignableFrom(DonationBoxViewModel::class.java) ->{
                donationBoxViewModel as T
            }
            modelClass.isAssignableFrom(DonationPaymentSummaryViewModel::class.java) ->{
                donationPaymentSummaryViewModel as T
            }
            modelClass.isAssignableFrom(DonationProgramViewModel::class.java) ->{
                donationProgramViewModel as T
            }
            modelClass.isAssignableFrom(EPustakaViewModel::class.java) ->{
                eLibraryViewModel as T
            }
            modelClass.isAssignableFrom(FilterViewModel::class.java) ->{
                filterViewModel as T
            }
            modelClass.isAssignableFrom(CommentViewModel::class.java) ->{
                commentViewModel as T
            }
            // Like every branch, this returns the object already held if an earlier create on this
            // factory read the field, so a second owner using the same factory shares it.
            modelClass.isAssignableFrom(LandingViewModel::class.java) ->{
                landingViewModel as T
            }
            modelClass.isAssignableFrom(NotificationViewModel::class.java) ->{
                notificationViewModel as T
            }
            modelClass.isAssignableFrom(ProfileViewModel::class.java) ->{
                profileViewModel as T
            }
            modelClass.isAssignableFrom(UserFollowViewModel::class.java) ->{
                userFollowViewModel as T
            }
            modelClass.isAssignableFrom(RecommendationViewModel::class.java) ->{
                recommendationViewModel as T
            }
            modelClass.isAssignableFrom(SearchViewModel::class.java) ->{
                searchViewModel as T
            }
            modelClass.isAssignableFrom(ShelfViewModel::class.java) ->{
                shelfViewModel as T
            }
            // The class order here has no tie to the field order above; only the order of these
            // branches decides which test runs first.
            modelClass.isAssignableFrom(ProvisioningViewModel::class.java) ->{
                provisioningViewModel as T
            }
            modelClass.isAssignableFrom(TimeLineViewModel::class.java) ->{
                timeLineViewModel as T
            }
            modelClass.isAssignableFrom(AuthViewModel::class.java) ->{
                authViewModel as T
            }
            modelClass.isAssignableFrom(UploadFileViewModel::class.java) ->{
                uploadFileViewModel as T
            }
            modelClass.isAssignableFrom(BookDonaturViewModel::class.java) ->{
                bookDonorViewModel as T
            }
            modelClass.isAssignableFrom(DLSViewModel::class.java) ->{
                dlsViewModel as T
            }
            // The two QR branches test distinct classes, and neither is reached unless every test
            // listed above has failed for the requested class.
            modelClass.isAssignableFrom(QrScanViewModel::class.java) ->{
                qrScanViewModel as T
            }
            modelClass.isAssignableFrom(QrCheckStatusViewModel::class.java) ->{
                qrCheckStatusViewModel as T
            }
            modelClass.isAssignableFrom(ReportingViewModel::class.java) ->{
                reportingViewModel as T
            }
            modelClass.isAssignableFrom(QuickResponseViewModel::class.java) ->{
                quickResponseViewModel as T
            }
            modelClass.isAssignableFrom(EResourcesViewModel::class.java) ->{
                eResourceViewModel as T
            }
            modelClass.isAssignableFrom(JoinInstanceViewModel::class.java) ->{
                joinInstanceViewModel as T
            }
            // Later branches pay the cost of every earlier isAssignableFrom test, one reflection
            // check each, before they match; this is a linear scan of the list.
            modelClass.isAssignableFrom(NewsViewModel::class.java) ->{
                newsViewModel as T
            }
            modelClass.isAssignableFrom(ExternalServiceViewModel::class.java) ->{
                // This is the last branch. A class that fails every test, such as a view model
                // given a field but no branch, falls through to the Throwable below, whose message
                // includes modelClass.name.
                externalServiceViewModel as T
            }
            else -> throw Throwable("Unknown ViewModel class: " + modelClass.name)
        }

    }

}
