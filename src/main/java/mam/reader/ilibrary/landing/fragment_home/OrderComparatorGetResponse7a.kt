package mam.reader.ilibrary.landing.fragment_home

import com.zalvivio.ilibrarycore.model.AllActivityModel

/**
 * Sorts ascending by getOrder(), so the lowest order comes first.
 */
internal val OrderComparatorGetResponse7a = Comparator<AllActivityModel> { model, model1 -> model.getOrder().compareTo(model1.getOrder()) }
