/*
 * Shows the details of one external service handed over in the "EXTRA_SERVICE" intent extra,
 * filling the name, description and cover image, and opens the service's URL in WebViewAct when
 * the access button is tapped. onSetupUI reads the extra before building the views, because every
 * view step reads item.
 */
package mam.reader.ilibrary.externalservices

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zalvivio.core.utils.loadImage
import com.zalvivio.ilibrarycore.model.ExternalServicesModel

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityExternalServiceDetailBinding
import mam.reader.ilibrary.webview.WebViewAct

class ExternalServiceDetailAct : RequireAuthActivity() {
    /**
     * Set only by initExtras; reading it earlier throws.
     */
    private lateinit var item: ExternalServicesModel.Data

    private val binding by viewBinding<ActivityExternalServiceDetailBinding>(CreateMethod.INFLATE)

    override fun onBindLayout(): View {
        return binding.root
    }

    override fun onSetupUI(savedInstanceState: Bundle?) {
        initExtras()
        initView()
    }

    private fun initExtras() {
        // The non-null cast throws if the bundle or extra is absent or holds another type.
        item = intent.extras?.getSerializable("EXTRA_SERVICE") as ExternalServicesModel.Data
    }

    private fun initView() {
        binding.apply {

            setupToolbar(R.id.toolbar, true, item.name, android.R.color.white, 0f)

            tvName.text = item.name

            tvDescription.text = item.description

            item.imageUrl.loadImage(ivCover, R.drawable.ic_moco_img_event_placeholder)

            btnAccess.setOnClickListener {
                // Sends the service name and URL under the keys "title" and "url".
                val intent = Intent(this@ExternalServiceDetailAct, WebViewAct::class.java)
                intent.putExtra("title", item.name)
                intent.putExtra("url", item.url)
                startActivity(intent)
            }
        }
    }

    override fun onSetStatusBarColor(): Int {
        return 0
    }

    /**
     * Returns true for every menu item, marking it handled, but only the home button goes back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
        }
        return true
    }
}
