/*
 * Opens the intro screen and forwards the referral code, which may be null.
 */
package mam.reader.ilibrary.auth.authorization

import androidx.appcompat.app.AppCompatActivity

import mam.reader.ilibrary.intro.IntroAct

object AuthorizationUtil {

    fun goToIntro(activity: AppCompatActivity, referralCode: String?) {
        IntroAct.start(activity, referralCode)
    }

}
