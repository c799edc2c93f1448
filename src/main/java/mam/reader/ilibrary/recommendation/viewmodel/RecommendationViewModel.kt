/*
 * An empty view model; it declares no fields or methods.
 */
package mam.reader.ilibrary.recommendation.viewmodel

import androidx.lifecycle.ViewModel

class RecommendationViewModel : ViewModel()
