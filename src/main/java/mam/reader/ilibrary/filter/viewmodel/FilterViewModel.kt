/*
 * Declares a ViewModel that holds no state and defines no members.
 */
package mam.reader.ilibrary.filter.viewmodel

import androidx.lifecycle.ViewModel

class FilterViewModel : ViewModel()
