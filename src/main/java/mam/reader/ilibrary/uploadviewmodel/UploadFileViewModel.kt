/*
 * An empty view model; no state, no requests.
 */
package mam.reader.ilibrary.uploadviewmodel

import androidx.lifecycle.ViewModel

class UploadFileViewModel : ViewModel()
