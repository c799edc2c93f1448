/*
 * An empty view model that holds no state yet.
 */
package mam.reader.ilibrary.profile.viewmodel

import androidx.lifecycle.ViewModel

class JoinInstanceViewModel : ViewModel()
