/*
 * An empty view model: it holds nothing and calls nothing.
 */
package mam.reader.ilibrary.landing.viewmodel

import androidx.lifecycle.ViewModel

class QrCheckStatusViewModel : ViewModel()
