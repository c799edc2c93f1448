package mam.reader.ilibrary.search

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityBareScreenBinding

/**
 * The search screen. Shows only its toolbar.
 */
class SearchAct : RequireAuthActivity() {

    private val binding: ActivityBareScreenBinding by viewBinding(CreateMethod.INFLATE)

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        setupToolbar(R.id.toolbar, true, getString(R.string.search), android.R.color.white, 4f)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onSetStatusBarColor(): Int = R.color.mocoColorPrimary
}
