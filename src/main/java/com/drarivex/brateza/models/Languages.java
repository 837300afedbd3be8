/*
 * Gson model for the languages response; getLanguages() stays null when the JSON has no languages
 * value.
 */
package com.drarivex.brateza.models;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class Languages {

    @SerializedName("languages")
    private List<Language> languages = null;

    public List<Language> getLanguages() {
        return languages;
    }
}
