package com.zalvivio.ilibrarycore.model.local

/**
 * Playback progress of a media item, keyed by the media id.
 */
data class MediaTable(
    val id: String,
    val lastPostition: Long,
    val percentage: Long,
    val duration: Long
)
