/*
 * Gson model of one listed book, read-only from code: Gson fills the private fields by reflection
 * under their SerializedName keys, and the getters only expose them. It is Serializable, so a
 * BookModel can travel in an Intent extra.
 */
package com.zalvivio.ilibrarycore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A book as listed (recommendations, loans). Java so that Kotlin callers can use both the getter
 * calls and the property form.
 */
public class BookModel implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("book_id")
    private String bookId;

    @SerializedName("book_title")
    private String bookTitle;

    @SerializedName("book_author")
    private String bookAuthor;

    @SerializedName("cover_url")
    private String coverUrl;

    @SerializedName("url_file")
    private String urlFile;

    @SerializedName("file_ext")
    private String fileExt;

    @SerializedName("borrow_key")
    private String borrowKey;

    /**
     * A boxed Boolean, so it stays null when the key is absent; assigning it in Kotlin to a
     * non-null Boolean would then throw.
     */
    @SerializedName("using_drm")
    private Boolean usingDrm;

    @SerializedName("epustaka_id")
    private String epustakaId;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("borrow_end_date")
    private String borrowEndDate;

    public String getId() {
        return id;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrlFile() {
        return urlFile;
    }

    public String getFileExt() {
        return fileExt;
    }

    public String getBorrowKey() {
        return borrowKey;
    }

    public Boolean getUsingDrm() {
        return usingDrm;
    }

    public String getEpustakaId() {
        return epustakaId;
    }

    public String getBorrowEndDate() {
        return borrowEndDate;
    }
}
