/*
 * Gives signed-in screens a bare layout whose only content is the toolbar. The binding supplies
 * the root view, onSetupUI titles the toolbar from title(), and the home button goes back.
 */
package mam.reader.ilibrary.util

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityBareScreenBinding

/**
 * A signed-in screen that shows only its toolbar, titled with titleRes unless title() says else.
 */
open class ToolbarOnlyAct(@StringRes private val titleRes: Int) : RequireAuthActivity() {

    private val binding: ActivityBareScreenBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Subclasses can override this to show a computed title instead of the string resource.
     */
    protected open fun title(): String = getString(titleRes)

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        setupToolbar(R.id.toolbar, true, title(), android.R.color.white, 4f)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes back, but the item is still passed to the superclass, and its result
        // is the one returned.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onSetStatusBarColor(): Int = R.color.mocoColorPrimary
}
