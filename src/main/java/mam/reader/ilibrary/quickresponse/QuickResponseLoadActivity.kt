/*
 * Resolves a QR code, from a deep link or from intent extras, into a content record and forwards
 * the user to the matching detail screen, then closes itself. onSetupUI reads the QR id and
 * optional location, attaches one shared observer to the response of both view models, and
 * requests the QR info only when a user id is stored. The observer dispatches on the response
 * code. Code 5 fills the content fields and calls readQuickInfo, which picks the target screen by
 * content type and may log the action through qrScanViewModel. Code 0 shows a blocking error
 * sheet.
 */
package mam.reader.ilibrary.quickresponse

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.utils.toast
import com.zalvivio.ilibrarycore.model.QuickResponseInfoModel
import kotlinx.coroutines.Job
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.audio.AudioDetailWithExoAct
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.book.BookDetailAct
import mam.reader.ilibrary.databinding.ActivityQuickResponseLoadBinding
import mam.reader.ilibrary.dialog.BottomSheetInfo
import mam.reader.ilibrary.epustaka.EPustakaDetailAct
import mam.reader.ilibrary.intro.IntroAct
import mam.reader.ilibrary.landing.viewmodel.QrScanViewModel
import mam.reader.ilibrary.news.NewsDetailsAct
import mam.reader.ilibrary.video.VideoDetailWithExoAct
import mam.reader.ilibrary.webview.WebViewAct

class QuickResponseLoadActivity : RequireAuthActivity() {

    private val binding: ActivityQuickResponseLoadBinding by viewBinding(CreateMethod.INFLATE)

    override fun onBindLayout(): View {
        return binding.root
    }

    private val viewModel: QuickResponseViewModel by viewModels()
    private val qrScanViewModel: QrScanViewModel by viewModels()

    private var qrId = ""

    private var location = ""

    /**
     * The order matters: initExtras must fill qrId before getQrInfo sends it, and the observer is
     * registered before the request is fired.
     */
    override fun onSetupUI(bundle: Bundle?) {
        initExtras()
        initViewModel()
        validateLogin { getQrInfo() }
    }

    override fun onSetStatusBarColor(): Int {
        return 0
    }

