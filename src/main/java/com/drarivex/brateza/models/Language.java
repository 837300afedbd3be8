/*
 * Gson model for one language entry; id and name are filled from the JSON keys of the same names.
 */
package com.drarivex.brateza.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Language {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
