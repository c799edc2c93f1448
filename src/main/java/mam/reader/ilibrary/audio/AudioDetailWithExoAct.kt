/*
 * Audio player screen. It inflates the bare layout and makes its toolbar the action bar, with an
 * up arrow, a white title and the primary status-bar colour. Its overrides supply the layout and
 * setup hooks that RequireAuthPlayerActivity defines.
 */
package mam.reader.ilibrary.audio

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthPlayerActivity
import mam.reader.ilibrary.databinding.ActivityBareScreenBinding

/**
 * The audio player screen, behind the player base's login and connection checks. Shows only its
 * toolbar.
 */
class AudioDetailWithExoAct : RequireAuthPlayerActivity() {

    /**
     * The delegate inflates the binding on first access, which onBindLayout triggers.
     */
    private val binding: ActivityBareScreenBinding by viewBinding(CreateMethod.INFLATE)

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_audio_detail)
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like back; the super call still runs and its result is returned.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns a colour resource id, not a resolved colour value.
     */
    override fun onSetStatusBarColor(): Int = R.color.mocoColorPrimary
}
