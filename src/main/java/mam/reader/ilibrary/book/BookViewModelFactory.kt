package mam.reader.ilibrary.book

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mam.reader.ilibrary.book.viewmodel.BookViewModel

/**
 * Builds a fresh BookViewModel for each owner, so its scope ends with that screen only.
 */
fun bookViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BookViewModel() as T
}
