/*
 * A ViewModel with no state or methods of its own yet.
 */
package mam.reader.ilibrary.donation.donation_payment.viewmodel

import androidx.lifecycle.ViewModel

class DonationPaymentSummaryViewModel : ViewModel()
