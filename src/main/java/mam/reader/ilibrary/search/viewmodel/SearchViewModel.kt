/*
 * An empty view model, carrying no state or requests.
 */
package mam.reader.ilibrary.search.viewmodel

import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel()
