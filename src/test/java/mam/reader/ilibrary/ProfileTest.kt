/*
 * Covers the profile screen and the district editor. ProfileAct is opened with a user id, or with
 * none for the signed-in user's own profile, and its tabs are read as the texts of each fragment.
 * A successful load hides the toolbar progress, while an unknown id leaves it showing and reports
 * the server's error as a toast. A two-finger pinch on the avatar shows an enlarged copy above the
 * window. ProfileEditDistrictAct starts the district picker for a result and enables its confirm
 * button only while the pick differs from the district it was opened with, also after recreation.
 */
package mam.reader.ilibrary

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zalvivio.ilibrarycore.model.DistrictModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.SelectDistrictAct
import mam.reader.ilibrary.profile.ProfileAct
import mam.reader.ilibrary.profile.ProfileEditDistrictAct
import mam.reader.ilibrary.timeline.DetailTimelineAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTest() {
    private fun profile(userId: String?): ProfileAct {
        signIn()
        return launch(ProfileAct::class.java, Intent(app, ProfileAct::class.java).putExtra("user_id", userId))
    }

    private fun progress(act: Activity) = act.findViewById<View>(R.id.toolbar_progress_profile)!!.visibility
    /**
     * Tab 0 holds the profile details and tab 1 the timeline.
     */
    private fun tabs(act: ProfileAct) = act.supportFragmentManager.fragments.map { texts(it.requireView()) }

    @Test
    fun tabsShowProfileAndTimelineAndSuccessHidesProgress() {
        val act = profile("u2")
        waitFor { progress(act) == View.GONE && tabs(act)[1].isNotEmpty() }
        // Each timeline entry shows its title followed by its author.
        assertEquals(listOf(listOf("Budi Santoso", "Pustaka Kota Bekasi"), listOf("Perpustakaan Kota Buka Hingga Malam", "Admin",
            "Lomba Resensi Buku Pelajar", "Budi Santoso", "Draf Jadwal Kunjungan Sekolah", "Admin")), tabs(act))
        click(act, "Aktivitas")
        assertEquals(1, act.findViewById<ViewPager2>(R.id.view_pager_profile)!!.currentItem)
        click(act, "Lomba Resensi Buku Pelajar")
        val next = nextScreen()
        assertEquals(DetailTimelineAct::class.java.name to "n2", next.component!!.className to next.getStringExtra("object_id"))
    }

    @Test
    fun noUserIdShowsOwnProfileWhosePhotoPinchZoomsUnknownUserKeepsProgress() {
        val own = profile(null)
        waitFor { tabs(own)[0].isNotEmpty() }
        // The own profile joins all of the user's ePustaka names into one text, one name per line.
        assertEquals(listOf("Andi Pratama", "Pustaka Kota Bekasi\nPerpustakaan SMPN 1 Bekasi"), tabs(own)[0])
        val image = own.findViewById<ImageView>(R.id.iv_avatar)!!
        val decor = own.window.decorView as ViewGroup
        // The window's child count before the pinch, so that the zoom layer can be found as the
        // next child and its removal checked.
        val layers = decor.childCount
        val at = IntArray(2).also { image.getLocationInWindow(it) }
        fun pinch(action: Int, spread: Float) {
            // Two pointers straddle the avatar's centre, spread pixels to either side and 10
            // pixels below its top, in window coordinates.
            val fingers = arrayOf(-spread, spread).map { MotionEvent.PointerCoords().apply { x = at[0] + image.width / 2f + it; y = at[1] + 10f } }
            own.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, intArrayOf(0, 1), fingers.toTypedArray(), 0, 1f, 1f, 0, 0, 0, 0))
        }
        // The second finger comes down at 10 pixels each side, 20 apart, then moves to 30 each
        // side, 60 apart. That threefold spread is why the zoomed copy's scale must exceed 2.
        pinch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10f)
        pinch(MotionEvent.ACTION_MOVE, 30f)
        // The pinch adds a layer to the window whose first child is the enlarged copy, while the
        // avatar itself turns invisible.
        val zoomed = (decor.getChildAt(layers) as ViewGroup).getChildAt(0) as ImageView
        assertTrue(zoomed.drawable != null && zoomed.scaleX > 2f && image.visibility == View.INVISIBLE)
        pinch(MotionEvent.ACTION_UP, 30f)
        // Lifting the fingers removes the layer and shows the avatar again.
        assertEquals(layers to View.VISIBLE, decor.childCount to image.visibility)
        val act = profile("u99")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("404: No such users/profile", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, progress(act))
    }

    private fun district(id: String, name: String) = DistrictModel.Data().apply { this.id = id; this.name = name }

    @Test
    fun editDistrictThroughThePicker() {
        signIn()
        val act = launch(ProfileEditDistrictAct::class.java, Intent(app, ProfileEditDistrictAct::class.java)
            .putExtra("district_id", "32750010").putExtra("district_name", "Bekasi Barat"))
        val yes = act.findViewById<View>(R.id.btn_yes)!!
        assertFalse(yes.isEnabled)
        act.findViewById<View>(R.id.act_input_text)!!.performClick()
        // The district field starts the picker for a result. The same intent launches the picker
        // here and later carries the picker's result back.
        val pick = shadowOf(act).nextStartedActivityForResult.intent
        val picker = launch(SelectDistrictAct::class.java, pick)
        waitFor { "Bekasi Timur" in texts(picker) }
        // A district's row is the grandparent of its name view, and the row's indicator marks the
        // current choice.
        val marked = { name: String -> (withText(picker.window.decorView, name)!!.parent.parent as View).findViewById<View>(R.id.ib_selected_indicator)!!.visibility }
        assertEquals(View.VISIBLE to View.GONE, marked("Bekasi Barat") to marked("Bekasi Timur"))
        click(picker, "Bekasi Timur")
        assertTrue(picker.isFinishing)
        // The picker's result code and intent are handed to the editor as if the picker had
        // returned.
        shadowOf(act).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("Bekasi Timur", act.findViewById<TextView>(R.id.act_input_text)!!.text.toString())
        assertTrue(yes.isEnabled)
        yes.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertEquals("32750030", (shadowOf(act).resultIntent.getSerializableExtra("district") as DistrictModel.Data).id)
    }

    @Test
    fun pickingTheOriginalAgainDisablesConfirm() {
        signIn()
        val act = launch(ProfileEditDistrictAct::class.java, Intent(app, ProfileEditDistrictAct::class.java).putExtra("district_id", "32750010"))
        val yes = act.findViewById<View>(R.id.btn_yes)!!
        for ((d, enabled) in listOf(district("32750030", "Bekasi Timur") to true, district("32750010", "Bekasi Barat") to false)) {
            act.findViewById<View>(R.id.act_input_text)!!.performClick()
            val pick = shadowOf(act).nextStartedActivityForResult.intent
            // The picker is told the current choice: the original 32750010 first, then 32750030
            // after the first pick. Picking Bekasi Timur enables confirm, and picking the original
            // back disables it.
            assertEquals(if (enabled) "32750010" else "32750030", pick.getStringExtra("selected-district-id"))
            shadowOf(act).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("result-district", d))
            assertEquals(enabled, yes.isEnabled)
        }
    }

    @Test
    fun aPickKeptAcrossRecreationCanBeConfirmed() {
        signIn()
        val screen = Robolectric.buildActivity(ProfileEditDistrictAct::class.java,
            Intent(app, ProfileEditDistrictAct::class.java).putExtra("district_id", "32750010")).setup()
        screen.get().findViewById<View>(R.id.act_input_text)!!.performClick()
        shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("result-district", district("32750030", "Bekasi Timur")))
        // The picked district survives recreate(): its name stays in the field and confirm stays
        // enabled.
        val act = screen.recreate().get()
        assertEquals("Bekasi Timur", act.findViewById<TextView>(R.id.act_input_text)!!.text.toString())
        assertTrue(act.findViewById<View>(R.id.btn_yes)!!.isEnabled)
        screen.destroy()
    }
}
