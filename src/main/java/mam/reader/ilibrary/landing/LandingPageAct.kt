/*
 * Is the home screen. RequireAuthActivity takes the layout from onBindLayout, calls onSetupUI, and
 * takes the status bar colour from onSetStatusBarColor. On first creation onSetupUI puts
 * ActivityFragment into flLandingContainer.
 */
package mam.reader.ilibrary.landing

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityLandingPageBinding
import mam.reader.ilibrary.landing.fragment_home.ActivityFragment

/**
 * The home screen: hosts the home tab, ActivityFragment.
 */
class LandingPageAct : RequireAuthActivity() {

    private val binding: ActivityLandingPageBinding by viewBinding(CreateMethod.INFLATE)

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // replace, not add, so the container holds only ActivityFragment even if something was
            // already in it.
            supportFragmentManager.beginTransaction()
                .replace(binding.flLandingContainer.id, ActivityFragment.newInstance())
                .commit()
        }
    }

    override fun onSetStatusBarColor(): Int = R.color.mocoColorPrimary
}
