/*
 * Gives ViewModelProvider a DonationBoxViewModel built with its default Koin repository, whatever
 * modelClass asks for.
 */
package mam.reader.ilibrary.donation.donation_box.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a fresh DonationBoxViewModel for each owner.
 */
class DonationBoxViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DonationBoxViewModel() as T
}
