package com.drarivex.brateza.models;

import androidx.annotation.Keep;

import java.util.List;

import z0.b_2;

@Keep
public class Characters {

    @b_2("languageid")
    private int languageid;
    @b_2("characters")
    private List<Character> characters = null;

    public List<Character> getCharacters() {
        return characters;
    }

    public int getLanguageid() {
        return languageid;
    }

    public void setCharacters(List<Character> characters) {
        this.characters = characters;
    }

    public void setLanguageid(int languageid) {
        this.languageid = languageid;
    }



    public Characters(){

    }

    public Characters(int languageid,
                      List<Character> characters) {
        this.languageid = languageid;
        this.characters = characters;
    }
}
