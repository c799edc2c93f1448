/*
 * Shows an onboarding screen whose pages come from an integer resource and advance on their own
 * every four seconds, with buttons that open the terms page, the privacy page, or a login or
 * register bottom sheet. setupUI runs the steps in order: status bar styling, optional patterned
 * background, signature hashing, pager setup, click handlers, then intent-driven snackbars. A
 * main-thread coroutine and a page-change callback share nextIntro, so manual swipes and
 * auto-advance stay in step. A static flag set in start and cleared in onDestroy stops a second
 * launch while one instance is alive.
 */
package mam.reader.ilibrary.intro

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.preference.PreferenceManager
import com.zalvivio.core.utils.AppSignature
import com.zalvivio.core.utils.setBackgroundImagePattern
import com.zalvivio.core.view.BaseBindingActivity
import com.zalvivio.core.view.BaseViewPager2Adapter
import com.google.android.material.snackbar.Snackbar
import com.raja.resourcelib.databinding.ActivityIntroBinding
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.dialog.BottomSheetLoginRegister
import mam.reader.ilibrary.dialog.DialogLoginState
import mam.reader.ilibrary.intro.fragment.IntroFragment
import mam.reader.ilibrary.webview.WebviewTermAct

class IntroAct : BaseBindingActivity() {
    companion object {
        /**
         * Static, so it is shared by all instances. While true, start does nothing, so repeated
         * start calls launch only one intro screen until onDestroy clears it.
         */
        private var isActivityRunning = false

        fun start(activity: Activity, reason: String?) {
            if (!isActivityRunning) {
                val intent = Intent(activity, IntroAct::class.java)
                if (reason != null)
                    intent.putExtra("reason", reason)
                // CLEAR_TASK with NEW_TASK removes every activity already in the task, so the
                // intro becomes the only screen and Back cannot return to the previous ones.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                isActivityRunning = true
            }
        }
    }

    private val activityIntroBinding: ActivityIntroBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Holds the "load_from" extra. Only the value 3 is acted on, in initView.
     */
    private var loadFrom: Int? = 0
    private lateinit var onPageChangeCallback: ViewPager2.OnPageChangeCallback
    /**
     * Assigned only in initViewPager. onDestroy reads it and onPageChangeCallback, so if setupUI
     * has not run, those reads throw UninitializedPropertyAccessException.
     */
    private lateinit var autoSlideJob: Job
    /**
     * Index of the page the auto-slide shows next. It starts at 1 because page 0 is visible first.
     */
    private var nextIntro = 1

    override fun onDestroy() {
        // The coroutine scope is created by hand and is not tied to the lifecycle, so it must be
        // cancelled here, or it keeps driving the pager after destroy.
        this.activityIntroBinding.introPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        if (autoSlideJob.isActive)
            autoSlideJob.cancel()

        super.onDestroy()
        // Cleared after super so that a later start call can launch the screen again.
        isActivityRunning = false
    }

    override fun statusBarColor(): Int {
        return 0
    }

    override fun setLayout(): View {
        return this.activityIntroBinding.root
    }

    override fun setupUI(savedInstance: Bundle?) {

        this.transparentStatusBar()
        this.setupPatternBackground()
        AppSignature(this).getApplicationSignature()
        this.initViewPager()
        this.initOnClick()
        this.initView()
        this.getApplicationSignature()

    }

    private fun setupPatternBackground() {
        if (resources.getBoolean(R.bool.use_intro_screen_background_as_pattern)) {
            this.activityIntroBinding.introPager.setBackgroundImagePattern(R.drawable.edoo_image_repeat_background)
        }
    }

    /**
     * Sets or clears only the given bits. For example, on = false with FLAG_TRANSLUCENT_STATUS
     * ANDs the flags with the inverted bit and leaves the other flags as they were. Writing
     * win.attributes back is what applies the change.
     */
    private fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val win = activity.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    private fun transparentStatusBar() {
        if (resources.getBoolean(R.bool.use_static_status_bar_color_on_intro)) {
            val colorPrimaryDark = TypedValue()
            // With resolveRefs true, a color reference is followed, so data holds the final ARGB
            // value.
            theme.resolveAttribute(android.R.attr.statusBarColor, colorPrimaryDark, true)
            window.statusBarColor = colorPrimaryDark.data
        } else {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            // These flags let content draw behind the status bar, and the transparent color below
            // makes the pager show through it.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = (ContextCompat.getColor(this, android.R.color.transparent))
        }
    }

