/*
 * An empty view model that defines nothing beyond ViewModel.
 */
package mam.reader.ilibrary.timeline.viewmodel

import androidx.lifecycle.ViewModel

class TimeLineViewModel : ViewModel()
