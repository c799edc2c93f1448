/*
 * A ViewModel with no fields or methods beyond ViewModel.
 */
package mam.reader.ilibrary.donation.donatur_list.viewmodel

import androidx.lifecycle.ViewModel

class BookDonaturViewModel : ViewModel()
