/*
 * Gson-mapped rule entry whose JSON keys "id", "rule_name" and "rule_description" differ from the
 * Java names. The @SerializedName values, not the field names, must match the JSON.
 */
package com.drarivex.brateza.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Rule {

    @SerializedName("id")
    private int id;

    @SerializedName("rule_name")
    private String name;

    @SerializedName("rule_description")
    private String rule_desc;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRuleDesc() {
        return rule_desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRuleDesc(String rule_desc) {
        this.rule_desc = rule_desc;
    }

    public Rule(){

    }

    /**
     * Fills all three fields directly, for building a rule without parsing.
     */
    public Rule(int id, String name, String rule_desc) {
        this.id = id;
        this.name = name;
        this.rule_desc = rule_desc;
    }
}
