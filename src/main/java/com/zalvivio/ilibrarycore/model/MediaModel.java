package com.zalvivio.ilibrarycore.model;

import com.google.gson.annotations.SerializedName;

/**
 * An audio or video item. Java so that Kotlin callers can use both the getter calls and the
 * property form.
 */
public class MediaModel {
    @SerializedName("id")
    private String id;

    @SerializedName("media_title")
    private String mediaTitle;

    @SerializedName("media_thumbnail_url")
    private String mediaThumbnailUrl;

    @SerializedName("created_at")
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public String getMediaThumbnailUrl() {
        return mediaThumbnailUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
