/*
 * A ViewModel that declares no state or methods of its own.
 */
package mam.reader.ilibrary.donation.donation_program.viewmodel

import androidx.lifecycle.ViewModel

class DonationProgramViewModel : ViewModel()
