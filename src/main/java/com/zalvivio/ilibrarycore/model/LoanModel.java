package com.zalvivio.ilibrarycore.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The books the user has borrowed. Java so that Kotlin callers can use both getData() and data.
 */
public class LoanModel {
    @SerializedName("data")
    private List<BookModel> data;

    public List<BookModel> getData() {
        return data;
    }
}
