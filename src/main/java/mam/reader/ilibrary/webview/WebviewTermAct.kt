package mam.reader.ilibrary.webview

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebViewClient
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.view.BaseBindingActivity
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.AppConfig
import mam.reader.ilibrary.databinding.ActivityWebViewBinding

/**
 * Shows the terms and conditions ("load_from" 201) or the privacy policy (203). Reachable before
 * login, so it is not a RequireAuthActivity.
 */
class WebviewTermAct : BaseBindingActivity() {

    private val binding: ActivityWebViewBinding by viewBinding(CreateMethod.INFLATE)

    override fun setLayout(): View = binding.root

    override fun setupUI(savedInstanceState: Bundle?) {
        val isPrivacy = intent.getIntExtra("load_from", 201) == 203
        val title = getString(if (isPrivacy) R.string.label_privacy_policy else R.string.title_terms)
        setupToolbar(R.id.toolbar, true, title, android.R.color.white, 4f)
        // Links open inside this WebView rather than in a browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(if (isPrivacy) AppConfig.privacyUrl else AppConfig.termsUrl)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun statusBarColor(): Int = R.color.mocoColorPrimary
}
