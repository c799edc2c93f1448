/*
 * An empty ViewModel that holds no state and makes no requests.
 */
package mam.reader.ilibrary.book.viewmodel

import androidx.lifecycle.ViewModel

class BookBorrowViewModel : ViewModel()