    private fun initViewPager() {

        // Pages are chosen by the decimal digits of intro_page_number. For example, 13 gives "13",
        // so pages 1 and 3 are added, always in the order 1, 2, 3. Digits other than 1, 2 and 3
        // add nothing, so the list can end up empty.
        val fragments = mutableListOf<Fragment>()

        // Intro 1
        if (resources.getInteger(R.integer.intro_page_number)
                .toString().contains("1")
        ) {
            fragments.add(IntroFragment().apply {
                arguments = Bundle().apply {
                    putInt("layout_id", R.layout.intro_1)
                }
            })
        }

        // Intro 2
        if (resources.getInteger(R.integer.intro_page_number)
                .toString().contains("2")
        ) {
            fragments.add(IntroFragment().apply {
                arguments = Bundle().apply {
                    putInt("layout_id", R.layout.intro_2)
                }
            })
        }

        // Intro 3
        if (resources.getInteger(R.integer.intro_page_number)
                .toString().contains("3")
        ) {
            fragments.add(IntroFragment().apply {
                arguments = Bundle().apply {
                    putInt("layout_id", R.layout.intro_3)
                }
            })
        }

        this.activityIntroBinding.introPager.adapter = BaseViewPager2Adapter(
            this, fragments
        )


        this.activityIntroBinding.introPagerIndicator.attachToPager(
            this.activityIntroBinding.introPager,
            IntroViewPager2Attacher()
        )

        this.onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // After a manual swipe to position p, the auto-slide goes on from p + 1 rather
                // than from its own count.
                nextIntro = position.inc()
                super.onPageSelected(position)
            }
        }
        this.activityIntroBinding.introPager.registerOnPageChangeCallback(this.onPageChangeCallback)

        // Runs on the main thread, and delay suspends without blocking it. Each round moves to
        // nextIntro % 7 and then increments the counter. The first move happens before the first
        // delay. The loop stops after 1000 rounds, about 4000 seconds. With three pages,
        // ViewPager2 clamps indices 3 to 6 to the last page, so the pager stays there until the
        // index wraps to 0.
        this.autoSlideJob = CoroutineScope(Dispatchers.Main).launch {
            repeat(1000) {
                this@IntroAct.activityIntroBinding.introPager.setCurrentItem(
                    nextIntro++ % 7,
                    true
                )
                delay(4000L)
            }
        }
    }

    private fun initOnClick() {
        this.activityIntroBinding.btnToc.setOnClickListener {
            // WebviewTermAct is told what to load only through load_from. This button passes 201
            // and the privacy button passes 203.
            startActivity(
                Intent(
                    this@IntroAct,
                    WebviewTermAct::class.java
                ).putExtra("load_from", 201)
            )
        }
        this.activityIntroBinding.btnPrivacyPolicy.setOnClickListener {
            startActivity(
                Intent(
                    this@IntroAct,
                    WebviewTermAct::class.java
                ).putExtra("load_from", 203)
            )
        }


        this.activityIntroBinding.btnLogin.setOnClickListener {
            BottomSheetLoginRegister.newInstance(DialogLoginState.LOGIN).apply {
                // Not cancelable, so Back or a tap outside does not dismiss the sheet. The tag
                // names it in supportFragmentManager.
                this.isCancelable = false
                show(supportFragmentManager, "LOGIN")
            }
        }
        this.activityIntroBinding.btnRegister.setOnClickListener {
            BottomSheetLoginRegister.newInstance(DialogLoginState.REGISTER).apply {
                this.isCancelable = false
                show(supportFragmentManager, "REGISTER")
            }
        }
    }

    private fun initView() {
        // Both refresh preferences are reset each time the intro screen is set up.
        PreferenceManager.instance.putBoolean("is_refresh", false)
        PreferenceManager.instance.putInt("is_refresh_count", 0)

        if (intent != null && intent.hasExtra("load_from")) {
            // The default of 0 never applies here, because hasExtra was checked first.
            this.loadFrom = intent.getIntExtra("load_from", 0)
            // 3: opened after a successful password change
            if (this.loadFrom == 3) {
                Snackbar.make(
                    this,
                    this.activityIntroBinding.root,
                    getString(R.string.message_passwod_successfulle_changed),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        if (intent != null && intent.hasExtra("reason")) {
            // getStringExtra gives null if "reason" was stored as another type, and let then skips
            // the snackbar.
            intent.getStringExtra("reason")?.let {
                Snackbar.make(
                    this,
                    this.activityIntroBinding.root,
                    it,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

    }

    /**
     * Gives one Base64 SHA-1 hash for each signing certificate. It uses apkContentsSigners when
     * there are several signers, and otherwise signingCertificateHistory, which also lists earlier
     * certificates after key rotation. Any failure yields an empty list, for example an unknown
     * package name or a null signingInfo, where !! throws and the general catch handles it.
     */
    private fun getApplicationSignature(packageName: String = this.packageName): List<String> {
        try {

            val packageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            )
            val signingInfo = packageInfo.signingInfo!!
            if (signingInfo.hasMultipleSigners()) {
                return signingInfo.apkContentsSigners.map {
                    // A new digest for each certificate, so hashes of different certificates never
                    // mix. "SHA" names SHA-1, which gives 20 bytes.
                    val md = MessageDigest.getInstance("SHA")
                    md.update(it.toByteArray())
                    bytesToBase64(md.digest())
                }
            } else
                return signingInfo.signingCertificateHistory.map {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(it.toByteArray())
                    bytesToBase64(md.digest())
                }

        } catch (e: NoSuchAlgorithmException) {
            Log.e("KEY_HASH", "printHashKey()", e)
        } catch (e: Exception) {
            Log.e("KEY_HASH", "printHashKey()", e)
        }
        return emptyList()
    }

    /**
     * Base64.DEFAULT appends a newline, so a 20-byte digest becomes 28 characters plus a line
     * break.
     */
    private fun bytesToBase64(bytes: ByteArray): String {
        // Base64 output is ASCII, so decoding it as UTF-8 keeps the text unchanged.
        return String(
            Base64.encode(
                bytes,
                Base64.DEFAULT
            ),
            Charsets.UTF_8
        )
    }
}
