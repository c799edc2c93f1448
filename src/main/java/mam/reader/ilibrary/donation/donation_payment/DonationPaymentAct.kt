/*
 * Lists the payment methods for one donation box in two groups, virtual-account bank transfers and
 * e-wallets, and closes itself when a refresh notice arrives. onSetupUI sets the order of the
 * steps. The box id is read from the intent before the adapter is built with it. The response
 * observer is attached before the payment-method request is sent. Replies arrive through the view
 * model's response LiveData, and their code decides between an error snackbar and filling the
 * list.
 */
package mam.reader.ilibrary.donation.donation_payment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalvivio.core.utils.getNotify
import com.zalvivio.core.utils.snackBar
import com.zalvivio.ilibrarycore.model.PaymentMethodListModel
import kotlinx.coroutines.Job
import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.auth.authorization.RequireAuthActivity
import mam.reader.ilibrary.databinding.ActivityDonationPaymentBinding
import mam.reader.ilibrary.donation.donation_box.adapter.DonationPaymentMethodAdapter
import mam.reader.ilibrary.donation.donation_box.viewmodel.DonationBoxViewModel
import mam.reader.ilibrary.donation.donation_box.viewmodel.DonationBoxViewModelFactory

class DonationPaymentAct : RequireAuthActivity() {
    /**
     * Set only when the intent carries "donation_box_id". setupRecyclerView reads it, so a launch
     * without that extra fails there on the uninitialized lateinit.
     */
    private lateinit var donationBoxId: String
    private val binding: ActivityDonationPaymentBinding by viewBinding(CreateMethod.INFLATE)
    private lateinit var paymentMethodAdapter: DonationPaymentMethodAdapter
    private val donationBoxViewModel: DonationBoxViewModel by viewModels { DonationBoxViewModelFactory() }

    override fun onBindLayout(): View {
        return binding.root
    }

    override fun onSetupUI(savedInstanceState: Bundle?) {
        val title =
            getString(R.string.donation_payment_title)
        setupToolbar(R.id.toolbar, true, title, android.R.color.white, 4.0f)
        // Must run before setupRecyclerView, which passes donationBoxId to the adapter's
        // constructor.
        initExtras()
        setupRecyclerView()
        getResponse()
        getPaymentMethod()
        initNotify()
    }

    private fun initExtras() {
        if (intent.extras != null && intent.hasExtra("donation_box_id")) {
            // The !! throws if the extra is present but getStringExtra yields null, for example
            // when the stored value is not a String.
            donationBoxId = intent.getStringExtra("donation_box_id")!!
        }
    }

    private fun getPaymentMethod(): Job = donationBoxViewModel.getDonationPaymentMethod(1)

    private fun getResponse() {
        donationBoxViewModel.response.observe(this) {
            // Code 0 carries a String message, shown in a snackbar over the content view. Code 1
            // carries a PaymentMethodListModel. Any other code is ignored.
            when (it.code) {
                0 -> snackBar(this, findViewById(android.R.id.content), it.response as String)
                1 -> {
                    val response = it.response as PaymentMethodListModel
                    val bankTransfers = DonationPaymentMethodAdapter.PaymentModel(
                        getString(R.string.label_virtual_account), response.data.bankTransfers
                    )
                    val ewallets = DonationPaymentMethodAdapter.PaymentModel(
                        getString(R.string.label_ewallet_transfer), response.data.ewallets
                    )
                    // Replaces the list contents with exactly two sections, bank transfers first
                    // and then e-wallets, each titled by its string resource.
                    paymentMethodAdapter.setDatas(listOf(bankTransfers, ewallets))
                }
            }
        }
    }

    private fun setupRecyclerView() {
        paymentMethodAdapter = DonationPaymentMethodAdapter(donationBoxId)
        binding.rvPaymentMethod.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvPaymentMethod.adapter = paymentMethodAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home triggers a back press, yet the item still falls through to super, whose result
            // is returned.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Closes this screen once the payment flow reports a refresh.
    private fun initNotify() {
        compositeDisposable.getNotify {
            // Notices with any other tag are ignored.
            when (it.TAG) {
                "Donation Payment Refresh" -> {
                    finish()
                }
            }
        }
    }

    override fun onSetStatusBarColor(): Int {
        return 0
    }
}
