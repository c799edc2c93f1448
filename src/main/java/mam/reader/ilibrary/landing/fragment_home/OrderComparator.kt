/*
 * Sorts activity models ascending by the value returned from getOrder.
 */
package mam.reader.ilibrary.landing.fragment_home

import com.zalvivio.ilibrarycore.model.AllActivityModel

internal val OrderComparator = Comparator<AllActivityModel> { model, other -> model.getOrder().compareTo(other.getOrder()) }
