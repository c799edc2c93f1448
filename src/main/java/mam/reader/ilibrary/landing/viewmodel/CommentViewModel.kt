/*
 * An empty view model with no state, fields or calls.
 */
package mam.reader.ilibrary.landing.viewmodel

import androidx.lifecycle.ViewModel

class CommentViewModel : ViewModel()
