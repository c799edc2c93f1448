package mam.reader.ilibrary.webview

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebViewClient
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.view.BaseBindingActivity
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.databinding.ActivityWebViewBinding

/**
 * Shows the page at the "url" extra under the "title" extra. A missing url loads nothing.
 */
class WebViewAct : BaseBindingActivity() {

    private val binding: ActivityWebViewBinding by viewBinding(CreateMethod.INFLATE)

    override fun setLayout(): View = binding.root

    override fun setupUI(savedInstanceState: Bundle?) {
        setupToolbar(R.id.toolbar, true, intent.getStringExtra("title"), android.R.color.white, 4f)
        // Links open inside this WebView rather than in a browser.
        binding.webView.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { binding.webView.loadUrl(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun statusBarColor(): Int = R.color.mocoColorPrimary
}
