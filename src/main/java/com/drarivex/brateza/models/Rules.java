/*
 * Gson-mapped group of Rule entries for one language, read from JSON keys "languageid" and "rule".
 */
package com.drarivex.brateza.models;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class Rules {


    @SerializedName("languageid")
    private int languageid;
    @SerializedName("rule")
    private List<Rule> rule = null;

    public int getLanguageid() {
        return languageid;
    }

    public List<Rule> getRule() {
        return rule;
    }

    public void setLanguageid(int languageid) {
        this.languageid = languageid;
    }

    public void setRule(List<Rule> rule) {
        this.rule = rule;
    }

    public Rules(){

    }

    public Rules(int languageid, List<Rule> rule) {
        this.languageid = languageid;
        this.rule = rule;
    }
}
