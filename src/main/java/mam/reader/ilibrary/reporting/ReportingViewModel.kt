/*
 * An empty view model with nothing to observe or call.
 */
package mam.reader.ilibrary.reporting

import androidx.lifecycle.ViewModel

class ReportingViewModel : ViewModel()
