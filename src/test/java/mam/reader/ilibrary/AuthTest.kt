/*
 * Drives sign-in and registration against the local API server that AppTest starts, both through
 * the real screens and through AuthViewModel. The screen tests open the intro and choose an option
 * on its login or register sheet. They then read the next started screen, the latest toast, or the
 * info sheet shown on top. openSheet clicks an intro button and waits for its sheet, and
 * assertHome reads the next screen and the stored session. The last test calls each AuthViewModel
 * method directly and checks the order in which it posts to its LiveData.
 */
package mam.reader.ilibrary

import apiserver.ORGANIZATION_ID
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zalvivio.core.model.response.ResponseHelper
import com.zalvivio.core.token.ErrorModel
import com.zalvivio.ilibrarycore.model.AuthResponse
import com.zalvivio.ilibrarycore.model.CheckEmailModel
import com.zalvivio.ilibrarycore.model.DistrictModel
import kotlinx.coroutines.Job
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.LoginActivity
import mam.reader.ilibrary.auth.RegisterAct
import mam.reader.ilibrary.auth.viewmodel.AuthViewModel
import mam.reader.ilibrary.dialog.BottomSheetInfo
import mam.reader.ilibrary.dialog.BottomSheetLoginRegister
import mam.reader.ilibrary.intro.IntroAct
import mam.reader.ilibrary.landing.LandingPageAct
import mam.reader.ilibrary.webview.WebviewTermAct
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class AuthTest : AppTest() {
    private fun s(id: Int) = app.getString(id)
    private fun intro() = launch(IntroAct::class.java)
    /**
     * Passes as soon as the most recent toast has exactly this text, so an older toast with the
     * same text would satisfy it at once.
     */
    private fun toastShown(text: String) = waitFor(text) { ShadowToast.getTextOfLatestToast() == text }

    private fun openSheet(intro: IntroAct, button: Int): BottomSheetLoginRegister {
        click(intro, s(button))
        // sheet() waits for a BottomSheetLoginRegister that has a view and returns the last such
        // one.
        return sheet(intro)
    }

    /**
     * A successful sign-in starts LandingPageAct with load_type 121 and leaves the user id and a
     * non-empty token in the preferences. The default of 0 makes a missing extra fail.
     */
    private fun assertHome(userId: String) {
        val home = nextScreen()
        assertEquals(LandingPageAct::class.java.name, home.component!!.className)
        assertEquals(121, home.getIntExtra("load_type", 0))
        assertEquals(userId, prefs.getString("user_id", ""))
        assertTrue(prefs.getString("token", "").isNotEmpty())
    }

    @Test
    fun introShowsPagesTermsAndTheLoginRegisterSheet() {
        val intro = intro()
        assertEquals(3, intro.requireViewById<ViewPager2>(R.id.intro_pager).adapter!!.itemCount)
        // Each link must start WebviewTermAct with the load_from value that selects its page: 201
        // for the terms and 203 for the privacy policy.
        for ((link, page) in listOf(R.string.label_terms_and_conditions to 201, R.string.label_privacy_policy to 203)) {
            click(intro, s(link))
            val next = nextScreen()
            assertEquals(WebviewTermAct::class.java.name, next.component!!.className)
            assertEquals(page, next.getIntExtra("load_from", 0))
        }
        val login = openSheet(intro, R.string.label_intro_login)
        assertTrue(texts(login.requireView()).contains(s(R.string.label_login_options)))
        // Both sheets are BottomSheetLoginRegister, so the login one is dismissed before the
        // register one is looked up.
        login.dismiss()
        val register = openSheet(intro, R.string.label_intro_register)
        assertTrue(texts(register.requireView()).containsAll(listOf(s(R.string.label_register_options), s(R.string.label_accept_terms))))
    }

    @Test
    fun registerNeedsTheTermsAndEmailRoutesOpenTheirScreens() {
        val intro = intro()
        val register = openSheet(intro, R.string.label_intro_register)
        val email = register.requireView().requireViewById<TextView>(R.id.btn_other)
        // Until the terms box is ticked, both the email button and the Google button are disabled.
        assertFalse(email.isEnabled || register.requireView().requireViewById<TextView>(R.id.btn_google).isEnabled)
        // Ticking the box in code is enough to enable the email button, with no click needed.
        register.requireView().requireViewById<CheckBox>(R.id.chk_accept_terms).isChecked = true
        assertTrue(email.isEnabled)
        click(register.requireView(), s(R.string.label_with_email))
        assertEquals(RegisterAct::class.java.name, nextScreen().component!!.className)
        // The login sheet's email option opens LoginActivity, while the register sheet's email
        // option opens RegisterAct.
        click(openSheet(intro, R.string.label_intro_login).requireView(), s(R.string.label_with_email))
        assertEquals(LoginActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun googleSignInGoesHome() {
        // With an account preset, choosing Google on the login sheet goes straight home as user
        // u1.
        GoogleSignIn.signedInAccount = GoogleSignInAccount("gid-1", "andi@contoh.id", "g-andi")
        click(openSheet(intro(), R.string.label_intro_login).requireView(), s(R.string.label_with_google))
        assertHome("u1")
        // After a successful sign-in, the preset account is cleared again.
        assertEquals(null, GoogleSignIn.signedInAccount)
    }

    @Test
    fun googleSignInRefusals() {
        val intro = intro()
        val sheet = openSheet(intro, R.string.label_intro_login)
        // Each attempt requires the Google button to be enabled again after the previous one, then
        // presets an account with the given code and taps Google.
        fun google(code: String) {
            assertTrue(sheet.requireView().requireViewById<TextView>(R.id.btn_google).isEnabled)
            GoogleSignIn.signedInAccount = GoogleSignInAccount("gid", "x@contoh.id", code)
            click(sheet.requireView(), s(R.string.label_with_google))
        }
        // The server does not know this code, so no token is returned and the failure shows as a
        // toast.
        google("g-unknown")
        toastShown(s(R.string.label_login_google_failed_no_token))
        waitFor { sheet.requireView().requireViewById<TextView>(R.id.btn_google).isEnabled }
        // This code shows an info sheet with the not-registered title instead of signing in.
        google("g-eko")
        val other = sheet<BottomSheetInfo>(intro)
        assertTrue(texts(other.requireView()).contains(s(R.string.login_blocked_not_registered_title)))
        click(other.requireView(), s(R.string.label_close))
        // This code ends in an info sheet with the blocked-account message, and no token is
        // stored.
        google("g-dewi")
        // This waits on the sheet's content, because the earlier info sheet, of the same type,
        // could otherwise be the one found.
        waitFor("blocked sheet") {
            sheet<BottomSheetInfo>(intro).view?.let { texts(it).contains(s(R.string.message_account_blocked)) } == true
        }
        assertEquals("", prefs.getString("token", ""))
        // Closing the info sheet makes the Google button usable again.
        click(sheet<BottomSheetInfo>(intro).requireView(), s(R.string.label_close))
        waitFor { sheet.requireView().requireViewById<TextView>(R.id.btn_google).isEnabled }
    }

    @Test
    fun emailLoginGoesHome() {
        val login = launch(LoginActivity::class.java)
        fun submit(password: String) {
            login.requireViewById<EditText>(R.id.et_email_login).setText("andi@contoh.id")
            login.requireViewById<EditText>(R.id.et_password_login).setText(password)
            login.requireViewById<TextView>(R.id.btn_login).performClick()
        }
        // A wrong password toasts the server's error title. The right password, with the same
        // email, then goes home as u1.
        submit("salah")
        toastShown("Unauthorized")
        submit("rahasia123")
        assertHome("u1")
    }

    @Test
    fun authCallsPostCodesAsCallersReadThem() {
        val vm = AuthViewModel()
        val posted = mutableListOf<ResponseHelper>()
        // Both LiveData streams feed one list, so calls that post to either one are checked the
        // same way.
        vm.response.observeForever { posted += it }
        vm.districtResponse.observeForever { posted += it }
        // Runs one call and waits for its Job. It then expects exactly three posts: code -1 with
        // true, the result under the expected code, and code -1 with false. The middle post's
        // response is returned. For example, run(11) expects [-1 to true, 11, -1 to false].
        fun run(code: Int, call: AuthViewModel.() -> Job): Any? {
            posted.clear()
            val job = vm.call()
            waitFor { job.isCompleted }
            assertEquals(listOf(-1 to true, code, -1 to false), posted.map { if (it.code == -1) it.code to it.response else it.code })
            return posted[1].response
        }
        fun body(vararg p: Pair<String, String>) = JsonObject().apply { p.forEach { (k, v) -> addProperty(k, v) } }
        fun registered(r: Any?) = (r as CheckEmailModel).data!!.attributes!!.registered
        fun auth(r: Any?) = (r as AuthResponse).data!!
        val andi = "andi@contoh.id"

        // A known email reports registered as true, and a new one reports false.
        assertEquals(true, registered(run(11) { checkEmail(11, andi) }))
        assertEquals(false, registered(run(12) { checkAccount(12, "baru@contoh.id") }))
        assertEquals("u1", auth(run(13) { login(13, body("email" to andi, "password" to "rahasia123")) }).id)
        assertEquals(ORGANIZATION_ID, auth(run(14) { loginGoogle(14, body("access_token" to "g-andi")) }).organizationId)
        run(15) { forgotPassword(15, andi) }
        assertEquals("u7", auth(run(16) { register(16, body("name" to "Gita", "email" to "gita@contoh.id", "password" to "gita1234")) }).id)
        run(17) { resendEmailVerification(17, body("email" to "gita@contoh.id")) }
        // getDistrictList posts on districtResponse, and here the answer has two rows.
        assertEquals(2, (run(18) { getDistrictList(18, "", 2, 0, "name") } as DistrictModel).data.size)

        // Failures come as code 0: the error body, or a message where there is none.
        val wrong = run(0) { login(19, body("email" to andi, "password" to "salah")) } as ResponseBody
        // The error body is a JSON error document whose first title carries the server's message.
        assertEquals("Unauthorized", Gson().fromJson(wrong.string(), ErrorModel::class.java).errors!!.first().title)
        // Any other failure too: here the server does not answer.
        server.shutdown()
        assertTrue(run(0) { checkEmail(23, andi) } is String)
        // Offline, each call likewise ends with code 0 and a String response.
        setOnline(false)
        assertTrue(run(0) { login(20, body("email" to andi, "password" to "rahasia123")) } is String)
        assertTrue(run(0) { checkEmail(21, andi) } is String)
        assertTrue(run(0) { getDistrictList(22, "", 2, 0, "name") } is String)
        // The district stream's last value is the closing -1 post, whose response is false.
        assertEquals(false, vm.districtResponse.value!!.response)
    }
}
