/*
 * Lets the user pick a different district and returns it to the caller. The starting id and name
 * come from intent extras. A pick made in SelectDistrictAct is pushed through a PublishSubject,
 * whose subscriber stores it and shows its name. The confirm button is enabled only while the
 * chosen id differs from the starting one. Confirming finishes with RESULT_OK and the chosen
 * DistrictModel.Data under "district". The ids and the chosen model are saved and restored when
 * the activity is recreated.
 */
package mam.reader.ilibrary.profile

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zalvivio.ilibrarycore.model.DistrictModel

import io.reactivex.subjects.PublishSubject

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.SelectDistrictAct
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityProfileEditDistrictBinding

class ProfileEditDistrictAct : RequireAuthActivity() {
    private val binding: ActivityProfileEditDistrictBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Empty when the intent carries no "district_id", so any picked district then counts as a
     * change.
     */
    private var districtId: String = ""
    private var beforeModifiedDistrictId: String = ""

    private var districtModel: DistrictModel.Data? = null

    private val selectedDistrict: PublishSubject<DistrictModel.Data> = PublishSubject.create()
    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the result API requires.
     */
    private val resultDistrict = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val extras = it.data?.extras
            extras?.let { bundle ->
                val district = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getSerializable("result-district", DistrictModel.Data::class.java)!!
                else bundle.getSerializable("result-district") as DistrictModel.Data
                selectedDistrict.onNext(district)

                // With a starting id of "12", picking district 12 again disables confirm, while
                // picking 15 enables it.
                setButtonEnabled(district.id.toString() != beforeModifiedDistrictId)
            }
        }
    }

    override fun onBindLayout(): View = binding.root

    override fun onSetupUI(savedInstanceState: Bundle?) {
        initExtras()
        // The subject replays nothing, so this subscription must exist before the picker result or
        // onRestoreInstanceState emits into it.
        initReactive()
        initOnClick()
        // Confirm starts disabled until a different district is chosen.
        setButtonEnabled(false)
    }

    private fun initReactive(){
        compositeDisposable.add(
            selectedDistrict.subscribe(
                {
                    districtId = it.id.toString()
                    districtModel = it
                    binding.actInputText.setText(it.name)
                },
                { it.printStackTrace() }
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("bef_district_id", beforeModifiedDistrictId)
        outState.putString("district_id", districtId)
        // districtModel is still null if nothing was picked, and the null is saved as such.
        outState.putSerializable("district_model", districtModel)

        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        beforeModifiedDistrictId = savedInstanceState.getString("bef_district_id", "")
        districtId = savedInstanceState.getString("district_id", "")
        districtModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) savedInstanceState.getSerializable("district_model", DistrictModel.Data::class.java)
        else savedInstanceState.getSerializable("district_model") as DistrictModel.Data?
        districtModel?.let { selectedDistrict.onNext(it) }
        setButtonEnabled(districtId != beforeModifiedDistrictId)
    }

    private fun initExtras() {
        if ((intent != null) && (intent.hasExtra("district_id"))) {
            districtId = intent.getStringExtra("district_id").toString()
            beforeModifiedDistrictId = districtId
        }

        // Only the label is shown here; districtModel stays null until a district is picked.
        if ((intent != null) && (intent.hasExtra("district_name")))
            binding.actInputText.setText(intent.getStringExtra("district_name"))
    }

    private fun initOnClick() {
        binding.actInputText.setOnClickListener {
            val intent = Intent(this, SelectDistrictAct::class.java)
            intent.putExtra("selected-district-id", districtId)
            resultDistrict.launch(intent)
        }

        // The text field's end icon opens the same picker with the same current id.
        binding.tilAddText.setEndIconOnClickListener {
            val intent = Intent(this, SelectDistrictAct::class.java)
            intent.putExtra("selected-district-id", districtId)
            resultDistrict.launch(intent)
        }

        // Confirm is enabled only after a differing pick or restore, and in both cases
        // districtModel has been set.
        binding.btnYes.setOnClickListener {
            val intent = Intent()
            intent.putExtra("district", districtModel)
            setResult(RESULT_OK, intent)
            finish()
        }

        binding.btnNo.setOnClickListener {
            finish()
        }
    }

    private fun setButtonEnabled(isEnabled: Boolean) {
        binding.btnYes.isEnabled = isEnabled
        // The background drawable is swapped along with the enabled state, so a disabled button
        // also looks inactive.
        binding.btnYes.setBackgroundResource(if (isEnabled) R.drawable.button_primary_default else R.drawable.button_primary_inactive)
    }

    override fun onSetStatusBarColor(): Int = Color.TRANSPARENT

}
