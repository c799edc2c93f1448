/*
 * District picker. Setup prepares the adapter and RecyclerView, attaches the observers, then
 * requests the list. Successful answers arrive on districtResponse and fill the adapter; failures
 * arrive on the shared response LiveData. A tap casts the row back to DistrictModel.Data and
 * returns it as a Serializable extra before finishing.
 */
package mam.reader.ilibrary.auth

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.utils.toast
import com.zalvivio.ilibrarycore.model.DistrictModel
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.adapter.SelectDistrictAdapter
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.auth.viewmodel.AuthViewModel
import mam.reader.ilibrary.databinding.ActivitySelectDistrictBinding

/**
 * Lists the districts, marking the one passed as "selected-district-id". A tap returns the
 * district as "result-district" with RESULT_OK.
 */
class SelectDistrictAct : RequireAuthActivity() {

    private val binding: ActivitySelectDistrictBinding by viewBinding(CreateMethod.INFLATE)
    private val viewModel: AuthViewModel by viewModels()
    /**
     * Created with the activity. Its selectedDistrictId and onClickListener are set in onSetupUI
     * before it is attached to the RecyclerView.
     */
    private val adapter = SelectDistrictAdapter()

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        setupToolbar(R.id.toolbar, true, getString(R.string.title_select_district), android.R.color.white, 4f)

        // Without the extra, the adapter receives an empty string instead of null.
        adapter.selectedDistrictId = intent.getStringExtra("selected-district-id") ?: ""
        adapter.onClickListener = object : SelectDistrictAdapter.OnClickListener {
            override fun onClick(position: Int) {
                // getData yields untyped rows, so the row is cast; a row of another type would
                // throw here.
                val district = adapter.getData()[position] as DistrictModel.Data
                // DistrictModel.Data implements Serializable, so putExtra stores it as a
                // Serializable extra for the caller to read.
                setResult(RESULT_OK, Intent().putExtra("result-district", district))
                finish()
            }
        }
        binding.rvDistrict.layoutManager = LinearLayoutManager(this)
        binding.rvDistrict.adapter = adapter

        getResponse()
        // This is the only request made here, so the adapter only ever shows the rows from this
        // one call.
        viewModel.getDistrictList(1, "", 100, 0, "name")
    }

    private fun getResponse() {
        viewModel.districtResponse.observe(this) {
            // setDatas gets the whole data list at once; codes other than 1 are ignored on this
            // LiveData.
            if (it.code == 1) adapter.setDatas((it.response as DistrictModel).data)
        }
        // The district list posts its failures on `response`.
        viewModel.response.observe(this) {
            // Only code 0 is handled; other codes, such as -1, are ignored, so no progress is
            // shown.
            if (it.code == 0) toast(this, getString(R.string.message_network_problem_occurred))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onSetStatusBarColor(): Int = R.color.mocoColorPrimary
}
