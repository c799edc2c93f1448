/*
 * An empty view model with no fields or calls.
 */
package mam.reader.ilibrary.splashscreen.viewmodel

import androidx.lifecycle.ViewModel

class ProvisioningViewModel : ViewModel()
