/*
 * An empty view model, with no fields or methods.
 */
package mam.reader.ilibrary.news.viewmodel

import androidx.lifecycle.ViewModel

class NewsViewModel : ViewModel()