    /**
     * A null or blank stored user_id counts as logged out. The user gets a toast, this screen
     * closes, and IntroAct starts with CLEAR_TASK and NEW_TASK so the back stack is emptied.
     * Otherwise the callback runs, so no QR request is made for a logged-out user.
     */
    private fun validateLogin(function: () -> Unit) {
        if (PreferenceManager.getInstance()
                .getString("user_id", "").isNullOrBlank()
        ) {
            val msg = getString(R.string.message_user_not_logged_in)
            toast(this, msg)
            finish()
            startActivity(
                Intent(this, IntroAct::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            )
        } else {
            function()
        }
    }

    private fun initExtras() {
        // For a deep link, path segment 1 is the QR id and segment 2 is the location. For example,
        // the segments [q, abc, hall] give qrId "abc" and location "hall", while [q, abc] gives
        // location "".
        if (intent.action == Intent.ACTION_VIEW) {
            val data = intent.data
            data?.let {
                qrId = it.pathSegments[1].toString()
                location = try {
                    it.pathSegments[2].toString()
                } catch (e: IndexOutOfBoundsException) {
                    ""
                }
            }
        } else {
            // Non-link launches expect extras holding qr_id. location keeps its empty default
            // unless the extra is present.
            val extras = intent.extras!!
            qrId = extras.getString("qr_id", "")
            if (intent.hasExtra("location")) {
                location = extras.getString("location", "")
            }
        }
    }

    private fun initViewModel() {
        // The same observer serves both view models. The branches are told apart only by response
        // code: 5 for QR info and 4 for action-log updates.
        qrScanViewModel.apply {
            response.observe(this@QuickResponseLoadActivity, observer)
        }

        viewModel.apply {
            response.observe(this@QuickResponseLoadActivity, observer)
        }
    }

    /**
     * The 5 passed here pairs with the observer's code-5 branch, which reads the result as
     * QuickResponseInfoModel.
     */
    private fun getQrInfo(): Job {
        return viewModel.getQuickResponseInfo(5, qrId)
    }

    /**
     * The lateinit fields here are assigned only in the observer's code-5 branch, just before
     * readQuickInfo. Reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var contentId: String
    private lateinit var contentType: String
    /**
     * contentUrl is nullable and is read only by the LINK branch.
     */
    private var contentUrl: String? = null
    private lateinit var epustakaId: String
    private lateinit var epustakaCollectionId: String

    // kondisi untuk ngecek setiap kontent yang ada dgn has active

    private var isAnalyticEnabled: Boolean = false

    private lateinit var contentSchoolId: String

    /**
     * Each branch starts its target screen and then calls finish, so pressing back does not return
     * to this loading screen.
     */
    private fun readQuickInfo() {

        // ARTICLE, BOOK, AUDIO and VIDEO store OPEN_CONTENT under qr_action_type before logging,
        // because inputActivityLog reads that preference back. LINK and EPUSTAKA/ELIBRARY never
        // log.
        when (contentType) {
            "ARTICLE" -> {

                // set action type ke open content
                // kondisi untuk request update action logs

                PreferenceManager.getInstance()
                    .putString("qr_action_type", "OPEN_CONTENT")

                // Logging runs only when the content record reports isActive. The same flag is
                // forwarded as has_active.
                if (isAnalyticEnabled) {
                    inputActivityLog(
                        contentType,
                        epustakaCollectionId,
                        contentSchoolId,
                        location,
                    )
                }

                Intent(this, NewsDetailsAct::class.java).apply {
                    putExtra("news_id", contentId)
                    putExtra("content_type", contentType)
                    putExtra("epustaka_collection_id", epustakaCollectionId)
                    putExtra("epustaka_id", epustakaId)
                    putExtra("school_id", contentSchoolId)
                    putExtra("location_info", location)
                    putExtra("has_active", isAnalyticEnabled)
                    startActivity(this)
                }
                finish()
            }
            "BOOK" -> {

                // set action type ke open content
                // kondisi untuk request update action logs

                PreferenceManager.getInstance()
                    .putString("qr_action_type", "OPEN_CONTENT")

                if (isAnalyticEnabled) {
                    inputActivityLog(
                        contentType,
                        epustakaCollectionId,
                        contentSchoolId,
                        location,
                    )
                }

                Intent(this, BookDetailAct::class.java).apply {
                    putExtra("book_id", contentId)
                    putExtra("content_type", contentType)
                    putExtra("epustaka_collection_id", epustakaCollectionId)
                    putExtra("epustaka_id", epustakaId)
                    putExtra("school_id", contentSchoolId)
                    putExtra("location_info", location)
                    putExtra("has_active", isAnalyticEnabled)
                    // from_link_feed is sent for BOOK, AUDIO and VIDEO but not for ARTICLE.
                    putExtra("from_link_feed", true)
                    startActivity(this)
                }
                finish()
            }
            "LINK" -> {
                Intent(this, WebViewAct::class.java).apply {
                    putExtra("title", "Laman Web")
                    // contentUrl may be null here, since the response may omit it.
                    putExtra("url", contentUrl)
                    startActivity(this)
                }
                finish()
            }
            "EPUSTAKA", "ELIBRARY" -> {
                // The library screens receive only the epustaka id, with no location or analytics
                // extras.
                Intent(this, EPustakaDetailAct::class.java).apply {
                    putExtra("epustaka_id", epustakaId)
                    startActivity(this)
                }
                finish()
            }
            "AUDIO" -> {
                // set action type ke open content
                // kondisi untuk request update action logs

                PreferenceManager.getInstance()
                    .putString("qr_action_type", "OPEN_CONTENT")

                if (isAnalyticEnabled) {
                    inputActivityLog(
                        contentType,
                        epustakaCollectionId,
                        contentSchoolId,
                        location,
                    )
                }

                Intent(this, AudioDetailWithExoAct::class.java).apply {
                    putExtra("media_id", contentId)
                    putExtra("content_type", contentType)
                    putExtra("epustaka_collection_id", epustakaCollectionId)
                    putExtra("epustaka_id", epustakaId)
                    putExtra("school_id", contentSchoolId)
                    putExtra("location_info", location)
                    putExtra("has_active", isAnalyticEnabled)
                    putExtra("from_link_feed", true)
                    startActivity(this)
                }
                finish()
            }
            "VIDEO" -> {
                // set action type ke open content
                // kondisi untuk request update action logs

                PreferenceManager.getInstance()
                    .putString("qr_action_type", "OPEN_CONTENT")

                if (isAnalyticEnabled) {
                    inputActivityLog(
                        contentType,
                        epustakaCollectionId,
                        contentSchoolId,
                        location,
                    )
                }

                Intent(this, VideoDetailWithExoAct::class.java).apply {
                    putExtra("media_id", contentId)
                    putExtra("content_type", contentType)
                    putExtra("epustaka_collection_id", epustakaCollectionId)
                    putExtra("epustaka_id", epustakaId)
                    putExtra("school_id", contentSchoolId)
                    putExtra("location_info", location)
                    putExtra("has_active", isAnalyticEnabled)
                    putExtra("from_link_feed", true)
                    startActivity(this)
                }
                finish()
            }
            else -> {
                // Any type outside the listed strings, including a lowercase variant, shows this
                // toast and closes the screen.
                toast(this, getString(R.string.label_content_type_not_found))
                finish()
            }
        }
    }

    // fun kondisi untuk input activity log

    private fun inputActivityLog(
        contentType: String,
        epustakaCollectionId: String,
        contentSchoolId: String,
        location: String,
    ) {
        // In every current caller, this value was just set to OPEN_CONTENT by the branch. If the
        // preference were missing, getString could return null and the !! below would throw.
        val actionType =
            PreferenceManager.getInstance()
                .getString("qr_action_type", "")

        // The request code 4 routes the answer to the observer's code-4 branch. The source is
        // fixed as "QR".
        qrScanViewModel.updateActionLogs(
            4,
            contentType,
            epustakaCollectionId,
            actionType!!,
            "QR",
            location
        )
    }


    /**
     * Explicitly detaches the observers on the QR info response; the observe calls also bind both
     * subscriptions to this activity's lifecycle.
     */
    override fun onDestroyActivity() {
        super.onDestroyActivity()
        viewModel.response.removeObservers(this)
    }

    /**
     * Response codes other than 5, 4 and 0 are ignored.
     */
    private val observer = Observer<ResponseHelper> {
        when (it.code) {
            5 -> {
                // This cast assumes code 5 always carries a QuickResponseInfoModel. Any other
                // payload would throw ClassCastException.
                val data = it.response as QuickResponseInfoModel
                contentId = data.data.collectionId
                contentType = data.data.collectionType
                contentUrl = data.data.contentUrl
                epustakaId = data.data.epustakaId
                epustakaCollectionId = data.data.epustakaCollectionId
                contentSchoolId = data.data.schoolId
                // isAnalyticEnabled must be set before readQuickInfo runs, because each content
                // branch checks it to decide whether to log.
                isAnalyticEnabled = data.data.isActive
                readQuickInfo()
            }

            4 -> {
                Intent().putExtra(
                    "RequestUpdateActionLogs",
                    "Success Update Action Log"
                )
            }

            0 -> {
                // On code 0 the error sheet is not cancelable, so the only way out is its close
                // button. That button dismisses the sheet and finishes this screen instead of
                // leaving an empty loading view.
                BottomSheetInfo.newInstance(
                    getString(R.string.label_error_title),
                    getString(R.string.label_error_desc),
                    getString(R.string.label_close)
                ).apply {
                    this.setCancelable(false)
                    this.setListener {
                        dismiss()
                        finish()
                    }
                    show(supportFragmentManager, "QR_FAIL")
                }

            }
        }
    }
}
