package com.drarivex.brateza.models;

import androidx.annotation.Keep;

import java.util.List;

import z0.b_2;

@Keep
public class Rules {


    @b_2("languageid")
    private int languageid;
    @b_2("rule")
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
