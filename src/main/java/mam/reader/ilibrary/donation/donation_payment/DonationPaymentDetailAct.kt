package mam.reader.ilibrary.donation.donation_payment

import mam.reader.diarykotabekasi.R
import mam.reader.ilibrary.util.ToolbarOnlyAct

/**
 * The payment detail of a donation. Shows only its toolbar.
 */
class DonationPaymentDetailAct : ToolbarOnlyAct(R.string.title_donation_payment_detail)
